/*
 * Hosts HomeFragment in a plain FragmentActivity and checks the popup opened by its playback
 * button. Remote playback is refused with a toast when the session lacks the right. Local playback
 * starts LocalPlayBackFileList, marks the session's playback as local and closes the popup.
 */
package com.syrovan.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;
import android.widget.PopupWindow;

import com.syrovan.client.yun.R;
import com.syrovan.home.HomeFragment;
import com.syrovan.task.ClientManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomePopupTest {

    @Test
    public void thePopupOpensLocalRecordingsAndRefusesRemoteWithoutTheRight() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HomeFragment home = new HomeFragment();
        // commitNow makes the fragment's view exist before the next line reads it.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        home.getView().findViewById(R.id.btn_home_playback).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();

        ClientManager.getInstance().getSession().canViewRemoteRecord = false;
        popup.getContentView().findViewById(R.id.tv_remote_playback).performClick();
        assertEquals("你没有权限查看远程录像", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(host).getNextStartedActivity());

        home.getView().findViewById(R.id.btn_home_playback).performClick();
        popup.getContentView().findViewById(R.id.tv_local_playback).performClick();
        assertEquals(LocalPlayBackFileList.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ClientManager.getInstance().getSession().getPlayback().isLocalPlayback);
        assertFalse(popup.isShowing());
    }
}
