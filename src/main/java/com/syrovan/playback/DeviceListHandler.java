/*
 * Handler that redraws the remote playback device list when message 1009 arrives, which
 * RefreshThread sends after updating each node's status.
 */
package com.syrovan.playback;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.BaseAdapter;

final class DeviceListHandler extends Handler
{

    final RemotePlaybackList playbackList;

    DeviceListHandler(RemotePlaybackList playbackList)
    {
        super();
        this.playbackList = playbackList;
    }

    public final void handleMessage(Message msg)
    {
        switch(msg.what) {
            case 1009:
                Log.d("see1000", "Refresh device list complete.");
                ((BaseAdapter)this.playbackList.deviceListView.getAdapter()).notifyDataSetChanged();
                break;
            default:
        }
    }
}
