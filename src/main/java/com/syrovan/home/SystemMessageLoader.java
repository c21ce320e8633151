/*
 * Fetches one page of system messages on a worker thread and posts it to the fragment's handler
 * with what 1, the page number in arg2 and the caller's request id left in arg1. A refresh asks
 * for page 1; otherwise it asks for the page after fragment.systemPage, which handleMessage
 * updates.
 */
package com.syrovan.home;

import android.os.Message;

import com.syrovan.webservice.DeviceService;

import java.util.ArrayList;

final class SystemMessageLoader implements Runnable {

    final MessageFragment fragment;

    final boolean refresh;
    final Message message;

    /**
     * 系统消息加载器
     */
    SystemMessageLoader(MessageFragment fragment, boolean refresh, Message message) {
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
            pageIndex = fragment.systemPage + 1;
        }

        final ArrayList systemMessages = DeviceService
                .getSystemMessages(pageIndex);

        message.what = 1;
        message.obj = systemMessages;
        message.arg2 = pageIndex;
        message.sendToTarget();
    }
}
