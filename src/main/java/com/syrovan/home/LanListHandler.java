/*
 * Turns the LAN-search messages into calls on LanListActivity.
 */
package com.syrovan.home;

import android.os.Handler;
import android.os.Message;

/** Results of the LAN search for LanListActivity: 150 found, 250 failed. */
final class LanListHandler extends Handler {
    final LanListActivity activity;

    LanListHandler(LanListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Any other message code is ignored.
        switch (msg.what) {
        case 150:
            activity.showDevices();
            break;
        case 250:
            activity.showSearchFailed();
            break;
        default:
            break;
        }
    }
}
