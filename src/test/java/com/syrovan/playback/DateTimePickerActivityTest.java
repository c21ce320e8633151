/*
 * Tests the recording search form of DateTimePickerActivity. The search button validates the start
 * time, the end time and the three record-type boxes, showing a toast and staying open on any
 * failure. Otherwise it starts PlaybackFileList with the node ids from its own intent, the times
 * and a type mask, and then finishes.
 */
package com.syrovan.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.syrovan.client.yun.R;
import com.syrovan.utility.PrefsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DateTimePickerActivityTest {

    private DateTimePickerActivity picker;

    /**
     * Fills both time fields, presses search and returns the newest toast, so each refusal can be
     * checked in one line.
     */
    private String search(String start, String end) {
        ((EditText) picker.findViewById(R.id.ed_startTime)).setText(start);
        ((EditText) picker.findViewById(R.id.ed_endTime)).setText(end);
        picker.findViewById(R.id.btn_search_device).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void refusesAnEmptyTimeALateStartAndNoType() {
        picker = Robolectric.buildActivity(DateTimePickerActivity.class).setup().get();
        // A single space counts as no start time, so blank characters alone do not pass the check.
        assertEquals("请选择开始时间", search(" ", "2024-03-01 10:00"));
        assertEquals("请选择结束时间", search("2024-03-01 10:00", ""));
        assertEquals("开始时间必须小于结束时间!", search("2024-03-02 10:00", "2024-03-01 10:00"));
        for (int id : new int[] {R.id.cb_type1, R.id.cb_type2, R.id.cb_type3}) {
            ((CheckBox) picker.findViewById(id)).setChecked(false);
        }
        // The times are valid but every type box is cleared, so the last check fires; none of the
        // refusals started an activity or closed the form.
        assertEquals("请至少选择一种录像类型", search("2024-03-01 00:00", "2024-03-02 00:00"));
        assertNull(shadowOf(picker).getNextStartedActivity());
        assertTrue(!picker.isFinishing());
    }

    @Test
    public void searchesTheChannelWithTheTypeMaskAndKeepsTheNvsBox() {
        Intent intent = new Intent().putExtra("nodeId", 7).putExtra("channelnodeId", 9);
        picker = Robolectric.buildActivity(DateTimePickerActivity.class, intent).setup().get();
        ((CheckBox) picker.findViewById(R.id.cb_nvs)).setChecked(true);
        // The NVS box is stored in preferences as soon as it is checked, before any search.
        assertTrue(PrefsUtils.getBoolean("get_nvs_recode"));
        ((CheckBox) picker.findViewById(R.id.cb_type2)).setChecked(false);

        search("2024-03-01 00:00", "2024-03-02 00:00");
        Intent query = shadowOf(picker).getNextStartedActivity();
        assertEquals(PlaybackFileList.class.getName(), query.getComponent().getClassName());
        // 5 is the mask built from the first and third type boxes alone, the second having been
        // cleared above.
        assertEquals(5, query.getIntExtra("type", 0));
        assertEquals(7, query.getIntExtra("nodeId", 0));
        assertEquals(9, query.getIntExtra("channelnodeId", 0));
        assertEquals("2024-03-01 00:00", query.getStringExtra("StartDateTime"));
        assertTrue(picker.isFinishing());
    }
}
