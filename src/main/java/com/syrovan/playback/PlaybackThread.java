/*
 * Background looper thread that, once its looper is ready, stores a Handler bound to that looper
 * in display.playHandler.
 */
package com.syrovan.playback;

import android.os.Handler;
import android.os.HandlerThread;

final class PlaybackThread extends HandlerThread {
	
	final PlaybackDisplay display;
	
	PlaybackThread(PlaybackDisplay display, String name) {
		super(name);
		this.display = display;
	}

	@Override
	protected final void onLooperPrepared() {
		super.onLooperPrepared();
		display.playHandler = new Handler();
	}
}
