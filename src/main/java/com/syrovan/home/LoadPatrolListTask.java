/*
 * Loads one page of patrol records for PatrolListActivity off the main thread and hands the result
 * back through the supplied Message.
 */
package com.syrovan.home;

import android.os.Message;

import com.syrovan.webservice.ConfigInfo;
import com.syrovan.webservice.DeviceService;

import java.util.Iterator;

final class LoadPatrolListTask implements Runnable {
    final PatrolListActivity activity;
    final boolean reset;
    final Message message;

    LoadPatrolListTask(PatrolListActivity patrollistactivity, boolean fromFirstPage, Message reply) {
        activity = patrollistactivity;
        reset = fromFirstPage;
        message = reply;
    }

    @Override
    public final void run() {
        int page;
        Object records;
        // A reset starts again at page 1; otherwise it asks for the page after pageIndex, so
        // pageIndex 3 gives page 4.
        if (reset) {
            page = 1;
        } else {
            page = 1 + activity.pageIndex;
        }
        activity.itemKeys = "";
        // All items are joined here, selected or not, so keys A and B give "A,B" and an empty list
        // gives "".
        for (Iterator iterator =  PatrolFragment.getPatrolItems().iterator();iterator.hasNext();) {
            ConfigInfo configInfo = (ConfigInfo)iterator.next();
            if (activity.itemKeys.equals("")) {
                activity.itemKeys = configInfo.key;
                continue;
            }
            activity.itemKeys = (new StringBuilder( activity.itemKeys)).append(",").append(configInfo.key)
                    .toString();
        }
        records = DeviceService.queryPatrolRecords( activity.sn,
                activity.startTime, page,  activity.endTime,
                 activity.itemKeys);
        // sendToTarget needs a Message that already has a target handler. obj may be null, and
        // arg2 tells the receiver which page was asked for.
        message.what = 1;
        message.obj = records;
        message.arg2 = page;
        message.sendToTarget();
    }
}
