/*
 * Background thread whose looper backs the display's playHandler.
 */
package com.syrovan.playback;

import android.os.Handler;
import android.os.HandlerThread;

final class LooperThread extends HandlerThread {

    final LocalPlayBackDisplay display;

    LooperThread(LocalPlayBackDisplay display, String threadName){
        super(threadName);
        this.display = display;
    }

    protected void onLooperPrepared() {
        super.onLooperPrepared();
        // new Handler() binds to this thread's now-ready looper, so work posted to playHandler
        // runs here.
        display.playHandler = new Handler();
    }
}
