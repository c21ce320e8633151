/*
 * Checks the LAN device search screen. After the search finishes, the list shows the two devices
 * found and the status text is hidden. Tapping a device starts playback in LAN mode, by index into
 * the static device list that the screen keeps.
 */
package com.syrovan.home;

import static com.syrovan.home.DeviceTestSupport.login;
import static com.syrovan.home.DeviceTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.syrovan.client.yun.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LanListTest {

    @Test
    public void lanSearchListsDevicesAndTapPlaysOne() {
        login();
        LanListActivity activity = Robolectric.buildActivity(LanListActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.lv_lan);
        // The search result arrives asynchronously, so the adapter count is awaited before any row
        // is read.
        waitUntil(() -> list.getAdapter().getCount() == 2);
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("车库", ((TextView) row.findViewById(R.id.tv_lan_name)).getText().toString());
        // The status text is hidden once the search has found devices.
        assertEquals(View.GONE, activity.findViewById(R.id.tv_lan_status).getVisibility());
        list.performItemClick(row, 1, 1);
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.syrovan.client.PlayActivity", play.getComponent().getClassName());
        assertTrue(play.getBooleanExtra("isLan", false));
        // The intent passes only the index. The player reads the device from the static list,
        // which is why the serial number is checked there.
        assertEquals(1, play.getIntExtra("index", -1));
        assertEquals("LAN0002", LanListActivity.lanDevices.get(1).sn);
    }
}
