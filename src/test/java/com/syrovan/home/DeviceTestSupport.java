/*
 * Holds the shared steps of the device screens' tests: a direct SDK login, string lookup, a
 * synthetic drag and a bounded wait. login() resets the SDK and fills the session in the same
 * order the app's login leaves it. Tests must therefore call it before building any device screen.
 * waitUntil is the only place where main-looper work runs between checks.
 */
package com.syrovan.home;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.syrovan.api.HMSdk;
import com.syrovan.task.ClientManager;
import com.syrovan.task.State;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** Shared steps of the device screens' tests. */
final class DeviceTestSupport {

    private DeviceTestSupport() {
    }

    /** The demo user logged in on the SDK stand-in with a fresh, sorted tree, as the login chain leaves it. */
    static State login() {
        ClientManager cm = ClientManager.getInstance();
        HMSdk sdk = cm.getSdk();
        sdk.init();
        // Logging out first drops any server session left by an earlier test in the same JVM.
        sdk.logout(0);
        State s = cm.getSession();
        s.serverId = sdk.login("127.0.0.1", 8080, "demo", "demo123");
        sdk.getDeviceList(s.serverId);
        s.rootId = sdk.getRootNodeId();
        // An empty keyword shows the whole tree. The tree is then sorted so that group and child
        // order is the same in every test.
        sdk.filterTree(s.rootId, "");
        sdk.sortTree(s.rootId);
        s.keyword = "";
        s.userInfo.useTransferService = 1;
        s.loggedIn = true;
        // networkState 1 lets taps go through to playback. DeviceTreeTest sets it to 0 to reach
        // the no-network dialog.
        s.networkState = 1;
        s.canAddDevice = true;
        s.pendingRefresh = false;
        return s;
    }

    static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** A vertical drag on a view, from y0 to y1. */
    static void drag(View view, float y0, float y1) {
        long t = 0;
        // Every event shares down time 0. Four moves follow at 20 ms steps, each a quarter of the
        // way. For example, a drag from 100 to 400 moves through 175, 250, 325 and 400, with the
        // up event at 100 ms.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y0, 0));
        for (int i = 1; i <= 4; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, 50, y0 + (y1 - y0) * i / 4, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, y1, 0));
    }

    /** Runs main-thread work until the condition holds (the command thread answers through it); at most 5 s. */
    static void waitUntil(BooleanSupplier done) {
        // Up to 500 rounds of 10 ms give the 5 s limit. On timeout it returns without failing, so
        // the caller's next assertion reports what is wrong.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One last idle runs any main-thread work posted just as the condition became true.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
