/*
 * Helpers for the Robolectric screen tests. newClientManager rebuilds the ClientManager singleton
 * through reflection and starts it, and waitUntil pumps the main looper until a condition holds.
 * Tests call newClientManager during setup to get fresh command-thread state, then call waitUntil
 * after any action whose result comes back through a handler.
 */
package com.syrovan;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.syrovan.task.ActivityUtil;
import com.syrovan.task.ClientManager;
import com.syrovan.utility.ActivityLifecycleListener;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

/** What the screen tests share. */
public final class TestSupport {

    private TestSupport() {
    }

    /**
     * Robolectric quits every thread's looper after a test, the command thread's too, so each test
     * starts from a new ClientManager (and a new copy of the platform data), started as the launch
     * screen starts it, and with no recent tap of an earlier test held against the fast-click guard.
     */
    public static ClientManager newClientManager() throws Exception {
        Field instance = ClientManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Clearing the static instance field drops the previous test's ClientManager before
        // getInstance is called again.
        instance.set(null, null);
        Field lastClick = ActivityUtil.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.set(null, 0L);
        // A one-element array lets the anonymous handler store the last code it received, since
        // captured locals must be effectively final.
        final int[] result = new int[1];
        ActivityLifecycleListener launch = new ActivityLifecycleListener();
        launch.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                result[0] = msg.what;
            }
        };
        ClientManager.getInstance().getEventManager().addListener(launch);
        ClientManager.getInstance().start();
        // Blocks until the launch handler has received result code 11 from the newly started
        // manager.
        waitUntil(() -> result[0] == 11);
        return ClientManager.getInstance();
    }

    /** Runs the main looper until the command thread's results have been handled. */
    public static void waitUntil(Callable<Boolean> done) throws Exception {
        // At most 500 rounds of idling plus a 10 ms sleep, about five seconds, give the command
        // thread time to post. The final assert fails the test if the condition never held.
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.call());
    }
}
