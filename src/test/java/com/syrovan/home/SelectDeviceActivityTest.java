/*
 * Checks that SelectDeviceActivity lists an "all devices" entry with an empty serial, followed by
 * the logged-in user's devices. It also checks that tapping a device finishes the activity with
 * RESULT_OK and that device's serial and name as extras.
 */
package com.syrovan.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.syrovan.client.yun.R;

import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SelectDeviceActivityTest {

    @After
    public void logout() {
        MessageTestSupport.logout();
    }

    @Test
    public void listsAllDevicesThenEachCameraAndAnswersThePickedOne() throws Exception {
        MessageTestSupport.login("demo", "demo123");
        SelectDeviceActivity picker = Robolectric.buildActivity(SelectDeviceActivity.class).setup().get();
        ListView list = (ListView) picker.findViewById(R.id.lv_device);
        // "all devices" (SN "") first, then the data file's five devices
        assertEquals(6, list.getAdapter().getCount());
        assertEquals("", ((Map) list.getAdapter().getItem(0)).get("sn"));
        int row = 1;
        // Searches for SV1003's row instead of assuming its position, since only the first row's
        // place is fixed.
        while (!"SV1003".equals(((Map) list.getAdapter().getItem(row)).get("sn"))) {
            row++;
        }
        list.performItemClick(null, row, row);
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals("SV1003", result.getStringExtra("SN"));
        assertEquals("收银台", result.getStringExtra("name"));
    }
}
