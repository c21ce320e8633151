/*
 * Drives NewLoginActivity through its login paths: input checks, a wrong password, a successful
 * login into NewMainActivity, the saved-account list, auto-login from the launch screen, the
 * first-run agreement, the no-network dialog, the upgrade check and the platform-address dialog.
 * open sets the agreement flag first and passes the autologin extra, then submit fills both fields
 * and presses login. Results of a login arrive later, so nextStarted and TestSupport.waitUntil
 * wait for them before anything is asserted. All preference checks read the "user_info" file the
 * screen writes.
 */
package com.syrovan.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;

import com.syrovan.client.yun.R;
import com.syrovan.custom.AgreementDialog;
import com.syrovan.setting.PlatformSettingDialog;
import com.syrovan.stub.server.PlatformServer;
import com.syrovan.TestSupport;
import com.syrovan.task.ClientManager;
import com.syrovan.upgrade.DownloadService;
import com.syrovan.utility.PrefsUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NewLoginActivityTest {

    /**
     * The file the screen saves accounts and flags to. The Robolectric runner gives each test a
     * fresh application, so it starts empty unless a test fills it.
     */
    private final SharedPreferences prefs =
            RuntimeEnvironment.getApplication().getSharedPreferences("user_info", Context.MODE_PRIVATE);

    @Before
    public void started() throws Exception {
        TestSupport.newClientManager();
    }

    /** The screen started next, once the command thread's results have been handled. */
    static Intent nextStarted() throws Exception {
        // Unlike the launch-screen helper, this one does not advance looper time; it only waits
        // for an intent to appear.
        TestSupport.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private NewLoginActivity open(boolean autoLogin) {
        // Without this flag the screen opens the AgreementDialog first, as firstRunAgreement
        // shows, and it would stand in front of the form.
        PrefsUtils.putBoolean("agreement", true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewLoginActivity.class).putExtra("autologin", autoLogin);
        return Robolectric.buildActivity(NewLoginActivity.class, intent).setup().get();
    }

    private static void submit(NewLoginActivity login, String user, String password) {
        login.usernameEdit.setText(user);
        login.passwordEdit.setText(password);
        login.findViewById(R.id.login_btn).performClick();
    }

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void emptyUserOrPasswordRefused() {
        NewLoginActivity login = open(false);
        // A user name of one space is refused like an empty one.
        submit(login, " ", "demo123");
        assertEquals(text(R.string.login_no_user), login.loginFailText.getText().toString());
        // The second submit has a valid user, so the password check is reached only after the user
        // check passes.
        submit(login, "demo", "");
        assertEquals(text(R.string.login_no_pwd), login.loginFailText.getText().toString());
        assertEquals(View.VISIBLE, login.loginFailText.getVisibility());
    }

    @Test
    public void wrongPasswordShowsFailureText() throws Exception {
        NewLoginActivity login = open(false);
        submit(login, "demo", "wrong");
        // The failure text is set only once the platform answers, so the test waits for it to
        // become visible.
        TestSupport.waitUntil(() -> login.loginFailText.getVisibility() == View.VISIBLE);
        // The platform's reason, as it gives it.
        assertEquals("wrong password", login.loginFailText.getText().toString());
        // The wait dialog is dismissed on failure as well as on success.
        assertFalse(login.waitDialog.isShowing());
    }

    @Test
    public void successOpensMainScreenAndRemembersAccount() throws Exception {
        NewLoginActivity login = open(false);
        ((CheckBox) login.findViewById(R.id.remember_pwd)).setChecked(false);
        List<Object> written = new ArrayList<Object>();
        // Registered before submit, so every value written during the login is recorded.
        SharedPreferences.OnSharedPreferenceChangeListener watch = (p, key) -> written.add(p.getAll().get(key));
        prefs.registerOnSharedPreferenceChangeListener(watch);
        submit(login, "demo", "demo123");
        Intent main = nextStarted();
        assertEquals(NewMainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertEquals("demo", prefs.getString("user1", null));
        // An unremembered password leaves pwd1 as an empty string rather than absent.
        assertEquals("", prefs.getString("pwd1", null));
        // the password the user chose not to remember is never written
        assertFalse(written.contains("demo123"));
        prefs.unregisterOnSharedPreferenceChangeListener(watch);
        // A successful login marks the app as not exited, which the launch screen later reads to
        // choose autologin.
        assertFalse(prefs.getBoolean("isAppExit", true));
        // no platform answers at the default address (first start): no upgrade is offered
        assertNull(ClientManager.getInstance().getConfig().updateInfo);
        // push was initialized on the way: its client id came back to the receiver, which saved and uploaded it
        TestSupport.waitUntil(() -> prefs.getString("push_token", null) != null);
        // The token saved by the receiver is the same one held in the session.
        assertEquals(ClientManager.getInstance().getSession().pushToken, prefs.getString("push_token", null));
    }

    @Test
    public void savedAccountsPickDeleteAtMostFive() {
        SharedPreferences.Editor editor = prefs.edit();
        // Fills all five slots, user1 to user5 and pwd1 to pwd5.
        for (int i = 1; i <= 5; i++) {
            editor.putString("user" + i, "u" + i).putString("pwd" + i, "p" + i);
        }
        editor.commit();
        NewLoginActivity login = open(false);
        // The first saved slot prefills the form.
        assertEquals("u1", login.usernameEdit.getText().toString());
        // With five stored, the new account goes to slot 1 and the others shift down while u5
        // drops off. The result is u6, u1, u2, u3, u4, so the count stays at 5 and user5 becomes
        // u4.
        login.saveAccount("u6", "p6");
        assertEquals(5, login.accounts.size());
        assertEquals("u6", prefs.getString("user1", null));
        assertEquals("u4", prefs.getString("user5", null));
        login.findViewById(R.id.show_popup).performClick();
        assertTrue(login.popupWindow.isShowing());
        // Position 2 in that order is u2 (u6, u1, u2); the row view's tag is its
        // AccountViewHolder.
        AccountViewHolder row = (AccountViewHolder) login.accountAdapter.getView(2, null, login.accountList).getTag();
        // Picking a row fills both fields and closes the popup.
        row.titleView.performClick();
        assertEquals("u2", login.usernameEdit.getText().toString());
        assertEquals("p2", login.passwordEdit.getText().toString());
        assertFalse(login.popupWindow.isShowing());
        // Deleting that row removes u2 and leaves u6, u1, u3, u4. The slots are rewritten in
        // order, so u3 moves up into user3.
        row.deleteButton.performClick();
        assertEquals(4, login.accounts.size());
        assertEquals("u3", prefs.getString("user3", null));
    }

    @Test
    public void autoLoginBoxAndAutoLoginAtStart() throws Exception {
        NewLoginActivity first = open(false);
        ((CheckBox) first.findViewById(R.id.cb_autologin)).setChecked(true);
        // Ticking the box writes auto_login at once, before any login happens.
        assertTrue(prefs.getBoolean("auto_login", false));
        // A saved login not exited: the launch screen opens the login with autologin, which logs in by itself.
        prefs.edit().putString("user1", "demo").putString("pwd1", "demo123").putBoolean("isAppExit", false).commit();
        Robolectric.buildActivity(LauchActivity.class).setup();
        TestSupport.waitUntil(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
        });
        // The login screen is built from the intent the launch screen started, so it receives that
        // screen's autologin extra.
        NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // The box shows the auto_login flag saved by the first screen.
        assertTrue(((CheckBox) login.findViewById(R.id.cb_autologin)).isChecked());
        // There is no submit here: the screen logs in by itself with the saved demo account.
        Intent main = nextStarted();
        assertEquals(NewMainActivity.class.getName(), main.getComponent().getClassName());
    }

    @Test
    public void firstRunAgreement() {
        // No agreement flag is set here, so the dialog opens as the screen is created.
        NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AgreementDialog && dialog.isShowing());
        dialog.findViewById(R.id.agreement_privacy).performClick();
        assertEquals(PrivacyPolicyActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        dialog.findViewById(R.id.agreement_agree).performClick();
        assertTrue(PrefsUtils.getBoolean("agreement"));
        assertFalse(dialog.isShowing());
        // Cleared again so the second screen shows the dialog and the disagree button can be
        // tested.
        PrefsUtils.putBoolean("agreement", false);
        NewLoginActivity again = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.agreement_disagree).performClick();
        assertTrue(again.isFinishing());
    }

    @Test
    public void noNetworkOffersSettings() {
        NewLoginActivity login = open(false);
        ConnectivityManager cm = (ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, submit shows networkDialog instead of logging in.
        shadowOf(cm).setActiveNetworkInfo(null);
        submit(login, "demo", "demo123");
        assertTrue(login.networkDialog.isShowing());
        login.networkDialog.findViewById(R.id.confirm_dialog_positive).performClick();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(login).getNextStartedActivity().getAction());
    }

    @Test
    public void versionCheckStartsTheUpgradeService() throws Exception {
        PlatformServer.start(0);
        try {
            // The session port points at the stub before the screen opens, so the version check
            // reaches it. The field is a short, so a port above 32767 would wrap to a negative
            // value.
            ClientManager.getInstance().getSession().loginInfo.port = (short) PlatformServer.port();
            open(false);
            TestSupport.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
            Intent upgrade = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertEquals(DownloadService.class.getName(), upgrade.getComponent().getClassName());
            assertTrue(upgrade.getBooleanExtra("isMain", false));
        } finally {
            // Stopped in finally, so a failed assertion does not leave the stub running into the
            // next test.
            PlatformServer.stop();
        }
    }

    @Test
    public void platformButtonOpensPlatformDialog() {
        NewLoginActivity login = open(false);
        assertEquals(View.VISIBLE, login.findViewById(R.id.btn_platform_address).getVisibility());
        login.findViewById(R.id.btn_platform_address).performClick();
        assertNotNull(ShadowDialog.getLatestDialog());
        // The button is shown by default, and a click opens a PlatformSettingDialog.
        assertTrue(ShadowDialog.getLatestDialog() instanceof PlatformSettingDialog);
    }
}
