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

/**
 * Adapter over fragment.alarms: tapping a row starts live playback of the alarm's device, and
 * tapping the picture opens the image pager.
 */
public final class AlarmListAdapter
  extends BaseAdapter
  implements AdapterView.OnItemClickListener
{
  final AlarmMsgFragment fragment;
  private final ImageLoadingListener imageLoadingListener = new FadeInImageListener();
  private final LayoutInflater inflater;
  
  public AlarmListAdapter(AlarmMsgFragment paramAlarmMsgFragment)
  {
    this.fragment = paramAlarmMsgFragment;
    this.inflater = LayoutInflater.from(paramAlarmMsgFragment.getActivity());
  }
  
  @Override
  public final int getCount()
  {
    return this.fragment.alarms.size();
  }
  
  /**
   * Returns the position itself, not the alarm. Callers read the alarm from fragment.alarms.
   */
  @Override
  public final Object getItem(int paramInt)
  {
    return Integer.valueOf(paramInt);
  }
  
  @Override
  public final long getItemId(int paramInt)
  {
    return paramInt;
  }
  
  @Override
  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    // The holder is stored as the row's tag, so the child views are looked up only when a row is
    // inflated, not on every rebind.
    AlarmListViewHolder viewHolder;
    if (paramView == null)
    {
      paramView = this.inflater.inflate(R.layout.alarm_message_item, null);
      viewHolder = new AlarmListViewHolder(this.fragment);
      viewHolder.time = ((TextView)paramView.findViewById(R.id.alarm_messgage_time));
      viewHolder.picture = ((ImageView)paramView.findViewById(R.id.alarm_messgae_image));
      viewHolder.cameraName = ((TextView)paramView.findViewById(R.id.alarm_cameraname));
      viewHolder.channelName = ((TextView)paramView.findViewById(R.id.alarm_channelname));
      viewHolder.unreadIcon = ((ImageView)paramView.findViewById(R.id.alarm_message_unread));
      viewHolder.content = ((TextView)paramView.findViewById(R.id.alarm_message_content));
      paramView.findViewById(R.id.alarm_message_delete);
      paramView.setTag(viewHolder);
    }
    else
    {
      viewHolder = (AlarmListViewHolder)paramView.getTag();
    }
    ServerInfo localServerInfo = (ServerInfo)this.fragment.alarms.get(paramInt);
    viewHolder.content.setText(localServerInfo.getPhone());
    viewHolder.time.setText(TimeFormatter.format(localServerInfo.getStatus()));
    // Shows the version text when present and falls back to the email otherwise. TextUtils.isEmpty
    // treats null as empty.
    viewHolder.cameraName.setText(TextUtils.isEmpty(localServerInfo.getVersion()) ? "设备 " + localServerInfo.getEmail() : new StringBuilder("设备 ").append(localServerInfo.getVersion()).toString());
    int i = ClientManager.getInstance().getSdk().findDeviceBySn(ClientManager.getInstance().getSession().rootId, localServerInfo.getEmail());
    // Type 1 devices hide the channel line. All other types show it.
    if (ClientManager.getInstance().getNodeType(i) != 1)
    {
      viewHolder.channelName.setVisibility(0);
      // Descriptions longer than 10 characters are cut. For example, a 14-character description
      // becomes its first 10 characters plus "...".
      String str = localServerInfo.getDescription().length() > 10 ? localServerInfo.getDescription().substring(0, 10) + "..." : localServerInfo.getDescription();
      viewHolder.channelName.setText("通道 " + str);
    }
    else
    {
      viewHolder.channelName.setVisibility(8);
    }
    // Only a remark of exactly "2" hides the unread icon (8 is GONE, 0 is VISIBLE). Any other
    // value shows it.
    if (localServerInfo.getRemark().equals("2"))
      viewHolder.unreadIcon.setVisibility(8);
    else
      viewHolder.unreadIcon.setVisibility(0);
    // Rows are recycled, so the placeholder background is set again on every bind before the image
    // loads.
    viewHolder.picture.setBackgroundResource(R.drawable.list_video_picture);
    YunApplication.imageLoader.displayImage(localServerInfo.getAddress(), viewHolder.picture, this.fragment.displayOptions, this.imageLoadingListener);
    // A new listener is attached on every bind, so a recycled picture opens the alarm now shown,
    // not the one it first held.
    viewHolder.picture.setOnClickListener(new AlarmClickListener(this, localServerInfo, paramInt));
    return paramView;
  }
  
  @Override
  public final void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // List positions are shifted by one: position 0 is ignored and position 1 maps to alarms[0].
    if ((paramInt <= 0) || (paramInt > this.fragment.alarms.size()))
      return;
    ServerInfo localServerInfo = (ServerInfo)this.fragment.alarms.get(paramInt - 1);
    // A remark ending in "0" marks an unread alarm. It is flipped to "2" locally and redrawn
    // before the server call, so the UI does not wait on the network.
    if (localServerInfo.getRemark().endsWith("0"))
    {
      localServerInfo.setRemark("2");
      AlarmMsgFragment localAlarmMsgFragment = this.fragment;
      // unreadCount drops by one for each alarm marked read here.
      localAlarmMsgFragment.unreadCount = (-1 + localAlarmMsgFragment.unreadCount);
      notifyDataSetChanged();
      // The read mark runs on its own thread to keep the SDK call off the UI thread.
      new Thread(new MarkReadTask(this, localServerInfo)).start();
    }
    int i = ClientManager.getInstance().getSdk().findDeviceBySn(ClientManager.getInstance().getSession().rootId, localServerInfo.getEmail());
    int type = ClientManager.getInstance().getNodeType(i);
    boolean online = ClientManager.getInstance().isOnline(i);
    switch (type)
    {
    default:
      break;
    case 1:
      if (online)
        this.fragment.playVideo(i, 0, 0);
      else
        Toast.makeText(this.fragment.getActivity(), "设备不在线", 0).show();
      break;
    case 2:
    {
      // Type 2 checks the online state of channel 0's node, not the device node.
      int channelNode = ClientManager.getInstance().getChannelNodeId(i, 0);
      if (ClientManager.getInstance().isOnline(channelNode))
        this.fragment.playVideo(i, 0, channelNode);
      else
        Toast.makeText(this.fragment.getActivity(), "设备不在线", 0).show();
      break;
    }
    case 4:
    {
      // Type 4 nodes play through their parent device node and the channel index from
      // getChannelInfo.
      int j = ClientManager.getInstance().getDeviceNodeId(i);
      HMDefines.ChannelInfo localChannelInfo = ClientManager.getInstance().getChannelInfo(i);
      int k = ClientManager.getInstance().getChannelNodeId(j, localChannelInfo.index);
      if (online)
        this.fragment.playVideo(j, localChannelInfo.index, k);
      else
        Toast.makeText(this.fragment.getActivity(), "设备不在线", 0).show();
      break;
    }
    }
  }
}
