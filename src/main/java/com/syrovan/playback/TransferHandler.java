/*
 * On message 103, requests transfer info when the user's useTransferService flag is nonzero, then
 * reloads the node list for the activity's current node.
 */
package com.syrovan.playback;

import android.os.Handler;
import android.os.Message;

import com.syrovan.task.ClientManager;

final class TransferHandler extends Handler {
    final RemotePlaybackList playbackList;

    TransferHandler(RemotePlaybackList playbackList)
    {
        super();
        this.playbackList = playbackList;
    }

    public final void handleMessage(Message msg)
    {
        switch(msg.what) {
            case 103:
                if(ClientManager.getInstance().getDataCenter().userInfo.useTransferService != 0)
                {
                    ClientManager.getInstance().requestTransferInfo();
                }

                // The reload runs whether or not transfer info was requested.
                this.playbackList.loadNodeList(this.playbackList.currentNodeId);
            default:
        }
    }
}
