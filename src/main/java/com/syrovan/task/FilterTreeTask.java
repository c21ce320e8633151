/*
 * Runnable that calls ClientManager's filterTreeByKeywords and posts the outcome to the client's
 * handler through the owning CommandHandler: 142 on a zero return and 242 on any other value.
 */
package com.syrovan.task;

import android.os.Handler;
import android.util.Log;

/**
 * 根据关键字过滤树。<br>
 * Filter the tree by keywords.
 */
final class FilterTreeTask implements Runnable {

    final CommandHandler owner;
    
    FilterTreeTask(CommandHandler handler) {
        owner = handler;
    }
    
    @Override
    public void run() {
        // The handler is read when run starts, so results go to the client's current handler.
        Handler handler = owner.client.handler;
        
        if (ClientManager.getInstance().filterTreeByKeywords() != 0) {
            Log.e("see1000", "Filter tree by keywords fail.");
            owner.postResult(handler, 242);
        } else {
            Log.i("see1000", "Filter tree by keywords success.");
            owner.postResult(handler, 142);
        }
    }

}
