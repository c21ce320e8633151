/*
 * Shows a pie chart of devices with storage errors versus normal devices. onCreateView inflates
 * the layout, binds a StorageErrorHandler to it, then starts a StorageStatsLoader thread. The
 * handler later fills counts and statistics and calls setPieData when the total is positive. The
 * handler is assigned before the thread starts, so the loader finds it set.
 */
package com.syrovan.home;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.syrovan.client.yun.R;
import com.syrovan.utility.BaseFragment;
import com.syrovan.webservice.DeviceStatistics;

import java.util.ArrayList;
import java.util.List;

public final class StorageErrorFragment extends BaseFragment {
    /**
     * Boxed Integer counts in STATUS_LABELS order; StorageErrorHandler fills it before calling
     * setPieData.
     */
    List counts;
    private static final String[] STATUS_LABELS = new String[]{"存储报错设备", "正常设备"};

    final void setPieData(PieChart pieChart) {
        ArrayList<PieEntry> entries = new ArrayList<PieEntry>();
        // Needs at least as many counts as labels; each slice label joins the category text, the
        // count and a unit.
        for (int i = 0; i < STATUS_LABELS.length; i++) {
            float v = Float.valueOf(counts.get(i).toString());
            entries.add(new PieEntry(v, STATUS_LABELS[i].toString() + " " + counts.get(i).toString() + "个"));
        }

        PieDataSet dataSet = new PieDataSet(entries, null);
        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(10f);

        ArrayList<Integer> colors = new ArrayList<Integer>();
        colors.add(Color.rgb(194, 53, 49));
        colors.add(Color.rgb(27, 145, 255));
        dataSet.setColors(colors);
        // With the handler's percent mode, counts 3 and 7 show as 30% and 70%.
        dataSet.setValueFormatter(new PercentFormatter());
        dataSet.setValueLinePart1OffsetPercentage(80.f);
        dataSet.setValueLinePart1Length(0.5f);
        dataSet.setValueLinePart2Length(0.5f);
        dataSet.setValueLineColor(Color.RED);
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        PieData data = new PieData(dataSet);
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.DKGRAY);

        pieChart.setData(data);

        // Clears any highlighted slice before redrawing.
        pieChart.highlightValues(null);
        pieChart.invalidate();
    }

    Handler handler;
    DeviceStatistics statistics;

    @Override
    public final void reload() {
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.device_storage_error_fragment, container, false);
        handler = new StorageErrorHandler(this, view);
        new Thread(new StorageStatsLoader(this)).start();
        return view;
    }
}
