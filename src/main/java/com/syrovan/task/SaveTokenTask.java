/*
 * Runnable that calls ClientManager's saveToken and posts the outcome to the client's handler
 * through the owning CommandHandler: 149 on a zero return and 249 on any other value.
 */
package com.syrovan.task;

import android.os.Handler;
import android.util.Log;

/**
 * 保存用户token。<br>
 * Save user token.
 */
final class SaveTokenTask implements Runnable {
    final CommandHandler owner;
    
    SaveTokenTask(CommandHandler handler) {
        owner = handler;
    }
    
    @Override
    public void run() {
        // The handler is read when run starts, not when the task is built.
        Handler handler = owner.client.handler;
        
        if (ClientManager.getInstance().saveToken() != 0) {
            Log.e("see1000", "Save token fail.");
            owner.postResult(handler, 249);
        } else {
            Log.e("see1000", "Save token success.");
            owner.postResult(handler, 149);
        }
    }

}
