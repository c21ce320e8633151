/*
 * A plain view that passes every touch to a GestureDetector, which calls back into this class's
 * own listener methods. Only single taps and flings go on to the callback set with setCallback.
 * With no callback set, every gesture is reported as unhandled.
 */
package com.syrovan.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.syrovan.client.yun.R;

/**
 * The live picture's area. Taps (the callback tells the area from the position) and swipes are
 * passed to the GestureCallback.
 */
public class HMPlayView extends View implements GestureDetector.OnGestureListener {

    private final GestureDetector detector;
    private GestureCallback callback;

    public HMPlayView(Context context) {
        this(context, null);
    }

    public HMPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundResource(R.color.video_background);
        detector = new GestureDetector(context, this);
    }

    public void setCallback(GestureCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When the detector does not consume the event, the default View handling still runs.
        return detector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Must be true, or the detector sees nothing of the gesture after the first touch.
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // The whole event is passed on, so the callback reads the position itself to tell which
        // area was tapped.
        return callback != null && callback.onTap(e);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // When e1 is null the start of the gesture is unknown, so the fling is ignored. Only the
        // horizontal velocity is passed on.
        return callback != null && e1 != null && callback.onFling(e1, e2, velocityX);
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Scrolls are reported as not handled, so they are not consumed here.
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }
}
