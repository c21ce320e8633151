/*
 * Covers the unread-alarm badge on the message screen and the screen's three rows. Each test runs
 * between MessageTestSupport.login and logout, so the screen reads a logged-in session whose
 * alarms come from PlatformServer. The badge only appears after a wait, so the first test waits
 * for it. The display rule is checked by running ShowBadgeRunnable by hand on a screen that was
 * only created.
 */
package com.syrovan.client;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.syrovan.TestSupport;
import com.syrovan.client.yun.R;
import com.syrovan.home.MessageTestSupport;
import com.syrovan.stub.server.PlatformServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MessageBadgeTest {

    @Before
    public void login() throws Exception {
        MessageTestSupport.login("demo", "demo123");
    }

    @After
    public void logout() {
        MessageTestSupport.logout();
    }

    @Test
    public void alarmRowShowsTheUnreadCountAndHidesItAtZero() throws Exception {
        ActivityController<NewMessageActivity> c = Robolectric.buildActivity(NewMessageActivity.class).setup();
        final TextView badge = (TextView) c.get().findViewById(R.id.iv_message_task);
        // 6 unread alarms in the data file
        TestSupport.waitUntil(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("6", badge.getText().toString());
        PlatformServer.markAllAlarmsRead();
        // The test relies on the count being read again on resume; after markAllAlarmsRead it is
        // zero, so the badge must be hidden.
        c.pause().resume();
        TestSupport.waitUntil(() -> badge.getVisibility() == View.GONE);
    }

    @Test
    public void countsFrom99ShowAs99Plus() {
        // Only create() runs, so the count set below is the one the runnable shows.
        NewMessageActivity a = Robolectric.buildActivity(NewMessageActivity.class).create().get();
        ShowBadgeRunnable show = new ShowBadgeRunnable(new UnreadAlarmRunnable(a));
        a.unreadCount = 98;
        show.run();
        assertEquals("98", a.taskText.getText().toString());
        // 98 is shown as the number, while 99 already shows as "99+", so the cut-off is at 99
        // itself.
        a.unreadCount = 99;
        show.run();
        assertEquals("99+", a.taskText.getText().toString());
    }

    @Test
    public void rowsOpenAlarmAndSystemMessages() {
        NewMessageActivity a = Robolectric.buildActivity(NewMessageActivity.class).setup().get();
        a.findViewById(R.id.ll_alarm_msg).performClick();
        assertEquals(NewAlarmMsgActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.ll_system_msg).performClick();
        assertEquals(NewSystemMsgActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.ll_patrol_msg).performClick();
        // The patrol row starts no screen; it only shows a toast.
        assertEquals("敬请期待！", ShadowToast.getTextOfLatestToast());
    }
}
