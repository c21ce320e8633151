/*
 * Lists the shared patrol items and flips their enabled flag on click. The list is fetched from
 * PatrolFragment.getPatrolItems() on every call, so count, rows and clicks all see the same live
 * collection that the show, cancel and save listeners reset. Enabled items get the pressed
 * background.
 */
package com.syrovan.client;

import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syrovan.client.yun.R;
import com.syrovan.home.PatrolFragment;

final class PatrolItemAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
    final PlayActivity activity;

    private PatrolItemAdapter(PlayActivity activity) {
        this.activity = activity;
    }

    PatrolItemAdapter(PlayActivity activity, byte marker) {
        this(activity);
    }

    @Override
    public final int getCount() {
        return PatrolFragment.getPatrolItems().size();
    }

    /**
     * Returns the position, not the ConfigInfo, so a caller that wants the item must index
     * getPatrolItems() itself.
     */
    @Override
    public final Object getItem(int position) {
        return position;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final android.view.View getView(int position, android.view.View convertView, android.view.ViewGroup parent) {
        android.view.View patrolView = convertView;
        final PatrolItemHolder holder;
        // A recycled row already carries its PatrolItemHolder in its tag, so only a freshly
        // inflated row looks up tv_name.
        if (patrolView == null) {
            patrolView = android.view.View.inflate(activity, R.layout.item_patrol, null);
            holder = new PatrolItemHolder(this, (byte)0);
            holder.nameView = (TextView) patrolView.findViewById(R.id.tv_name);
            patrolView.setTag(holder);
        } else {
            holder = (PatrolItemHolder) patrolView.getTag();
        }
        // Each element is cast to ConfigInfo, and its value becomes the row text.
        final com.syrovan.webservice.ConfigInfo config = (com.syrovan.webservice.ConfigInfo) PatrolFragment.getPatrolItems().get(position);
        holder.nameView.setText(config.value);
        if (config.enabled) {
            holder.nameView.setBackgroundResource(R.drawable.video_options_press);
        } else {
            holder.nameView.setBackgroundResource(R.drawable.video_options_nor);
        }
        return patrolView;
    }

    /**
     * Clicking the same row twice returns the item to its first state. The redraw lets getView
     * repaint the background to match.
     */
    @Override
    public final void onItemClick(android.widget.AdapterView<?> parent, android.view.View view, int position, long id) {
        ((com.syrovan.webservice.ConfigInfo) PatrolFragment.getPatrolItems().get(position)).enabled =
                !((com.syrovan.webservice.ConfigInfo) PatrolFragment.getPatrolItems().get(position)).enabled;
        notifyDataSetChanged();
    }
}
