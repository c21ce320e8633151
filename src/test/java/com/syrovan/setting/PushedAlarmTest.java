/*
 * Robolectric tests of what happens to a pushed alarm. The setup logs in, saves a user and
 * password, and feeds PushSettings one alarm for SV1001 channel 1. HistoryActivity lists the alarm
 * and PushMessageActivity shows it. In both screens, confirming the dialog starts PlayActivity for
 * that device and channel and finishes the screen. The history's cleanup on destroy is also
 * checked.
 */
package com.syrovan.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.widget.ListView;
import android.widget.TextView;

import com.syrovan.client.PlayActivity;
import com.syrovan.client.yun.R;
import com.syrovan.push.PushProvider;
import com.syrovan.task.ClientManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PushedAlarmTest {

    /**
     * The singleton, shared with the screens under test.
     */
    private final ClientManager cm = ClientManager.getInstance();

    @Before
    public void pushedAlarm() {
        Platform.login("demo", "demo123");
        // The saved credentials, under the keys that the second login reads.
        RuntimeEnvironment.getApplication().getSharedPreferences("user_info", Context.MODE_PRIVATE).edit()
                .putString("user1", "demo").putString("pwd1", "demo123").commit();
        // The payload goes straight to PushSettings, with no broadcast; the stored row and the
        // message intent it leaves are what both tests read.
        PushSettings.getInstance().onPushReceived("{\"message\":\"前门 移动侦测报警\",\"sn\":\"SV1001\",\"channel\":1}");
    }

    @After
    public void logout() {
        Platform.logout();
    }

    /** Yes on the question logs in again with the saved user and plays the alarm's device and channel. */
    private void confirmAndExpectVideo(Activity activity) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.push_goto_video),
                ((TextView) dialog.findViewById(R.id.confirm_dialog_message)).getText().toString());
        dialog.findViewById(R.id.confirm_dialog_positive).performClick();
        // The second login runs off the main thread, so this polls up to 500 times with peek,
        // which leaves the intent in place to be taken below.
        for (int i = 0; i < 500 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
            Platform.idle(10);
        }
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(cm.getDeviceId("SV1001"), play.getIntExtra("nodeId", 0));
        // channelnodeId carries the payload's channel number 1 as it is, not a node looked up in
        // the tree.
        assertEquals(1, play.getIntExtra("channelnodeId", 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void historyListsTheUnreadAlarmAndGoesToItsVideo() {
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        ListView list = (ListView) history.findViewById(R.id.lv_history_alarm);
        assertEquals(1, list.getAdapter().getCount());
        shadowOf(list).populateItems();
        assertEquals("前门 移动侦测报警", ((TextView) list.getChildAt(0).findViewById(R.id.tv_alarm_text)).getText().toString());
        shadowOf(list).performItemClick(0);
        confirmAndExpectVideo(history);

        // Calling onDestroy by hand runs its cleanup: the demo user's alarm rows are deleted and
        // unreadCount drops to 0.
        history.onDestroy();
        Cursor left = history.getContentResolver().query(PushProvider.CONTENT_URI, null, "user=?", new String[] {"demo"}, null);
        assertEquals(0, left.getCount());
        left.close();
        assertEquals(0, cm.getConfig().unreadCount);
    }

    @Test
    public void pushedAlarmShowsItsTextGoesToVideoOrToTheHistory() {
        PushMessageActivity message = Robolectric.buildActivity(PushMessageActivity.class,
                PushSettings.getInstance().getMessageIntent()).setup().get();
        assertEquals("前门 移动侦测报警", ((TextView) message.findViewById(R.id.tv_push_msg)).getText().toString());
        // The history link is checked first; getNextStartedActivity consumes that intent, so the
        // video check later sees only its own.
        message.findViewById(R.id.tv_history_info).performClick();
        assertEquals(HistoryActivity.class.getName(), shadowOf(message).getNextStartedActivity().getComponent().getClassName());

        message.findViewById(R.id.tv_push_msg).performClick();
        confirmAndExpectVideo(message);
    }
}
