/*
 * Runnable that calls ClientManager's bindDevice and posts the outcome to the client's handler
 * through the owning CommandHandler: 138 on a zero return and 238 on any other value.
 */
package com.syrovan.task;

import android.os.Handler;
import android.util.Log;

/**
 * 绑定设备到账号。<br>
 * Bind a device to account.
 */
final class BindDeviceTask implements Runnable {
    final CommandHandler owner;
    
    BindDeviceTask(CommandHandler handler) {
        owner = handler;
    }
    
    @Override
    public void run() {
        // The handler is read when run starts, not when the task is built.
        Handler handler = owner.client.handler;
        
        if (ClientManager.getInstance().bindDevice() != 0) {
            Log.e("see1000", "Bind device fail.");
            owner.postResult(handler, 238);
        } else {
            Log.i("see1000", "Bind device success.");
            owner.postResult(handler, 138);
        }
    }
}
