/*
 * Tests the people-counting totals in VcaActivity. Totals for the last seven days are loaded from
 * the loopback server for all devices, then reloaded after the device and date pickers answer
 * through the activity-result shadow. Unchecking the "in" box must only redraw the existing chart,
 * leaving its child count and the totals text as they were.
 */
package com.syrovan.home;

import static com.syrovan.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.syrovan.client.yun.R;
import com.syrovan.utility.AppVersionHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class VcaActivityTest {

    @Before
    public void start() throws Exception {
        PatrolServer.start();
    }

    @After
    public void stop() {
        PatrolServer.stop();
    }

    @Test
    public void weekTotalsFollowThePickedDeviceAndTheBoxesOnlyRedraw() throws Exception {
        VcaActivity activity = Robolectric.buildActivity(VcaActivity.class).setup().get();
        final TextView total = (TextView) activity.findViewById(R.id.tv_total);
        // the last seven days of the data file: days 0, 1, 3 and 5 ago (day 10 is out of range)
        waitUntil(() -> total.getText().toString().equals("总计进：124（人）， 出：118（人）"));
        ViewGroup chart = (ViewGroup) activity.findViewById(R.id.hsv_chart);
        // The chart container holds one child, and it must still hold exactly one after the check
        // box change at the end.
        assertEquals(1, chart.getChildCount());

        ShadowActivity shadow = shadowOf(activity);
        activity.findViewById(R.id.rl_device).performClick();
        ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
        assertEquals(SelectDeviceActivity.class.getName(), request.intent.getComponent().getClassName());
        // The device picker is answered by hand with SV1004, whose in and out totals over the week
        // are 21 and 19.
        shadow.receiveResult(request.intent, Activity.RESULT_OK,
                new Intent().putExtra("SN", "SV1004").putExtra("name", "办公室"));
        waitUntil(() -> total.getText().toString().equals("总计进：21（人）， 出：19（人）"));

        // today only: SV1004's day 0
        activity.findViewById(R.id.rl_date).performClick();
        request = shadow.getNextStartedActivityForResult();
        assertEquals(SelectTimeActivity.class.getName(), request.intent.getComponent().getClassName());
        String day = AppVersionHelper.formatDate(System.currentTimeMillis(), "yyyy-MM-dd");
        long today = new java.text.SimpleDateFormat("yyyy-MM-dd").parse(day).getTime();
        // The range runs from midnight to 23:59 today, since 86340000 ms is 23 h 59 min.
        shadow.receiveResult(request.intent, Activity.RESULT_OK,
                new Intent().putExtra("startTime", today).putExtra("endTime", today + 86340000L));
        assertEquals(day + "至" + day, ((TextView) activity.findViewById(R.id.tv_time)).getText().toString());
        waitUntil(() -> total.getText().toString().equals("总计进：12（人）， 出：10（人）"));

        ((CheckBox) activity.findViewById(R.id.cb_in)).setChecked(false);
        assertEquals(1, chart.getChildCount());
        assertEquals("总计进：12（人）， 出：10（人）", total.getText().toString());
    }
}
