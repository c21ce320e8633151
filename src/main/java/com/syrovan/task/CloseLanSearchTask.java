/*
 * Runnable that calls ClientManager's closeLanSearch and posts the outcome to the client's handler
 * through the owning CommandHandler: 152 on a zero return and 252 on any other value.
 */
package com.syrovan.task;

import android.os.Handler;
import android.util.Log;

/**
 * 关闭局域网搜索。<br>
 * Close LAN search.
 */
final class CloseLanSearchTask implements Runnable {
    final CommandHandler owner;
    
    CloseLanSearchTask(CommandHandler handler) {
        owner = handler;
    }
    
    @Override
    public void run() {
        // The handler is read when run starts, not when the task is built.
        Handler handler = owner.client.handler;
        
        if (ClientManager.getInstance().closeLanSearch() != 0) {
            Log.e("see1000", "Close lan search fail.");
            owner.postResult(handler, 252);
        } else {
            Log.i("see1000", "Close lan search success.");
            owner.postResult(handler, 152);
        }
    }

}
