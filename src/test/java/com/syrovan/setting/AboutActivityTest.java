package com.syrovan.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.syrovan.client.PrivacyPolicyActivity;
import com.syrovan.client.ServicePolicyActivity;
import com.syrovan.client.yun.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @After
    public void logout() {
        Platform.logout();
    }

    @Test
    public void showsVersionCopyrightAndDialsTheServicePhone() {
        Platform.login("demo", "demo123");
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The version label joins the version name and the build number in the form name(Buildn).
        assertEquals("1.0.0(Build1)", ((TextView) about.findViewById(R.id.setting_about_version)).getText().toString());
        assertEquals("Copyright 2024 Syrovan. All rights reserved.",
                ((TextView) about.findViewById(R.id.setting_about_copyright_oem)).getText().toString());

        about.findViewById(R.id.setting_about_phone).performClick();
        Intent dial = shadowOf(about).getNextStartedActivity();
        // ACTION_DIAL only opens the dialer with the number filled in; it does not place the call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());

        // Each getNextStartedActivity call consumes one started intent, so every check has to
        // follow its own click in order.
        about.findViewById(R.id.tv_read_privacy).performClick();
        assertEquals(PrivacyPolicyActivity.class.getName(),
                shadowOf(about).getNextStartedActivity().getComponent().getClassName());
        about.findViewById(R.id.tv_read_service).performClick();
        assertEquals(ServicePolicyActivity.class.getName(),
                shadowOf(about).getNextStartedActivity().getComponent().getClassName());
    }
}
