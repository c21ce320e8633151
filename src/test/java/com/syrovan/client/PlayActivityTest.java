/*
 * Runs the live view of PlayActivity against a stub platform server on loopback. Before each test
 * the setup logs in, fetches the device list and fetches the tree, waiting for each event code
 * before the next request. open() then builds the activity with the extras the device list would
 * give it and can wait until it is streaming. The tests press its controls through clicks, taps
 * and swipes, and read the results from the activity's public fields, the latest toast and the
 * SDK's last PTZ command. The server is stopped after every test.
 */
package com.syrovan.client;

import static com.syrovan.TestSupport.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.syrovan.TestSupport;
import com.syrovan.client.yun.R;
import com.syrovan.api.HMDefines;
import com.syrovan.home.LanListActivity;
import com.syrovan.home.PatrolFragment;
import com.syrovan.stub.server.PlatformServer;
import com.syrovan.task.ClientManager;
import com.syrovan.utility.ActivityLifecycleListener;
import com.syrovan.webservice.ConfigInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The live view on the devices of the platform data file, opened as the device list opens it. */
@RunWith(RobolectricTestRunner.class)
public class PlayActivityTest {

    /**
     * The same manager is used by the tests, which read device ids, names and the session's login
     * handle from it.
     */
    private ClientManager cm;
    /**
     * Holds the msg.what of every event the manager posts, in the order they arrive; it is only
     * read through waitFor.
     */
    private final List<Integer> codes = new ArrayList<Integer>();
    private PlayActivity activity;

