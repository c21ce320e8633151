/*
 * Runnable that calls ClientManager's registerByEmail and posts the outcome to the client's
 * handler through the owning CommandHandler: 145 on a zero return and 245 on any other value.
 */
package com.syrovan.task;

import android.os.Handler;
import android.util.Log;

/**
 * 通过邮箱注册。<br>
 * Register by email.
 */
final class RegisterByEmailTask implements Runnable {
    final CommandHandler owner;
    
    RegisterByEmailTask(CommandHandler handler) {
        owner = handler;
    }
    
    @Override
    public void run() {
        // The handler is read when run starts, not when the task is built.
        Handler handler = owner.client.handler;
        
        if (ClientManager.getInstance().registerByEmail() != 0) {
            Log.e("see1000", "Register by email fail.");
            owner.postResult(handler, 245);
        } else {
            Log.i("see1000", "Register by email success.");
            owner.postResult(handler, 145);
        }
    }
}
