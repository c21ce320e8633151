/*
 * Robolectric tests of the push receiver. After login, the push SDK's client-id broadcast is
 * expected to leave the token both in the session and in the user_info preferences. A payload
 * broadcast is then sent, and the posted notification's text, sound and tap intents are inspected;
 * the intents depend on the session's isAppRunning flag. Every test logs out afterwards.
 */
package com.syrovan.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.igexin.sdk.PushManager;
import com.syrovan.client.LauchActivity;
import com.syrovan.client.NewMainActivity;
import com.syrovan.setting.Platform;
import com.syrovan.setting.PushMessageActivity;
import com.syrovan.task.ClientManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GetuiReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The singleton is shared across tests, so flags set here, such as isAppRunning, are put back
     * at the end.
     */
    private final ClientManager cm = ClientManager.getInstance();

    @After
    public void logout() {
        Platform.logout();
    }

    @Test
    public void clientIdBroadcastStoresAndUploadsTheToken() {
        Platform.login("demo", "demo123");
        PushManager.getInstance().initialize(app);
        // Polls the main looper until the login listener has seen code 149; the token checks run
        // only after it.
        Platform.waitFor(149);
        assertNotNull(cm.getSession().pushToken);
        assertEquals(cm.getSession().pushToken,
                app.getSharedPreferences("user_info", Context.MODE_PRIVATE).getString("push_token", null));
    }

    /**
     * The notification posted by the last push() call, kept so the test can read its sound after
     * push() returns.
     */
    private Notification notification;

    private List<Intent> push(boolean appRunning) {
        cm.getSession().isAppRunning = appRunning;
        // setPackage limits delivery to this app; action 10001 and the UTF-8 JSON bytes make up
        // the message.
        app.sendBroadcast(new Intent(PushManager.ACTION).setPackage(app.getPackageName()).putExtra("action", 10001)
                .putExtra("payload", "{\"message\":\"前门 移动侦测报警\",\"sn\":\"SV1001\",\"channel\":1}".getBytes(StandardCharsets.UTF_8)));
        // Delivery and posting run on the main looper, so idling it once is enough before the
        // notification is read.
        Platform.idle(0);
        // The receiver posts under id 100, so the second push replaces the first notification
        // under the same id.
        notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(100);
        assertEquals("前门 移动侦测报警", shadowOf(notification).getContentText().toString());
        // The content intent's saved intents are the activities the tap would start, in order.
        return Arrays.asList(shadowOf(notification.contentIntent).getSavedIntents());
    }

    @Test
    public void messageOpensTheMainScreenWhenTheAppRunsElseTheLaunchScreen() {
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("notification_sounds", "android.resource://com.syrovan.client.yun/raw/push_ding").commit();
        // While the app runs, the tap opens the main screen and then PushMessageActivity, carrying
        // the device serial.
        List<Intent> running = push(true);
        assertEquals(Uri.parse("android.resource://com.syrovan.client.yun/raw/push_ding"), notification.sound);
        assertEquals(NewMainActivity.class.getName(), running.get(0).getComponent().getClassName());
        assertEquals(PushMessageActivity.class.getName(), running.get(1).getComponent().getClassName());
        assertEquals("SV1001", running.get(1).getStringExtra("sn"));

        // When the app is not running, the tap starts only LauchActivity.
        List<Intent> stopped = push(false);
        assertEquals(1, stopped.size());
        assertEquals(LauchActivity.class.getName(), stopped.get(0).getComponent().getClassName());
        // both alarms wait, unread, for the history
        android.database.Cursor unread = app.getContentResolver().query(PushProvider.CONTENT_URI, null, "is_read=0", null, null);
        // Each push adds an unread row, so the two push() calls leave a count of 2.
        assertEquals(2, unread.getCount());
        unread.close();
        // Puts the singleton's flag back for later tests.
        cm.getSession().isAppRunning = false;
    }
}
