/*
 * Checks the device tree screen: group and child rows with their online counts, drilling into a
 * folder and back, and taps that start live video. It also covers the network, rights and privacy
 * checks that refuse a tap, and the session flags that are set from the first device's rights. The
 * static helpers open the screen, find its fragment and list, render one row as text and tap a
 * child row. The other device test classes import and reuse these helpers.
 */
package com.syrovan.home;

import static com.syrovan.home.DeviceTestSupport.login;
import static com.syrovan.home.DeviceTestSupport.str;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.view.KeyEvent;

import com.syrovan.client.NewDeviceActivity;
import com.syrovan.client.yun.R;
import com.syrovan.task.ClientManager;
import com.syrovan.task.State;
import com.syrovan.utility.DeviceTreeNode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DeviceTreeTest {

    private State session;

    @Before
    public void setUp() {
        session = login();
    }

    @Test
    public void treeShowsFoldersAndDevicesWithOnlineCounts() {
        DeviceListFragment tree = tree(openDevices());
        assertEquals(2, list(tree).getExpandableListAdapter().getGroupCount());
        // Group rows read "name [online/total]". Here both devices under the first group are
        // online.
        assertEquals("总部 [2/2]", row(tree, 0, -1));
        assertEquals("门店 [1/3]", row(tree, 1, -1));
        // A device with no count shows the name followed by a trailing space.
        assertEquals("仓库 ", row(tree, 0, 0));
        assertEquals("前门 [1/1]", row(tree, 0, 1));
        // Names that are too long are cut short with an ellipsis.
        assertEquals("后门通道监控摄像机一号机位备用... ", row(tree, 1, 1));
    }

    @Test
    public void drillIntoFolderAndBackOneLevelAtATime() {
        NewDeviceActivity activity = openDevices();
        DeviceListFragment tree = tree(activity);
        // Tapping the folder child at group 0, child 1 makes its contents the new top level.
        tapChild(tree, 0, 1);
        assertEquals("仓库 ", row(tree, 0, -1));
        assertEquals("通道1 ", row(tree, 1, 0));
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // Back returns true and goes up one level, so the activity stays open. Only a back at the
        // top level finishes it.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("总部 [2/2]", row(tree, 0, -1));
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tapDeviceOrChannelOpensLiveVideo() {
        NewDeviceActivity activity = openDevices();
        tapChild(tree(activity), 0, 0);
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.syrovan.client.PlayActivity", play.getComponent().getClassName());
        assertEquals(6, play.getIntExtra("nodeId", 0));
        // The stream choice depends on the network type, and Robolectric reports a mobile network.
        assertEquals(2, play.getIntExtra("video_stream", 0)); // Robolectric's network is mobile
        // A DVS channel: its device, the channel's index and the channel's node.
        tapChild(tree(activity), 0, 1);
        tapChild(tree(activity), 1, 1);
        play = shadowOf(activity).getNextStartedActivity();
        int dvs = ClientManager.getInstance().getDeviceId("SV1001");
        assertEquals(dvs, play.getIntExtra("nodeId", 0));
        // channelnodeId is the channel's index within its device, here 1. channel is that
        // channel's node id.
        assertEquals(1, play.getIntExtra("channelnodeId", -1));
        assertEquals(ClientManager.getInstance().getChannelNodeId(dvs, 1), play.getIntExtra("channel", 0));
        // A channel listed as a group (as a folder may list one), at a position other than its index.
        DeviceTreeNode channel = new DeviceTreeNode();
        channel.id = ClientManager.getInstance().getChannelNodeId(dvs, 1);
        channel.type = 4;
        // A type-4 node is placed at group position 0. The intent must still carry index 1, which
        // shows the index is looked up from the node and not taken from the list position.
        tree(activity).groupList.set(0, channel);
        list(tree(activity)).performItemClick(null, 0, 0);
        play = shadowOf(activity).getNextStartedActivity();
        assertEquals(1, play.getIntExtra("channelnodeId", -1));
        assertEquals(channel.id, play.getIntExtra("channel", 0));
    }

    @Test
    public void tapRefusedWithoutNetworkRightOrPrivacy() {
        NewDeviceActivity activity = openDevices();
        DeviceListFragment tree = tree(activity);
        // With networkState 0, a tap asks the user to open the wireless settings instead of
        // playing.
        session.networkState = 0;
        tapChild(tree, 0, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.confirm_dialog_positive).performClick();
        assertEquals("android.settings.WIRELESS_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());
        session.networkState = 1;
        // Group 1, child 1 lacks the view right, and group 1, child 0 has privacy mode on. Both
        // refuse with a toast, and neither starts an activity.
        tapChild(tree, 1, 1);
        assertEquals(str(R.string.no_right_access), ShadowToast.getTextOfLatestToast());
        tapChild(tree, 1, 0);
        assertEquals(str(R.string.setting_privacy_on), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void firstDeviceRightsSetTheSessionFlags() {
        session.canRecord = session.canPtz = session.canDelete = session.canAlarm = false;
        // Called directly to check that full rights on the first device set all four session
        // flags.
        DeviceListFragment.updateDevicePermissions();
        assertTrue(session.canRecord && session.canPtz && session.canDelete && session.canAlarm);
    }

    static NewDeviceActivity openDevices() {
        return Robolectric.buildActivity(NewDeviceActivity.class).setup().get();
    }

    static DeviceListFragment tree(NewDeviceActivity activity) {
        return (DeviceListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragement_content);
    }

    static ExpandableListView list(DeviceListFragment fragment) {
        return fragment.listView.getRefreshableView();
    }

    /** Name and count texts of a group row, or of a child row when child >= 0. */
    static String row(DeviceListFragment fragment, int group, int child) {
        ExpandableListView list = list(fragment);
        View v = child < 0 ? list.getExpandableListAdapter().getGroupView(group, false, null, list)
                : list.getExpandableListAdapter().getChildView(group, child, false, null, list);
        return ((TextView) v.findViewById(R.id.device)).getText() + " "
                + ((TextView) v.findViewById(R.id.number)).getText();
    }

    /** Taps a child row as the list does. */
    static void tapChild(DeviceListFragment fragment, int group, int child) {
        ExpandableListView list = list(fragment);
        // The group is expanded first, because a child has a flat list position only while its
        // group is open.
        list.expandGroup(group);
        long packed = ExpandableListView.getPackedPositionForChild(group, child);
        // The view argument is null, so this relies on the click listener not needing the row
        // view.
        list.performItemClick(null, list.getFlatListPosition(packed), 0);
    }

}
