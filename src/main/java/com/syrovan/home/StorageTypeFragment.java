/*
 * Shows a pie chart of devices by storage card type in three categories. onCreateView inflates the
 * layout, creates a StorageTypeHandler bound to it, and starts a StorageTypeLoader thread,
 * assigning the handler first. setupPieChart configures the chart and legend from counts, then
 * draws either a grey placeholder when the total is zero or the real slices through setPieData.
 * counts must be filled before setupPieChart is called.
 */
package com.syrovan.home;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.syrovan.client.yun.R;
import com.syrovan.utility.BaseFragment;
import com.syrovan.webservice.DeviceStatistics;

import java.util.ArrayList;
import java.util.List;

public final class StorageTypeFragment extends BaseFragment {
    /**
     * Boxed Integer counts in TYPE_LABELS order, read by both setupPieChart and setPieData.
     */
    List counts;
    private static final String[] TYPE_LABELS = new String[]{"有卡设备", "无卡设备", "未知设备"};
    final void setPieData(PieChart pieChart) {
        ArrayList<PieEntry> entries = new ArrayList<PieEntry>();
        // Needs at least three counts, one per label, in the same order as the colors below.
        for (int i = 0; i < TYPE_LABELS.length; i++) {
            float v = Float.valueOf(counts.get(i).toString());
            entries.add(new PieEntry(v, TYPE_LABELS[i].toString() + " " + counts.get(i).toString() + "个"));
        }

        PieDataSet dataSet = new PieDataSet(entries, null);
        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(10f);

        ArrayList<Integer> colors = new ArrayList<Integer>();
        colors.add(Color.rgb(27, 145, 255));
        colors.add(Color.rgb(255, 142, 91));
        colors.add(Color.rgb(206, 206, 206));
        dataSet.setColors(colors);
        // With percent mode from setupPieChart, counts 5, 3 and 2 show as 50%, 30% and 20%.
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

        pieChart.highlightValues(null);
        // Blanks the text the chart would show while it holds no data.
        pieChart.setNoDataText("");
        pieChart.invalidate();
    }

    void setupPieChart(PieChart pieChart) {
        // Percent mode makes slices show shares of the total instead of raw counts.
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

        // Every count must be an Integer for this cast; counts 0, 0, 0 give the placeholder, while
        // 4, 0, 1 give total 5 and the real slices.
        int total = 0;
        for (int i = 0; i < counts.size(); i++)
            total += (Integer) counts.get(i);

        // no devices at all: show a single grey placeholder slice
        if (total == 0) {
            List entries = new ArrayList();
            // One entry of value 1 fills the ring, showing 100%.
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
            setPieData(pieChart);

        // The 1500 ms animation runs whichever branch drew.
        pieChart.animateX(1500, Easing.EasingOption.EaseInOutQuad);
    }

    Handler handler;
    DeviceStatistics statistics;

    @Override
    public final void reload() {
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.device_storage_type_fragment, container, false);
        // The handler is assigned before the loader thread starts, so the loader finds it set.
        handler = new StorageTypeHandler(this, view);
        new Thread(new StorageTypeLoader(this)).start();
        return view;
    }
}
