/*
 * Exercises the older LoginActivity. An empty user name is refused with the login_no_user text. A
 * login with remember unchecked opens NewMainActivity and saves the user but never the password.
 * Deleting the single history row blanks user1. A second test reads the private adTimer by
 * reflection and checks that destroying the screen leaves that Timer unusable. It borrows
 * NewLoginActivityTest.nextStarted to wait for the screen started after login.
 */
package com.syrovan.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import android.content.Intent;
import android.content.SharedPreferences;

import com.syrovan.client.yun.R;
import com.syrovan.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void olderLoginScreenRefusesEmptyUserAndLogsIn() throws Exception {
        TestSupport.newClientManager();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_button).performClick();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.login_no_user), login.loginFailText.getText().toString());
        login.userEdit.setText("demo");
        login.passwordEdit.setText("demo123");
        login.rememberBox.setChecked(false);
        SharedPreferences prefs = login.getSharedPreferences("user_info", 0);
        List<Object> written = new ArrayList<Object>();
        // The listener records every value written while it is registered, so a password written
        // and then overwritten would still be caught, which a final read of the preferences alone
        // would miss.
        SharedPreferences.OnSharedPreferenceChangeListener watch = (p, key) -> written.add(p.getAll().get(key));
        prefs.registerOnSharedPreferenceChangeListener(watch);
        login.findViewById(R.id.login_button).performClick();
        Intent main = NewLoginActivityTest.nextStarted();
        assertEquals(NewMainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("demo", prefs.getString("user1", null));
        // a password the user chose not to remember is never written
        assertFalse(written.contains("demo123"));
        // Unregistered before the second screen is built, so that screen's writes are not
        // recorded.
        prefs.unregisterOnSharedPreferenceChangeListener(watch);
        // deleting the only saved account clears it for the next start
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // moreButton shows the history list whose adapter supplies the rows; the test expects row
        // 0 to be the one account saved just above.
        again.moreButton.performClick();
        again.historyAdapter.getView(0, null, again.historyList).findViewById(R.id.user_delete).performClick();
        assertEquals("", prefs.getString("user1", null));
    }

    @Test
    public void adTimerEndsWithTheScreen() throws Exception {
        TestSupport.newClientManager();
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class).setup();
        // adTimer is private, so it is reached by reflection, and setAccessible must come before
        // get.
        Field field = LoginActivity.class.getDeclaredField("adTimer");
        field.setAccessible(true);
        Timer timer = (Timer) field.get(screen.get());
        screen.destroy();
        // java.util.Timer.schedule throws IllegalStateException once the timer is cancelled, which
        // is how the test sees that the timer ended with the screen.
        assertThrows(IllegalStateException.class, () -> timer.schedule(new TimerTask() {
            @Override
            public void run() {
            }
        }, 0L));
    }
}
