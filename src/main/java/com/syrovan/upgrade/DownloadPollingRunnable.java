/*
 * Retry loop run on the TrafficStat executor. Every ten seconds it asks
 * ActivityUtil.shouldRetryDownload whether to try again and calls service.download(false) when
 * allowed. It exits once service.finished is true, clearing service.polling so a later what 2
 * message can start a new poller.
 */
package com.syrovan.upgrade;

import android.util.Log;

import com.syrovan.task.ActivityUtil;

public final class DownloadPollingRunnable implements Runnable {
    final DownloadService service;

    DownloadPollingRunnable(DownloadService service) {
        this.service = service;
    }

    public final void run() {
        while (true) {
            try {
                Thread.sleep(10*1000);
            } catch (InterruptedException e) {
                // An interrupt only cuts the current sleep short and does not stop the loop; only
                // a finished download ends it.
                e.printStackTrace();
            }
            if(ActivityUtil.shouldRetryDownload(this.service)){
                Log.d("DownloadService","This is download thread"+Thread.currentThread().getId());
                service.download(false);
                if(service.finished == true){
                    Log.d("DownloadService","thread will exit. "+Thread.currentThread().getId());
                    service.polling = false;
                    return;
                }
            }
        }
    }
}
