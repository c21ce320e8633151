package com.syrovan.home;

import android.os.Message;

import com.syrovan.webservice.ConfigInfo;
import com.syrovan.webservice.DeviceService;

import java.util.Iterator;

/**
 * Worker thread: fetches one page of patrol records and hands the result to the caller's Message.
 */
final class LoadPatrolListTask implements Runnable {
    final PatrolListActivity activity;
    final boolean reset;
    final Message message;

    LoadPatrolListTask(PatrolListActivity patrollistactivity, boolean flag, Message message1) {
        activity = patrollistactivity;
        reset = flag;
        message = message1;
    }

    @Override
    public final void run() {
        int k;
        Object obj;
        // A reset always asks for page 1; otherwise the page after pageIndex.
        if (reset) {
            k = 1;
        } else {
            k = 1 + activity.pageIndex;
        }
        // Joins the keys of all items, selected or not; an empty item list gives "".
        activity.selectedNames = "";
        for (Iterator iterator =  PatrolFragment.getPatrolItems().iterator();iterator.hasNext();) {
            ConfigInfo configInfo = (ConfigInfo)iterator.next();
            if (activity.selectedNames.equals("")) {
                activity.selectedNames = configInfo.key;
                continue;
            }
            activity.selectedNames = (new StringBuilder( activity.selectedNames)).append(",").append(configInfo.key)
                    .toString();
        }
        obj = DeviceService.queryPatrolRecords( activity.sn,
                activity.startTime, k,  activity.endTime,
                 activity.selectedNames);
        // arg2 carries the requested page so the receiver knows which page obj holds, and obj may
        // be null.
        message.what = 1;
        message.obj = obj;
        message.arg2 = k;
        // Delivers the message on the thread of the message's target handler.
        message.sendToTarget();
    }
}
