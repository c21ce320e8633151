/*
 * Checks the storage capacity screens against the patrol stub server, which is started before and
 * stopped after each test. The first test loads the operation info list, follows its first row
 * through the intent it starts, and reads the detail's serial number, used space and pie slices.
 * The second builds the detail from extras alone, with no capacity at all. slices() turns the pie
 * data into one string so that a single assertion covers every slice.
 */
package com.syrovan.client;

import static com.syrovan.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieDataSet;
import com.syrovan.client.yun.R;
import com.syrovan.home.PatrolServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StorageCapacityTest {

    @Before
    public void start() throws Exception {
        PatrolServer.start();
    }

    @After
    public void stop() {
        PatrolServer.stop();
    }

    /**
     * Gives "label value" for each slice, joined by ", " and with the values cut to ints; for
     * example, used 12 and free 20 give "已占用空间 12, 剩余空间 20".
     */
    private static String slices(DeviceStorageCapacityActivity activity) {
        PieDataSet set = ((PieChart) activity.findViewById(R.id.storage_capacity_piechart)).getData().getDataSet();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < set.getEntryCount(); i++) {
            sb.append(sb.length() > 0 ? ", " : "").append(set.getEntryForIndex(i).getLabel())
                    .append(' ').append((int) set.getEntryForIndex(i).getValue());
        }
        return sb.toString();
    }

    @Test
    public void capacityRowOpensTheDevicesUsedAndFreePie() throws Exception {
        NewOperationInfoActivity list = Robolectric.buildActivity(NewOperationInfoActivity.class).setup().get();
        final ListView rows = (ListView) list.findViewById(R.id.list_device_storage);
        // The list fills in asynchronously, so the test waits for its adapter before counting
        // rows.
        waitUntil(() -> rows.getAdapter() != null);
        assertEquals(3, rows.getAdapter().getCount());
        assertEquals("前门", ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.device_title)).getText().toString());

        rows.performItemClick(null, 0, 0);
        // Robolectric does not start activities by itself, so the intent the row click started is
        // used to build the detail screen.
        Intent intent = shadowOf(list).getNextStartedActivity();
        DeviceStorageCapacityActivity detail = Robolectric.buildActivity(DeviceStorageCapacityActivity.class, intent).setup().get();
        assertEquals("SV1001", ((TextView) detail.findViewById(R.id.device_sn)).getText().toString());
        assertEquals("12GB", ((TextView) detail.findViewById(R.id.used_storage)).getText().toString());
        assertEquals("已占用空间 12, 剩余空间 20", slices(detail));
    }

    @Test
    public void noCapacityAtAllShowsNoData() {
        // Both capacity values are "0", so the chart has no real share to show.
        Intent intent = new Intent().putExtra("sn", "SV1009").putExtra("devicename", "Spare")
                .putExtra("capacityavailable", "0").putExtra("usedstorage", "0");
        DeviceStorageCapacityActivity detail = Robolectric.buildActivity(DeviceStorageCapacityActivity.class, intent).setup().get();
        // With nothing to show, the chart holds a single "无数据" slice of 1.
        assertEquals("无数据 1", slices(detail));
    }
}
