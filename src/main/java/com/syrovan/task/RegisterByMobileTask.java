/*
 * Runnable that calls ClientManager's registerByMobile and posts the outcome to the client's
 * handler through the owning CommandHandler: 144 on a zero return and 244 on any other value.
 */
package com.syrovan.task;

import android.os.Handler;
import android.util.Log;

/**
 * 通过手机号注册。<br>
 * Register by mobile.
 */
final class RegisterByMobileTask implements Runnable {
    final CommandHandler owner;
    
    RegisterByMobileTask(CommandHandler handler) {
        owner = handler;
    }
    
    @Override
    public void run() {
        // The handler is read when run starts, not when the task is built.
        Handler handler = owner.client.handler;
        
        if (ClientManager.getInstance().registerByMobile() != 0) {
            Log.e("see1000", "Register by mobile fail.");
            owner.postResult(handler, 244);
        } else {
            Log.i("see1000", "Register by mobile success.");
            owner.postResult(handler, 144);
        }
    }
}
