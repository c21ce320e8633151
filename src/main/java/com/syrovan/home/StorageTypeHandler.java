/*
 * Receives loaded device statistics as messages and fills StorageTypeFragment's fields from them.
 * It then calls setupPieChart with the chart found in the fragment's root view.
 */
package com.syrovan.home;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.github.mikephil.charting.charts.PieChart;
import com.syrovan.client.yun.R;

import java.util.ArrayList;

/**
 * Created in onCreateView, so it handles messages on the main thread. It hands the three loaded
 * counts to StorageTypeFragment, which builds the chart.
 */
final class StorageTypeHandler extends Handler {
    /**
     * The fragment's root view, used to find the pie chart.
     */
    final View root;
    final StorageTypeFragment fragment;

    StorageTypeHandler(StorageTypeFragment storageTypeFragment, View view) {
        // With no Looper argument, the handler binds to the thread that creates it.
        super();
        fragment = storageTypeFragment;
        root = view;
    }

    @Override
    public final void handleMessage(final Message msg) {
        // A null obj means nothing was loaded.
        if (msg.what == 0 && msg.obj != null) {
            // The statistics are read from the message's Bundle under "deviceStatistics"; obj only
            // serves as the loaded check.
            fragment.statistics = msg.getData().getParcelable("deviceStatistics");
            // The order must match TYPE_LABELS: with card, without card, unknown.
            fragment.counts = new ArrayList();
            fragment.counts.add(fragment.statistics.cardCount);
            fragment.counts.add(fragment.statistics.noCardCount);
            fragment.counts.add(fragment.statistics.unknownCount);
            // The chart is built only after statistics and counts are both set.
            fragment.setupPieChart((PieChart) root.findViewById(R.id.storage_type_piechart));
        }
    }
}
