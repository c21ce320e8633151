/*
 * Runnable that calls ClientManager's bindDeviceRetry and posts the outcome to the client's
 * handler through the owning CommandHandler: 138 on a zero return and 238 on any other value.
 */
package com.syrovan.task;

import android.os.Handler;
import android.util.Log;

/**
 * 绑定设备到账号。<br>
 * Bind a device to account.
 */
final class BindDeviceRetryTask implements Runnable {
    final CommandHandler owner;
    
    BindDeviceRetryTask(CommandHandler handler) {
        owner = handler;
    }
    
    @Override
    public void run() {
        // The handler is read when run starts, so results go to whichever handler the client holds
        // at that moment.
        Handler handler = owner.client.handler;
        
        if (ClientManager.getInstance().bindDeviceRetry() != 0) {
            Log.e("see1000", "Bind device fail.");
            owner.postResult(handler, 238);
        } else {
            Log.i("see1000", "Bind device success.");
            owner.postResult(handler, 138);
        }
    }
}
