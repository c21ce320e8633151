// A stand-in for the chart library's pie data set (replacement; only what the app calls): the
// entries, their colours (cycled), the gap between slices and how values are written.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.PercentFormatter;

import java.util.ArrayList;
import java.util.List;

public class PieDataSet {
    public enum ValuePosition { INSIDE_SLICE, OUTSIDE_SLICE }

    final List<PieEntry> entries;
    final String label;
    List<Integer> colors = new ArrayList<Integer>();
    PercentFormatter valueFormatter;
    float sliceSpace;
    /**
     * Selection shift starts at 0 here, so a tapped slice does not move until it is set, while the
     * library starts it at 18 dp.
     */
    float selectionShift;
    float valueLinePart1OffsetPercentage = 75f;
    float valueLinePart1Length = 0.3f;
    float valueLinePart2Length = 0.4f;
    int valueLineColor = 0xff000000;
    ValuePosition yValuePosition = ValuePosition.INSIDE_SLICE;

    public PieDataSet(List<PieEntry> entries, String label) {
        this.entries = entries == null ? new ArrayList<PieEntry>() : entries;
        this.label = label;
    }

    public int getEntryCount() {
        return entries.size();
    }

    public PieEntry getEntryForIndex(int index) {
        return entries.get(index);
    }

    public void setColors(List<Integer> colors) {
        this.colors = colors;
    }

    public int getColor(int index) {
        return colors.isEmpty() ? 0xff1b91ff : colors.get(index % colors.size());
    }

    public void setValueFormatter(PercentFormatter formatter) {
        valueFormatter = formatter;
    }

    public void setSliceSpace(float space) {
        // No clamping here, where the library limits the slice space to 0 to 20 dp.
        sliceSpace = space;
    }

    public void setSelectionShift(float shift) {
        selectionShift = shift;
    }

    public void setValueLinePart1OffsetPercentage(float percentage) {
        valueLinePart1OffsetPercentage = percentage;
    }

    public void setValueLinePart1Length(float length) {
        valueLinePart1Length = length;
    }

    public void setValueLinePart2Length(float length) {
        valueLinePart2Length = length;
    }

    public void setValueLineColor(int color) {
        valueLineColor = color;
    }

    public void setYValuePosition(ValuePosition position) {
        yValuePosition = position;
    }

    // Read by the chart when it draws.
    public String formatValue(float value) {
        return valueFormatter != null ? valueFormatter.getFormattedValue(value) : String.valueOf(value);
    }

    public boolean isOutside() {
        return yValuePosition == ValuePosition.OUTSIDE_SLICE;
    }

    public float sliceSpace() {
        return sliceSpace;
    }

    public float selectionShift() {
        return selectionShift;
    }

    public float linePart1OffsetPercentage() {
        return valueLinePart1OffsetPercentage;
    }

    public float linePart1Length() {
        return valueLinePart1Length;
    }

    public float linePart2Length() {
        return valueLinePart2Length;
    }

    public int valueLineColor() {
        return valueLineColor;
    }
}
