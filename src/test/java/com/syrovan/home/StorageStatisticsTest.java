/*
 * Tests the storage statistics screen of NewOperationInfoActivity, which holds two tab fragments,
 * each drawing a pie chart from device statistics fetched from the loopback server. The type tab
 * loads first, and the error tab's fragment is created on its first click. Later clicks hide one
 * fragment and show the other. The last part feeds a freshly built statistics object straight into
 * the error fragment's handler to check the chart drawn when there are no devices.
 */
package com.syrovan.home;

import static com.syrovan.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.os.Message;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieDataSet;
import com.syrovan.client.NewOperationInfoActivity;
import com.syrovan.client.yun.R;
import com.syrovan.webservice.DeviceStatistics;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StorageStatisticsTest {

    @Before
    public void start() throws Exception {
        PatrolServer.start();
    }

    @After
    public void stop() {
        PatrolServer.stop();
    }

    /**
     * Joins the slice labels of the chart's single data set with ", " in entry order, so a chart
     * can be compared as one string.
     */
    static String labels(PieChart chart) {
        PieDataSet set = chart.getData().getDataSet();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < set.getEntryCount(); i++) {
            sb.append(sb.length() > 0 ? ", " : "").append(set.getEntryForIndex(i).getLabel());
        }
        return sb.toString();
    }

    @Test
    public void tabsShowBothPieChartsAndAnEmptyCountShowsNoDevice() throws Exception {
        NewOperationInfoActivity activity = Robolectric.buildActivity(NewOperationInfoActivity.class).setup().get();
        final PieChart type = (PieChart) activity.findViewById(R.id.storage_type_piechart);
        waitUntil(() -> type.getData() != null);
        assertEquals("有卡设备 1个, 无卡设备 1个, 未知设备 1个", labels(type));

        activity.findViewById(R.id.storage_error_title).performClick();
        // The error chart view does not exist until its fragment is added, so the wait checks for
        // the view before its data.
        waitUntil(() -> activity.findViewById(R.id.storage_errors_piechart) != null
                && ((PieChart) activity.findViewById(R.id.storage_errors_piechart)).getData() != null);
        PieChart errors = (PieChart) activity.findViewById(R.id.storage_errors_piechart);
        assertEquals("存储报错设备 1个, 正常设备 2个", labels(errors));
        assertTrue(activity.findViewById(R.id.storage_error_title).isSelected());

        // switching back shows the fragment already there rather than adding another
        activity.findViewById(R.id.storage_type_title).performClick();
        // Runs the pending fragment transaction before the fragments are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, activity.getSupportFragmentManager().getFragments().size());
        StorageErrorFragment errorFragment = null;
        for (Object f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof StorageErrorFragment) {
                errorFragment = (StorageErrorFragment) f;
            } else {
                assertFalse(((StorageTypeFragment) f).isHidden());
            }
        }
        assertTrue(errorFragment.isHidden());

        // statistics with no device at all: one grey "无设备" slice
        Message msg = new Message();
        // A freshly constructed DeviceStatistics stands for an answer with no devices; the same
        // object is passed both as the message object and in the data bundle.
        msg.obj = new DeviceStatistics();
        Bundle bundle = new Bundle();
        bundle.putParcelable("deviceStatistics", (DeviceStatistics) msg.obj);
        msg.setData(bundle);
        errorFragment.handler.sendMessage(msg);
        waitUntil(() -> labels(errors).equals("无设备"));
        assertEquals(0xff999999, errors.getData().getDataSet().getColor(0));
    }
}
