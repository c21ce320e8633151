/*
 * Robolectric tests of the push options reached from SettingActivity: the SelectCamera picker, the
 * SelectAlarmTime window and the PushSoundSettingActivity list. Each test drives one picker and
 * then reads what it wrote to the user_info or default preferences. Those preferences outlive the
 * activities, so each test clears them at the end.
 */
package com.syrovan.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.syrovan.client.yun.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PushOptionsTest {

    /**
     * The user_info file in which the camera and time pickers save their choices.
     */
    private final SharedPreferences prefs = RuntimeEnvironment.getApplication()
            .getSharedPreferences("user_info", Context.MODE_PRIVATE);

    @After
    public void logout() {
        Platform.logout();
    }

    @Test
    public void pushCamerasSelectAllSearchToggleAndOkSaveTheSummary() {
        Platform.login("demo", "demo123");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Only the intent is checked here; the picker is built separately below.
        settings.findViewById(R.id.rl_setting_select_camera).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(SelectCamera.class.getName(), next.getComponent().getClassName());

        SelectCamera camera = Robolectric.buildActivity(SelectCamera.class).setup().get();
        ListView list = (ListView) camera.findViewById(R.id.lv_setting_camera_list);
        // The demo tree has five cameras, one row each.
        assertEquals(5, list.getAdapter().getCount());
        camera.findViewById(R.id.cb_setting_select_all).performClick();
        // The second select-all click undoes the first, so every camera ends up unchecked, as item
        // 3 shows.
        camera.findViewById(R.id.cb_setting_select_all).performClick();
        assertFalse((Boolean) ((Map) camera.cameraItems.get(3)).get("is_checked"));
        ((EditText) camera.findViewById(R.id.hm_input_edit)).setText("仓库");
        // The search narrows both the list and cameraItems: afterwards there is one row, and
        // cameraItems element 0 is that camera.
        camera.findViewById(R.id.setting_list_find).performClick();
        assertEquals(1, list.getAdapter().getCount());
        // populateItems lays out the rows, so performItemClick has a child view to tap.
        shadowOf(list).populateItems();
        shadowOf(list).performItemClick(0);
        assertTrue((Boolean) ((Map) camera.cameraItems.get(0)).get("is_checked"));
        // OK finishes with RESULT_OK, saves the checked serials (here only SV1002) and sets
        // push_for_all false when one of five cameras is chosen.
        camera.findViewById(R.id.ib_setting_select_ok).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        assertEquals("SV1002", prefs.getString("push_device_detail", null));
        assertFalse(prefs.getBoolean("push_for_all", true));

        // Handing the result back makes the settings screen refresh its summary as chosen over
        // total, here 1 of 5.
        shadowOf(settings).receiveResult(next, Activity.RESULT_OK, null);
        assertEquals("(1/5)", ((TextView) settings.findViewById(R.id.tv_setting_select_camera_des)).getText().toString());
        // Cleared, so later tests start with no saved selection.
        prefs.edit().clear().commit();
    }

    @Test
    public void pushTimeWindowIsSavedOrLeftOnCancel() {
        SelectAlarmTime time = Robolectric.buildActivity(SelectAlarmTime.class).setup().get();
        ((NumberPicker) time.startTime.findViewById(R.id.hm_time_hour)).setValue(8);
        ((NumberPicker) time.stopTime.findViewById(R.id.hm_time_hour)).setValue(20);
        // Cancel finishes with RESULT_CANCELED and writes nothing, even after the hours were
        // changed.
        time.findViewById(R.id.tv_setting_cancel).performClick();
        assertTrue(time.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(time).getResultCode());
        assertFalse(prefs.contains("push_time_start"));

        time = Robolectric.buildActivity(SelectAlarmTime.class).setup().get();
        ((NumberPicker) time.startTime.findViewById(R.id.hm_time_hour)).setValue(8);
        ((NumberPicker) time.stopTime.findViewById(R.id.hm_time_hour)).setValue(20);
        // Save stores the start as hour:00 and the end as hour:59, so hours 8 and 20 become 08:00
        // and 20:59.
        time.findViewById(R.id.tv_setting_save).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(time).getResultCode());
        assertEquals("08:00", prefs.getString("push_time_start", null));
        assertEquals("20:59", prefs.getString("push_time_end", null));
        prefs.edit().clear().commit();
    }

    @Test
    public void pushSoundIsChosenSavedAndShown() {
        Platform.login("demo", "demo123");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.rl_push_sound).performClick();
        assertEquals(PushSoundSettingActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        PushSoundSettingActivity sound = Robolectric.buildActivity(PushSoundSettingActivity.class).setup().get();
        shadowOf(sound.soundList).populateItems();
        // Row 1 is the ding sound; it is saved as a resource URI in the default preferences, and
        // PushSettings reports the last path part, push_ding.
        shadowOf(sound.soundList).performItemClick(1);
        assertEquals("android.resource://com.syrovan.client.yun/raw/push_ding",
                PreferenceManager.getDefaultSharedPreferences(sound).getString("notification_sounds", null));
        assertEquals("push_ding", PushSettings.getInstance().getSound());

        // onResume reads the saved sound again, so the label changes only after it runs.
        settings.onResume();
        assertEquals(settings.getString(R.string.push_sound_ding), ((TextView) settings.findViewById(R.id.tv_push_sound_select)).getText().toString());
        // Clears the default preferences, so later tests see the default sound again.
        PreferenceManager.getDefaultSharedPreferences(sound).edit().clear().commit();
    }
}
