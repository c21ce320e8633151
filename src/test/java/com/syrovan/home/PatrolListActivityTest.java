/*
 * Checks that PatrolListActivity, given a device serial and a time range in its intent, loads that
 * device's patrol records from the loopback server, hides its spinner and shows the device name
 * and comma-joined item names per row.
 */
package com.syrovan.home;

import static com.syrovan.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.syrovan.client.yun.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PatrolListActivityTest {

    @Before
    public void start() throws Exception {
        PatrolServer.start();
    }

    @After
    public void stop() {
        PatrolServer.stop();
    }

    @Test
    public void recordsOfTheDeviceAndRangeAreListedNewestFirst() throws Exception {
        long now = System.currentTimeMillis();
        // Seven days back from now in milliseconds, 86400000 being one day; the server data holds
        // two records for SV1001 in that range.
        Intent intent = new Intent().putExtra("startTime", now - 7 * 86400000L).putExtra("endTime", now).putExtra("SN", "SV1001");
        final PatrolListActivity activity = Robolectric.buildActivity(PatrolListActivity.class, intent).setup().get();
        waitUntil(() -> activity.adapter.getCount() == 2);
        assertEquals(View.GONE, activity.findViewById(R.id.list_progress).getVisibility());
        View row = activity.adapter.getView(0, null, null);
        assertEquals("前门", ((TextView) row.findViewById(R.id.tv_record_device)).getText().toString());
        assertEquals("卫生,陈列", ((TextView) row.findViewById(R.id.tv_record_items)).getText().toString());
        // Loading the first page leaves the page counter at 1.
        assertEquals(1, activity.pageIndex);
    }
}
