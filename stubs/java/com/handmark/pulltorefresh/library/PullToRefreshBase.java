// A stand-in for the pull-to-refresh library's PullToRefreshBase: a small working replacement that wraps a list,
// shows a header while it is pulled down at its start and calls the refresh listener on release, and calls the
// pull-up (or last-item) listener when it is pulled up at its end. Only the members the app calls, under the
// short names it calls them by (a, h, j, p) as well as the long ones (setMode, onRefreshComplete).
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends AbsListView> extends LinearLayout {

    public enum Mode { DISABLED, BOTH }

    private final T refreshableView;
    private final TextView header;
    private final TextView footer;
    private final int touchSlop;
    private final int threshold;
    private CharSequence lastUpdated = "";
    private boolean disabled;
    private boolean refreshing;
    private boolean dragging;
    private float downY;
    private m refreshListener;
    private n refreshListener2;
    private k lastItemListener;

    protected PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = (int) (48 * getResources().getDisplayMetrics().density);
        header = newLabel(context);
        footer = newLabel(context);
        refreshableView = createRefreshableView(context);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    protected abstract T createRefreshableView(Context context);

    private static TextView newLabel(Context context) {
        TextView label = new TextView(context);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        label.setPadding(pad, pad, pad, pad);
        label.setGravity(android.view.Gravity.CENTER);
        label.setVisibility(View.GONE);
        return label;
    }

    /** setOnRefreshListener(OnRefreshListener): pull down only. */
    public final void a(m listener) {
        refreshListener = listener;
    }

    /** setOnRefreshListener(OnRefreshListener2): pull down and pull up. */
    public final void a(n listener) {
        refreshListener2 = listener;
    }

    /** setOnLastItemVisibleListener. */
    public final void a(k listener) {
        lastItemListener = listener;
    }

    /** setMode. */
    public final void a(j mode) {
        disabled = mode == j.DISABLED;
    }

    public final void setMode(Mode mode) {
        disabled = mode == Mode.DISABLED;
    }

    /** getRefreshableView. */
    public final T j() {
        return refreshableView;
    }

    /** getLoadingLayoutProxy: the header's "last updated" line. */
    public final ILoadingLayout h() {
        return label -> {
            lastUpdated = label == null ? "" : label;
            showHeader();
        };
    }

    /** onRefreshComplete. */
    public final void p() {
        onRefreshComplete();
    }

    public final void onRefreshComplete() {
        refreshing = false;
        header.setVisibility(View.GONE);
        footer.setVisibility(View.GONE);
    }

    public final boolean isRefreshing() {
        return refreshing;
    }

    private void showHeader() {
        if (!refreshing && !dragging)
            return;
        String text = refreshing ? "正在刷新…" : "下拉刷新";
        header.setText(lastUpdated.length() == 0 ? text : text + "\n" + lastUpdated);
        header.setVisibility(View.VISIBLE);
    }

    private boolean atStart() {
        if (refreshableView.getChildCount() == 0)
            return true;
        return refreshableView.getFirstVisiblePosition() == 0
                && refreshableView.getChildAt(0).getTop() >= refreshableView.getPaddingTop();
    }

    private boolean atEnd() {
        int count = refreshableView.getChildCount();
        if (count == 0)
            return true;
        return refreshableView.getLastVisiblePosition() >= refreshableView.getCount() - 1
                && refreshableView.getChildAt(count - 1).getBottom()
                        <= refreshableView.getHeight() - refreshableView.getPaddingBottom();
    }

    private boolean startsDrag(float dy) {
        if (disabled || refreshing || Math.abs(dy) <= touchSlop)
            return false;
        return dy > 0 ? atStart() : atEnd();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            downY = event.getY();
            dragging = false;
            break;
        case MotionEvent.ACTION_MOVE:
            if (startsDrag(event.getY() - downY))
                dragging = true;
            break;
        default:
            break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float dy = event.getY() - downY;
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            downY = event.getY();
            dragging = false;
            return !disabled;
        case MotionEvent.ACTION_MOVE:
            if (!dragging && startsDrag(dy))
                dragging = true;
            if (dragging && dy > 0)
                showHeader();
            return dragging;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            boolean wasDragging = dragging;
            dragging = false;
            if (!wasDragging || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                if (!refreshing)
                    header.setVisibility(View.GONE);
                return wasDragging;
            }
            if (dy >= threshold)
                pulledDown();
            else if (dy <= -threshold)
                pulledUp();
            else
                header.setVisibility(View.GONE);
            return true;
        default:
            return dragging;
        }
    }

    private void pulledDown() {
        if (refreshListener == null && refreshListener2 == null) {
            header.setVisibility(View.GONE);
            return;
        }
        refreshing = true;
        showHeader();
        if (refreshListener2 != null)
            refreshListener2.a(this);
        else
            refreshListener.a(this);
    }

    private void pulledUp() {
        header.setVisibility(View.GONE);
        if (refreshListener2 != null) {
            refreshing = true;
            footer.setText("正在加载…");
            footer.setVisibility(View.VISIBLE);
            refreshListener2.a();
        } else if (lastItemListener != null) {
            lastItemListener.a();
        }
    }
}
