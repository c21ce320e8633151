/*
 * On each progress message, moves the seek bar and the elapsed-time label to the current position,
 * and closes the screen once playback reaches the end. Local playback scales display.progress by
 * display.duration. Remote playback takes display.seekTime and converts it to seconds.
 */
package com.syrovan.playback;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.syrovan.task.ClientManager;

final class SeekbarProgressHandler extends Handler {
	
	final PlaybackDisplay display;
	
	SeekbarProgressHandler(PlaybackDisplay display) {
		this.display = display;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 165: // 回放进度更新
			Log.e("TAG", "mSeekbarPos =========================>"+display.progress);
			Log.e("TAG", "mAlltime =========================>"+display.duration);
			
			if (ClientManager.getInstance().getSession().getPlayback().isLocalPlayback){
				// progress is a percentage of the total length
				double seekbarPos = display.progress * display.duration / 100.0;
				// Rounds half up, then clamps to 0..duration; for example, progress 50 with
				// duration 7001 gives 3500.5, stored as 3501.
				int realPos = (int)(seekbarPos + 0.5);
			
				realPos = Math.min(realPos, display.duration);
				realPos = Math.max(realPos, 0);
				
				display.seekBar.setProgress(realPos);
				display.displayTimeView.setText(PlaybackDisplay.formatTime(realPos));
				
				String playTime = PlaybackDisplay.formatTime(realPos);
				String endTime = PlaybackDisplay.formatTime(display.duration);
				
				// Local playback ends when the formatted times match, or when the position is
				// within 1000 units of the end: with duration 60000, any position from 59000
				// closes the screen.
				if (playTime.equals(endTime) || realPos >= display.duration - 1000) {
					display.finish();
				}
			}else{
			
				// seekTime is in milliseconds and duration in seconds, so it is divided before
				// clamping. For example, 61500 becomes 61.
				long seektime = display.seekTime/1000;
				seektime = Math.min(seektime, display.duration);
				seektime = Math.max(seektime, 0);
				
				display.seekBar.setProgress((int)seektime);
				display.displayTimeView.setText(PlaybackDisplay.formatTime((int)seektime*1000));
				
				String playTime = PlaybackDisplay.formatTime(display.seekTime);
				String endTime = PlaybackDisplay.formatTime(display.duration*1000);
				// The end margin here is one second: with duration 120, any seektime from 119
				// closes the screen.
				if (playTime.equals(endTime) || seektime >= display.duration - 1. ) {
					display.finish();
				
				}
			}
			break;
		default:
			break;
		}
	}
}
