/*
 * Robolectric test of the record list for one camera. It queries PlaybackFileList over a one-day
 * span with type 3 and waits for two results and for the loading dialog to close. It then checks
 * each row's start time and record-type label, taps the first row, and inspects the intent that
 * starts PlaybackDisplay.
 */
package com.syrovan.playback;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.syrovan.TestSupport;
import com.syrovan.client.yun.R;
import com.syrovan.task.ClientManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class PlaybackFileListTest {

    @Test
    public void findsTheDevicesRecordsWithTheirTypesAndPlaysOne() throws Exception {
        ClientManager cm = PlaybackTests.loginDemo();
        cm.getSession().getPlayback().isLocalPlayback = false;
        int camera = cm.getDeviceId("SV1002");
        // The same camera id is passed as both the device and the channel node; the start and end
        // strings bound the search to one day.
        Intent query = new Intent().putExtra("nodeId", camera).putExtra("channelnodeId", camera)
                .putExtra("StartDateTime", "2024-03-01 00:00").putExtra("EndDateTime", "2024-03-02 00:00")
                .putExtra("type", 3);
        PlaybackFileList list = Robolectric.buildActivity(PlaybackFileList.class, query).setup().get();
        // Results arrive off the main thread, so the test polls until both files are stored and
        // the loading dialog has gone.
        TestSupport.waitUntil(() -> list.files.size() == 2 && !list.loadingDialog.isShowing());

        ListView rows = (ListView) list.findViewById(R.id.lv_record_list);
        // The ListView lays out its rows after the data changes, so a second wait is needed before
        // child views can be read.
        TestSupport.waitUntil(() -> rows.getChildCount() == 2);
        assertEquals("2024-03-01 08:00:00 手动录像", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_recordfile_name)).getText().toString());
        assertEquals("2024-03-01 12:05:00 报警录像", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_recordfile_name)).getText().toString());

        // Tapping row 0 passes on its file name, the camera and the 600-second length, the same
        // extras that PlaybackDisplayTest builds by hand.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        Intent play = Shadows.shadowOf(list).getNextStartedActivity();
        assertEquals(PlaybackDisplay.class.getName(), play.getComponent().getClassName());
        assertEquals("SV1002_20240301_080000.h264", play.getStringExtra("RecordPath"));
        assertEquals(camera, play.getIntExtra("channelnodeId", 0));
        assertEquals(600L, play.getLongExtra("Length", 0));
    }
}
