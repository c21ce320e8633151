/*
 * Runnable that calls ClientManager's uninitSdk and posts the outcome to the client's handler
 * through the owning CommandHandler: 12 on a zero return and 22 on any other value.
 */
package com.syrovan.task;

import android.os.Handler;
import android.util.Log;

/**
 * An asynchronous task to uninitialize HM api.
 */
final class UninitSdkTask implements Runnable {
    final CommandHandler owner;
    
    UninitSdkTask(CommandHandler handler) {
        owner = handler;
    }
    
    @Override
    public void run() {
        // The handler is read when run starts, not when the task is built.
        Handler handler = owner.client.handler;
        
        if (ClientManager.getInstance().uninitSdk() != 0) {
            Log.e("see1000", "Un-initialize HM SDK fail.");
            owner.postResult(handler, 22);
        } else {
            Log.i("see1000", "Un-initialize HM SDK success.");
            owner.postResult(handler, 12);
        }
    }
}
