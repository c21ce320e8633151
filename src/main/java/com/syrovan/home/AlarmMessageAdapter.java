/*
 * Binds the fragment's alarm list to rows and handles row taps. getView fills each row from a
 * ServerInfo in fragment.alarmMessages, loads the snapshot through the shared image loader and
 * attaches an AlarmImageClickListener to the picture. onItemClick marks an unread alarm read,
 * locally and on a worker thread on the server. It then resolves the alarm's device node through
 * ClientManager and asks the fragment to play it. Read state lives in each item's remark and in
 * the fragment's unreadCount, and both click paths change these the same way.
 */
package com.syrovan.home;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.syrovan.api.HMDefines;
import com.syrovan.app.YunApplication;
import com.syrovan.client.yun.R;
import com.syrovan.task.ClientManager;
import com.syrovan.utility.TimeFormatter;
import com.syrovan.webservice.ServerInfo;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public final class AlarmMessageAdapter extends BaseAdapter implements
        AdapterView.OnItemClickListener {

    /**
     * Owner of the data list, image options, unread count and playChannel; every read goes through
     * it rather than through a local copy.
     */
    final MessageFragment fragment;

    /**
     * One listener is shared by every row, so fade-in bookkeeping happens in a single place for
     * this adapter.
     */
    private final ImageLoadingListener imageLoadingListener = new ImageFadeInListener();
    private final LayoutInflater inflater;

    public AlarmMessageAdapter(MessageFragment fragment) {
        this.fragment = fragment;

        this.inflater = LayoutInflater.from(fragment.getActivity());
    }

    /**
     * 打开报警图片浏览
     */
    void showImage(String url, int position) {
        // Starts ImagePagerActivity with the snapshot URL under "url" and the row position under
        // "position"; called from AlarmImageClickListener.
        Intent intent = new Intent(fragment.getActivity(), ImagePagerActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("position", position);
        fragment.startActivity(intent);
    }

    @Override
    public final int getCount() {
        return fragment.alarmMessages.size();
    }

    @Override
    public final Object getItem(int position) {
        // Returns the position itself, not the ServerInfo; code that needs the alarm reads
        // fragment.alarmMessages directly.
        return position;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        AlarmViewHolder viewHolder;

        // New rows inflate the layout and cache their child views in an AlarmViewHolder tag, while
        // recycled rows reuse that holder. Every view below must therefore be set on each bind,
        // including visibility in both directions.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.alarm_message_item, null);

            viewHolder = new AlarmViewHolder(fragment);

            viewHolder.time = (TextView) convertView
                    .findViewById(R.id.alarm_messgage_time);
            viewHolder.picture = (ImageView) convertView
                    .findViewById(R.id.alarm_messgae_image);
            viewHolder.cameraName = (TextView) convertView
                    .findViewById(R.id.alarm_cameraname);
            viewHolder.channelName = (TextView) convertView
                    .findViewById(R.id.alarm_channelname);
            viewHolder.unreadIcon = (ImageView) convertView
                    .findViewById(R.id.alarm_message_unread);
            viewHolder.content = (TextView) convertView
                    .findViewById(R.id.alarm_message_content);
            convertView.findViewById(R.id.alarm_message_delete);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (AlarmViewHolder) convertView.getTag();
        }

        // Get ServerInfo object from collection
        final ServerInfo serverInfo = (ServerInfo) fragment.alarmMessages
                .get(position);

        // Load sMsg to display
        viewHolder.content.setText(serverInfo.getPhone());

        // Set time
        viewHolder.time
                .setText(TimeFormatter.format(serverInfo.getStatus()));

        // Set camera name
        viewHolder.cameraName
                .setText(TextUtils.isEmpty(serverInfo.getVersion()) ? "设备 "
                        + serverInfo.getEmail() : "设备 " + serverInfo.getVersion());

        // The device node is looked up under the login's root id, using the alarm's getEmail()
        // value as the key. The same value fills the camera name when getVersion() is empty.
        final int nodeId = ClientManager.getInstance()
                .getSdk()
                .findDeviceBySn(
                        ClientManager.getInstance().getLoginInfo().rootId,
                        serverInfo.getEmail());

        // Node type 1 hides the channel row and any other type shows it, so a recycled row never
        // keeps the previous row's visibility.
        if (ClientManager.getInstance().getNodeType(nodeId) != 1) {
            viewHolder.channelName.setVisibility(View.VISIBLE);

            // Decide channel name
            String channelName = serverInfo.getDescription();

            // Descriptions over 10 characters are cut to their first 10 plus "..."; for example, a
            // 14-character description shows as 10 characters followed by "...".
            if (channelName.length() > 10) {
                channelName = serverInfo.getDescription().substring(0, 10)
                        + "...";
            }
            viewHolder.channelName.setText("通道 " + channelName);
        } else {
            viewHolder.channelName.setVisibility(View.GONE);
        }

        // 报警信息是否已读，2为已读
        if (serverInfo.getRemark().equals("2")) {
            // Only the exact remark "2" hides the unread dot, while the click paths treat remarks
            // ending in "0" as unread. A remark matching neither shows the dot but is not changed
            // by a click.
            viewHolder.unreadIcon.setVisibility(View.GONE);
        } else {
            viewHolder.unreadIcon.setVisibility(View.VISIBLE);
        }

        // Set image
        viewHolder.picture.setBackgroundResource(R.drawable.list_video_picture);
        // The placeholder background is set first so the row shows it until the loader finishes;
        // imageOptions also supplies stub and empty-URI images.
        YunApplication.imageLoader.displayImage(serverInfo.getAddress(),
                viewHolder.picture, fragment.imageOptions, imageLoadingListener);
        // A new listener is made on every bind so that it captures this row's current alarm and
        // position after recycling.
        viewHolder.picture
                .setOnClickListener(new AlarmImageClickListener(this, serverInfo, position));

        return convertView;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position,
                                  long id) {
        // Position 0 and positions past the list size are ignored. Valid positions are one higher
        // than the list index, so position 3 reads alarmMessages index 2.
        if (position <= 0 || position > fragment.alarmMessages.size()) {
            return;
        }

        final ServerInfo serverInfo = (ServerInfo) fragment.alarmMessages
                .get(position - 1);

        // Same read marking as the snapshot click: the remark becomes "2", the count drops by one,
        // the list redraws, and the server call runs on its own thread.
        if (serverInfo.getRemark().endsWith("0")) {
            // 标记本地已读
            serverInfo.setRemark("2");
            fragment.unreadCount--;
            notifyDataSetChanged();

            // 标记后台已读
            new Thread(new MarkAlarmReadOnItemClickTask(this, serverInfo)).start();
        }

        // Node type and online state are read once here; each case below picks its own node and
        // channel for playChannel.
        final int nodeId = ClientManager.getInstance()
                .getSdk()
                .findDeviceBySn(
                        ClientManager.getInstance().getLoginInfo().rootId,
                        serverInfo.getEmail());

        // Look for the node with nodeId
        final int deviceType = ClientManager.getInstance().getNodeType(nodeId);

        // Decide whether the node is online
        final boolean nodeOnline = ClientManager.getInstance().isOnline(nodeId);

        switch (deviceType) {
            // Type 1 plays the node itself with channel index 0 and channel node 0, but only if
            // the node is online.
            case 1:
                if (nodeOnline) {
                    fragment.playChannel(nodeId, 0, 0);
                    break;
                }
                Toast.makeText(fragment.getActivity(),
                        "设备不在线", Toast.LENGTH_SHORT).show();
                break;
            // Type 2 checks whether the node's channel 0 is online, rather than the node itself,
            // and passes that channel node to playChannel.
            case 2: {
                int channelNodeId = ClientManager.getInstance().getChannelNodeId(nodeId, 0);

                if (ClientManager.getInstance().isOnline(channelNodeId)) {
                    fragment.playChannel(nodeId, 0, channelNodeId);
                    break;
                }
                Toast.makeText(fragment.getActivity(),
                        "设备不在线", Toast.LENGTH_SHORT).show();
                break;
            }
            // Type 4 resolves the parent device and this node's channel index, then plays the
            // parent's channel at that index when this node is online.
            case 4: {
                int parentNodeId = ClientManager.getInstance()
                        .getDeviceNodeId(nodeId);
                HMDefines.ChannelInfo channelInfo = ClientManager.getInstance().getChannelInfo(nodeId);

                int channelNodeId = ClientManager.getInstance().getChannelNodeId(parentNodeId, channelInfo.index);

                if (nodeOnline) {
                    fragment.playChannel(parentNodeId, channelInfo.index, channelNodeId);
                    break;
                }
                Toast.makeText(fragment.getActivity(),
                        "设备不在线", Toast.LENGTH_SHORT).show();
                break;
            }
            // Any other type does nothing and shows no toast.
            default:
                break;
        }
    }
}
