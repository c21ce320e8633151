/*
 * Binds PatrolListActivity.records to patrol rows, reading the activity's list live. The activity
 * calls notifyDataSetChanged after changing it. Every item must be a ServerInfo, because getView
 * casts to that type.
 */
package com.syrovan.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syrovan.client.yun.R;
import com.syrovan.webservice.ServerInfo;

/**
 * 巡查记录列表的适配器: device name, time and the items checked of each record (records come as
 * ServerInfo: version = device name, status = time, phone = item names).
 */
final class PatrolListAdapter extends BaseAdapter {
    final PatrolListActivity activity;

    PatrolListAdapter(PatrolListActivity patrolListActivity) {
        activity = patrolListActivity;
    }

    @Override
    public final int getCount() {
        // Reads the activity's list each time, so the count follows every reset or appended page.
        return activity.records.size();
    }

    @Override
    public final Object getItem(int position) {
        return activity.records.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            // Inflated only when no recycled row is offered; otherwise the old row is refilled.
            view = View.inflate(activity, R.layout.item_patrol_record, null);
        }
        // A non-ServerInfo entry in records would make this cast throw ClassCastException.
        ServerInfo record = (ServerInfo) activity.records.get(position);
        ((TextView) view.findViewById(R.id.tv_record_device)).setText(record.getVersion());
        ((TextView) view.findViewById(R.id.tv_record_time)).setText(record.getStatus());
        ((TextView) view.findViewById(R.id.tv_record_items)).setText(record.getPhone());
        return view;
    }
}
