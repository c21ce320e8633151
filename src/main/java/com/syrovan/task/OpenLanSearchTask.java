/*
 * Runnable that starts a LAN search in two steps, openLanSearch then runLanSearch, and posts the
 * outcome to the client's handler through the owning CommandHandler. The search is run only if the
 * open returns zero.
 */
package com.syrovan.task;

import android.os.Handler;
import android.util.Log;

/**
 * 开启局域网搜索。<br>
 * Open LAN search.
 */
final class OpenLanSearchTask implements Runnable {
    final CommandHandler owner;
    
    OpenLanSearchTask(CommandHandler handler) {
        owner = handler;
    }
    
    @Override
    public void run() {
        Handler handler = owner.client.handler;
        
        // For example, a nonzero open posts 250 and skips runLanSearch; open 0 with run 0 posts
        // 150; open 0 with a nonzero run also posts 250.
        if (ClientManager.getInstance().openLanSearch() != 0) {
            Log.e("see1000", "Open lan search fail.");
            owner.postResult(handler, 250);
        } else if (ClientManager.getInstance().runLanSearch() != 0) {
            Log.e("see1000", "Run lan search fail.");
            owner.postResult(handler, 250);
        } else {
            Log.i("see1000", "Run lan search success.");
            owner.postResult(handler, 150);
        }
    }

}