    /** The platform login the login screen does: SDK, user, device list, tree. */
    @Before
    public void login() throws Exception {
        // The server is started with 0, and its actual port is read back through
        // PlatformServer.port() below.
        PlatformServer.start(0);
        cm = TestSupport.newClientManager();
        cm.getSession().loginInfo.ip = "127.0.0.1";
        // The session keeps the port as a short, so the cast keeps only the low 16 bits of the int
        // port.
        cm.getSession().loginInfo.port = (short) PlatformServer.port();
        cm.getSession().loginInfo.user = "demo";
        cm.getSession().loginInfo.password = "demo123";
        ActivityLifecycleListener listener = new ActivityLifecycleListener();
        // The handler runs on the main looper, so codes are added only as that looper processes
        // the posted messages.
        listener.messageHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                codes.add(msg.what);
            }
        };
        cm.getEventManager().addListener(listener);
        // Each request is sent only after the previous step's code arrives: 101 after login, 103
        // after the device list and 107 after the tree.
        cm.login();
        waitFor(codes, 101);
        cm.requestDeviceList();
        waitFor(codes, 103);
        cm.requestTree();
        waitFor(codes, 107);
    }

    @After
    public void stop() {
        // The server is stopped after every test, so the next login starts it again with a new
        // port.
        PlatformServer.stop();
    }

    private static void idle() {
        // Runs every task already queued on the paused main looper without moving its clock
        // forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(final List<Integer> codes, final int code) throws Exception {
        // Only checks whether the code was seen at least once, so a code repeated by an earlier
        // step satisfies the wait at once.
        TestSupport.waitUntil(() -> codes.contains(code));
    }

    /** Opens the live view with the extras the device list gives, and waits for the picture. */
    private PlayActivity open(String sn, int channel, boolean waitForStream) throws Exception {
        // The device list passes the node id, so the serial number is turned into one here.
        int node = cm.getDeviceId(sn);
        // The raw channel index goes into channelnodeId. The "channel" extra is the channel's node
        // id only for nodes of type 2 and 0 for any other type. Stream 1 is the quality the
        // activity starts with.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayActivity.class)
                .putExtra("nodeId", node).putExtra("channelnodeId", channel)
                .putExtra("channel", cm.getNodeType(node) == 2 ? cm.getChannelNodeId(node, channel) : 0)
                .putExtra("video_stream", 1);
        activity = Robolectric.buildActivity(PlayActivity.class, intent).setup().get();
        if (waitForStream) {
            // Tests against the offline device pass false, because that device never streams.
            waitUntil(() -> activity.isStreaming);
        }
        return activity;
    }

    /** A click past the app's 500 ms fast-click guard. */
    private static void click(View view) throws Exception {
        Thread.sleep(510);
        // performClick returns false when no click listener ran, so this also fails on a view with
        // no handler.
        assertTrue(view.performClick());
    }

    private String toast() {
        return ShadowToast.getTextOfLatestToast().toString();
    }

    private String text(int id) {
        return activity.getString(id);
    }

    /**
     * Both events share one down time, and the up comes 50 ms after the down at the same spot, so
     * the view sees a short tap with no movement.
     */
    private void tap(float x, float y) {
        long t = SystemClock.uptimeMillis();
        View view = activity.findViewById(R.id.play_view);
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void opensLiveVideoWithNameAndOsd() throws Exception {
        open("SV1002", 0, true);
        idle();
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        assertEquals(cm.getDeviceName(cm.getDeviceId("SV1002")), activity.deviceNameText.getText().toString());
        assertEquals(View.VISIBLE, activity.osdText.getVisibility());
        assertEquals(activity.deviceName, activity.osdText.getText().toString());
    }

    @Test
    public void loginFailureToastsAndExits() throws Exception {
        open("SV1003", 0, false); // offline
        waitUntil(() -> activity.isFinishing());
        assertEquals(text(R.string.login_device_fail), toast());
    }

    @Test
    public void ptzTapAndZoomSendTheSavedSpeedThenStop() throws Exception {
        activity = null;
        // commit() writes synchronously, so the speed of 3 is already stored when the activity
        // reads it during setup.
        RuntimeEnvironment.getApplication().getSharedPreferences("user_info", 0).edit().putInt("ptz_speed", 3).commit();
        open("SV1002", 0, true);
        // Waits past the fast-click guard before the tap as well.
        Thread.sleep(510);
        tap(activity.displayMetrics.widthPixels / 2f, 5); // top third: tilt up
        // The last command is three ints, and the third is the saved speed of 3. The tap sends
        // command 1 right away.
        assertArrayEquals(new int[] {0, 1, 3}, cm.getSdk().lastPtzCommand);
        // Moves the paused looper's clock 250 ms ahead, running the delayed task that replaces the
        // command with 18 at the same speed; this is the stop in the test name.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(250));
        assertArrayEquals(new int[] {0, 18, 3}, cm.getSdk().lastPtzCommand);
        // Zoom in sends command 9, and its stop follows only once 1000 ms of looper time have
        // passed.
        click(activity.zoomInButton);
        assertArrayEquals(new int[] {0, 9, 3}, cm.getSdk().lastPtzCommand);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1000));
        assertArrayEquals(new int[] {0, 18, 3}, cm.getSdk().lastPtzCommand);
    }

    @Test
    public void qualityPopupSwitchesTheStream() throws Exception {
        open("SV1002", 0, true);
        click(activity.streamChooseControl);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // Choosing fhd closes the popup, sets stream 0 and marks the activity busy until the
        // switch completes.
        assertTrue(popup.getContentView().findViewById(R.id.fhd).performClick());
        assertFalse(popup.isShowing());
        assertEquals(0, activity.videoStream);
        assertTrue(activity.isBusy);
        waitUntil(() -> !activity.isBusy);
        assertEquals(View.GONE, activity.progressBar.getVisibility());
    }

    @Test
    public void topQualityOnlyWhereTheDeviceSupportsIt() throws Exception {
        // SV1001 lacks the top stream, so choosing fhd only toasts. The popup stays open and the
        // stream stays at 1.
        open("SV1001", 0, true); // a DVS without the third stream
        click(activity.streamChooseControl);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.fhd).performClick();
        assertEquals("设备不支持超清码流！", toast());
        assertTrue(popup.isShowing());
        assertEquals(1, activity.videoStream);
    }

    @Test
    public void recordStartsWithDotAndTimeThenStops() throws Exception {
        open("SV1002", 0, true);
        click(activity.findViewById(R.id.recordvideo));
        // captureFilePath is static, so it is read right after the click that sets it, before
        // later actions can overwrite it.
        final String path = PlayActivity.captureFilePath;
        waitUntil(() -> activity.isRecording);
        assertEquals(View.VISIBLE, activity.recordDotView.getVisibility());
        assertEquals(text(R.string.start_record), toast());
        waitUntil(() -> activity.recordTimeText.getText().length() > 0);
        click(activity.findViewById(R.id.recordvideo));
        waitUntil(() -> !activity.isRecording);
        assertEquals(View.GONE, activity.recordDotView.getVisibility());
        assertEquals(text(R.string.stop_record), toast());
        // The recording must have written data to the file by the time it stops.
        assertTrue(new File(path).length() > 0);
    }

    @Test
    public void snapshotIsSavedAndAnnouncedWithItsPath() throws Exception {
        open("SV1002", 0, true);
        click(activity.findViewById(R.id.capture));
        waitUntil(() -> !activity.isCapturing);
        // The toast text is the success string with the saved file's path appended.
        assertEquals(text(R.string.capture_success) + PlayActivity.captureFilePath, toast());
        assertTrue(PlayActivity.captureFilePath.endsWith(".jpg"));
        assertTrue(new File(PlayActivity.captureFilePath).length() > 0);
    }

    @Test
    public void listenTurnsOnAndOff() throws Exception {
        open("SV1002", 0, true);
        View listen = activity.findViewById(R.id.listen);
        click(listen);
        waitUntil(() -> activity.isListening);
        assertTrue(listen.isSelected());
        click(listen);
        waitUntil(() -> !activity.isListening);
        assertFalse(listen.isSelected());
    }

    @Test
    public void pushToTalkPausesListeningAndResumesIt() throws Exception {
        open("SV1002", 0, true);
        click(activity.findViewById(R.id.listen));
        waitUntil(() -> activity.isListening);
        View speak = activity.findViewById(R.id.speak);
        // A long click starts talking, and talking turns listening off while it lasts.
        speak.performLongClick();
        waitUntil(() -> activity.isTalking);
        assertFalse(activity.isListening);
        assertEquals(View.VISIBLE, activity.speakPromptView.getVisibility());
        long t = SystemClock.uptimeMillis();
        // Lifting the finger ends the talk, and listening comes back on by itself.
        speak.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
        waitUntil(() -> !activity.isTalking && activity.isListening);
        assertEquals(View.GONE, activity.speakPromptView.getVisibility());
    }

    @Test
    public void armingFollowsTheDeviceState() throws Exception {
        open("SV1002", 0, true);
        View arming = activity.findViewById(R.id.arming);
        // The state before the click decides which toast appears: disarming success if the device
        // was armed, arming success if not. The second click restores the starting state.
        boolean armed = cm.getSession().getCurrentDevice().armed;
        click(arming);
        waitUntil(() -> cm.getSession().getCurrentDevice().armed != armed);
        assertEquals(text(armed ? R.string.disarming_success : R.string.arming_success), toast());
        click(arming);
        waitUntil(() -> cm.getSession().getCurrentDevice().armed == armed);
    }

    @Test
    public void swipeRightPlaysThePreviousChannel() throws Exception {
        open("SV1002", 0, true);
        int dvs = cm.getDeviceId("SV1001");
        int handle = cm.getSession().loginHandle;
        // Going from x 10 to x 400 is a rightward swipe, which plays the previous channel.
        swipe(10, 400);
        assertEquals(dvs, activity.nodeId);
        assertEquals(1, activity.channelId); // the DVS's second channel comes before the device
        assertEquals(cm.getDeviceName(dvs), activity.deviceNameText.getText().toString());
        // The login handle changes once the activity has logged in to the other device, so waiting
        // for that and for the switch to end keeps the teardown from cutting into it.
        waitUntil(() -> cm.getSession().loginHandle != handle && !activity.isSwitching);
    }

    @Test
    public void swipesFromADvsChannelPlayThePreviousAndTheNextChannel() throws Exception {
        open("SV1001", 1, true);
        // From channel 1, a rightward swipe (10 to 400) goes to channel 0, and then a leftward one
        // goes back to 1. The handle is read again on each pass, so each wait sees its own switch.
        for (int to : new int[] {0, 1}) { // the previous channel, then the next one
            int handle = cm.getSession().loginHandle;
            swipe(to == 0 ? 10 : 400, to == 0 ? 400 : 10);
            assertEquals(to, activity.channelId);
            waitUntil(() -> cm.getSession().loginHandle != handle && !activity.isSwitching);
        }
    }

    @Test
    public void listenAndTalkOnADvsChannelUseThatChannel() throws Exception {
        open("SV1001", 1, true); // the second channel has audio and talk, the first neither
        click(activity.findViewById(R.id.listen));
        waitUntil(() -> activity.isListening);
        activity.findViewById(R.id.speak).performLongClick();
        waitUntil(() -> activity.isTalking);
    }

    /**
     * The move goes to the midpoint and the up lands 20 ms after the down, all at y 300; only the
     * x distance and its direction matter.
     */
    private void swipe(float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        View view = activity.findViewById(R.id.play_view);
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 300, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 300, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, 300, 0));
    }

    @Test
    public void lanDeviceOpensAndSwipeLeftPlaysTheNextOne() throws Exception {
        // The list is static and outlives each test, so it is cleared before use so that index 0
        // is always the first row added here.
        LanListActivity.lanDevices.clear();
        // Each row holds the port, the serial number and the name, in that order; both devices are
        // on loopback with one channel each.
        for (String[] d : new String[][] {{"5800", "LAN0001", "大厅"}, {"5801", "LAN0002", "车库"}}) {
            HMDefines.LanSearchInfo info = new HMDefines.LanSearchInfo();
            info.ip = "127.0.0.1";
            info.port = Integer.parseInt(d[0]);
            info.sn = d[1];
            info.name = d[2];
            info.channelCount = 1;
            LanListActivity.lanDevices.add(info);
        }
        // A LAN start passes no node id, only the index of the entry in
        // LanListActivity.lanDevices.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayActivity.class)
                .putExtra("isLan", true).putExtra("index", 0);
        activity = Robolectric.buildActivity(PlayActivity.class, intent).setup().get();
        waitUntil(() -> activity.isStreaming);
        assertEquals("大厅", activity.deviceNameText.getText().toString());
        // A leftward swipe moves on to index 1, and the name label shows that device once the
        // switch has happened.
        swipe(400, 10);
        waitUntil(() -> "车库".equals(activity.deviceNameText.getText().toString()));
        waitUntil(() -> activity.isStreaming && !activity.isSwitching);
    }

    @Test
    public void patrolRecordIsSavedWithTheChosenItems() throws Exception {
        assertTrue(PatrolFragment.needReload); // the web service login of the platform login
        open("SV1002", 0, true);
        assertTrue(activity.patrolText.performClick());
        assertEquals(View.VISIBLE, activity.patrolManageLayout.getVisibility());
        GridView grid = (GridView) activity.findViewById(R.id.gv_patrol);
        // Picks the grid item at position 1; with only that item chosen, the saved key string must
        // equal its key.
        grid.performItemClick(null, 1, 1);
        String key = ((ConfigInfo) PatrolFragment.getPatrolItems().get(1)).key;
        click(activity.findViewById(R.id.tv_confirm));
        waitUntil(() -> activity.patrolManageLayout.getVisibility() == View.GONE);
        assertEquals("保存巡店记录成功", toast());
        assertEquals(key, activity.patrolItemKeys);
    }

    @Test
    public void missingFunctionShowsNoRightAccess() throws Exception {
        open("SV1001", 0, true); // a DVS without PTZ
        click(activity.zoomInButton);
        idle();
        assertEquals(text(R.string.no_right_access), toast());
    }

    @Test
    public void backAsksToExitThenStopsEverything() throws Exception {
        open("SV1002", 0, true);
        // Returning true means the back key was taken by the activity, which asks before it
        // closes.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(activity.isFinishing());
        assertTrue(dialog.findViewById(R.id.confirm_dialog_positive).performClick());
        assertTrue(activity.isFinishing());
        // Confirming clears the session's login handle to 0 as the activity finishes.
        assertEquals(0, cm.getSession().loginHandle);
    }

    @Test
    public void centreTapTogglesTheBarsAndACallExits() throws Exception {
        open("SV1002", 0, true);
        Thread.sleep(510);
        // A tap at the centre of the screen hides the bottom bar; the delay before it clears the
        // fast-click guard.
        tap(activity.displayMetrics.widthPixels / 2f, activity.displayMetrics.heightPixels / 2f);
        idle();
        assertEquals(View.GONE, activity.bottomBar.getVisibility());
        TelephonyManager phone = (TelephonyManager) activity.getSystemService(TelephonyManager.class);
        // The call state is set to ringing first, so the PHONE_STATE broadcast that follows makes
        // the activity close.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
        activity.sendBroadcast(new Intent("android.intent.action.PHONE_STATE"));
        idle();
        assertTrue(activity.isFinishing());
    }
}
