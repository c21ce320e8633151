/*
 * Checks the add-device button on the device screen. It is shown only when the session's
 * canAddDevice flag is set. Its popup offers three ways to add a device, each of which closes the
 * popup and opens its own screen.
 */
package com.syrovan.home;

import static com.syrovan.home.DeviceTestSupport.*;
import static com.syrovan.home.DeviceTreeTest.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.PopupWindow;

import com.syrovan.client.NewDeviceActivity;
import com.syrovan.client.yun.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceAddTest {

    @Test
    public void addButtonOnlyWithTheRight() {
        // The flag is cleared after login but before the screen is built, because the screen reads
        // it when it is created.
        login().canAddDevice = false;
        assertEquals(View.GONE, openDevices().findViewById(R.id.add_device).getVisibility());
    }

    @Test
    public void addPopupOpensLanListScannerAndSerialNumberEntry() {
        login();
        NewDeviceActivity activity = openDevices();
        String[] targets = {"com.syrovan.home.LanListActivity", "com.zxing.activity.CaptureActivity",
                "com.syrovan.bind.BindBySnActivity"};
        int[] items = {R.id.rl_lan, R.id.rl_erweima, R.id.rl_sn};
        for (int i = 0; i < items.length; i++) {
            // Each item closes the popup, so the button is pressed again on every round to get a
            // new popup.
            activity.findViewById(R.id.add_device).performClick();
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            popup.getContentView().findViewById(items[i]).performClick();
            assertEquals(false, popup.isShowing());
            // The three item ids and the three class names are matched by index: LAN list, QR
            // scanner and serial-number entry.
            assertEquals(targets[i], shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
