// A stand-in for the chart library's pie chart view (replacement; only what the app calls). It
// draws the slices on a Canvas in the data set's colours, a hole and transparent ring, the values
// (as percents when asked) inside or outside the slices, and a legend row under the pie. A drag
// turns the pie when rotation is on; a tap pushes the touched slice out when highlighting is on.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;

public class PieChart extends View {
    /**
     * The description is kept but never drawn here, enabled or not, unlike the library, which
     * draws its label at the lower right while it is enabled.
     */
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final float density;

    private PieData data;
    private String noDataText = "No chart data available.";
    private boolean usePercentValues;
    private boolean drawEntryLabels = true;
    private boolean rotationEnabled = true;
    private boolean highlightPerTapEnabled = true;
    private boolean drawHole = true;
    private float rotationAngle = 270f;
    private float holeRadius = 50f;
    private float transparentCircleRadius = 55f;
    private int holeColor = Color.WHITE;
    private int transparentCircleColor = Color.WHITE;
    private int transparentCircleAlpha = 100;
    private float dragDecelerationFrictionCoef = 0.9f;
    private float offsetLeft, offsetTop, offsetRight, offsetBottom;
    private float phase = 1f;
    private int highlighted = -1;
    private float touchAngle;
    private boolean dragged;

    public PieChart(Context context) {
        this(context, null);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    public PieData getData() {
        return data;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
        offsetLeft = left * density;
        offsetTop = top * density;
        offsetRight = right * density;
        offsetBottom = bottom * density;
    }

    public void setDrawEntryLabels(boolean enabled) {
        drawEntryLabels = enabled;
    }

    public void setDragDecelerationFrictionCoef(float coef) {
        // The coefficient is stored but never read, so the pie stops the moment the finger lifts,
        // where the library keeps it spinning and slows it by this factor.
        dragDecelerationFrictionCoef = coef;
    }

    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTapEnabled = enabled;
    }

    public void setDrawCenterText(boolean enabled) {
        // No centre text is ever set by the app, so there is nothing to draw.
    }

    public void setRotationAngle(float angle) {
        rotationAngle = angle;
    }

    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadius = percent;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    public void setHoleColor(int color) {
        holeColor = color;
    }

    public void setTransparentCircleColor(int color) {
        transparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        transparentCircleAlpha = alpha;
    }

    public void highlightValues(Highlight[] highlights) {
        // The given highlights are ignored here and any pushed-out slice is cleared, whereas the
        // library highlights the listed values and clears only on null.
        highlighted = -1;
        invalidate();
    }

    /** Sweeps the slices open over the given time (the library's X animation of a pie). */
    public void animateX(int durationMillis, Easing.EasingOption option) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        // The easing option is ignored and an accelerate-decelerate curve is always used, while
        // the library picks the curve named by the option.
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phase = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    private float total() {
        float total = 0;
        PieDataSet set = data.getDataSet();
        for (int i = 0; i < set.getEntryCount(); i++) {
            total += set.getEntryForIndex(i).getValue();
        }
        return total;
    }

    private float legendHeight() {
        return legend.enabled && data != null ? 24 * density : 0;
    }

    private float radius() {
        float w = getWidth() - offsetLeft - offsetRight;
        float h = getHeight() - offsetTop - offsetBottom - legendHeight();
        // Values drawn outside need room for their lines and text.
        boolean outside = data != null && data.getDataSet().isOutside();
        return Math.max(0, Math.min(w, h) / 2f * (outside ? 0.62f : 0.8f));
    }

    private float centerX() {
        return offsetLeft + (getWidth() - offsetLeft - offsetRight) / 2f;
    }

    private float centerY() {
        return offsetTop + (getHeight() - offsetTop - offsetBottom - legendHeight()) / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setTextAlign(Paint.Align.CENTER);
        if (data == null || data.getDataSet().getEntryCount() == 0) {
            paint.setColor(Color.rgb(247, 189, 51));
            paint.setTextSize(12 * density);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        PieDataSet set = data.getDataSet();
        float total = total();
        float cx = centerX(), cy = centerY(), r = radius();
        float angle = rotationAngle;
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < set.getEntryCount(); i++) {
            float sweep = total > 0 ? set.getEntryForIndex(i).getValue() / total * 360f * phase : 0;
            float gap = set.getEntryCount() > 1 && sweep > 0 ? (float) Math.toDegrees(sliceSpace(set) / r) : 0;
            float shift = i == highlighted ? selectionShift(set) : 0;
            double mid = Math.toRadians(angle + sweep / 2f);
            float dx = (float) Math.cos(mid) * shift, dy = (float) Math.sin(mid) * shift;
            oval.set(cx - r + dx, cy - r + dy, cx + r + dx, cy + r + dy);
            paint.setColor(set.getColor(i));
            if (sweep - gap > 0) {
                canvas.drawArc(oval, angle + gap / 2f, sweep - gap, true, paint);
            }
            angle += sweep;
        }
        if (drawHole) {
            paint.setColor(transparentCircleColor);
            paint.setAlpha(transparentCircleAlpha);
            canvas.drawCircle(cx, cy, r * transparentCircleRadius / 100f, paint);
            paint.setAlpha(255);
            paint.setColor(holeColor);
            canvas.drawCircle(cx, cy, r * holeRadius / 100f, paint);
        }
        drawValues(canvas, set, total, cx, cy, r);
        if (legend.enabled) {
            drawLegend(canvas, set);
        }
    }

