/*
 * Backs the alarm message list with the fragment's alarms list and handles taps on rows. getView
 * binds each alarm to a recycled row and loads its picture asynchronously. A row tap marks the
 * alarm read, with the same steps AlarmClickListener uses. It then finds the alarm's device in the
 * session tree by serial and starts video for it, based on the node type. Both paths change
 * fragment state (alarms entries, unreadCount) that getView and getCount read, so each change is
 * followed by notifyDataSetChanged.
 */
package com.syrovan.home;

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

public final class AlarmListAdapter
  extends BaseAdapter
  implements AdapterView.OnItemClickListener
{
  /**
   * Shared with the click helpers, which read its alarms list, unreadCount, displayOptions and
   * playVideo through this field.
   */
  final AlarmMsgFragment fragment;
  /**
   * One listener instance serves every row. Its fade-in memory is static, so it also spans
   * adapters.
   */
  private final ImageLoadingListener imageLoadingListener = new FadeInImageListener();
  private final LayoutInflater inflater;
  
  public AlarmListAdapter(AlarmMsgFragment fragment)
  {
    this.fragment = fragment;
    this.inflater = LayoutInflater.from(fragment.getActivity());
  }
  
  @Override
  public final int getCount()
  {
    // Reads the fragment's list live, so any change to that list needs notifyDataSetChanged before
    // the ListView sees it.
    return this.fragment.alarms.size();
  }
  
  @Override
  public final Object getItem(int position)
  {
    // Returns the boxed position, not the alarm; callers index fragment.alarms themselves.
    return Integer.valueOf(position);
  }
  
  @Override
  public final long getItemId(int position)
  {
    return position;
  }
  
  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    AlarmListViewHolder viewHolder;
    // A new row is inflated only when there is no view to recycle. Recycled rows reuse the holder
    // stored in their tag.
    if (convertView == null)
    {
      convertView = this.inflater.inflate(R.layout.alarm_message_item, null);
      viewHolder = new AlarmListViewHolder(this.fragment);
      viewHolder.time = ((TextView)convertView.findViewById(R.id.alarm_messgage_time));
      viewHolder.picture = ((ImageView)convertView.findViewById(R.id.alarm_messgae_image));
      viewHolder.cameraName = ((TextView)convertView.findViewById(R.id.alarm_cameraname));
      viewHolder.channelName = ((TextView)convertView.findViewById(R.id.alarm_channelname));
      viewHolder.unreadIcon = ((ImageView)convertView.findViewById(R.id.alarm_message_unread));
      viewHolder.content = ((TextView)convertView.findViewById(R.id.alarm_message_content));
      convertView.findViewById(R.id.alarm_message_delete);
      convertView.setTag(viewHolder);
    }
    else
    {
      viewHolder = (AlarmListViewHolder)convertView.getTag();
    }
    ServerInfo alarm = (ServerInfo)this.fragment.alarms.get(position);
    viewHolder.content.setText(alarm.getPhone());
    viewHolder.time.setText(TimeFormatter.format(alarm.getStatus()));
    // Falls back to the serial from getEmail when getVersion is empty, so every row shows some
    // device label.
    viewHolder.cameraName.setText(TextUtils.isEmpty(alarm.getVersion()) ? "设备 " + alarm.getEmail() : new StringBuilder("设备 ").append(alarm.getVersion()).toString());
    // The alarm's device is found by serial under the session root, and its node type decides
    // whether a channel line is shown.
    int nodeId = ClientManager.getInstance().getSdk().findDeviceBySn(ClientManager.getInstance().getSession().rootId, alarm.getEmail());
    if (ClientManager.getInstance().getNodeType(nodeId) != 1)
    {
      viewHolder.channelName.setVisibility(View.VISIBLE);
      // Descriptions over 10 characters are cut: a 12-character text shows its first 10 plus
      // "...", while one of exactly 10 is kept whole.
      String channelName = alarm.getDescription().length() > 10 ? alarm.getDescription().substring(0, 10) + "..." : alarm.getDescription();
      viewHolder.channelName.setText("通道 " + channelName);
    }
    else
    {
      viewHolder.channelName.setVisibility(View.GONE);
    }
    // Only a remark of exactly "2" hides the unread icon. Any other value shows it.
    if (alarm.getRemark().equals("2"))
      viewHolder.unreadIcon.setVisibility(View.GONE);
    else
      viewHolder.unreadIcon.setVisibility(View.VISIBLE);
    // Resets the placeholder first so a recycled row does not keep the previous alarm's picture
    // while the new one loads.
    viewHolder.picture.setBackgroundResource(R.drawable.list_video_picture);
    YunApplication.imageLoader.displayImage(alarm.getAddress(), viewHolder.picture, this.fragment.displayOptions, this.imageLoadingListener);
    // A fresh listener per bind captures this row's current alarm and position. Reusing the old
    // one on a recycled view would open the wrong picture.
    viewHolder.picture.setOnClickListener(new AlarmClickListener(this, alarm, position));
    return convertView;
  }
  
  @Override
  public final void onItemClick(AdapterView parent, View view, int position, long id)
  {
    // List positions are one ahead of alarms indexes: position 1 maps to alarms[0]. Position 0 and
    // anything past the list size are ignored.
    if ((position <= 0) || (position > this.fragment.alarms.size()))
      return;
    ServerInfo alarm = (ServerInfo)this.fragment.alarms.get(position - 1);
    if (alarm.getRemark().endsWith("0"))
    {
      alarm.setRemark("2");
      // unreadCount drops by one for each alarm marked read here.
      this.fragment.unreadCount--;
      notifyDataSetChanged();
      new Thread(new MarkReadTask(this, alarm)).start();
    }
    int nodeId = ClientManager.getInstance().getSdk().findDeviceBySn(ClientManager.getInstance().getSession().rootId, alarm.getEmail());
    int type = ClientManager.getInstance().getNodeType(nodeId);
    boolean online = ClientManager.getInstance().isOnline(nodeId);
    // Type 1 plays the node directly on channel 0. Type 2 plays only if its channel-0 node is
    // online. Type 4 treats the node as a channel and plays its parent device at that channel's
    // index. Other types only get marked read.
    switch (type)
    {
    default:
      break;
    case 1:
      if (online)
        this.fragment.playVideo(nodeId, 0, 0);
      else
        Toast.makeText(this.fragment.getActivity(), "设备不在线", Toast.LENGTH_SHORT).show();
      break;
    case 2:
    {
      int channelNode = ClientManager.getInstance().getChannelNodeId(nodeId, 0);
      if (ClientManager.getInstance().isOnline(channelNode))
        this.fragment.playVideo(nodeId, 0, channelNode);
      else
        Toast.makeText(this.fragment.getActivity(), "设备不在线", Toast.LENGTH_SHORT).show();
      break;
    }
    case 4:
    {
      int deviceNodeId = ClientManager.getInstance().getDeviceNodeId(nodeId);
      HMDefines.ChannelInfo channelInfo = ClientManager.getInstance().getChannelInfo(nodeId);
      int channelNodeId = ClientManager.getInstance().getChannelNodeId(deviceNodeId, channelInfo.index);
      if (online)
        this.fragment.playVideo(deviceNodeId, channelInfo.index, channelNodeId);
      else
        Toast.makeText(this.fragment.getActivity(), "设备不在线", Toast.LENGTH_SHORT).show();
      break;
    }
    }
  }
}
