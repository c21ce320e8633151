/*
 * Reacts to playback status codes by updating the playback screen. On a successful start it stores
 * the total length in display.duration and sizes the seek bar and the total-time label from it. On
 * a pause or resume it switches the control button's tag and image and shows a notice. On a
 * failure to start or open it dismisses the loading dialog, shows a message and closes the screen.
 * Two sets of codes are handled: one reads the record length, the other a continuous time in
 * seconds.
 */
package com.syrovan.playback;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.syrovan.client.yun.R;
import com.syrovan.task.ClientManager;

final class PlaybackStatusHandler extends Handler {
	
	final PlaybackDisplay display;
	
	PlaybackStatusHandler(PlaybackDisplay display) {
		this.display = display;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 161: // 回放开始播放成功
			display.scheduleUpdate();
			
			display.duration = ClientManager.getInstance().getSession().getPlayback().recordInfo.recordLength;
			display.seekBar.setMax(display.duration);
			display.totalTimeView.setText("/" + PlaybackDisplay.formatTime(display.duration));
			break;
		case 163: // 回放暂停成功
			// Tag 2 with the play image makes the next tap on the control button resume, while tag
			// 1 makes it pause.
			display.controlButton.setTag(2);
			display.controlButton.setBackgroundResource(R.drawable.play_page_button_play_nor);
			display.playerHelper.showStringResource(display, R.string.playback_pause);
			break;
		case 269: // 回放暂停失败
			display.playerHelper.showStringResource(display, R.string.playback_pause_fail);
			break;
		case 164: // 回放继续成功
			display.controlButton.setTag(1);
			display.controlButton.setBackgroundResource(R.drawable.play_page_button_pause_nor);
			display.playerHelper.showStringResource(display, R.string.playback_resume);
			break;
		case 168:
			display.scheduleUpdate();
			display.duration = ClientManager.getInstance().getSession().getPlayback().continuousRecord.continuousTime;
			// A continuous time of 0 falls back to the launching intent's Length extra, truncated
			// to int; if that extra is absent too, duration stays 0.
			if(display.duration == 0)
			{
				display.duration = (int) display.getIntent().getLongExtra("Length", 0L);
			}
			Log.e("TAG", "time ------------------>"+display.duration);

			display.seekBar.setMax(display.duration);
			// Duration is in seconds on this path, so the seek bar counts seconds while the label
			// gets milliseconds: 90 becomes 90000.
			display.totalTimeView.setText("/" + PlaybackDisplay.formatTime(display.duration * 1000));

			display.controlButton.setTag(1);
			display.controlButton.setBackgroundResource(R.drawable.play_page_button_pause_nor);
			break;
		case 169: // 回放暂停成功
			display.controlButton.setTag(2);
			display.controlButton.setBackgroundResource(R.drawable.play_page_button_play_nor);
			display.playerHelper.showStringResource(display, R.string.playback_pause);
			break;
		case 170: // 回放继续成功
			display.controlButton.setTag(1);
			display.controlButton.setBackgroundResource(R.drawable.play_page_button_pause_nor);
			display.playerHelper.showStringResource(display, R.string.playback_resume);
			break;
		case 261:
			display.loadingDialog.dismiss();
			display.playerHelper.showStringResource(display, R.string.playback_start_fail);
			display.finish();
			break;
		case 268:
			display.loadingDialog.dismiss();
			display.playerHelper.showText(display, "打开录像文件失败");
			display.finish();
			break;
		default:
			break;
		}
	}
}
