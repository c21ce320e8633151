package com.syrovan.task;

import android.os.Handler;
import android.util.Log;

/**
 * 检查指定用户名对应的用户是否存在。<br>
 * Check if a user name's corresponding user exists.
 */
final class CheckUserExistTask implements Runnable {
    final CommandHandler owner;
    
    CheckUserExistTask(CommandHandler handler) {
        owner = handler;
    }
    
    /**
     * Always posts 143 once checkUserExist returns. Its return value does not change the posted
     * code.
     */
    public void run() {
        Handler handler = owner.client.handler;
        
        ClientManager.getInstance().checkUserExist();
        Log.i("see1000", "Check if the user is exist success.");
        owner.postResult(handler, 143);
    }
}
