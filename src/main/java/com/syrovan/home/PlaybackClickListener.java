/*
 * Opens the local playback file list from the home fragment's popup. It sets the shared playback
 * state's isLocalPlayback flag to true before starting LocalPlayBackFileList, then dismisses the
 * popup.
 */
package com.syrovan.home;

import android.content.Intent;
import android.view.View;

import com.syrovan.task.ClientManager;
import com.syrovan.playback.LocalPlayBackFileList;

final class PlaybackClickListener implements View.OnClickListener {

    final HomeFragment fragment;

    /**
     * 构造一个本地回放的监听器
     */
    PlaybackClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        ClientManager.getInstance().getLoginInfo().getPlayback().isLocalPlayback = true;

        // 启动一个回放窗口：
        Intent currentIntent = new Intent();
        currentIntent.setClass(fragment.getActivity(), LocalPlayBackFileList.class);
        fragment.startActivity(currentIntent);
        fragment.popup.dismiss();
    }
}
