/*
 * Robolectric tests of the remote playback screen. Each test builds PlaybackDisplay from an intent
 * holding a record file name, the camera's node and a length of 600. It then polls with
 * TestSupport.waitUntil, because loading, pausing and seeking all finish asynchronously. Before
 * every test, the setup logs in the demo user and clears isLocalPlayback, so the screen takes the
 * remote path.
 */
package com.syrovan.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.syrovan.TestSupport;
import com.syrovan.client.yun.R;
import com.syrovan.task.ClientManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PlaybackDisplayTest {

    /**
     * Device id of SV1002, looked up after login; every intent passes it as the channel node.
     */
    private int camera;

    @Before
    public void remote() throws Exception {
        ClientManager cm = PlaybackTests.loginDemo();
        cm.getSession().getPlayback().isLocalPlayback = false;
        camera = cm.getDeviceId("SV1002");
    }

    private PlaybackDisplay play(String file) {
        // Length is in seconds: 600 is expected to show as "/10:00", in the same minutes:seconds
        // form that turns a position of 90 into "01:30".
        Intent intent = new Intent().putExtra("RecordPath", file).putExtra("channelnodeId", camera).putExtra("Length", 600L);
        // setup() runs create, start and resume, so playback is already starting when the test
        // begins to poll.
        return Robolectric.buildActivity(PlaybackDisplay.class, intent).setup().get();
    }

    private static String text(PlaybackDisplay display, int id) {
        return ((TextView) display.findViewById(id)).getText().toString();
    }

    @Test
    public void playsPausesResumesSeeksAndClosesAtTheEnd() throws Exception {
        PlaybackDisplay display = play("SV1002_20240301_080000.h264");
        // The total-time label is the first visible sign that the file opened, so the test waits
        // for it before clicking.
        TestSupport.waitUntil(() -> "/10:00".equals(text(display, R.id.total_time)));

        display.controlButton.performClick();
        // The button's tag tracks its state: 2 after a pause and 1 after resuming, as the two
        // waits show.
        TestSupport.waitUntil(() -> Integer.valueOf(2).equals(display.controlButton.getTag()));
        assertEquals(display.getString(R.string.playback_pause), ShadowToast.getTextOfLatestToast());
        Thread.sleep(600);   // past the fast-click guard
        display.controlButton.performClick();
        TestSupport.waitUntil(() -> Integer.valueOf(1).equals(display.controlButton.getTag()));
        assertEquals(display.getString(R.string.playback_resume), ShadowToast.getTextOfLatestToast());

        // Releasing the seek bar restarts the file there; near the end the screen closes.
        display.seekBar.setProgress(90);
        // Setting the progress alone does not seek; the file restarts at the new position only
        // when the release callback runs, so the test calls it by hand.
        display.onStopTrackingTouch(display.seekBar);
        TestSupport.waitUntil(() -> "01:30".equals(text(display, R.id.display_time)));
        // playTime holds seconds and equals the seek bar's progress, so 90 reads back as 90 and
        // shows as 01:30.
        assertEquals(90, display.playTime);
        assertTrue(!display.isFinishing());
        // Progress 599 is one second before the 600-second length, which counts as the end, so the
        // screen finishes.
        display.seekBar.setProgress(599);
        display.onStopTrackingTouch(display.seekBar);
        TestSupport.waitUntil(display::isFinishing);
    }

    @Test
    public void closesWhenTheFileCannotBePlayed() throws Exception {
        // The server has no record by this name, so opening fails; the screen shows a toast and
        // finishes instead of staying open.
        PlaybackDisplay display = play("no_such_file.h264");
        TestSupport.waitUntil(display::isFinishing);
        assertEquals("打开录像文件失败", ShadowToast.getTextOfLatestToast());
    }
}
