/*
 * A self-drawn round progress mark. The setters clamp or store the state and then invalidate.
 * onDraw paints a grey ring, a white arc that starts at the top, and the percentage text. While
 * animating, each draw moves the arc's start angle and schedules the next frame, so the turning
 * goes on only as long as frames are drawn and the view is shown.
 */
package com.syrovan.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round progress mark: an arc filled to the percentage with the number in the middle, or, when
 * indeterminate, a quarter arc and no number. While animating the arc turns.
 */
public class HMProgressBar extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused on every draw so that onDraw allocates nothing.
     */
    private final RectF bounds = new RectF();
    private int progress;
    private boolean indeterminate;
    private boolean animating;
    /**
     * Rotation in degrees added to the arc's start; it changes only while animating.
     */
    private float angle;

    public HMProgressBar(Context context) {
        this(context, null);
    }

    public HMProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(4 * density);
        trackPaint.setColor(Color.GRAY);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(4 * density);
        arcPaint.setColor(Color.WHITE);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(12 * density);
    }

    public void setAnimating(boolean animating) {
        this.animating = animating;
        invalidate();
    }

    /** 0 to 100. */
    public void setProgress(int progress) {
        // Clamped to 0..100: for example, 150 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public void setIndeterminate(boolean indeterminate) {
        this.indeterminate = indeterminate;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The preferred size is 48dp. resolveSize keeps it unless the parent gives an exact size
        // or a smaller limit.
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Inset by the stroke width so the stroke is not clipped at the view's edges.
        float inset = trackPaint.getStrokeWidth();
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawOval(bounds, trackPaint);
        // 3.6 degrees per percent: 25% gives a 90-degree arc and 100% gives a full circle.
        float sweep = indeterminate ? 90 : progress * 3.6f;
        // Canvas measures 0 degrees at the 3 o'clock position, so -90 moves the start to the top.
        canvas.drawArc(bounds, angle - 90, sweep, false, arcPaint);
        if (!indeterminate) {
            // ascent is negative, so subtracting half of descent plus ascent centres the text
            // vertically on the middle line.
            float y = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2;
            canvas.drawText(progress + "%", getWidth() / 2f, y, textPaint);
        }
        if (animating && isShown()) {
            // The arc turns 6 degrees per frame, and the modulo keeps angle within 0 to 359.
            angle = (angle + 6) % 360;
            // While the view is hidden no next frame is scheduled. The turning resumes at the next
            // draw that finds the view shown.
            postInvalidateOnAnimation();
        }
    }
}
