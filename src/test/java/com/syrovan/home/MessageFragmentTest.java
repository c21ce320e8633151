/*
 * Checks the combined message fragment with its alarm tab and system tab, hosted in a plain
 * activity. It waits until both lists have loaded, switches tabs through the flipper, then presses
 * read-all. After that it checks that the server's unread count, the fragment's counter and every
 * alarm's read mark all reach zero or read.
 */
package com.syrovan.home;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ViewFlipper;

import com.syrovan.TestSupport;
import com.syrovan.client.yun.R;
import com.syrovan.stub.server.PlatformServer;
import com.syrovan.webservice.ServerInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageFragmentTest {

    @Before
    public void login() throws Exception {
        MessageTestSupport.login("demo", "demo123");
    }

    @After
    public void logout() {
        MessageTestSupport.logout();
    }

    @Test
    public void tabsShowAlarmsAndSystemMessagesAndReadAllMarksThem() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final MessageFragment fragment = new MessageFragment();
        // commitNow attaches the fragment synchronously, so its view exists before the lookups
        // below.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Five alarms are the first page and two are the system messages. Both loads must finish
        // before the tabs are used.
        TestSupport.waitUntil(() -> fragment.alarmMessages.size() == 5 && fragment.systemMessages.size() == 2);
        ViewFlipper flipper = (ViewFlipper) host.findViewById(R.id.vf_content);
        host.findViewById(R.id.rl_type_system).performClick();
        // Child 1 of the flipper is the system tab, child 0 is the alarm tab.
        assertEquals(1, flipper.getDisplayedChild());
        assertEquals(View.VISIBLE, host.findViewById(R.id.iv_type_system).getVisibility());
        host.findViewById(R.id.rl_type_alarm).performClick();
        assertEquals(0, flipper.getDisplayedChild());

        host.findViewById(R.id.btn_read).performClick();
        TestSupport.waitUntil(() -> host.findViewById(R.id.messgae_progress).getVisibility() == View.GONE);
        assertEquals(0, PlatformServer.unreadAlarmCount());
        assertEquals(0, fragment.unreadCount);
        for (Object alarm : fragment.alarmMessages) {
            // A remark of "2" is the read mark that read-all sets on each loaded alarm.
            assertEquals("2", ((ServerInfo) alarm).getRemark());
        }
    }
}
