/*
 * Drives the "more" screen that NewMoreActivity builds and checks what its entries do. Each test
 * gets a fresh client manager and an activity taken through its full setup before it runs. The
 * first test reads the version label, checks that the products row is hidden, and follows the
 * traffic and about rows to the screens they start. The logout test first cancels the confirm
 * dialog and then confirms it. After confirming, it checks the saved login flags, both push
 * switches, the login screen being started and this screen finishing.
 */
package com.syrovan.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.igexin.sdk.PushManager;
import com.syrovan.TestSupport;
import com.syrovan.app.YunApplication;
import com.syrovan.client.yun.R;
import com.syrovan.push.PushPreferences;
import com.syrovan.setting.AboutActivity;
import com.syrovan.setting.TrafficStatActivity;
import com.syrovan.task.ClientManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewMoreActivityTest {

    private ClientManager cm;
    private NewMoreActivity more;

    @Before
    public void openMore() throws Exception {
        // The manager is created before the activity is built, so the screen's setup runs with a
        // fresh client manager in place.
        cm = TestSupport.newClientManager();
        more = Robolectric.buildActivity(NewMoreActivity.class).setup().get();
    }

    /**
     * Robolectric keeps a queue of started intents, and getNextStartedActivity removes one from
     * it, so every call reads a later start. When nothing was started the call returns null and
     * this line throws.
     */
    private String next() {
        return shadowOf(more).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void entriesOpenTheirScreensAndTheVersionIsShown() {
        assertEquals("1.0.0(Build1)", ((TextView) more.findViewById(R.id.show_cur_version)).getText().toString());
        // The products entry is for the vendor's own platform only.
        assertEquals(View.GONE, more.findViewById(R.id.rl_products_info).getVisibility());
        more.findViewById(R.id.rl_traffic_statistics).performClick();
        assertEquals(TrafficStatActivity.class.getName(), next());
        more.findViewById(R.id.rl_about_us_info).performClick();
        assertEquals(AboutActivity.class.getName(), next());
    }

    @Test
    public void logoutAfterConfirmGoesBackToLoginWithPushAndAutoLoginOff() {
        // Push is set up and turned on first, so that the later check proves logout turned it off
        // rather than finding it off from the start.
        PushManager.getInstance().initialize(YunApplication.instance);
        PushManager.getInstance().turnOnPush(YunApplication.instance);
        more.findViewById(R.id.btn_more_logout).performClick();
        assertTrue(more.confirmDialog.isShowing());
        // Cancelling must only close the dialog: the screen stays open and no logout happens.
        more.confirmDialog.findViewById(R.id.confirm_dialog_negative).performClick();
        assertFalse(more.confirmDialog.isShowing());
        assertFalse(more.isFinishing());

        // A second logout click opens the dialog again, and this time it is confirmed.
        more.findViewById(R.id.btn_more_logout).performClick();
        more.confirmDialog.findViewById(R.id.confirm_dialog_positive).performClick();
        // Mode 0 is MODE_PRIVATE, and "user_info" is the preferences file the logout writes its
        // flags to.
        SharedPreferences prefs = more.getSharedPreferences("user_info", 0);
        assertTrue(prefs.getBoolean("isAppExit", false));
        assertFalse(prefs.getBoolean("auto_login", true));
        assertFalse(PushManager.getInstance().isPushTurnedOn(YunApplication.instance));
        assertFalse(PushPreferences.isPushEnabled());
        assertEquals(NewLoginActivity.class.getName(), next());
        assertTrue(more.isFinishing());
    }
}
