/*
 * Runnable that calls ClientManager's unbindDevice and posts the outcome to the client's handler
 * through the owning CommandHandler: 139 on a zero return and 239 on any other value.
 */
package com.syrovan.task;

import android.os.Handler;
import android.util.Log;

/**
 * 从账号下解绑设备。<br>
 * Unbind a device from account.
 */
final class UnbindDeviceTask implements Runnable {
    final CommandHandler owner;
    
    UnbindDeviceTask(CommandHandler handler) {
        owner = handler;
    }
    
    @Override
    public void run() {
        // The handler is read when run starts, not when the task is built.
        Handler handler = owner.client.handler;
        
        if (ClientManager.getInstance().unbindDevice() != 0) {
            Log.e("see1000", "Unbind device fail.");
            owner.postResult(handler, 239);
        } else {
            Log.i("see1000", "Unbind device success.");
            owner.postResult(handler, 139);
        }
    }
}
