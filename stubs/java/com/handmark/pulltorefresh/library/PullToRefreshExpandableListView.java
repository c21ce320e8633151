// A stand-in for the pull-to-refresh library's PullToRefreshExpandableListView: an ExpandableListView under a
// pull-to-refresh header.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

public class PullToRefreshExpandableListView extends PullToRefreshBase<ExpandableListView> {

    public PullToRefreshExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ExpandableListView createRefreshableView(Context context) {
        // Unlike the library, the layout's attributes never reach this list.
        return new ExpandableListView(context);
    }
}
