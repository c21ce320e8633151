/*
 * Tests the patrol statistics list in NewPatrolActivity, whose per-item counts are loaded on a
 * worker thread and drawn as rows with bars scaled to the largest count. The first test answers
 * the device and date pickers through Robolectric's activity-result shadow, waits for each reload,
 * and checks that the detail list opens for the same device. The second test runs LoadRecordsTask
 * by hand to show that new records reach the adapter only once the main thread takes them.
 */
package com.syrovan.home;

import static com.syrovan.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.syrovan.client.NewPatrolActivity;
import com.syrovan.client.yun.R;
import com.syrovan.utility.AppVersionHelper;
import com.syrovan.utility.DisplayUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PatrolStatisticsTest {

    @Before
    public void start() throws Exception {
        PatrolServer.start();
    }

    @After
    public void stop() {
        PatrolServer.stop();
    }

    /**
     * Flattens the list into space-separated "name=count" pairs, building each row view fresh from
     * the adapter, so a whole reload can be compared as one string.
     */
    private static String rows(ListView list) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            sb.append(((TextView) row.findViewById(R.id.tv_name)).getText()).append('=')
                    .append(((TextView) row.findViewById(R.id.tv_number)).getText()).append(' ');
        }
        return sb.toString().trim();
    }

    @Test
    public void barsAreScaledToTheLargestCountAndAPickedDeviceReloads() throws Exception {
        NewPatrolActivity activity = Robolectric.buildActivity(NewPatrolActivity.class).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.lv_patrol);
        final View loading = activity.findViewById(R.id.hpb_loading);
        // the records fill in on a worker thread; the list is redrawn and the spinner hidden after
        waitUntil(() -> loading.getVisibility() == View.GONE);
        assertEquals(3, list.getAdapter().getCount());
        // last 7 days, all devices: records with items 1,2 / 2 / 1,3
        assertEquals("卫生=2 陈列=2 着装=1", rows(list));
        // 200dip is the full bar width for the largest count. With counts 2, 2 and 1, rows 0 and 1
        // get the full width and row 2 gets half.
        int full = DisplayUtil.dip2px(activity, 200F);
        assertEquals(full, list.getAdapter().getView(0, null, list).findViewById(R.id.iv_progress).getLayoutParams().width);
        assertEquals(full / 2, list.getAdapter().getView(2, null, list).findViewById(R.id.iv_progress).getLayoutParams().width);

        // the device picker's answer reaches the fragment, which reloads for that device
        activity.findViewById(R.id.rl_device).performClick();
        ShadowActivity shadow = shadowOf(activity);
        // The picker is not really run; the test takes the intent the activity started for a
        // result and answers it itself with SV1003.
        ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
        assertEquals(SelectDeviceActivity.class.getName(), request.intent.getComponent().getClassName());
        shadow.receiveResult(request.intent, Activity.RESULT_OK,
                new Intent().putExtra("SN", "SV1003").putExtra("name", "收银台"));
        assertEquals("收银台", ((TextView) activity.findViewById(R.id.tv_device)).getText().toString());
        waitUntil(() -> rows(list).equals("卫生=0 陈列=1 着装=0"));
        // For SV1003 the largest count is 1, held by row 1, so that row now gets the full width.
        assertEquals(full, list.getAdapter().getView(1, null, list).findViewById(R.id.iv_progress).getLayoutParams().width);

        // the date picker's answer (today only) reaches the fragment too: its one record was 25 hours ago
        activity.findViewById(R.id.rl_date).performClick();
        request = shadow.getNextStartedActivityForResult();
        assertEquals(SelectTimeActivity.class.getName(), request.intent.getComponent().getClassName());
        String day = AppVersionHelper.formatDate(System.currentTimeMillis(), "yyyy-MM-dd");
        // Midnight today in local time; adding 86340000 ms, which is 23 h 59 min, makes the range
        // end at 23:59 the same day.
        long today = new java.text.SimpleDateFormat("yyyy-MM-dd").parse(day).getTime();
        shadow.receiveResult(request.intent, Activity.RESULT_OK,
                new Intent().putExtra("startTime", today).putExtra("endTime", today + 86340000L));
        assertEquals(day + "至" + day, ((TextView) activity.findViewById(R.id.tv_time)).getText().toString());
        waitUntil(() -> rows(list).equals("卫生=0 陈列=0 着装=0"));

        // the detail list opens for the same device and range
        activity.findViewById(R.id.rl_recode).performClick();
        Intent detail = shadow.getNextStartedActivity();
        assertEquals(PatrolListActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("SV1003", detail.getStringExtra("SN"));
    }

    @Test
    public void recordsLoadedOnAWorkerReachTheListOnlyOnTheMainThread() throws Exception {
        NewPatrolActivity activity = Robolectric.buildActivity(NewPatrolActivity.class).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.lv_patrol);
        final View loading = activity.findViewById(R.id.hpb_loading);
        waitUntil(() -> loading.getVisibility() == View.GONE);
        PatrolFragment fragment = (PatrolFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.patrol_fragement_content);
        // Setting the serial directly on the fragment and running the task off the main thread
        // stands in for a picked device without going through the picker.
        fragment.sn = "SV1003";
        Thread load = new Thread(new LoadRecordsTask(fragment));
        load.start();
        // join() ensures the worker has finished loading before the assertion below reads the
        // list.
        load.join();
        // a redraw before the main thread takes the new records still reads the ones it was told of
        assertEquals("卫生=2 陈列=2 着装=1", rows(list));
        waitUntil(() -> rows(list).equals("卫生=0 陈列=1 着装=0"));
    }
}
