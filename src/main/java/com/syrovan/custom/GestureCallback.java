/*
 * onFling receives the start and end events plus velocityX only; no vertical velocity is passed.
 */
package com.syrovan.custom;

import android.view.MotionEvent;

/**
 * Gestures on an HMPlayView: a tap (its position tells the area) and a horizontal swipe.
 */
public interface GestureCallback {
    boolean onTap(MotionEvent e);

    boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX);
}
