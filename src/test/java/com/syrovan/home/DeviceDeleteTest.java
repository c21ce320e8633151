/*
 * Checks deleting a device by long-pressing its row in the device tree and confirming the dialog.
 * The setup clears canDelete and then waits for the screen to set it again from the first device's
 * rights. This proves the rights check has finished before a test changes the flag. Deletion is
 * refused without the right, and with it the tree reloads one device shorter.
 */
package com.syrovan.home;

import static com.syrovan.home.DeviceTestSupport.*;
import static com.syrovan.home.DeviceTreeTest.*;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ExpandableListView;

import com.syrovan.client.yun.R;
import com.syrovan.task.State;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DeviceDeleteTest {

    private State session;
    private DeviceListFragment tree;

    @Before
    public void setUp() {
        session = login();
        // Cleared here so that the wait below can only succeed once the screen's worker thread has
        // written the flag.
        session.canDelete = false;
        tree = tree(openDevices());
        // The screen takes the rights of the first device (it may delete) on a worker thread.
        waitUntil(() -> session.canDelete);
    }

    /** Long-presses the first device (仓库) and confirms. */
    private void deleteFirstDevice() {
        ExpandableListView list = list(tree);
        // The child view is built straight from the adapter, so the row does not need to be laid
        // out.
        View row = list.getExpandableListAdapter().getChildView(0, 0, false, null, list);
        // Flat position 1 is the first child under group 0.
        list.getOnItemLongClickListener().onItemLongClick(list, row, 1, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_dialog_positive).performClick();
    }

    @Test
    public void deleteRefusedWithoutTheRight() {
        // Cleared again after setup has waited, so the screen's own update cannot overwrite it.
        session.canDelete = false;
        deleteFirstDevice();
        assertEquals("对不起，你没有删除权限", ShadowToast.getTextOfLatestToast());
        // The group's online/total count is unchanged, which shows that nothing was unbound.
        assertEquals("总部 [2/2]", row(tree, 0, -1));
    }

    @Test
    public void deleteAfterConfirmUnbindsAndReloads() {
        deleteFirstDevice();
        // The tree reloads asynchronously after the unbind. Waiting for group 0 to drop to one
        // child shows that the reload has arrived.
        waitUntil(() -> list(tree).getExpandableListAdapter().getChildrenCount(0) == 1);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals("总部 [1/1]", row(tree, 0, -1));
    }
}
