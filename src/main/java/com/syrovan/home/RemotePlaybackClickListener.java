/*
 * Opens the remote recording list from the home fragment's popup when the login allows viewing
 * remote records, setting the shared isLocalPlayback flag to false first. Without that right it
 * shows a toast and only dismisses the popup.
 */
package com.syrovan.home;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.syrovan.app.YunApplication;
import com.syrovan.task.ClientManager;
import com.syrovan.playback.RemotePlaybackList;

final class RemotePlaybackClickListener implements View.OnClickListener {

    final HomeFragment fragment;

    /**
     * 构造一个远程回放的监听器
     */
    RemotePlaybackClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (!ClientManager.getInstance().getLoginInfo().canViewRemoteRecord) {
            Toast.makeText(YunApplication.instance, "你没有权限查看远程录像",
                    Toast.LENGTH_LONG).show();
            // The popup is dismissed on both paths, so it does not stay open after a tap.
            fragment.popup.dismiss();
            return;
        }

        ClientManager.getInstance().getLoginInfo().getPlayback().isLocalPlayback = false;
        Intent currentIntent = new Intent();
        currentIntent.setClass(fragment.getActivity(), RemotePlaybackList.class);
        fragment.startActivity(currentIntent);
        fragment.popup.dismiss();
    }
}
