/*
 * Binds each entry of the static LanListActivity.lanDevices list to a row. It holds the activity
 * only as a Context for inflating rows. Because it reads the list live, LanListActivity must call
 * notifyDataSetChanged after each change.
 */
package com.syrovan.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syrovan.api.HMDefines;
import com.syrovan.client.yun.R;

/** Rows of LanListActivity.lanDevices: name, then SN and address. */
final class LanListAdapter extends BaseAdapter {
    final LanListActivity activity;

    LanListAdapter(LanListActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // Reads the static list directly, so the count follows every clear or addAll.
        return LanListActivity.lanDevices.size();
    }

    @Override
    public Object getItem(int position) {
        return LanListActivity.lanDevices.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row position is the id, matching the index that onItemClick sends.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when the list offers one and inflates lan_list_item only for new
        // rows. Inflating with attachToRoot false lets the ListView attach it itself.
        View view = convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(R.layout.lan_list_item, parent, false);
        // The second line reads as sn, two spaces, then ip:port.
        HMDefines.LanSearchInfo info = LanListActivity.lanDevices.get(position);
        ((TextView) view.findViewById(R.id.tv_lan_name)).setText(info.name);
        ((TextView) view.findViewById(R.id.tv_lan_info)).setText(info.sn + "  " + info.ip + ":" + info.port);
        return view;
    }
}
