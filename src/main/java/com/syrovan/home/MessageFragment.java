/*
 * Shows alarm and system messages in two pull-to-refresh lists held in a ViewFlipper, with two tab
 * views to switch between them. loadAlarmMessages and loadSystemMessages stamp a Message with a
 * new request id and hand it to a loader on a worker thread. handleMessage then drops stale
 * replies and merges the rest into alarmMessages or systemMessages. The adapters and click helpers
 * in this package read and change the package-private fields here directly, including the lists,
 * page numbers, unreadCount, progressView and handler. playChannel checks network, rights and
 * privacy before starting live video.
 */
package com.syrovan.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syrovan.app.YunApplication;
import com.syrovan.client.PlayActivity;
import com.syrovan.client.yun.R;
import com.syrovan.task.ClientManager;
import com.syrovan.utility.BaseFragment;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息Fragment
 */
public final class MessageFragment extends BaseFragment implements
        Handler.Callback, View.OnClickListener {

    // Views to show alarm/system messages
    private PullToRefreshListView alarmList;
    private PullToRefreshListView systemList;

    // Adapters
    AlarmMessageAdapter alarmAdapter;
    private SystemMessageAdapter systemAdapter;

    /**
     * Shared by both lists and by mark-all-read; it is shown at startup and by
     * MarkAllReadClickListener, and hidden by load replies and MarkAllReadUiUpdater.
     */
    View progressView;

    /**
     * 图片加载配置，目前使用mem+disc缓存
     */
    DisplayImageOptions imageOptions;

    private TextView unreadCountText;

    private Button readAllButton;

    /**
     * Tab选择代码
     */
    private View alarmTab;
    private View systemTab;
    private ImageView alarmTabIcon;
    private ImageView systemTabIcon;
    private TextView alarmTabText;
    private TextView systemTabText;
    private ViewFlipper contentFlipper;

    /**
     * Last page merged into each list: 0 before any result and 1 after a refresh. The loaders
     * request this value plus one for the next page.
     */
    int alarmPage = 0;
    int systemPage = 0;
    /**
     * Raised by each load request; a reply whose arg1 differs from the current value is stale.
     */
    private int alarmRequestId = 0;
    private int systemRequestId = 0;
    /**
     * Starts at -1. It is set to 0 without alarm rights and to the server's value by
     * UnreadCountLoader, then lowered or zeroed by the read-marking code.
     */
    int unreadCount = -1;

    /**
     * Raw lists shared with the adapters. Alarm entries are cast to ServerInfo and system entries
     * to UserInfo.
     */
    final List alarmMessages = new ArrayList();
    final List systemMessages = new ArrayList();

    /**
     * 网络类型，wifi是1，移动网络是2
     */
    int networkType = 1;

    /**
     * Created in onCreateView with this fragment as its callback, so loader replies run
     * handleMessage on the thread that created it.
     */
    Handler handler;

    /**
     * 打开实时视频，先检查网络、权限和隐私状态
     */
    void playChannel(int nodeId, int channelIndex, int channelNodeId) {
        // The checks run in order and the first failing one shows a toast: a network state of 0,
        // the 2 bit clear in the device right, or a privacy state of 1.
        if (ClientManager.getInstance().getLoginInfo().networkState == 0) {
            Toast.makeText(getActivity(), "网络不可用", Toast.LENGTH_SHORT).show();
        } else if ((ClientManager.getInstance().getDeviceRight(nodeId) & 2) == 0) {
            // User does not have right to access
            Toast.makeText(getActivity(), R.string.no_right_access, Toast.LENGTH_SHORT).show();
        } else if (ClientManager.getInstance().getPrivacyState(nodeId) == 1) {
            Toast.makeText(getActivity(), R.string.setting_privacy_on, Toast.LENGTH_SHORT).show();
        } else {
            ConnectivityManager cm = (ConnectivityManager) getActivity()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();

            // networkType changes only when an active, available network exists; otherwise the
            // previous value, initially 1, is sent.
            if (info != null && info.isAvailable()) {
                if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                    // network is mobile
                    networkType = 2;
                } else {
                    networkType = 1;
                }
            }

            // The extras use their keys as they stand: channelIndex under "channelnodeId",
            // channelNodeId under "channel", and networkType under "video_stream".
            Intent currentIntent = new Intent();
            currentIntent.setClass(getActivity(), PlayActivity.class);
            currentIntent.putExtra("nodeId", nodeId);
            currentIntent.putExtra("channelnodeId", channelIndex);
            currentIntent.putExtra("channel", channelNodeId);
            currentIntent.putExtra("video_stream", networkType);
            startActivity(currentIntent);
        }
    }

    /**
     * 加载报警信息
     */
    public final void loadAlarmMessages(boolean pullToRefresh) {
        // If alarm tab is not enabled, just ignore
        if (!ClientManager.getInstance().getLoginInfo().canQueryAlarms)
            return;

        // Before onCreateView there is no handler to reply to, so nothing is requested.
        if (handler == null) {
            return;
        }

        // Give this spawned task back a request id
        alarmRequestId++;

        // The Message comes from this handler so the loader can send it back here, and arg1
        // carries the id used to spot stale replies. For example, two quick refreshes get ids 1
        // and 2, so a late reply with arg1 1 is cleared and dropped.
        Message message = handler.obtainMessage();
        message.arg1 = alarmRequestId;
        new Thread(new AlarmMessageLoader(this, pullToRefresh, message)).start();
    }

    /**
     * 加载系统消息
     */
    final void loadSystemMessages(boolean pullToRefresh) {
        // Give this spawned task back a request id
        systemRequestId++;

        // Needs the handler created in onCreateView; unlike the alarm load, it does not depend on
        // any login right.
        Message message = handler.obtainMessage();
        message.arg1 = systemRequestId;
        new Thread(new SystemMessageLoader(this, pullToRefresh, message)).start();
    }

    /**
     * 判断报警信息Tab是否选中
     *
     * @return boolean
     */
    private boolean isAlarmTabSelected() {
        // Child 0 is the alarm list and child 1 the system list, matching the two tab cases in
        // onClick.
        return contentFlipper.getDisplayedChild() == 0;
    }

    /**
     * Left empty, so a reload request changes nothing here.
     */
    @Override
    public final void reload() {
    }

    @Override
    public final boolean handleMessage(Message message) {
        // A what of 0 is an alarm page from AlarmMessageLoader, and a what of 1 is a system page
        // from SystemMessageLoader.
        switch (message.what) {
            // The refresh indicator and the shared progress view are reset before the staleness
            // check, so even a dropped reply ends them.
            case 0: {
                // Stop pull to refresh
                alarmList.onRefreshComplete();

                // Remove progress view
                progressView.setVisibility(View.GONE);

                // If it's not the latest request, drop that message
                if (message.arg1 != alarmRequestId) {
                    // Release the stale result
                    if (message.obj != null) {
                        final ArrayList list = (ArrayList) message.obj;
                        list.clear();
                    }
                    break;
                }

                // If its a valid message
                if (message.obj != null) {
                    // A null result keeps the page number and list unchanged; otherwise arg2
                    // becomes the current page.
                    alarmPage = message.arg2;

                    // Clear list for refresh
                    if (alarmPage == 1) {
                        // Page 1 means a refresh, so old entries are removed before the new page
                        // is appended. Later pages append, for example page 2's items after page
                        // 1's.
                        alarmMessages.clear();
                    }

                    final ArrayList list = (ArrayList) message.obj;

                    for (int index = 0; index < list.size(); index++) {
                        alarmMessages.add(list.get(index));
                    }

                    alarmAdapter.notifyDataSetChanged();
                }
                break;
            }
            // Same flow as the alarm case, using systemList, systemRequestId, systemPage,
            // systemMessages and systemAdapter.
            case 1: {
                // Stop pull to refresh
                systemList.onRefreshComplete();

                // Remove progress view
                progressView.setVisibility(View.GONE);

                // If it's not the latest request, drop that message
                if (message.arg1 != systemRequestId) {
                    // Release the stale result
                    if (message.obj != null) {
                        final ArrayList list = (ArrayList) message.obj;
                        list.clear();
                    }
                    break;
                }

                // If its a valid message
                if (message.obj != null) {
                    systemPage = message.arg2;

                    // Clear list for refresh
                    if (systemPage == 1) {
                        systemMessages.clear();
                    }

                    final ArrayList list = (ArrayList) message.obj;

                    for (int index = 0; index < list.size(); index++) {
                        systemMessages.add(list.get(index));
                    }

                    systemAdapter.notifyDataSetChanged();
                }
                break;
            }
            default:
                break;
        }

        // Returning false lets the Handler's own handleMessage run next, which does nothing for a
        // plain Handler built with this callback.
        return false;
    }

    @Override
    public final void onClick(View view) {
        // The two tab views route here. Without alarm rights the read-all button also keeps this
        // listener and falls through to default.
        switch (view.getId()) {
            case R.id.rl_type_alarm: {
                // If already selected
                if (isAlarmTabSelected()) {
                    return;
                }

                // The selected tab gets the bg drawable, a visible icon and black text; the other
                // tab gets the plain drawable, a hidden icon and gray text.
                alarmTab
                        .setBackgroundResource(R.drawable.record_button_bg_left);
                systemTab
                        .setBackgroundResource(R.drawable.record_button_right);

                alarmTabIcon.setVisibility(View.VISIBLE);
                systemTabIcon.setVisibility(View.INVISIBLE);

                alarmTabText.setTextColor(YunApplication.instance.getResources().getColor(
                        android.R.color.black));
                systemTabText.setTextColor(YunApplication.instance.getResources().getColor(
                        android.R.color.darker_gray));

                contentFlipper.setDisplayedChild(0);

                break;
            }
            case R.id.rl_type_system: {
                // If already selected
                if (!isAlarmTabSelected()) {
                    return;
                }

                alarmTab.setBackgroundResource(R.drawable.record_button_left);
                systemTab
                        .setBackgroundResource(R.drawable.record_button_bg_right);

                alarmTabIcon.setVisibility(View.INVISIBLE);
                systemTabIcon.setVisibility(View.VISIBLE);

                alarmTabText.setTextColor(YunApplication.instance.getResources().getColor(
                        android.R.color.darker_gray));
                systemTabText.setTextColor(YunApplication.instance.getResources().getColor(
                        android.R.color.black));

                contentFlipper.setDisplayedChild(1);

                break;
            }
            default:
                break;
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater,
                                   ViewGroup container, Bundle savedInstanceState) {
        // The handler is created first so that the loads started below have a target for their
        // replies.
        handler = new Handler(this);

        // Sets a placeholder for loading and empty URIs, exact scaling, memory and disk caching,
        // RGB_565 bitmaps and EXIF handling; AlarmMessageAdapter uses these for every snapshot.
        imageOptions = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.list_video_picture)
                .showImageForEmptyUri(R.drawable.list_video_picture)
                .imageScaleType(ImageScaleType.EXACTLY)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true).build();

        View view = inflater.inflate(R.layout.msg_fragment, container, false);

        progressView = view.findViewById(R.id.messgae_progress);
        readAllButton = (Button) view.findViewById(R.id.btn_read);
        // Temporary listener, replaced by MarkAllReadClickListener below when alarms may be
        // queried.
        readAllButton.setOnClickListener(this);
        alarmList = (PullToRefreshListView) view.findViewById(R.id.lv_alarm);
        systemList = (PullToRefreshListView) view.findViewById(R.id.lv_system);
        alarmTab = view
                .findViewById(R.id.rl_type_alarm);
        systemTab = view
                .findViewById(R.id.rl_type_system);
        alarmTab.setOnClickListener(this);
        systemTab.setOnClickListener(this);

        alarmTabIcon = (ImageView) view.findViewById(R.id.iv_type_alarm);
        systemTabIcon = (ImageView) view.findViewById(R.id.iv_type_system);
        alarmTabText = (TextView) view.findViewById(R.id.tv_alarm);
        systemTabText = (TextView) view.findViewById(R.id.tv_system);
        unreadCountText = (TextView) view
                .findViewById(R.id.tv_alarm_unread_count);

        contentFlipper = (ViewFlipper) view.findViewById(R.id.vf_content);

        // Starts on the alarm tab, which isAlarmTabSelected reports as child 0.
        contentFlipper.setDisplayedChild(0);

        systemAdapter = new SystemMessageAdapter(this);

        systemList.setAdapter(systemAdapter);
        // SystemMessageRefreshListener calls loadSystemMessages, so it goes with systemList.
        systemList.setOnRefreshListener(new SystemMessageRefreshListener(this));

        // System messages load whether or not the user has alarm rights.
        loadSystemMessages(true);

        // Shown after the first request starts; the first load reply to arrive hides it.
        progressView.setVisibility(View.VISIBLE);

        // If alarm tab not enabled
        if (!ClientManager.getInstance().getLoginInfo().canQueryAlarms) {
            Toast.makeText(YunApplication.instance, "你没有权限查询报警信息",
                    Toast.LENGTH_LONG).show();
            // Without the alarm right the alarm list gets no adapter and pull-to-refresh is
            // disabled.
            alarmList.setMode(PullToRefreshBase.Mode.DISABLED);

            // No alarm right, so no unread alarms
            unreadCount = 0;
        } else {
            // The same adapter also handles item clicks on the alarm list.
            alarmAdapter = new AlarmMessageAdapter(this);

            alarmList.setAdapter(alarmAdapter);
            alarmList.setOnItemClickListener(alarmAdapter);

            // AlarmMessageRefreshListener calls loadAlarmMessages, so it goes with alarmList.
            alarmList.setOnRefreshListener(new AlarmMessageRefreshListener(this));

            // The unread count is fetched on its own thread, alongside the first alarm page.
            new Thread(new UnreadCountLoader(this)).start();

            readAllButton
                    .setOnClickListener(new MarkAllReadClickListener(this));

            loadAlarmMessages(true);
        }

        return view;
    }
}
