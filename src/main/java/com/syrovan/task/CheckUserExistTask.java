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
     * Posts 143 when checkUserExist returns zero (the name is free) and 243 otherwise.
     */
    public void run() {
        Handler handler = owner.client.handler;
        
        if (ClientManager.getInstance().checkUserExist() != 0) {
            Log.e("see1000", "The user is exist.");
            owner.postResult(handler, 243);
            return;
        }
        Log.i("see1000", "Check if the user is exist success.");
        owner.postResult(handler, 143);
    }
}
