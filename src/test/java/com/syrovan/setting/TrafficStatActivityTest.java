/*
 * Checks that the traffic statistics screen adds up the per-day byte counts stored in the
 * traffic_stat preferences into day, week and month totals. It also checks that confirming the
 * clear dialog empties both the screen and the preferences. Each entry's key is a yyyyMMdd date
 * followed by .sent or .received.
 */
package com.syrovan.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.syrovan.client.yun.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class TrafficStatActivityTest {

    private static String text(TrafficStatActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsDayWeekMonthTrafficAndClearsAfterConfirm() {
        SharedPreferences traffic = RuntimeEnvironment.getApplication().getSharedPreferences("traffic_stat", Context.MODE_PRIVATE);
        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        // The entry from forty days back lies outside every window, so its 5 << 20 sent bytes must
        // not count; each total is 2048 + 1024 = 3072 bytes, which shows as 3KB.
        String longAgo = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date(System.currentTimeMillis() - 40L * 86400000));
        traffic.edit().putLong(today + ".sent", 2048).putLong(today + ".received", 1024)
                .putLong(longAgo + ".sent", 5L << 20).putLong(longAgo + ".received", 0).commit();

        TrafficStatActivity activity = Robolectric.buildActivity(TrafficStatActivity.class).setup().get();
        // The totals are not filled when setup returns, so this polls with up to 300 calls of
        // Platform.idle(10) until the month field reads 3KB.
        for (int i = 0; i < 300 && !"3KB".equals(text(activity, R.id.tv_traffic_month_data)); i++) {
            Platform.idle(10);
        }
        assertEquals("3KB", text(activity, R.id.tv_traffic_day_data));
        assertEquals("3KB", text(activity, R.id.tv_traffic_week_data));
        assertEquals("3KB", text(activity, R.id.tv_traffic_month_data));

        activity.findViewById(R.id.traffic_clear).performClick();
        // The clear button is expected to open a dialog, taken as the latest one shown, and the
        // clearing happens through its positive button.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.confirm_dialog_positive).performClick();
        Platform.idle(0);
        assertEquals("0B", text(activity, R.id.tv_traffic_day_data));
        assertEquals("0B", text(activity, R.id.tv_traffic_month_data));
        // Every key is gone, including the forty-day-old entry that no total showed.
        assertTrue(traffic.getAll().isEmpty());
    }
}
