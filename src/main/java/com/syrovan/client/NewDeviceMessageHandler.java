/*
 * Message handler for the device screen. Codes 102 and 202 each ask ClientManager to run its next
 * task, without touching the activity it holds, and any other code is dropped.
 */
package com.syrovan.client;

import android.os.Handler;
import android.os.Message;

import com.syrovan.task.ClientManager;

final class NewDeviceMessageHandler extends Handler {
	final NewDeviceActivity activity;

	NewDeviceMessageHandler(NewDeviceActivity activity) {
		this.activity = activity;
	}

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 102:
                ClientManager.getInstance().runNextTask();
                break;

            case 202:
                ClientManager.getInstance().runNextTask();
                break;

            default:
                break;
        }
    }
}
