/*
 * Drives the alarm message screen against PlatformServer and checks rows, paging, read marks and
 * the snapshot viewer. Each test logs the demo user in before it runs and stops the server after
 * it. open() builds the screen and waits until the first page of five alarms has arrived. The
 * helpers then find row views by alarm index. Most assertions check the fragment's alarm list, the
 * rendered row views, the started intent or the server's unread count. Server replies arrive
 * asynchronously, so every state change is awaited with TestSupport.waitUntil before it is
 * asserted.
 */
package com.syrovan.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syrovan.TestSupport;
import com.syrovan.client.NewAlarmMsgActivity;
import com.syrovan.client.PlayActivity;
import com.syrovan.client.yun.R;
import com.syrovan.stub.server.PlatformServer;
import com.syrovan.task.ClientManager;
import com.syrovan.webservice.ServerInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The tall-screen qualifier gives the list room to lay out all five first-page rows. row() reads
 * them through getChildAt, which returns only rows that are attached to the list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class AlarmMessagesTest {

    private FragmentActivity activity;
    /**
     * Set by open(), and read inside the waitUntil conditions to follow the loaded alarm list and
     * the page counter.
     */
    private AlarmMsgFragment fragment;

    @Before
    public void login() throws Exception {
        // Each test starts from fresh server data with the demo account. Tests that need a
        // different user log in again on top of this.
        MessageTestSupport.login("demo", "demo123");
    }

    @After
    public void logout() {
        MessageTestSupport.logout();
    }

    /** The alarm screen with its first page shown. */
    private void open() throws Exception {
        activity = Robolectric.buildActivity(NewAlarmMsgActivity.class).setup().get();
        fragment = (AlarmMsgFragment) activity.getSupportFragmentManager().findFragmentById(R.id.alarm_msg_fragment_content);
        // The first page holds five alarms, so reaching five means the first reply has been bound
        // to the list.
        TestSupport.waitUntil(() -> fragment.alarms.size() == 5);
    }

    private ListView list() {
        return ((PullToRefreshListView) activity.findViewById(R.id.lv_alarm)).getRefreshableView();
    }

    private View row(int index) {
        ListView list = list();
        // Converts an alarm index to a child index by skipping header views and any scrolled-off
        // rows. For example, with one header and the first visible position at 0, row(0) is child
        // 1.
        return list.getChildAt(index + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void last24HoursArePagedByPullUpAndReloadedByPullDown() throws Exception {
        open();
        View newest = row(0);
        assertEquals("移动侦测报警", text(newest, R.id.alarm_message_content));
        assertEquals("设备 前门", text(newest, R.id.alarm_cameraname));
        assertEquals("通道 通道1", text(newest, R.id.alarm_channelname));
        // Only the shape of the time is checked, such as 2024-01-31 08:05:09, because the alarm
        // times depend on when the server data was created.
        assertTrue(text(newest, R.id.alarm_messgage_time).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertEquals(View.VISIBLE, newest.findViewById(R.id.alarm_message_unread).getVisibility());
        // the third (A103) is read; the second's device (a camera) has no channel line
        assertEquals(View.GONE, row(2).findViewById(R.id.alarm_message_unread).getVisibility());
        assertEquals(View.GONE, row(1).findViewById(R.id.alarm_channelname).getVisibility());

        View ptr = activity.findViewById(R.id.lv_alarm);
        // An upward drag from y 600 to 300 pulls from the bottom, which asks for the next page of
        // alarms.
        MessageTestSupport.drag(ptr, 600, 300);
        // 7 alarms in the last 24 hours: the second page adds 2
        TestSupport.waitUntil(() -> fragment.alarms.size() == 7);
        // The seventh alarm's id is carried in the company field.
        assertEquals("A107", ((ServerInfo) fragment.alarms.get(6)).getCompany());
        // A downward drag from y 10 to 400 refreshes from the top. This reloads page one, replaces
        // the list with five alarms and resets alarmPage to 1.
        MessageTestSupport.drag(ptr, 10, 400);
        TestSupport.waitUntil(() -> fragment.alarms.size() == 5);
        assertEquals(1, fragment.alarmPage);
    }

    @Test
    public void withoutTheAlarmRightItSaysSo() throws Exception {
        // The guest session takes canQueryAlarms from the server's user info. The screen is
        // expected to refuse with a toast and never attach an adapter.
        MessageTestSupport.login("guest", "guest");
        activity = Robolectric.buildActivity(NewAlarmMsgActivity.class).setup().get();
        assertEquals("你没有权限查询报警信息", ShadowToast.getTextOfLatestToast());
        assertNull(list().getAdapter());
    }

    @Test
    public void tappedRowIsReadAndPlaysItsChannel() throws Exception {
        open();
        ListView list = list();
        // The item position is 1, not 0, because the pull-to-refresh list counts its header as
        // position 0.
        list.performItemClick(row(0), 1, 1);
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayActivity.class.getName(), play.getComponent().getClassName());
        ClientManager cm = ClientManager.getInstance();
        int device = cm.getSdk().findDeviceBySn(cm.getSession().rootId, "SV1001");
        // The play intent carries three values: the device node, the channel index (0 here) and
        // that channel's own node id.
        assertEquals(device, play.getIntExtra("nodeId", 0));
        assertEquals(0, play.getIntExtra("channelnodeId", -1));
        assertEquals(cm.getChannelNodeId(device, 0), play.getIntExtra("channel", 0));
        // A remark of "2" marks an alarm as read. It is set locally at once, while the server's
        // count changes only after the asynchronous read request, which is why the count is
        // awaited.
        assertEquals("2", ((ServerInfo) fragment.alarms.get(0)).getRemark());
        TestSupport.waitUntil(() -> PlatformServer.unreadAlarmCount() == 5);
        // the fourth alarm's device (收银台) is offline
        list.performItemClick(row(3), 4, 4);
        assertEquals("设备不在线", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void tappedSnapshotOpensTheViewerAndIsRead() throws Exception {
        open();
        // Tapping the snapshot image, not the row, opens the viewer for that alarm's snapshot URL.
        row(1).findViewById(R.id.alarm_messgae_image).performClick();
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImagePagerActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(PlatformServer.baseUrl() + "/snapshot/A102.jpg", viewer.getStringExtra("url"));
        // The position extra is the alarm's index in the list, here 1.
        assertEquals(1, viewer.getIntExtra("position", -1));
        // The row's unread dot is updated on the main thread, so pending main-looper work runs
        // before the row is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, row(1).findViewById(R.id.alarm_message_unread).getVisibility());
        TestSupport.waitUntil(() -> PlatformServer.unreadAlarmCount() == 5);
    }

    @Test
    public void readAllMarksEveryAlarmRead() throws Exception {
        open();
        activity.findViewById(R.id.btn_read).performClick();
        // The progress view appears as soon as the button is pressed and hides when the server has
        // answered the read-all request.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.messgae_progress).getVisibility());
        TestSupport.waitUntil(() -> activity.findViewById(R.id.messgae_progress).getVisibility() == View.GONE);
        for (int i = 0; i < 5; i++) {
            assertEquals(View.GONE, row(i).findViewById(R.id.alarm_message_unread).getVisibility());
        }
        // Every alarm on the server, not only the five shown rows, counts as read afterwards.
        assertEquals(0, PlatformServer.unreadAlarmCount());
    }

    @Test
    public void viewerShowsTheSnapshot() throws Exception {
        // The viewer is started directly with the same extras that the alarm screen puts in its
        // intent.
        Intent intent = new Intent().putExtra("url", PlatformServer.baseUrl() + "/snapshot/A101.jpg").putExtra("position", 0);
        ImagePagerActivity viewer = Robolectric.buildActivity(ImagePagerActivity.class, intent).setup().get();
        ImageView image = (ImageView) viewer.findViewById(R.id.iv_snapshot);
        // the server's 64x48 snapshot, not the 160x90 placeholder
        TestSupport.waitUntil(() -> image.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 64);
        // A tap on the image closes the viewer.
        image.performClick();
        assertTrue(viewer.isFinishing());
    }
}
