package com.syrovan.client;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.syrovan.client.yun.R;
import com.syrovan.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
        login.findViewById(R.id.login_button).performClick();
        Intent main = NewLoginActivityTest.nextStarted();
        assertEquals(NewMainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("demo", login.getSharedPreferences("user_info", 0).getString("user1", null));
    }
}
