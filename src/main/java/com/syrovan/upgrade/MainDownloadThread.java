/*
 * Worker thread started by DownloadBinder. It resets the download state to 0 and runs
 * service.download(true) once, blocking until that call returns.
 */
package com.syrovan.upgrade;

import android.util.Log;

final class MainDownloadThread extends Thread{
    final DownloadBinder binder;

    MainDownloadThread(DownloadBinder binder) {
        this.binder = binder;
    }

    public final void run(){
        Log.d("DownloadService", "main download thread"+Thread.currentThread().getId());
        binder.service.setDownloadState(0);
        binder.service.download(true);
        Log.d("DownloadService","Download finished.");
    }
}
