// A stand-in for the pull-to-refresh library's PullToRefreshListView: a ListView under a pull-to-refresh header.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context) {
        // As in the library, the list's first row (position 0) is the pull header, so item clicks of
        // the adapter's rows come at position + 1.
        ListView list = new ListView(context);
        list.addHeaderView(new View(context), null, false);
        // Unlike the library, the layout's attributes never reach this list.
        return list;
    }

    public final void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public final void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }
}
