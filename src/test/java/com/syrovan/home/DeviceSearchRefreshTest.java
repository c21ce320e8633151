/*
 * Checks the device tree's keyword search, the back key after a search, and the pull-to-refresh
 * gestures on the tree list. A search filters the tree so that only groups holding a match remain.
 * Back restores the full tree. Pull-down refreshes under a countdown that shows a timeout toast
 * when it runs out. Pull-up has no more data to load.
 */
package com.syrovan.home;

import static com.syrovan.home.DeviceTestSupport.*;
import static com.syrovan.home.DeviceTreeTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.KeyEvent;
import android.widget.EditText;

import com.syrovan.client.NewDeviceActivity;
import com.syrovan.client.yun.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DeviceSearchRefreshTest {

    @Before
    public void setUp() {
        login();
    }

    @Test
    public void searchShowsOnlyMatchingDevices() {
        DeviceListFragment tree = tree(openDevices());
        ((EditText) tree.getView().findViewById(R.id.hm_input_edit)).setText("前门");
        tree.getView().findViewById(R.id.find).performClick();
        // Only the group that holds the matching device remains, and its count shrinks to match:
        // [1/1].
        waitUntil(() -> list(tree).getExpandableListAdapter().getGroupCount() == 1);
        assertEquals("总部 [1/1]", row(tree, 0, -1));
        assertEquals(1, list(tree).getExpandableListAdapter().getChildrenCount(0));
    }

    @Test
    public void backAfterASearchShowsTheWholeTree() {
        NewDeviceActivity activity = openDevices();
        DeviceListFragment tree = tree(activity);
        ((EditText) tree.getView().findViewById(R.id.hm_input_edit)).setText("zzz");
        tree.getView().findViewById(R.id.find).performClick();
        // A keyword that matches nothing leaves no groups at all.
        waitUntil(() -> list(tree).getExpandableListAdapter().getGroupCount() == 0);
        assertEquals(0, list(tree).getExpandableListAdapter().getGroupCount());
        // Back after a search clears the filter instead of leaving the screen, bringing back both
        // top-level groups.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        waitUntil(() -> list(tree).getExpandableListAdapter().getGroupCount() == 2);
        assertEquals("总部 [2/2]", row(tree, 0, -1));
    }

    @Test
    public void pullDownRefreshesTheTree() {
        DeviceListFragment tree = tree(openDevices());
        // A downward drag from y 100 to 400 starts a refresh and its timer. refreshTimer goes back
        // to null when the refresh ends normally.
        drag(tree.listView, 100, 400);
        waitUntil(() -> tree.refreshTimer == null);
        assertNull(tree.refreshTimer);
        assertEquals("总部 [2/2]", row(tree, 0, -1));
    }

    @Test
    public void refreshThatDoesNotEndInTimeSaysSo() throws InterruptedException {
        DeviceListFragment tree = tree(openDevices());
        drag(tree.listView, 100, 400);
        // Lowering the countdown after the drag, and sleeping without running the main looper,
        // lets the countdown run out before the refresh reply can be handled.
        tree.countdown = 1;
        Thread.sleep(1500);
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(str(R.string.pull_to_refresh_time_out), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pullUpSaysThereIsNoMore() {
        DeviceListFragment tree = tree(openDevices());
        // An upward drag asks for more rows. The tree has none, so the toast appears at once, with
        // no wait.
        drag(tree.listView, 400, 100);
        assertEquals(str(R.string.pull_to_refresh_no_more_data), ShadowToast.getTextOfLatestToast());
    }
}