    private void drawValues(Canvas canvas, PieDataSet set, float total, float cx, float cy, float r) {
        paint.setTextSize(data.valueTextSize() * density);
        float angle = rotationAngle;
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry entry = set.getEntryForIndex(i);
            float sweep = total > 0 ? entry.getValue() / total * 360f * phase : 0;
            double mid = Math.toRadians(angle + sweep / 2f);
            angle += sweep;
            if (entry.getValue() <= 0) {
                continue;
            }
            float value = usePercentValues ? entry.getValue() / total * 100f : entry.getValue();
            String text = set.formatValue(value);
            float cos = (float) Math.cos(mid), sin = (float) Math.sin(mid);
            float tx, ty;
            if (set.isOutside()) {
                float r1 = r * set.linePart1OffsetPercentage() / 100f;
                float r2 = r * (1 + set.linePart1Length());
                float x1 = cx + cos * r1, y1 = cy + sin * r1;
                float x2 = cx + cos * r2, y2 = cy + sin * r2;
                float x3 = x2 + (cos >= 0 ? 1 : -1) * r * set.linePart2Length();
                paint.setColor(set.valueLineColor());
                paint.setStrokeWidth(density);
                canvas.drawLine(x1, y1, x2, y2, paint);
                canvas.drawLine(x2, y2, x3, y2, paint);
                paint.setTextAlign(cos >= 0 ? Paint.Align.LEFT : Paint.Align.RIGHT);
                tx = x3 + (cos >= 0 ? 2 : -2) * density;
                ty = y2 + paint.getTextSize() / 3f;
            } else {
                float rr = drawHole ? r * (1 + holeRadius / 100f) / 2f : r * 0.6f;
                paint.setTextAlign(Paint.Align.CENTER);
                tx = cx + cos * rr;
                ty = cy + sin * rr + paint.getTextSize() / 3f;
            }
            paint.setColor(data.valueTextColor());
            canvas.drawText(text, tx, ty, paint);
            // Entry labels use the value text colour and size here, where the library draws them
            // with their own paint, white by default.
            if (drawEntryLabels && entry.getLabel() != null) {
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(entry.getLabel(), cx + cos * r * 0.8f, cy + sin * r * 0.8f, paint);
            }
        }
        paint.setTextAlign(Paint.Align.CENTER);
    }

    private void drawLegend(Canvas canvas, PieDataSet set) {
        paint.setTextSize(11 * density);
        paint.setTextAlign(Paint.Align.LEFT);
        float box = 8 * density, space = 6 * density;
        float width = 0;
        for (int i = 0; i < set.getEntryCount(); i++) {
            width += box + space / 2 + paint.measureText(label(set, i)) + space * 2;
        }
        float x = Math.max(0, (getWidth() - width) / 2f);
        float y = getHeight() - offsetBottom - legendHeight() / 2f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            paint.setColor(set.getColor(i));
            canvas.drawRect(x, y - box / 2, x + box, y + box / 2, paint);
            x += box + space / 2;
            paint.setColor(Color.DKGRAY);
            canvas.drawText(label(set, i), x, y + paint.getTextSize() / 3f, paint);
            x += paint.measureText(label(set, i)) + space * 2;
        }
        paint.setTextAlign(Paint.Align.CENTER);
    }

    private static String label(PieDataSet set, int i) {
        String label = set.getEntryForIndex(i).getLabel();
        return label == null ? "" : label;
    }

    private float sliceSpace(PieDataSet set) {
        return set.sliceSpace() * density;
    }

    private float selectionShift(PieDataSet set) {
        return set.selectionShift() * density;
    }

    private float angleOf(float x, float y) {
        return (float) Math.toDegrees(Math.atan2(y - centerY(), x - centerX()));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchAngle = angleOf(event.getX(), event.getY());
                dragged = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (rotationEnabled) {
                    float a = angleOf(event.getX(), event.getY());
                    if (Math.abs(a - touchAngle) > 2) {
                        dragged = true;
                    }
                    rotationAngle += a - touchAngle;
                    touchAngle = a;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragged && highlightPerTapEnabled) {
                    highlightAt(event.getX(), event.getY());
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void highlightAt(float x, float y) {
        float dx = x - centerX(), dy = y - centerY();
        float r = radius();
        int hit = -1;
        if (dx * dx + dy * dy <= r * r && total() > 0) {
            float a = ((angleOf(x, y) - rotationAngle) % 360 + 720) % 360;
            PieDataSet set = data.getDataSet();
            float start = 0;
            for (int i = 0; i < set.getEntryCount(); i++) {
                float sweep = set.getEntryForIndex(i).getValue() / total() * 360f;
                if (a >= start && a < start + sweep) {
                    hit = i;
                    break;
                }
                start += sweep;
            }
        }
        highlighted = hit == highlighted ? -1 : hit;
        invalidate();
    }
}
