/*
 * Runnable that calls ClientManager's setServerPrivacy and posts the outcome to the client's
 * handler through the owning CommandHandler: 156 on a zero return and 256 on any other value.
 */
package com.syrovan.task;

import android.os.Handler;
import android.util.Log;

/**
 * 设置服务器上用户自己的隐私。<br>
 * Set user's privacy on server.
 */
final class SetServerPrivacyTask implements Runnable {
    final CommandHandler owner;
    
    SetServerPrivacyTask(CommandHandler handler) {
        owner = handler;
    }
    
    @Override
    public void run() {
        // The handler is read when run starts, not when the task is built.
        Handler handler = owner.client.handler;
        
        if (ClientManager.getInstance().setServerPrivacy() != 0) {
            Log.e("see1000", "Set server privacy fail.");
            owner.postResult(handler, 256);
        } else {
            Log.i("see1000", "Set server privacy success.");
            owner.postResult(handler, 156);
        }
    }

}
