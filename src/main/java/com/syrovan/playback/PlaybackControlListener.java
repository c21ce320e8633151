/*
 * Toggles local playback between pause and resume when the control button is tapped, reading the
 * button's tag: 1 means playing and 2 means paused. The tag itself is changed later by
 * DisplayHandler, once the pause or resume succeeds.
 */
package com.syrovan.playback;

import android.view.View;

import com.syrovan.task.ActivityUtil;
import com.syrovan.task.ClientManager;

final class PlaybackControlListener implements View.OnClickListener{
    final LocalPlayBackDisplay display; // 当前activity对象
    /*
     * display - 当前activity对象
     */
    PlaybackControlListener(LocalPlayBackDisplay display)
    {
        this.display = display;
    }

    @Override
    public void onClick(View view) {
        // 防止暴力访问
        if(ActivityUtil.isFastClick()){
            display.playerHelper.showText(display, "你点得太快了！");
            return;
        }

        // The tag must hold an integer string; values other than 1 and 2 match no case and nothing
        // happens.
        switch(Integer.parseInt(view.getTag().toString())) {
            case 1: // 播放中 --> 暂停
                if (ClientManager.getInstance().getDataCenter().getPlayback().isLocalPlayback) {
                    ClientManager.getInstance().pauseLocalPlayback();
                }
                break;

            case 2: // 已暂停 --> 恢复
                if (ClientManager.getInstance().getDataCenter().getPlayback().isLocalPlayback) {
                    ClientManager.getInstance().resumeLocalPlayback();
                }
        }
    }

}
