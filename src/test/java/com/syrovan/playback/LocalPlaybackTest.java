/*
 * Tests local recording playback on files written into the app's local recording folder. The list
 * screen must show, play and delete recordings by tap, swipe and batch choice, and must close when
 * the folder cannot exist. The display screen must read the length from the file, pause, resume
 * and close at the end. Each test starts with a fresh ClientManager whose playback is flagged
 * local, and with three recordings whose content is the text "2000". fileNames is the list
 * screen's own list, so the tests take row order from it rather than assuming one.
 */
package com.syrovan.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.syrovan.TestSupport;
import com.syrovan.client.yun.R;
import com.syrovan.task.ActivityUtil;
import com.syrovan.task.ClientManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class LocalPlaybackTest {

    private File dir;

    /** Recordings as the SDK writes them: the file holds the length in ms. */
    @Before
    public void recordings() throws Exception {
        // A fresh ClientManager keeps session flags from one test out of the next, so the local
        // flag has to be set again on it.
        TestSupport.newClientManager();
        ClientManager.getInstance().getSession().getPlayback().isLocalPlayback = true;
        Context context = RuntimeEnvironment.getApplication();
        // aMissingFolderSaysSo uses the same getDirectory call to find this folder.
        dir = new File(ActivityUtil.getDirectory(4, "", context));
        for (String name : new String[] {"a.mp4", "b.mp4", "c.mp4"}) {
            try (FileWriter out = new FileWriter(new File(dir, name))) {
                out.write("2000");
            }
        }
    }

    /**
     * Sends one touch at x, with y fixed at 20 and no meta state, then recycles the event back to
     * the MotionEvent pool.
     */
    private static void touch(ListView list, int action, float x) {
        MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, 20, 0);
        list.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void listsPlaysAndDeletesBySwipe() {
        LocalPlayBackFileList list = Robolectric.buildActivity(LocalPlayBackFileList.class).setup().get();
        // Compared as sets because the order of fileNames is the list screen's, not the write
        // order used here.
        assertEquals(new HashSet<>(Arrays.asList("a.mp4", "b.mp4", "c.mp4")), new HashSet<>(list.fileNames));
        ListView rows = (ListView) list.findViewById(R.id.lv_record_list);
        // Idling lets the list lay out its rows so that getChildAt returns views.
        shadowOf(Looper.getMainLooper()).idle();
        String first = (String) list.fileNames.get(0);

        rows.performItemClick(rows.getChildAt(0), 0, 0);
        Intent play = shadowOf(list).getNextStartedActivity();
        assertEquals(LocalPlayBackDisplay.class.getName(), play.getComponent().getClassName());
        assertEquals(new File(dir, first).getPath(), play.getStringExtra("RecordPath"));

        // Dragging the first row to the left shows its delete button.
        touch(rows, MotionEvent.ACTION_DOWN, 300);
        // Together with the press at 300, the moves to 250 and then 150 drag the row 150 px to the
        // left before release.
        touch(rows, MotionEvent.ACTION_MOVE, 250);
        touch(rows, MotionEvent.ACTION_MOVE, 150);
        touch(rows, MotionEvent.ACTION_UP, 150);
        assertTrue(((SwipeDeleteLayout) rows.getChildAt(0)).isOpen());
        rows.getChildAt(0).findViewById(R.id.delete_local_record).performClick();
        assertFalse(new File(dir, first).exists());
        assertEquals(2, list.fileNames.size());
    }

    @Test
    public void batchDeletesTheChosenFiles() {
        LocalPlayBackFileList list = Robolectric.buildActivity(LocalPlayBackFileList.class).setup().get();
        ListView rows = (ListView) list.findViewById(R.id.lv_record_list);
        list.findViewById(R.id.tv_batchdelete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String chosen = (String) list.fileNames.get(1);
        rows.performItemClick(rows.getChildAt(1), 1, 1);
        list.findViewById(R.id.tv_choose_delete).performClick();
        assertFalse(new File(dir, chosen).exists());
        // Deleting one of the three files leaves two on disk.
        assertEquals(2, dir.list().length);

        // Choose all twice, then cancel one: only the rest go.
        list.findViewById(R.id.tv_batchdelete).performClick();
        list.findViewById(R.id.tv_choose_all).performClick();
        // The second choose-all press must leave every row chosen. Clicking row 0 then unchooses
        // it, so only that file survives.
        list.findViewById(R.id.tv_choose_all).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String kept = (String) list.fileNames.get(0);
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        list.findViewById(R.id.tv_choose_delete).performClick();
        assertEquals(Arrays.asList(kept), Arrays.asList(dir.list()));
    }

    @Test
    public void aMissingFolderSaysSo() throws IOException {
        File folder = new File(ActivityUtil.getDirectory(4, "", RuntimeEnvironment.getApplication()));
        // Empties the folder first, because File.delete removes a directory only when it is empty.
        for (File f : folder.listFiles()) {
            f.delete();
        }
        folder.delete();
        // A file where the folder should be: the folder cannot be made.
        new FileWriter(folder).close();
        LocalPlayBackFileList list = Robolectric.buildActivity(LocalPlayBackFileList.class).setup().get();
        assertEquals("没有本地录像", ShadowToast.getTextOfLatestToast());
        assertTrue(list.isFinishing());
    }

    @Test
    public void playsPausesResumesAndClosesAtTheEnd() throws Exception {
        Intent intent = new Intent().putExtra("RecordPath", new File(dir, "a.mp4").getPath());
        LocalPlayBackDisplay display = Robolectric.buildActivity(LocalPlayBackDisplay.class, intent).setup().get();
        // The file holds 2000, read as milliseconds, so the total shows two seconds as "/00:02".
        TestSupport.waitUntil(() -> "/00:02".equals(((TextView) display.findViewById(R.id.total_time)).getText().toString()));

        display.controlButton.performClick();
        // Tag 2 marks the paused state after the first press, and tag 1 below marks playing again.
        TestSupport.waitUntil(() -> Integer.valueOf(2).equals(display.controlButton.getTag()));
        assertEquals(display.getString(R.string.playback_pause), ShadowToast.getTextOfLatestToast());
        Thread.sleep(600);   // past the fast-click guard
        display.controlButton.performClick();
        TestSupport.waitUntil(() -> Integer.valueOf(1).equals(display.controlButton.getTag()));

        // The progress ticks run the seek bar on until the end closes the screen.
        for (int i = 0; i < 60 && !display.isFinishing(); i++) {
            // Each round advances the main looper by 500 ms, for up to 60 rounds or 30 s, far
            // beyond a 2 s recording. The real 50 ms sleep gives other threads time to post their
            // work between rounds.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(50);
        }
        assertTrue(display.isFinishing());
        assertTrue(display.seekBar.getProgress() >= 1000);
        assertFalse(display.loadingDialog.isShowing());
    }
}
