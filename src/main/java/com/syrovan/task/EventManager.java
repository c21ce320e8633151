/*
 * Keeps a single listener and hands it every message this handler receives, on the main thread.
 * addListener replaces the previous listener, so only the latest registered screen gets results.
 */
package com.syrovan.task;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.syrovan.utility.ActivityLifecycleListener;

/**
 * Routes task results to the current screen. A screen registers its listener when it is created
 * and again when it comes back (onRestart); the last one registered is the current result target.
 * The tasks post their results here (CommandHandler's handler slots), on the main thread.
 */
public final class EventManager extends Handler {

    private ActivityLifecycleListener current;

    EventManager() {
        super(Looper.getMainLooper());
    }

    /** Makes the listener the current result target; registering it again changes nothing else. */
    public void addListener(ActivityLifecycleListener listener) {
        current = listener;
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages that arrive while no listener is set are dropped, not kept for later.
        if (current != null) {
            current.deliver(msg);
        }
    }
}
