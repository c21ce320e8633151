/*
 * Holds up to ten handler slots for one screen and fans each task result out to them. deliver
 * reads the slots when it runs, so a slot set or cleared later changes where the next result goes.
 */
package com.syrovan.utility;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * A screen's handler slots. The screen registers it through
 * ClientManager.getEventManager().addListener(...) and puts its handlers in the slots it likes;
 * the slot names carry no meaning of their own.
 * <p>
 * Delivery rule: every task result (codes 11-23, 101-271, 1110/1111) goes to each distinct
 * non-null slot of the current listener, read at delivery time. The screens' own message codes
 * (165, 310-324, 1003-1031) never collide with task codes, so a handler that only handles its own
 * codes ignores the results it is given.
 */
public class ActivityLifecycleListener {

    public Handler handler;
    public Handler messageHandler;
    public Handler callbackHandler;
    public Handler workHandler;
    public Handler loginHandler;
    public Handler progressHandler;
    public Handler statusHandler;
    public Handler mainHandler;
    public Handler startCallback;
    public Handler controlHandler;

    /** Sends a copy of the result to each distinct non-null slot. */
    public final void deliver(Message result) {
        // targets records the handlers already sent to, so a handler placed in several slots gets
        // one copy, not one per slot.
        List<Handler> targets = new ArrayList<Handler>();
        for (Handler h : new Handler[] {handler, messageHandler, callbackHandler, workHandler,
                loginHandler, progressHandler, statusHandler, mainHandler, startCallback, controlHandler}) {
            if (h != null && !targets.contains(h)) {
                targets.add(h);
                // A fresh Message is built for each target because a Message can be queued only
                // once; the caller's result itself is never sent.
                Message.obtain(h, result.what, result.arg1, result.arg2, result.obj).sendToTarget();
            }
        }
    }
}
