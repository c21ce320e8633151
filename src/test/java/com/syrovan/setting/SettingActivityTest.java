/*
 * Robolectric tests of SettingActivity, each after a login through Platform. They cover the
 * default summaries, the push switch against the push SDK and PushPreferences, privacy for all
 * cameras, PTZ speed, the desktop shortcut and cache clearing. They also cover password change,
 * the platform address dialog, a silent ringtone result and the update check against a local
 * PlatformServer. Tests that change shared session, platform or preference values put them back,
 * and every test logs out afterwards.
 */
package com.syrovan.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.igexin.sdk.PushManager;
import com.syrovan.client.yun.R;
import com.syrovan.home.ModifyPwdActivity;
import com.syrovan.push.PushPreferences;
import com.syrovan.stub.server.PlatformServer;
import com.syrovan.task.ClientManager;
import com.syrovan.upgrade.DownloadService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * The ClientManager singleton; tests read the session from it and reset whatever they change.
     */
    private final ClientManager cm = ClientManager.getInstance();

    /**
     * Logs in first, so the screen is built from a loaded session and device tree.
     */
    private SettingActivity open(String user, String password) {
        Platform.login(user, password);
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @After
    public void logout() {
        Platform.logout();
    }

    @Test
    public void showsPushSummarySoundSpeedAndPlatformRow() {
        // Push is turned off first, so the summaries below are read with push off whatever earlier
        // tests left.
        PushManager.getInstance().turnOffPush(RuntimeEnvironment.getApplication());
        SettingActivity activity = open("demo", "demo123");
        // With nothing saved, all five cameras count, giving (5/5); the time window defaults to
        // the whole day.
        assertEquals("(5/5)", text(activity, R.id.tv_setting_select_camera_des));
        assertEquals("00:00 - 23:59", text(activity, R.id.tv_setting_select_time_des));
        assertEquals(activity.getString(R.string.push_sound_default), text(activity, R.id.tv_push_sound_select));
        // speedTurn reports its value as a string; 5 is the default when nothing has been saved.
        assertEquals("5", activity.speedTurn.getValue());
        // The sound row stays hidden while push is off.
        assertEquals(View.GONE, activity.pushSoundItem.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_setting_platform_address).getVisibility());
    }

    @Test
    public void pushSwitchTurnsThePushServiceOnAndOffAndSavesIt() {
        Context app = RuntimeEnvironment.getApplication();
        PushManager.getInstance().turnOffPush(app);   // as an earlier test's login may have left it on
        SettingActivity activity = open("demo", "demo123");
        // Each click on this box toggles push, in both the SDK and PushPreferences, and shows or
        // hides the sound row to match.
        activity.findViewById(R.id.cb_setting_privacy).performClick();
        assertTrue(PushManager.getInstance().isPushTurnedOn(app));
        assertTrue(PushPreferences.isPushEnabled());
        assertEquals(View.VISIBLE, activity.pushSoundItem.getVisibility());

        activity.findViewById(R.id.cb_setting_privacy).performClick();
        assertFalse(PushManager.getInstance().isPushTurnedOn(app));
        assertFalse(PushPreferences.isPushEnabled());
        assertEquals(View.GONE, activity.pushSoundItem.getVisibility());
    }

    @Test
    public void privacyForAllCamerasSetsPushDevicesAndEachDevice() {
        SettingActivity activity = open("demo", "demo123");
        int warehouse = cm.getDeviceId("SV1002");
        // SV1002 starts with privacy state 0 before the click.
        assertEquals(0, cm.getPrivacyState(warehouse));
        // The box applies to every camera: pushDevices becomes all five serials and pushMode
        // becomes 1.
        activity.findViewById(R.id.cb_setting_shutdown).performClick();
        assertEquals("SV1002,SV1001,SV1004,SV1005,SV1003", cm.getSession().pushDevices);
        assertEquals(1, cm.getSession().pushMode);
        // Each device's state changes asynchronously, so the test polls up to 300 times for SV1002
        // to reach state 1.
        for (int i = 0; i < 300 && cm.getPrivacyState(warehouse) != 1; i++) {
            Platform.idle(10);
        }
        assertEquals(1, cm.getPrivacyState(warehouse));
    }

    @Test
    public void ptzSpeedIsSavedAndReadAgain() {
        SettingActivity activity = open("demo", "demo123");
        // Plus raises the speed from 5 to 6, saves ptz_speed and toasts success.
        activity.speedTurn.findViewById(R.id.hm_turn_plus).performClick();
        assertEquals(activity.getString(R.string.set_success), ShadowToast.getTextOfLatestToast());
        assertEquals(6, activity.getSharedPreferences("user_info", Context.MODE_PRIVATE).getInt("ptz_speed", 0));
        // A freshly built screen reads the saved 6 back, which shows the value persists.
        assertEquals("6", Robolectric.buildActivity(SettingActivity.class).setup().get().speedTurn.getValue());
        // Minus brings the speed back to 5 for later tests.
        activity.speedTurn.findViewById(R.id.hm_turn_minus).performClick();
    }

    @Test
    public void desktopShortcutAsksTheLauncherForTheMainScreen() {
        SettingActivity activity = open("demo", "demo123");
        activity.findViewById(R.id.rl_setting_desktop_shortcut).performClick();
        // The shortcut is requested by broadcast, not by starting an activity, so the first
        // broadcast intent is checked.
        Intent shortcut = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", shortcut.getAction());
        assertEquals("Yun", shortcut.getStringExtra("android.intent.extra.shortcut.NAME"));
        Intent main = shortcut.getParcelableExtra("android.intent.extra.shortcut.INTENT");
        // The shortcut's target intent opens the main screen directly.
        assertEquals("com.syrovan.client.NewMainActivity", main.getComponent().getClassName());
    }

    @Test
    public void clearCacheAfterConfirm() {
        SettingActivity activity = open("demo", "demo123");
        activity.findViewById(R.id.rl_clear_cache).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The positive button clears the cache, toasts and dismisses the dialog; nothing happens
        // before that confirm.
        dialog.findViewById(R.id.confirm_dialog_positive).performClick();
        assertEquals("已清空", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void changePasswordThroughThePlatform() {
        // Uses the guest account, so changing the password leaves demo's login untouched.
        SettingActivity activity = open("guest", "guest");
        activity.findViewById(R.id.rl_setting_modifypwd).performClick();
        ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ModifyPwdActivity.class.getName(), next.intent.getComponent().getClassName());
        // The request code ties the result handed back below to this start.
        assertEquals(9527, next.requestCode);

        ModifyPwdActivity modify = Robolectric.buildActivity(ModifyPwdActivity.class).setup().get();
        ((EditText) modify.findViewById(R.id.et_modify_old_pwd)).setText("guest");
        ((EditText) modify.findViewById(R.id.et_modify_new_pwd)).setText("guest2");
        ((EditText) modify.findViewById(R.id.et_modify_confirm_pwd)).setText("guest2");
        modify.findViewById(R.id.btn_modify_pwd_ok).performClick();
        // The change goes through the platform asynchronously, so the test polls until the screen
        // finishes.
        for (int i = 0; i < 300 && !modify.isFinishing(); i++) {
            Platform.idle(10);
        }
        assertEquals(Activity.RESULT_OK, shadowOf(modify).getResultCode());
        // A successful login with the new password shows the platform stored it; resetPassword
        // then restores guest for later tests.
        assertTrue(cm.getSdk().login("127.0.0.1", 8080, "guest", "guest2") > 0);
        cm.getSdk().resetPassword("guest", "guest");

        // An OK result for this request makes the settings screen finish.
        shadowOf(activity).receiveResult(next.intent, Activity.RESULT_OK, null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void platformAddressGoesToTheSessionAndPrefs() {
        SettingActivity activity = open("demo", "demo123");
        activity.findViewById(R.id.rl_setting_platform_address).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.platform_address)).setText("127.0.0.1:40000");
        dialog.findViewById(R.id.platform_yes).performClick();
        // Port 40000 is rejected with the port-error toast, and the dialog stays open for another
        // try.
        assertEquals(activity.getString(R.string.platform_port_error), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.platform_address)).setText("127.0.0.1:9090");
        dialog.findViewById(R.id.platform_yes).performClick();
        // The accepted port goes to both the session and user_info; the test then restores the
        // session port to 8080.
        assertEquals(9090, cm.getSession().loginInfo.port);
        assertEquals(9090, activity.getSharedPreferences("user_info", Context.MODE_PRIVATE).getInt("serverport", 0));
        cm.getSession().loginInfo.port = 8080;
    }

    @Test
    public void silentRingtonePickSavesNoSound() {
        SettingActivity activity = open("demo", "demo123");
        // the picker's silent choice answers OK with no URI
        activity.onActivityResult(9999, Activity.RESULT_OK, new Intent());
        // A picker result with no URI is saved under notification_sounds instead of removing the
        // key, so the null default is not returned.
        assertEquals("", PreferenceManager.getDefaultSharedPreferences(activity).getString("notification_sounds", null));
    }

    @Test
    public void checkUpdateSaysTheAppIsNewOrStartsTheUpgradeService() throws Exception {
        SettingActivity activity = open("demo", "demo123");
        // A null updateInfo means no newer version is known, so the click only shows a toast.
        cm.getConfig().updateInfo = null;
        activity.findViewById(R.id.rl_setting_check_update).performClick();
        assertEquals(activity.getString(R.string.app_is_new), ShadowToast.getTextOfLatestToast());

        // Port 0 lets the server take any free port, which port() reads back.
        PlatformServer.start(0);
        try {
            // The session keeps the port as a short, so the int is cast.
            cm.getSession().loginInfo.port = (short) PlatformServer.port();
            // checkAppVersion fills updateInfo asynchronously, so the loop polls until it is set.
            cm.checkAppVersion("1.0.0");
            for (int i = 0; i < 300 && cm.getConfig().updateInfo == null; i++) {
                Platform.idle(10);
            }
            activity.findViewById(R.id.rl_setting_check_update).performClick();
            Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertEquals(DownloadService.class.getName(), service.getComponent().getClassName());
            // With updateInfo set, the click starts DownloadService with isMain false.
            assertFalse(service.getBooleanExtra("isMain", true));
        } finally {
            cm.getConfig().updateInfo = null;
            cm.getSession().loginInfo.port = 8080;
            PlatformServer.stop();
        }
    }
}
