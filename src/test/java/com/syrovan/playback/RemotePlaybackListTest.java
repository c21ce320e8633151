/*
 * Robolectric test of the device tree used to pick a channel for remote playback.
 * RemotePlaybackList shows folders as groups and devices as children. Expanding a folder and
 * tapping a DVS replaces the groups with that DVS's channels, and tapping a channel starts
 * DateTimePickerActivity. Back first returns to the folder level and only then finishes the
 * screen.
 */
package com.syrovan.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import com.syrovan.TestSupport;
import com.syrovan.task.ClientManager;
import com.syrovan.utility.DeviceTreeNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RemotePlaybackListTest {

    /**
     * Tree entries are held as plain objects; this casts one to DeviceTreeNode to read its name.
     */
    private static String name(Object node) {
        return ((DeviceTreeNode) node).name;
    }

    @Test
    public void foldersOpenAndCloseAndAChannelGoesToTheTimePicker() throws Exception {
        ClientManager cm = PlaybackTests.loginDemo();
        RemotePlaybackList list = Robolectric.buildActivity(RemotePlaybackList.class).setup().get();
        assertEquals("总部", name(list.groupNodes.get(0)));
        // childNodes holds one list per group, so element 0 of list 0 is the first device in the
        // first folder.
        assertEquals("前门", name(((List) list.childNodes.get(0)).get(0)));

        // The DVS under the first folder opens in place; its channels become the rows.
        list.deviceListView.expandGroup(0);
        // Child rows appear after expansion, so the test waits until more than the group row is
        // laid out.
        TestSupport.waitUntil(() -> list.deviceListView.getChildCount() > 1);
        // Row 1 is the first child under group 0, the DVS; tapping it turns its channels into the
        // new groups.
        list.deviceListView.performItemClick(list.deviceListView.getChildAt(1), 1, 0);
        assertEquals("通道1", name(list.groupNodes.get(0)));

        // A channel row goes on with its DVS and the channel's node.
        int dvs = cm.getDeviceId("SV1001");
        TestSupport.waitUntil(() -> list.deviceListView.getChildCount() > 0);
        list.deviceListView.performItemClick(list.deviceListView.getChildAt(0), 0, 0);
        Intent picker = shadowOf(list).getNextStartedActivity();
        assertEquals(DateTimePickerActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals(dvs, picker.getIntExtra("nodeId", 0));
        // channelnodeId is the node of channel 0 of SV1001, as ClientManager maps it, while nodeId
        // is the DVS itself.
        assertEquals(cm.getChannelNodeId(dvs, 0), picker.getIntExtra("channelnodeId", 0));

        // Back goes up to the folders again, and from there leaves the screen.
        list.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("总部", name(list.groupNodes.get(0)));
        list.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(list.isFinishing());
    }
}
