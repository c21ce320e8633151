/*
 * Runnable that calls ClientManager's requestCaptcha and posts the outcome to the client's handler
 * through the owning CommandHandler: 146 on a zero return and 246 on any other value.
 */
package com.syrovan.task;

import android.os.Handler;
import android.util.Log;

/**
 * 请求验证码。<br>
 * Request captcha.
 */
final class RequestCaptchaTask implements Runnable {
    final CommandHandler owner;
    
    RequestCaptchaTask(CommandHandler handler) {
        owner = handler;
    }
    
    @Override
    public void run() {
        // The handler is read when run starts.
        Handler handler = owner.client.handler;
        
        if (ClientManager.getInstance().requestCaptcha() != 0) {
            Log.e("see1000", "Request captcha fail.");
            owner.postResult(handler, 246);
        } else {
            Log.i("see1000", "Request captcha success.");
            owner.postResult(handler, 146);
        }
    }
}
