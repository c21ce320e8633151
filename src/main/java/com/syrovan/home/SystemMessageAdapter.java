/*
 * Binds fragment.systemMessages to list rows, one UserInfo per row. New rows inflate the system
 * message layout and cache their views in a SystemViewHolder tag, and recycled rows reuse it. Each
 * bind shows the item's nickname as the title and its token, formatted by TimeFormatter, as the
 * time. The content view is hidden on every bind, so recycled rows stay consistent.
 */
package com.syrovan.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syrovan.client.yun.R;
import com.syrovan.utility.TimeFormatter;
import com.syrovan.webservice.UserInfo;

final class SystemMessageAdapter extends BaseAdapter {

    final MessageFragment fragment;

    private final LayoutInflater inflater;

    public SystemMessageAdapter(MessageFragment fragment) {
        this.fragment = fragment;
        this.inflater = LayoutInflater.from(fragment.getActivity());
    }

    @Override
    public final int getCount() {
        return fragment.systemMessages.size();
    }

    @Override
    public final Object getItem(int position) {
        // Returns the position, not the UserInfo; getView reads the item directly from the
        // fragment's list.
        return position;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        SystemViewHolder systemViewHolder;

        // Only a fresh row looks up its child views; the holder stored in the tag saves repeating
        // findViewById for recycled rows.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.system_message_item, null);

            systemViewHolder = new SystemViewHolder(fragment);

            systemViewHolder.title = (TextView) convertView
                    .findViewById(R.id.system_message_title);

            systemViewHolder.time = (TextView) convertView
                    .findViewById(R.id.system_message_time);

            systemViewHolder.content = (TextView) convertView
                    .findViewById(R.id.system_message_content);

            convertView.setTag(systemViewHolder);
        } else {
            systemViewHolder = (SystemViewHolder) convertView.getTag();
        }

        // Get UserInfo from collection
        final UserInfo systemInfo = (UserInfo) fragment.systemMessages
                .get(position);

        // Set title
        systemViewHolder.title.setText(systemInfo.nickname);

        // Invisible content
        systemViewHolder.content.setVisibility(View.GONE);

        // Set time
        systemViewHolder.time.setText(TimeFormatter
                .format(systemInfo.token));

        return convertView;
    }
}
