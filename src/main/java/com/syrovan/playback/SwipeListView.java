/*
 * Decides per gesture whether a drag is a swipe. On down it finds the row under the finger, closes
 * a different row left open and passes the down event to the new row. A move counts as a swipe
 * once its horizontal travel exceeds both the touch slop and its vertical travel. From then on,
 * move and up events go only to the row, and the list receives a cancel in place of the up.
 */
package com.syrovan.playback;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * ListView whose rows are SwipeDeleteLayouts. A horizontal drag on a row goes to that row's
 * handleTouch, and touching another row closes the one left open.
 */
public class SwipeListView extends ListView {

    private SwipeDeleteLayout touchedRow;   // 当前触摸的行
    private float downX, downY;
    private boolean swiping;
    private final int touchSlop;

    public SwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                swiping = false;
                // pointToPosition gives INVALID_POSITION (-1) away from the rows, and getChildAt
                // returns null for an index out of range, so touchedRow becomes null there.
                View row = getChildAt(pointToPosition((int) downX, (int) downY) - getFirstVisiblePosition());
                // 关闭其他已展开的行
                if (touchedRow != null && touchedRow != row && touchedRow.isOpen()) {
                    touchedRow.close();
                }
                touchedRow = row instanceof SwipeDeleteLayout ? (SwipeDeleteLayout) row : null;
                if (touchedRow != null) {
                    touchedRow.handleTouch(ev);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                // Example: with a slop of 16 px, a move of 20 px across and 5 down starts a swipe;
                // 20 across and 30 down stays a scroll.
                if (touchedRow != null && (swiping || (dx > touchSlop && dx > Math.abs(ev.getY() - downY)))) {
                    swiping = true;
                    touchedRow.handleTouch(ev);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swiping) {
                    touchedRow.handleTouch(ev);
                    swiping = false;
                    // The list must not take the drag as a tap on the row.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }
}
