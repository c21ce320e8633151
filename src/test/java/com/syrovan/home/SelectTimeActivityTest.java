/*
 * Checks that SelectTimeActivity widens the range it is given to whole days on confirm, and that
 * it refuses ranges longer than the maxSelectCount passed in.
 */
package com.syrovan.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.syrovan.client.yun.R;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SelectTimeActivityTest {

    /**
     * Opens the picker on a range that ends now and starts the given number of days earlier, with
     * max as the day limit. It presses confirm at once, so the test sees only what confirm does
     * with that range.
     */
    private static SelectTimeActivity open(long days, long max) {
        long now = System.currentTimeMillis();
        Intent intent = new Intent().putExtra("startTime", now - days * 86400000L).putExtra("endTime", now)
                .putExtra("maxSelectCount", max);
        SelectTimeActivity activity = Robolectric.buildActivity(SelectTimeActivity.class, intent).setup().get();
        activity.findViewById(R.id.btn_confirm).performClick();
        return activity;
    }

    @Test
    public void rangeComesBackAsWholeDaysAndTooManyDaysAreRefused() {
        SelectTimeActivity week = open(6, 30);
        assertTrue(week.isFinishing());
        Intent result = shadowOf(week).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(week).getResultCode());
        Calendar start = Calendar.getInstance();
        start.setTimeInMillis(result.getLongExtra("startTime", 0));
        // Hour plus minute can only be 0 when both are 0, so this checks that the start was moved
        // to midnight.
        assertEquals(0, start.get(Calendar.HOUR_OF_DAY) + start.get(Calendar.MINUTE));
        Calendar end = Calendar.getInstance();
        end.setTimeInMillis(result.getLongExtra("endTime", 0));
        assertEquals(23 * 60 + 59, end.get(Calendar.HOUR_OF_DAY) * 60 + end.get(Calendar.MINUTE));
        // A start at 00:00 six days back and an end at 23:59 today span 6 days 23 h 59 min, which
        // integer division by one day truncates to 6.
        assertEquals(6, (end.getTimeInMillis() - start.getTimeInMillis()) / 86400000L);

        SelectTimeActivity tooLong = open(40, 30);
        // 40 days against a limit of 30: the activity stays open and only a toast is shown.
        assertFalse(tooLong.isFinishing());
        assertEquals("最多只能选择30天", ShadowToast.getTextOfLatestToast());
    }
}
