package com.syrovan.playback;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.syrovan.api.HMSdk;
import com.syrovan.task.ClientManager;

import java.util.function.BooleanSupplier;

/** What the playback tests share: a logged-in demo user, and waiting for the command thread. */
final class PlaybackTests {

    private PlaybackTests() {
    }

    /** The platform login and device list of the login chain, run directly. */
    static ClientManager loginDemo() {
        ClientManager cm = ClientManager.getInstance();
        HMSdk sdk = cm.getSdk();
        sdk.init();
        cm.getSession().serverId = sdk.login("127.0.0.1", 8080, "demo", "demo123");
        sdk.getDeviceList(cm.getSession().serverId);
        cm.getSession().rootId = sdk.getRootNodeId();
        return cm;
    }

    /** Runs the main looper until the condition holds (the command thread answers through it). */
    static void waitUntil(BooleanSupplier condition) {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }
}
