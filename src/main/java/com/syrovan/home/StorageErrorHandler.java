/*
 * Turns a loaded DeviceStatistics into the storage-error pie chart. It is bound to the looper of
 * the thread that constructs it, the fragment's onCreateView, and receives the message
 * StorageStatsLoader sends from its worker thread. For a message with what 0 and a non-null obj,
 * it stores the statistics and counts on the fragment, configures the chart and legend, then draws
 * either a grey placeholder or the real slices through fragment.setPieData.
 */
package com.syrovan.home;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.syrovan.client.yun.R;

import java.util.ArrayList;
import java.util.List;

final class StorageErrorHandler extends Handler {
    final View root;
    final StorageErrorFragment fragment;

    StorageErrorHandler(StorageErrorFragment storageErrorFragment, View view) {
        super();
        fragment = storageErrorFragment;
        root = view;
    }

    @Override
    public final void handleMessage(final Message msg) {
        // A null obj means the loader got no statistics and nothing is drawn; the statistics
        // themselves are read from the bundle.
        if (msg.what == 0 && msg.obj != null) {
            fragment.statistics = msg.getData().getParcelable("deviceStatistics");
            // Order matters: storage errors first, normal second, matching the fragment's labels
            // and colors.
            fragment.counts = new ArrayList();
            fragment.counts.add(fragment.statistics.storageErrorCount);
            fragment.counts.add(fragment.statistics.normalCount);
            PieChart pieChart = (PieChart) root.findViewById(R.id.storage_errors_piechart);
            // Percent mode makes slices show shares of the total rather than raw counts.
            pieChart.setUsePercentValues(true);
            pieChart.getDescription().setEnabled(false);
            pieChart.setExtraOffsets(0, 10, 0, 10);

            pieChart.setDrawEntryLabels(false);
            pieChart.setDragDecelerationFrictionCoef(0.9f);
            pieChart.setRotationEnabled(true);
            pieChart.setHighlightPerTapEnabled(true);
            pieChart.setDrawCenterText(true);
            pieChart.setRotationAngle(60f);
            pieChart.setHoleRadius(60f);
            pieChart.setTransparentCircleRadius(62f);
            pieChart.setDrawHoleEnabled(true);
            pieChart.setHoleColor(Color.WHITE);
            pieChart.setTransparentCircleColor(Color.WHITE);
            pieChart.setTransparentCircleAlpha(110);

            Legend l = pieChart.getLegend();
            l.setEnabled(true);
            l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
            l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
            l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
            l.setDrawInside(false);

            l.setDirection(Legend.LegendDirection.LEFT_TO_RIGHT);

            // Every count must be an Integer for this cast; counts 0 and 0 give the placeholder,
            // while 2 and 8 give total 10 and the real chart.
            int total = 0;
            for (int i = 0; i < fragment.counts.size(); i++)
                total += (Integer) fragment.counts.get(i);

            // no devices at all: show a single grey placeholder slice
            if (total == 0) {
                List entries = new ArrayList();
                // A single entry of value 1 fills the whole ring, so it shows as 100%.
                entries.add(new PieEntry(1f, "无设备"));
                PieDataSet dataSet = new PieDataSet(entries, null);
                ArrayList<Integer> colors = new ArrayList<Integer>();
                colors.add(Color.rgb(153, 153, 153));
                dataSet.setColors(colors);
                dataSet.setValueFormatter(new PercentFormatter());
                PieData data = new PieData(dataSet);
                data.setValueTextSize(11f);
                data.setValueTextColor(Color.DKGRAY);
                pieChart.setData(data);
                pieChart.highlightValues(null);
                pieChart.invalidate();
            } else if (total > 0)
                fragment.setPieData(pieChart);

            // The 1500 ms animation runs whichever branch drew.
            pieChart.animateX(1500, Easing.EasingOption.EaseInOutQuad);
        }
    }
}
