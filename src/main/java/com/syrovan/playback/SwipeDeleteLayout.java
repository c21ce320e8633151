/*
 * List row that lays a content view beside a delete view placed just off its right edge, and
 * slides both left to reveal the delete view. handleTouch follows a finger drag directly through
 * layoutByOffset. On release it either opens the row with openScroller or closes it with
 * closeScroller, and computeScroll drives whichever animation matches openState.
 */
package com.syrovan.playback;

import android.support.v4.widget.ScrollerCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.AbsListView;
import android.widget.FrameLayout;

public final class SwipeDeleteLayout extends FrameLayout {

    private View contentView = null;
    private View deleteView = null;

    /**
     * Both scrollers animate over 350 ms: open runs from the current offset, and close counts down
     * from scrollOffset.
     */
    private ScrollerCompat closeScroller;
    private Interpolator closeInterpolator = null;
    private ScrollerCompat openScroller;
    private Interpolator openInterpolator = null;

    /**
     * x of the last ACTION_DOWN; moves and the release are measured against it.
     */
    private int downX;
    private int openState = 0 ; //0 关闭状态  1 展开状态
    /**
     * Offset captured when close starts; computeScroll subtracts the close scroller's position
     * from it.
     */
    private int scrollOffset;

    public SwipeDeleteLayout(View contentView, View deleteView)
    {
        super(contentView.getContext());
        this.contentView = contentView;
        this.deleteView = deleteView;

        //不采用插值器
        this.closeInterpolator = null;
        this.openInterpolator = null;

        // AbsListView params are used because the row is returned straight from a list adapter.
        setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        if(this.closeInterpolator != null)
        {
            this.closeScroller = ScrollerCompat.create(this.getContext(),this.closeInterpolator);
        }
        else
        {
            this.closeScroller = ScrollerCompat.create(this.getContext());
        }

        if(this.openInterpolator != null)
        {
            this.openScroller = ScrollerCompat.create(this.getContext(),this.openInterpolator);
        }
        else
        {
            this.openScroller = ScrollerCompat.create(this.getContext());
        }

        // Content fills the row, while the delete view takes its own width at full height.
        contentView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
        deleteView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.MATCH_PARENT));

        addView(this.contentView);
        addView(this.deleteView);

    }

    //放置contentView和deleteView，偏移offset
    private void layoutByOffset(int offset){

        //offset不能大于deleteView的宽度
        if(offset > deleteView.getWidth()){
            // For example, a delete view 120 wide and a drag of 200 is laid out at 120.
            offset = deleteView.getWidth();
        }

        //offset不能小于0
        if(offset < 0){
            // Negative offsets come from dragging right on a closed row and are laid out as 0.
            offset = 0;
        }

        //让contentView向左偏移offset
        contentView.layout(-offset,
                contentView.getTop(),
                contentView.getWidth()-offset,
                this.getMeasuredHeight());
        // 让deleteView偏移offset
        deleteView.layout(contentView.getWidth()-offset,
                deleteView.getTop(),
                contentView.getWidth()+deleteView.getWidth()-offset,
                deleteView.getBottom());
    }

    public boolean isOpen() {
        // Reflects openState, which changes as soon as an open or close starts, not when the
        // animation ends.
        return openState == 1;
    }

    //触屏
    public boolean handleTouch(MotionEvent event){
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                downX = (int)event.getX();
                break;

            case MotionEvent.ACTION_MOVE:
                // A positive deltaX is a leftward drag.
                int deltaX = (int) (downX - event.getX());
                //如果是展开状态，则deltaX需要加上deleteView的宽度
                if(openState == 1){
                    deltaX = deltaX + deleteView.getWidth();
                }

                // For example, on an open row with a 120-wide delete view, a 30-pixel rightward
                // drag gives -30 + 120 = 90.
                layoutByOffset(deltaX);
                break;

            case MotionEvent.ACTION_UP:
                // Opens only when the finger ended more than half the delete view's width left of
                // the down point; for a width of 120 that is more than 60. The earlier state is
                // not considered, so any smaller drag closes the row, even one that started open.
                if(downX - event.getX() > deleteView.getWidth() / 2  ){
                    //需要展开
                    openState = 1; //展开状态
                    // Starts at the current offset and moves by the full width; layoutByOffset
                    // clamps the overshoot at that width, e.g. 30 plus 120 stops at 120.
                    openScroller.startScroll(-contentView.getLeft(),
                            0,
                            deleteView.getWidth(),
                            0,350);
                    postInvalidate();
                }else{
                    //完全收回
                    close();
                    // Returns false when the release closes the row, and true in every other case.
                    return false;
                }
                break;
            default:
                break;
        }
        return true;
    }

    public void close(){
        openState = 0;
        // Current offset read from the content's left edge, e.g. left -120 gives 120.
        scrollOffset = -contentView.getLeft();

        System.out.println(scrollOffset);

        // The scroller goes from 0 to scrollOffset, which computeScroll turns into offsets from
        // scrollOffset down to 0.
        closeScroller.startScroll(0,0,scrollOffset,0,350);
        postInvalidate();

    }


    @Override
    public void computeScroll() {
        // Each frame re-lays both views at the scroller's position and asks for another frame,
        // until the active scroller finishes.
        if(openState == 1){
            if(openScroller.computeScrollOffset()){
                layoutByOffset(openScroller.getCurrX());
                postInvalidate();
            }
        }else{
            if(closeScroller.computeScrollOffset()){
                layoutByOffset(scrollOffset - closeScroller.getCurrX());
                postInvalidate();
            }
        }
    }

    // 自定义布局时需要重写的抽象方法
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Resting layout is the closed state: content fills the width, and the delete view sits
        // just beyond the right edge, both at the content's height.
        contentView.layout(0,
                0,
                getMeasuredWidth(),
                contentView.getMeasuredHeight());

        deleteView.layout(getMeasuredWidth(),
                0,
                getMeasuredWidth() + deleteView.getMeasuredWidth(),
                contentView.getMeasuredHeight());

    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The delete view is measured at its natural width and the row's exact height, so
        // layoutByOffset and the open animation can use its width.
        deleteView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
    }
}
