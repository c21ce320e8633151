/*
 * Runnable that calls ClientManager's resetPasswordByMobile and posts the outcome to the client's
 * handler through the owning CommandHandler: 148 on a zero return and 248 on any other value.
 */
package com.syrovan.task;

import android.os.Handler;
import android.util.Log;

/**
 * 通过手机重置密码。<br>
 * Reset password by mobile.
 */
final class ResetPasswordByMobileTask implements Runnable {
    final CommandHandler owner;
    
    ResetPasswordByMobileTask(CommandHandler handler) {
        owner = handler;
    }
    
    @Override
    public void run() {
        // The handler is read when run starts, so results go to the client's current handler.
        Handler handler = owner.client.handler;
        
        if (ClientManager.getInstance().resetPasswordByMobile() != 0) {
            Log.e("see1000", "Reset password by mobile fail.");
            owner.postResult(handler, 248);
        } else {
            Log.i("see1000", "Reset password by mobile success.");
            owner.postResult(handler, 148);
        }
    }
}
