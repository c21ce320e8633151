// A stand-in for the pull-to-refresh library's PullToRefreshBase: a small working replacement that wraps a list,
// shows a header while it is pulled down at its start and calls the refresh listener on release, and calls the
// pull-up (or last-item) listener when it is pulled up at its end. Only the members the app calls.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Content is limited to AbsListView here, where the library's base takes any View.
 */
public abstract class PullToRefreshBase<T extends AbsListView> extends LinearLayout {

    /**
     * Only two modes exist here, where the library also has modes that allow pulling from just the
     * start or just the end.
     */
    public enum Mode { DISABLED, BOTH }

    public interface OnRefreshListener<V extends AbsListView> {
        /** Pulled down far enough and released: refresh. */
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends AbsListView> {
        /** Pulled down at the start of the list: refresh. */
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        /** Pulled up at the end of the list: load more. */
        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * The library calls this when scrolling brings the last item into view, but here it fires only
     * on a pull-up past the threshold when no OnRefreshListener2 is set.
     */
    public interface OnLastItemVisibleListener {
        /** The user pulled past the last item of a list that takes no pull-up refresh. */
        void onLastItemVisible();
    }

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
    private OnRefreshListener<T> refreshListener;
    private OnRefreshListener2<T> refreshListener2;
    private OnLastItemVisibleListener lastItemListener;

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

    /** Pull down only. */
    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        // Both listener kinds are kept here and an OnRefreshListener2 wins on pull-down, whereas
        // the library clears the other kind when one is set.
        refreshListener = listener;
    }

    /** Pull down and pull up. */
    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        refreshListener2 = listener;
    }

    public final void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
        lastItemListener = listener;
    }

    public final void setMode(Mode mode) {
        disabled = mode == Mode.DISABLED;
    }

    public final T getRefreshableView() {
        return refreshableView;
    }

    /** The header's "last updated" line. */
    public final ILoadingLayout getLoadingLayoutProxy() {
        return label -> {
            lastUpdated = label == null ? "" : label;
            showHeader();
        };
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
            refreshListener2.onPullDownToRefresh(this);
        else
            refreshListener.onRefresh(this);
    }

    private void pulledUp() {
        header.setVisibility(View.GONE);
        // With only an OnRefreshListener, a pull-up refreshes nothing here, while the library in
        // BOTH mode calls onRefresh for either direction.
        if (refreshListener2 != null) {
            refreshing = true;
            footer.setText("正在加载…");
            footer.setVisibility(View.VISIBLE);
            refreshListener2.onPullUpToRefresh(this);
        } else if (lastItemListener != null) {
            lastItemListener.onLastItemVisible();
        }
    }
}
