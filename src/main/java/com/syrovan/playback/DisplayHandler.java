/*
 * Applies local playback events to the LocalPlayBackDisplay screen. Message 161 starts progress
 * updates and sizes the seek bar to the record length. Messages 163 and 164 switch the control
 * button between play and pause. Message 261 reports a failed start and closes the screen. The
 * button tag set here (2 paused, 1 playing) is what PlaybackControlListener reads on the next tap.
 */
package com.syrovan.playback;

import android.os.Handler;
import android.os.Message;

import com.syrovan.client.yun.R;
import com.syrovan.task.ClientManager;

final class DisplayHandler extends Handler {

    final LocalPlayBackDisplay display; // 当前activity对象

    DisplayHandler(LocalPlayBackDisplay display){
        this.display = display;
    }

    public void handleMessage(Message msg) {
        switch(msg.what) {
            case 161:
                display.scheduleUpdate();
                // duration must be set before the seek bar maximum and the total-time label, which
                // both read it.
                display.duration = ClientManager.getInstance().getDataCenter().getPlayback().recordInfo.recordLength; // 获取录像文件长度
                display.seekBar.setMax(display.duration);
                display.totalTimeView.setText("/"+LocalPlayBackDisplay.formatTime(display.duration));
                break;
            case 163: // 暂停成功
                display.controlButton.setTag(Integer.valueOf(2));
                display.controlButton.setBackgroundResource(R.drawable.play_page_button_play_nor);
                display.playerHelper.showStringResource(display, R.string.playback_pause);
                break;
            case 164: // 恢复成功
                display.controlButton.setTag(Integer.valueOf(1));
                display.controlButton.setBackgroundResource(R.drawable.play_page_button_pause_nor);
                display.playerHelper.showStringResource(display, R.string.playback_resume);
                break;
            case 261: // 回放失败
                display.loadingDialog.dismiss();
                display.playerHelper.showStringResource(display, R.string.playback_start_fail);
                // After finish, control falls into default and returns, so nothing else runs.
                display.finish();
            default:
                return;
        }
    }
}
