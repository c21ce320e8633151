/*
 * buildChart wraps the arrays in a ChartView, which paints the whole chart on every draw. It
 * scales all bars to the largest visible value and draws a baseline with that maximum at the top
 * left. It then draws one slot per label, with the in bar and the out bar side by side and the
 * label under them, and finally a legend at the top right. The arrays are held by reference and
 * are read only while drawing, so in and out must have at least as many entries as labels.
 */
package com.syrovan.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.syrovan.client.yun.R;

/**
 * Draws people-counting statistics: per day (x label) a green bar for "in" and a red bar for
 * "out", each series only when asked for, with a legend.
 */
public class StatisticsChartBuilder {

    public View buildChart(Context context, String[] xLabels, double[] inCounts, double[] outCounts,
            boolean showIn, boolean showOut) {
        return new ChartView(context, xLabels, inCounts, outCounts, showIn, showOut);
    }

    static final class ChartView extends View {
        final String[] labels;
        final double[] in;
        final double[] out;
        final boolean showIn;
        final boolean showOut;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final float density;

        ChartView(Context context, String[] labels, double[] in, double[] out, boolean showIn, boolean showOut) {
            super(context);
            this.labels = labels;
            this.in = in;
            this.out = out;
            this.showIn = showIn;
            this.showOut = showOut;
            density = getResources().getDisplayMetrics().density;
            // The default measuring uses this minimum, so the chart asks for at least 200dp of
            // height.
            setMinimumHeight((int) (200 * density));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // 24dp margin on every side; the bars grow upward from bottom towards top.
            float pad = 24 * density;
            float left = pad;
            float top = pad;
            float bottom = getHeight() - pad;
            float width = getWidth() - 2 * pad;
            int inColor = getResources().getColor(R.color.chart_in);
            int outColor = getResources().getColor(R.color.chart_out);
            // Starting at 1 keeps the divisor above zero when every visible count is 0 or both
            // series are hidden.
            double max = 1;
            for (int i = 0; i < labels.length; i++) {
                if (showIn) max = Math.max(max, in[i]);
                if (showOut) max = Math.max(max, out[i]);
            }
            paint.setTextSize(11 * density);
            paint.setColor(Color.GRAY);
            canvas.drawLine(left, bottom, left + width, bottom, paint);
            // The maximum is printed truncated, so 12.7 shows as 12, at the top of the plot area
            // near the left edge.
            canvas.drawText(String.valueOf((long) max), 2, top, paint);
            // With no labels the division is skipped, and the loop below then draws nothing.
            float slot = labels.length == 0 ? width : width / labels.length;
            // Each slot is split into thirds: half a third of gap, the in bar, the out bar, then
            // half a third of gap. For example, a 300px width with 5 labels gives 60px slots and
            // 20px bars.
            float bar = slot / 3;
            for (int i = 0; i < labels.length; i++) {
                float x = left + i * slot + bar / 2;
                if (showIn) {
                    paint.setColor(inColor);
                    // The height is in[i]/max times the plot height. With max 40 and a 200px plot,
                    // a count of 10 gives a 50px bar.
                    canvas.drawRect(x, bottom - (float) (in[i] / max * (bottom - top)), x + bar, bottom, paint);
                }
                if (showOut) {
                    paint.setColor(outColor);
                    // The out bar always sits one bar width to the right of the in bar's place,
                    // even when the in series is hidden.
                    canvas.drawRect(x + bar, bottom - (float) (out[i] / max * (bottom - top)), x + 2 * bar, bottom, paint);
                }
                paint.setColor(Color.DKGRAY);
                // The label starts at the in bar's left edge, 14dp below the baseline.
                canvas.drawText(labels[i], x, bottom + 14 * density, paint);
            }
            paint.setColor(inColor);
            // The legend texts sit at fixed offsets, 80dp and 40dp in from the right edge of the
            // plot, and 14dp from the top.
            canvas.drawText(getResources().getString(R.string.chart_in), left + width - 80 * density, 14 * density, paint);
            paint.setColor(outColor);
            canvas.drawText(getResources().getString(R.string.chart_out), left + width - 40 * density, 14 * density, paint);
        }
    }
}
