/*
 * Fetches one page of alarm messages from the last 24 hours on a worker thread and posts it to the
 * fragment's handler with what 0. A refresh asks for page 1, otherwise it asks for the page after
 * fragment.alarmPage. The page number goes back in arg2, while arg1 keeps the request id set by
 * the caller.
 */
package com.syrovan.home;

import android.os.Message;

import com.syrovan.webservice.DeviceService;

import java.util.ArrayList;

final class AlarmMessageLoader implements Runnable {

    final MessageFragment fragment;

    final boolean refresh;
    final Message message;

    /**
     * 报警消息加载器
     */
    AlarmMessageLoader(MessageFragment fragment, boolean refresh, Message message) {
        this.fragment = fragment;
        this.refresh = refresh;
        this.message = message;
    }

    @Override
    public final void run() {
        int pageIndex;

        if (refresh) {
            pageIndex = 1;
        } else {
            pageIndex = fragment.alarmPage + 1;
        }

        // 86400000 ms is 24 hours, so the window runs from one day before now until now.
        final ArrayList alarmMessages = DeviceService
                .getAlarmMessages(System.currentTimeMillis() - 86400000L,
                        System.currentTimeMillis(),
                        pageIndex,
                        "全部",
                        "");

        message.what = 0;
        message.obj = alarmMessages;
        message.arg2 = pageIndex;
        message.sendToTarget();
    }
}
