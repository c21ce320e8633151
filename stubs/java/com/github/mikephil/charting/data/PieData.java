// A stand-in for the chart library's pie data (replacement; only what the app calls): one data
// set and the text size and colour of its values.
package com.github.mikephil.charting.data;

public class PieData {
    final PieDataSet dataSet;
    float valueTextSize = 10f;
    int valueTextColor = 0xff000000;

    public PieData(PieDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public PieDataSet getDataSet() {
        return dataSet;
    }

    public void setValueTextSize(float size) {
        valueTextSize = size;
    }

    public void setValueTextColor(int color) {
        valueTextColor = color;
    }

    // Read by the chart when it draws.
    public float valueTextSize() {
        return valueTextSize;
    }

    public int valueTextColor() {
        return valueTextColor;
    }
}
