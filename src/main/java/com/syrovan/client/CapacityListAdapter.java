/*
 * Adapts a list of DeviceStorageCapacity entries to a ListView, one row per entry, with each row's
 * title taken from the entry's free size. Rows are inflated once and then reused, with their views
 * cached in a CapacityViewHolder kept in the row's tag.
 */
package com.syrovan.client;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syrovan.client.yun.R;
import com.syrovan.webservice.DeviceStorageCapacity;

import java.util.List;

public final class CapacityListAdapter extends BaseAdapter {
    private Context context;
    private List capacities;
    final NewOperationInfoActivity activity;

    public CapacityListAdapter(NewOperationInfoActivity activity, Context context, List capacities) {
        this.activity = activity;
        this.context = context;
        this.capacities = capacities;
    }

    /**
     * The row count comes straight from the backing list, so the list must be non-null before the
     * adapter is attached.
     */
    public int getCount() {
        return capacities.size();
    }

    public Object getItem(int position) {
        return (DeviceStorageCapacity) capacities.get(position);
    }

    /**
     * The id is the position itself, so ids are stable only while the list is not reordered.
     */
    public long getItemId(int position) {
        return position;
    }

    /**
     * A new row is inflated only when view is null, and its holder is stored as the tag; recycled
     * rows get their holder back from the tag, which skips the findViewById lookups.
     */
    public View getView(int i, View view, ViewGroup viewgroup) {
        CapacityViewHolder holder = null;
        if (view == null) {
            holder = new CapacityViewHolder(this);
            // The layout is inflated with a null root, so no parent lays out the row while it is
            // inflated.
            view = LayoutInflater.from(activity.getApplicationContext()).inflate(
                    R.layout.item_device_storage_capacity, null);
            holder.titleView = (TextView) view.findViewById(R.id.device_title);
            holder.bottomLine = view.findViewById(R.id.line_bottom);
            view.setTag(holder);
        } else {
            holder = (CapacityViewHolder) view.getTag();
        }
        // Row i shows getFreeSize of entry i as its title.
        String deviceName = ((DeviceStorageCapacity) capacities.get(i)).getFreeSize();
        holder.titleView.setText(deviceName);
        return view;
    }
}
