/*
 * Robolectric tests of the account screens: field errors during registration, registration by mail
 * and by mobile, password retrieval by mail, reset by mobile code, and the policy link. Each test
 * starts with a fresh ClientManager, drives views by id and waits with TestSupport.waitUntil for
 * results posted from the command thread. loginMode in the config picks the flow, 0 for mail and 1
 * for mobile. The mail test also runs a local PlatformServer, so the new user can log in
 * afterwards and the statistics screen can fill its pie chart.
 */
package com.syrovan.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.syrovan.TestSupport;
import com.syrovan.client.NewLoginActivity;
import com.syrovan.client.NewOperationInfoActivity;
import com.syrovan.client.PrivacyPolicyActivity;
import com.syrovan.client.yun.R;
import com.syrovan.stub.server.PlatformServer;
import com.syrovan.task.ClientManager;
import com.syrovan.utility.PrefsUtils;
import com.syrovan.webservice.WebServiceClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private ClientManager cm;

    @Before
    public void newSession() throws Exception {
        // newClientManager resets the singleton before every test, so config changes such as
        // loginMode do not leak from one test into the next.
        cm = TestSupport.newClientManager();
    }

    private static void type(Activity a, int id, String text) {
        View v = a.findViewById(id);
        // A field is either a plain EditText or a compound view whose inner EditText has the id
        // hm_input_edit; both kinds are handled.
        EditText edit = v instanceof EditText ? (EditText) v : (EditText) v.findViewById(R.id.hm_input_edit);
        edit.setText(text);
    }

    private static String shown(Activity a, int id) {
        TextView t = (TextView) a.findViewById(id);
        // A hidden prompt reads as "", so asserting "" checks that no error is shown, whatever
        // text the view still holds.
        return t.getVisibility() == View.VISIBLE ? t.getText().toString() : "";
    }

    /**
     * Fills the first registration step in the given login mode, ticks the policy box and presses
     * next; it returns once userBody turns GONE. The password is always pw1, which the mail test
     * uses later to log in.
     */
    private RegisterActivity firstStep(int loginMode, String user) throws Exception {
        cm.getConfig().loginMode = loginMode;
        final RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        a.findViewById(R.id.cb_select_policy).performClick();
        type(a, R.id.et_register_user, user);
        type(a, R.id.et_register_pwd, "pw1");
        type(a, R.id.et_register_confirm_pwd, "pw1");
        a.findViewById(R.id.ib_register_next).performClick();
        // The answer comes back through a handler, so the main looper is pumped until the view
        // changes.
        TestSupport.waitUntil(() -> a.userBody.getVisibility() == View.GONE);
        return a;
    }

    @Test
    public void registerShowsTheErrorOfAnEmptyOrMismatchedField() {
        RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        View next = a.findViewById(R.id.ib_register_next);
        next.performClick();
        // Before the policy box is ticked, next shows no user-name error, which shows the policy
        // check comes first.
        assertEquals("", shown(a, R.id.tv_register_user_prompt));
        a.findViewById(R.id.cb_select_policy).performClick();
        next.performClick();
        assertEquals(a.getString(R.string.register_no_user), shown(a, R.id.tv_register_user_prompt));
        type(a, R.id.et_register_user, "bob");
        type(a, R.id.et_register_pwd, "a");
        type(a, R.id.et_register_confirm_pwd, "b");
        next.performClick();
        // Once a user name is given but the passwords differ, the user prompt is hidden again and
        // only the password prompt shows the mismatch error.
        assertEquals("", shown(a, R.id.tv_register_user_prompt));
        assertEquals(a.getString(R.string.register_different_pwd), shown(a, R.id.tv_register_pwd_prompt));
    }

    @Test
    public void aTakenUserNameStaysOnTheFirstStep() throws Exception {
        final RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        a.findViewById(R.id.cb_select_policy).performClick();
        type(a, R.id.et_register_user, "demo");
        type(a, R.id.et_register_pwd, "pw1");
        type(a, R.id.et_register_confirm_pwd, "pw1");
        a.findViewById(R.id.ib_register_next).performClick();
        // demo already exists in the platform data, so the first step stays put and userPrompt
        // becomes visible; the test waits for that rather than for GONE.
        TestSupport.waitUntil(() -> a.userPrompt.getVisibility() == View.VISIBLE);
        assertEquals(a.getString(R.string.register_user_exists), shown(a, R.id.tv_register_user_prompt));
    }

    @Test
    public void registerByMailAddsAUserWhoLogsInAndGetsTheStatistics() throws Exception {
        // start(0) and port() are used together, so the session connects to whichever port the
        // server reports.
        PlatformServer.start(0);
        try {
            cm.getSession().loginInfo.port = (short) PlatformServer.port();
            final RegisterActivity a = firstStep(0, "mailuser");
            type(a, R.id.et_register_mail, "not a mail");
            a.findViewById(R.id.ib_register).performClick();
            // An invalid address is rejected on the screen itself, so the prompt is checked right
            // away without waiting.
            assertEquals(a.getString(R.string.register_invalid_mail), shown(a, R.id.tv_register_mail_prompt));
            type(a, R.id.et_register_mail, "mailuser@example.com");
            a.findViewById(R.id.ib_register).performClick();
            // The activity finishing marks a completed registration; only then is the success
            // toast checked.
            TestSupport.waitUntil(a::isFinishing);
            assertEquals(a.getString(R.string.register_success), ShadowToast.getTextOfLatestToast());
            // the web service knows the new user as well: its user id (the data file's third) and the statistics
            PrefsUtils.putBoolean("agreement", true);
            final NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
            type(login, R.id.username, "mailuser");
            type(login, R.id.password, "pw1");
            login.findViewById(R.id.login_btn).performClick();
            TestSupport.waitUntil(login::isFinishing);
            assertEquals(1003, cm.getSession().userId);
            NewOperationInfoActivity stats = Robolectric.buildActivity(NewOperationInfoActivity.class).setup().get();
            final PieChart chart = (PieChart) stats.findViewById(R.id.storage_type_piechart);
            // The chart's data is set after the statistics call returns, so the test waits for it
            // before reading the first entry's label.
            TestSupport.waitUntil(() -> chart.getData() != null);
            assertEquals("有卡设备 1个", chart.getData().getDataSet().getEntryForIndex(0).getLabel());
        } finally {
            // Clearing the static cookie and stopping the server in finally means later tests
            // start unauthenticated and without the server's port in use, even if an assertion
            // failed.
            WebServiceClient.cookie = null;
            PlatformServer.stop();
        }
    }

    @Test
    public void registerByMobileAsksForTheCodeAndCountsDown() throws Exception {
        final RegisterActivity a = firstStep(1, "mobileuser");
        type(a, R.id.et_register_mobile, "13800000000");
        a.findViewById(R.id.btn_reg_get_code).performClick();
        // Straight after the code request, getCodeLayout is hidden while the countdown runs.
        assertEquals(View.GONE, a.getCodeLayout.getVisibility());
        // Cancelling the timer, setting secondsLeft to 0 and sending message 1010 by hand stands
        // in for waiting out the real countdown; the idle call then runs that message.
        a.countdownTimer.cancel();
        a.secondsLeft = 0;
        a.lifecycleListener.handler.sendEmptyMessage(1010);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, a.getCodeLayout.getVisibility());
        // With no code typed, pressing register shows the missing-code prompt instead of
        // finishing.
        a.findViewById(R.id.ib_register).performClick();
        assertEquals(a.getString(R.string.register_no_code), shown(a, R.id.tv_register_code_prompt));
        type(a, R.id.et_register_mobile_code, "1234");
        a.findViewById(R.id.ib_register).performClick();
        TestSupport.waitUntil(a::isFinishing);
        // userExists confirms that the account reached the platform data, not just that the screen
        // closed.
        assertTrue(cm.getSdk().userExists("mobileuser"));
    }

    @Test
    public void retrieveByMailOpensTheMailSentPage() throws Exception {
        cm.getConfig().loginMode = 0;
        final RetrievePwdActivity a = Robolectric.buildActivity(RetrievePwdActivity.class).setup().get();
        type(a, R.id.et_ret_input_user, "demo");
        type(a, R.id.et_ret_input_info, "13800000000");
        a.findViewById(R.id.ib_ret_complete).performClick();
        // A phone number entered in mail mode is rejected with the mail prompt, so the info field
        // is validated against loginMode.
        assertEquals(a.getString(R.string.retrieve_input_info_prompt_mail), shown(a, R.id.tv_ret_info_prompt));
        type(a, R.id.et_ret_input_info, "demo@example.com");
        a.findViewById(R.id.ib_ret_complete).performClick();
        TestSupport.waitUntil(a::isFinishing);
        // The finished screen's next started intent names the mail page and carries the address as
        // the info extra, and the same intent is used to build that page.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(RetrieveMailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("demo@example.com", next.getStringExtra("info"));
        RetrieveMailActivity mail = Robolectric.buildActivity(RetrieveMailActivity.class, next).setup().get();
        assertEquals("demo@example.com", shown(mail, R.id.tv_ret_mail_add));
        // The mail page's addButton is disabled when the page opens.
        assertTrue(!mail.addButton.isEnabled());
    }

    @Test
    public void resetByMobileCodeReplacesThePassword() throws Exception {
        cm.getConfig().loginMode = 1;
        final RetrievePwdActivity r = Robolectric.buildActivity(RetrievePwdActivity.class).setup().get();
        type(r, R.id.et_ret_input_user, "guest");
        type(r, R.id.et_ret_input_info, "13800000000");
        r.findViewById(R.id.ib_ret_complete).performClick();
        TestSupport.waitUntil(r::isFinishing);
        // In mobile mode the retrieve screen finishes and starts the mobile page, whose intent is
        // reused to build it.
        Intent mobilePage = shadowOf(r).getNextStartedActivity();
        RetrieveMobileActivity m = Robolectric.buildActivity(RetrieveMobileActivity.class, mobilePage).setup().get();
        m.findViewById(R.id.ib_ret_next).performClick();
        Intent resetPage = shadowOf(m).getNextStartedActivity();
        // Next on the mobile page passes the user on to the reset page as the user extra.
        assertEquals("guest", resetPage.getStringExtra("user"));
        final ResetMobileActivity a = Robolectric.buildActivity(ResetMobileActivity.class, resetPage).setup().get();
        type(a, R.id.et_reset_mobile_code, "1234");
        type(a, R.id.et_reset_mobile_pwd, "new1");
        type(a, R.id.et_reset_mobile_confirm_pwd, "new2");
        a.findViewById(R.id.ib_ret_back_login).performClick();
        // Mismatched new passwords stop the reset and show the mismatch message in the status
        // view.
        assertEquals(a.getString(R.string.register_different_pwd), shown(a, R.id.tv_reset_mobile_status));
        a.findViewById(R.id.cb_reset_mobile_show_pwd).performClick();
        EditText pwd = (EditText) a.findViewById(R.id.et_reset_mobile_pwd).findViewById(R.id.hm_input_edit);
        // Ticking show-password switches the inner field to a visible-password input type.
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, pwd.getInputType());
        type(a, R.id.et_reset_mobile_confirm_pwd, "new1");
        a.findViewById(R.id.ib_ret_back_login).performClick();
        TestSupport.waitUntil(a::isFinishing);
        try {
            assertTrue(cm.getSdk().login("127.0.0.1", (short) 0, "guest", "new1") != 0);
        } finally {
            // Resetting guest's password back to "guest" runs even if the assertion fails,
            // restoring the shared platform data for later tests.
            cm.getSdk().resetPassword("guest", "guest");
        }
    }

    @Test
    public void policyLinkOpensThePolicyPage() {
        RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // Tapping the policy text starts PrivacyPolicyActivity, which is checked through the next
        // started intent.
        a.findViewById(R.id.tv_read_privacy).performClick();
        assertEquals(PrivacyPolicyActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
