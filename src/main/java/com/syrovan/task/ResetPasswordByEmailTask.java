/*
 * Runnable that calls ClientManager's resetPasswordByEmail and posts the outcome to the client's
 * handler through the owning CommandHandler: 147 on a zero return and 247 on any other value.
 */
package com.syrovan.task;

import android.os.Handler;
import android.util.Log;

/**
 * 通过邮箱重置密码。<br>
 * Reset password by email.
 */
final class ResetPasswordByEmailTask implements Runnable {
    final CommandHandler owner;
    
    ResetPasswordByEmailTask(CommandHandler handler) {
        owner = handler;
    }
    
    @Override
    public void run() {
        // The handler is read when run starts, not when the task is built.
        Handler handler = owner.client.handler;
        
        if (ClientManager.getInstance().resetPasswordByEmail() != 0) {
            Log.e("see1000", "Reset password by email fail.");
            owner.postResult(handler, 247);
        } else {
            Log.i("see1000", "Reset password by email success.");
            owner.postResult(handler, 147);
        }
    }
}
