/*
 * Handles taps on the playback control button. Taps that come too fast are ignored with a warning.
 * Otherwise the view's tag picks the action: 1 pauses and 2 resumes, on either a local file or a
 * remote stream, through the shared client manager.
 */
package com.syrovan.playback;

import android.view.View;

import com.syrovan.task.ActivityUtil;
import com.syrovan.task.ClientManager;

final class PlaybackControlClickListener implements View.OnClickListener {
	
	final PlaybackDisplay display;
	
	PlaybackControlClickListener(PlaybackDisplay display) {
		this.display = display;
	}
	
	@Override
	public final void onClick(View view) {
		
		if (ActivityUtil.isFastClick()) {
			display.playerHelper.showText(display, "你点得太快了！");
			return;
		}
		
		// The tag must hold a decimal integer, or parseInt throws. PlaybackStatusHandler switches
		// it between 1 and 2 after each successful pause or resume.
		int iconNum = Integer.parseInt(view.getTag().toString());
		switch (iconNum) {
		case 1: // 暂停播放
			if (ClientManager.getInstance().getSession().getPlayback().isLocalPlayback) {
				ClientManager.getInstance().pauseLocalPlayback();
			} else {
				ClientManager.getInstance().pauseRemotePlay();
			}
			break;
		case 2: // 继续播放
			if (ClientManager.getInstance().getSession().getPlayback().isLocalPlayback) {
				ClientManager.getInstance().resumeLocalPlayback();
			} else {
				ClientManager.getInstance().resumeRemotePlay();
			} 
			break;
		default:
			break;
		}
	}
}
