/*
 * Binder handed to clients of DownloadService. startDownload clears the service's cancel flag,
 * then launches a MainDownloadThread unless DownloadService.threadRunning reports that one is
 * already running.
 */
package com.syrovan.upgrade;

import android.os.Binder;
import android.util.Log;

public final class DownloadBinder extends Binder{
    final DownloadService service;

    public DownloadBinder(DownloadService service) {
        this.service = service;
    }

    public final void startDownload() {
        Log.d("DownloadService","cancel set to false start");
        service.clearCancelFlag();
        if(DownloadService.threadRunning == false)
            new MainDownloadThread(this).start();
        else
            Log.d("DownloadService","Main download cancelled because of there already a thread.");
    }
}
