/*
 * Reports network events from the playback library to the lifecycle listener's handler. A nonzero
 * errNo is logged and sent as 1024. Otherwise the first good report marks the activity as
 * streaming and sends 1027 unless streamMode is 1, and every good report sends 1026.
 */
package com.syrovan.client;

import android.util.Log;

import com.syrovan.api.HMCallback;
import com.syrovan.task.ClientManager;

final class PlayNetworkCallback implements HMCallback.NetworkCallback {
    final PlayMessageHandler owner;

    PlayNetworkCallback(PlayMessageHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void onNetwork(int errNo) {
        if (errNo != 0) {
            Log.e("see1000", "Network error, code:" + errNo);
            owner.activity.lifecycleListener.messageHandler.sendEmptyMessage(1024);
            return;
        }
        // isStreaming makes 1027 a one-time message until PlayMessageHandler clears the flag on
        // 115, 214, 215 or 216.
        if (!owner.activity.isStreaming) {
            owner.activity.isStreaming = true;
            if (ClientManager.getInstance().getSession().streamMode != 1) {
                owner.activity.lifecycleListener.messageHandler.sendEmptyMessage(1027);
            }
        }
        owner.activity.lifecycleListener.messageHandler.sendEmptyMessage(1026);
    }
}
