/*
 * Robolectric tests of NewImageAndPlayBackActivity, a hub with remote-record, local-record and
 * local-image tiles. The remote tile is checked against the session's canViewRemoteRecord right.
 * Each record tile sets the shared isLocalPlayback flag before opening its list. The image tile
 * sends a generic view intent, and falls back to a toast when no activity can take it.
 */
package com.syrovan.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.syrovan.client.NewImageAndPlayBackActivity;
import com.syrovan.client.yun.R;
import com.syrovan.task.ClientManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RecordHubTest {

    @Test
    public void remotePlaybackNeedsTheRight() {
        // With the right off, the tap only shows a toast; the null check proves that no activity
        // was started.
        ClientManager.getInstance().getSession().canViewRemoteRecord = false;
        NewImageAndPlayBackActivity hub = Robolectric.buildActivity(NewImageAndPlayBackActivity.class).setup().get();
        hub.findViewById(R.id.remote_record_select).performClick();
        assertEquals("你没有权限查看远程录像", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(hub).getNextStartedActivity());

        // The same hub instance is reused, which shows that the tile reads the right when it is
        // clicked, not when the screen was built.
        ClientManager.getInstance().getSession().canViewRemoteRecord = true;
        hub.findViewById(R.id.remote_record_select).performClick();
        assertEquals(RemotePlaybackList.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        // The remote list opens with isLocalPlayback false; the local tile below sets it true.
        assertTrue(!ClientManager.getInstance().getSession().getPlayback().isLocalPlayback);
    }

    @Test
    public void localTilesOpenTheRecordingsAndTheImageViewer() {
        NewImageAndPlayBackActivity hub = Robolectric.buildActivity(NewImageAndPlayBackActivity.class).setup().get();
        hub.findViewById(R.id.local_record_select).performClick();
        assertEquals(LocalPlayBackFileList.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ClientManager.getInstance().getSession().getPlayback().isLocalPlayback);

        hub.findViewById(R.id.local_image_select).performClick();
        Intent view = shadowOf(hub).getNextStartedActivity();
        // The intent carries only an action and a MIME type, with no URI, so it asks for an image
        // viewer rather than a particular file.
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("image/*", view.getType());
        assertNull(view.getData());

        // a device where no app views images: the tap says so instead of crashing
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        hub.findViewById(R.id.local_image_select).performClick();
        assertEquals("没有可以查看图片的应用", ShadowToast.getTextOfLatestToast());
    }
}
