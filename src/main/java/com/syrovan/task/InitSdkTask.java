/*
 * Handles INIT_SDK on the command thread: it calls ClientManager.initSdk and reports the outcome
 * code to the result slot.
 */
package com.syrovan.task;

import android.os.Handler;
import android.util.Log;

/**
 * An asynchronous task to initialize HM api.
 */
final class InitSdkTask implements Runnable {
    final CommandHandler owner;
    
    InitSdkTask(CommandHandler handler) {
        owner = handler;
    }
    
    /**
     * Posts 11 when initSdk returns zero and 21 otherwise, the codes of UninitSdkTask less one.
     */
    @Override
    public void run() {
        Handler handler = owner.handlers.resultHandler;
        
        // Any nonzero return counts as failure, and only the code is reported.
        if (ClientManager.getInstance().initSdk() != 0) {
            Log.e("see1000", "Initialize HM SDK fail.");
            owner.postResult(handler, 21);
        } else {
            Log.i("see1000", "Initialize HM SDK success.");
            owner.postResult(handler, 11);
        }
    }
}
