/*
 * Checks that binding a device by serial number goes through the bind screen's text field and
 * button. A known serial number finishes the screen and adds the device. An unknown one leaves the
 * screen open with an inline error.
 */
package com.syrovan.home;

import static com.syrovan.home.DeviceTestSupport.login;
import static com.syrovan.home.DeviceTestSupport.waitUntil;
import static com.syrovan.home.DeviceTestSupport.str;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.syrovan.bind.BindBySnActivity;
import com.syrovan.client.yun.R;
import com.syrovan.task.ClientManager;
import com.syrovan.task.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BindBySnTest {

    /**
     * Builds a fresh bind screen, types the serial number into it and presses bind. The result
     * arrives asynchronously, so callers wait on the returned activity.
     */
    private BindBySnActivity bind(String sn) {
        BindBySnActivity activity = Robolectric.buildActivity(BindBySnActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_sn)).setText(sn);
        activity.findViewById(R.id.btn_bind).performClick();
        return activity;
    }

    @Test
    public void bindBySerialNumberAddsTheDevice() {
        State session = login();
        BindBySnActivity activity = bind("LAN0001");
        waitUntil(activity::isFinishing);
        assertTrue(activity.isFinishing());
        assertEquals(str(R.string.sn_bind_success), ShadowToast.getTextOfLatestToast());
        // pendingRefresh tells other screens that the device list has changed and must be
        // reloaded.
        assertTrue(session.pendingRefresh);
        // A device id of 0 means "not found", so a nonzero id proves the serial number is now in
        // the tree.
        assertTrue(ClientManager.getInstance().getDeviceId("LAN0001") != 0);
    }

    @Test
    public void unknownSerialNumberShowsTheError() {
        login();
        BindBySnActivity activity = bind("NOPE");
        TextView error = activity.findViewById(R.id.tv_sn_error);
        // The error text view stays hidden until the server refuses the serial number.
        waitUntil(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(str(R.string.sn_bind_fail), error.getText().toString());
    }
}
