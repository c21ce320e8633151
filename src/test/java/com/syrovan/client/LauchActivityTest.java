/*
 * Checks how the launch screen hands off to the login screen. With nothing saved, it opens
 * NewLoginActivity once, with autologin set to false, and then finishes. With a saved login that
 * was not exited, it asks for autologin and copies the password and platform address into the
 * ClientManager session. nextStarted advances the main looper in 100 ms steps, so a message posted
 * with a delay is delivered before the started intent is taken.
 */
package com.syrovan.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.syrovan.TestSupport;
import com.syrovan.task.ClientManager;
import com.syrovan.task.State;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LauchActivityTest {

    @Before
    public void fresh() throws Exception {
        // Runs before each test and ahead of building the activity, so the screen works against
        // the manager this call sets up.
        TestSupport.newClientManager();
    }

    /** Runs the launch screen's messages, its delayed one too, until it starts the next screen. */
    private static Intent nextStarted() throws Exception {
        TestSupport.waitUntil(() -> {
            // Advancing looper time with idleFor is what lets delayed messages run. The peek
            // leaves the intent queued, so the get below still returns it.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
        });
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void startOpensLoginOnce() throws Exception {
        LauchActivity launch = Robolectric.buildActivity(LauchActivity.class).setup().get();
        Intent login = nextStarted();
        assertEquals(NewLoginActivity.class.getName(), login.getComponent().getClassName());
        assertFalse(login.getBooleanExtra("autologin", true));
        // Two more seconds of looper time start nothing else, which shows the hand-off happens
        // once and not on every delayed message.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(launch.isFinishing());
    }

    @Test
    public void savedLoginAndPlatformAddressRestoredAndAutoLoginUnlessExited() throws Exception {
        // commit writes synchronously, so the values are in place before the activity is built and
        // reads them.
        RuntimeEnvironment.getApplication().getSharedPreferences("user_info", Context.MODE_PRIVATE).edit()
                .putString("user1", "demo").putString("pwd1", "demo123").putBoolean("isAppExit", false)
                .putString("ServerAddress", "127.0.0.2").putInt("serverport", 9090).commit();
        Robolectric.buildActivity(LauchActivity.class).setup();
        Intent login = nextStarted();
        assertTrue(login.getBooleanExtra("autologin", false));
        State session = ClientManager.getInstance().getSession();
        assertEquals("demo123", session.loginInfo.password);
        assertEquals("127.0.0.2:9090", session.loginInfo.ip + ":" + session.loginInfo.port);
    }
}
