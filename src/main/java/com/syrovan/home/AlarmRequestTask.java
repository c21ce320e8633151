/*
 * Blocking work meant for a background thread. It reads the page number from the fragment, calls
 * DeviceService and hands the result to the handler through the Message it was given.
 */
package com.syrovan.home;

import android.os.Message;

import com.syrovan.webservice.DeviceService;

import java.util.ArrayList;

/**
 * Loads one page of the last 24 hours' alarms for AlarmMsgFragment (as AlarmMessageLoader does for
 * MessageFragment) and sends it back in the message: what 0, obj the list (null on failure), arg2 the page.
 */
final class AlarmRequestTask implements Runnable {

    final AlarmMsgFragment fragment;
    final boolean refresh;
    final Message message;

    AlarmRequestTask(AlarmMsgFragment fragment, boolean refresh, Message message) {
        this.fragment = fragment;
        this.refresh = refresh;
        this.message = message;
    }

    @Override
    public final void run() {
        // Refresh starts at page 1; load-more asks for the page after the last one merged.
        int pageIndex = refresh ? 1 : fragment.alarmPage + 1;
        // The window is the last 86400000 ms, that is 24 hours, ending now; the last two arguments
        // are always the same fixed values.
        final ArrayList alarms = DeviceService.getAlarmMessages(System.currentTimeMillis() - 86400000L,
                System.currentTimeMillis(), pageIndex, "全部", "");
        message.what = 0;
        message.obj = alarms;
        // arg2 carries the page that was requested, so the receiver knows which page the list
        // belongs to.
        message.arg2 = pageIndex;
        // sendToTarget needs a Message that was obtained with a target Handler.
        message.sendToTarget();
    }
}
