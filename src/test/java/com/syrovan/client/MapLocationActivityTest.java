/*
 * Tests the map screen against the demo user's device tree. Setup logs in through the SDK, loads
 * the device list and root node, and marks the network as up, as the login chain would, then
 * builds MapLocationActivity. tap finds a device's marker by its serial through the parallel
 * deviceIds and markers lists and hands it straight to MapMarkerClickListener. The tests cover the
 * four named markers, playing a device, the privacy-mode toast and the no-network dialog.
 */
package com.syrovan.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;

import com.baidu.mapapi.map.Marker;
import com.syrovan.TestSupport;
import com.syrovan.api.HMSdk;
import com.syrovan.client.yun.R;
import com.syrovan.task.ClientManager;
import com.syrovan.task.State;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MapLocationActivityTest {

    private ClientManager cm;
    private MapLocationActivity map;

    /** The demo user's tree, as the login chain leaves it, then the map screen. */
    @Before
    public void openMap() throws Exception {
        cm = TestSupport.newClientManager();
        HMSdk sdk = cm.getSdk();
        State s = cm.getSession();
        // The serverId returned by login is what getDeviceList needs, so login must come first;
        // the root node is read after the list is loaded.
        s.serverId = sdk.login("127.0.0.1", 0, "demo", "demo123");
        sdk.getDeviceList(s.serverId);
        s.rootId = sdk.getRootNodeId();
        // 1 is the connected state for these tests; the last test sets 0 to take the dialog path.
        s.networkState = 1;
        map = Robolectric.buildActivity(MapLocationActivity.class).setup().get();
    }

    private void tap(String sn) {
        // deviceIds and markers share indexes, so the device's position in one picks its marker in
        // the other.
        int i = map.deviceIds.indexOf(cm.getDeviceId(sn));
        new MapMarkerClickListener(map).onMarkerClick((Marker) map.markers.get(i));
    }

    @Test
    public void eachDeviceWithAPositionHasAMarkerWithItsName() {
        assertEquals(Arrays.asList("前门", "仓库", "收银台", "办公室"), map.deviceNames);
        assertEquals(4, map.markers.size());
    }

    @Test
    public void tappingAMarkerPlaysItsDevice() {
        tap("SV1002");
        Intent play = shadowOf(map).getNextStartedActivity();
        assertEquals(PlayActivity.class.getName(), play.getComponent().getClassName());
        // The started intent carries the tapped device's node id, taken from the same serial
        // lookup tap used.
        assertEquals(cm.getDeviceId("SV1002"), play.getIntExtra("nodeId", -1));
        assertEquals(1, play.getIntExtra("video_stream", -1));
    }

    @Test
    public void aDeviceInPrivacyModeIsNotPlayed() {
        tap("SV1004");
        assertEquals(map.getString(R.string.setting_privacy_on), ShadowToast.getTextOfLatestToast());
        // In privacy mode the toast is the only result and no screen is started.
        assertEquals(null, shadowOf(map).getNextStartedActivity());
    }

    @Test
    public void withoutNetworkTheDialogOffersTheSettings() {
        cm.getSession().networkState = 0;
        tap("SV1002");
        assertTrue(map.confirmDialog.isShowing());
        // The positive button both opens the wireless settings and dismisses the dialog, as the
        // next two checks show.
        map.confirmDialog.findViewById(R.id.confirm_dialog_positive).performClick();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(map).getNextStartedActivity().getAction());
        assertTrue(!map.confirmDialog.isShowing());
    }
}
