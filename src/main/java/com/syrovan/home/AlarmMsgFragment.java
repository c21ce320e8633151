/*
 * Shows a pull-to-refresh list of alarm messages and opens live video from them. onCreateView
 * builds the handler and views, then, if the session may query alarms, wires the adapter and
 * listeners and calls requestAlarms. requestAlarms starts an AlarmRequestTask thread with a
 * handler message stamped with a sequence number. handleMessage runs on the handler's thread,
 * drops replies whose number is no longer current, and otherwise fills or extends the shared
 * alarms list. playVideo checks network, device right and privacy before starting PlayActivity.
 */
package com.syrovan.home;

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
import android.widget.Toast;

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

public final class AlarmMsgFragment extends BaseFragment implements Handler.Callback, View.OnClickListener {
    View progressView;
    @Override
    public final void reload() {
    }

    private PullToRefreshListView alarmList;

    private Button readButton;
    /**
     * 0表示下一页，1表示第一页
     */
    int alarmPage = 0;
    /**
     * Stream type sent to PlayActivity; set to 1 in the constructor and keeps its last value when
     * no usable network is found.
     */
    int videoStreamType;

    /**
     * Incremented by each requestAlarms call; only a reply carrying the current value is applied.
     */
    private int requestSeq = 0;
    int unreadCount = -1;
    /**
     * Backing list for the adapter; handleMessage clears it on a first-page reply and appends to
     * it otherwise.
     */
    final List alarms;

    void playVideo(int nodeId, int channelIndex, int channelNodeId) {
        // Checks run in order, and the first failure shows a toast and stops: no network, then bit
        // value 2 missing from the device right mask (a mask of 5 fails, 6 passes), then privacy
        // state 1.
        if (ClientManager.getInstance().getSession().networkState == 0) {
            Toast.makeText(getActivity(), "网络不可用", Toast.LENGTH_SHORT).show();
        } else if ((ClientManager.getInstance().getDeviceRight(nodeId) & 2) == 0) {
            Toast.makeText(getActivity(), R.string.no_right_access, Toast.LENGTH_SHORT).show();
        } else if (ClientManager.getInstance().getPrivacyState(nodeId) == 1) {
            Toast.makeText(getActivity(), R.string.setting_privacy_on, Toast.LENGTH_SHORT).show();
        } else {
            // stream type 2 on mobile data, 1 on other networks
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) getActivity().getSystemService("connectivity"))
                    .getActiveNetworkInfo();
            // With no active or available network this block is skipped, so the stream type from
            // the previous call (or 1) is sent.
            if (activeNetworkInfo != null && activeNetworkInfo.isAvailable()) {
                if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    videoStreamType = 2;
                } else {
                    videoStreamType = 1;
                }
            }
            Intent intent = new Intent();
            intent.setClass(getActivity(), PlayActivity.class);
            intent.putExtra("nodeId", nodeId);
            intent.putExtra("channelnodeId", channelIndex);
            intent.putExtra("channel", channelNodeId);
            intent.putExtra("video_stream", videoStreamType);
            startActivity(intent);
        }
    }

    public final void requestAlarms(boolean refresh) {
        // Does nothing before onCreateView has created the handler, or when the session lacks
        // alarm query rights.
        if (ClientManager.getInstance().getSession().canQueryAlarms && handler != null) {
            // Example: two quick calls stamp messages 1 and 2; if reply 1 arrives after the second
            // call, handleMessage compares 1 with requestSeq 2 and discards it.
            requestSeq += 1;
            Message msg = handler.obtainMessage();
            msg.arg1 = requestSeq;
            new Thread(new AlarmRequestTask(this, refresh, msg)).start();
        }
    }

    AlarmListAdapter adapter;
    Handler handler;
    DisplayImageOptions displayOptions;
    @Override
    public final boolean handleMessage(final Message msg) {
        switch (msg.what) {
            case 0:
                // The refresh indicator and progress view are cleared for every reply, stale or
                // not, so neither stays visible after an outdated request.
                alarmList.onRefreshComplete();
                progressView.setVisibility(View.GONE);
                // results of an outdated request are dropped
                if (msg.arg1 != requestSeq) {
                    if (msg.obj != null) {
                        ((ArrayList) msg.obj).clear();
                        return false;
                    }
                    return false;
                }
                if (msg.obj != null) {
                    // arg2 set to 1 marks a first page, which replaces the list; any other value
                    // appends to the end.
                    alarmPage = msg.arg2;
                    if (alarmPage == 1)
                        alarms.clear();

                    ArrayList arr = (ArrayList) msg.obj;
                    for (int i = 0; i < arr.size(); i++)
                        alarms.add(arr.get(i));
                    adapter.notifyDataSetChanged();
                }
            default:
                break;
        }
        return false;
    }

    public AlarmMsgFragment() {
        alarms = new ArrayList();
        videoStreamType = 1;
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Created before any request so requestAlarms passes its null check; replies are delivered
        // on this thread.
        handler = new Handler(this);
        // Placeholder drawable for loading and empty URIs, exact scaling, memory and disk caching,
        // and RGB_565 bitmaps.
        displayOptions = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.list_video_picture)
                .showImageForEmptyUri(R.drawable.list_video_picture)
                .imageScaleType(ImageScaleType.EXACTLY)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true).build();
        View view = inflater.inflate(R.layout.alarm_msg_fragment, container, false);

        progressView = view.findViewById(R.id.messgae_progress);
        readButton = (Button) view.findViewById(R.id.btn_read);
        readButton.setOnClickListener(this);
        alarmList = (PullToRefreshListView) view.findViewById(R.id.lv_alarm);

        // Without query rights the list gets no adapter, pulling is disabled, and the read button
        // keeps this fragment's onClick.
        boolean hasRightView = ClientManager.getInstance().getSession().canQueryAlarms;
        if (!hasRightView) {
            Toast.makeText(YunApplication.instance, "你没有权限查询报警信息", Toast.LENGTH_LONG).show();
            alarmList.setMode(PullToRefreshBase.Mode.DISABLED);
        } else {
            adapter = new AlarmListAdapter(this);
            alarmList.setAdapter(adapter);
            alarmList.setOnItemClickListener(adapter);
            alarmList.setOnRefreshListener(new AlarmRefreshListener(this));
            // Replaces the listener set earlier, so with query rights the read button marks all
            // alarms read.
            readButton.setOnClickListener(new AlarmMarkAllReadClickListener(this));
            requestAlarms(true);
        }

        return view;
    }
}
