/*
 * Stops the playback thread by quitting the looper behind display.playHandler, then interrupting
 * display.playThread.
 */
package com.syrovan.playback;

final class ReleaseTask implements Runnable {
	
	final PlaybackDisplay display;
	
	ReleaseTask(PlaybackDisplay display) {
		this.display = display;
	}
	
	@Override
	public final void run() {
		display.playHandler.getLooper().quit();
		display.playThread.interrupt();
	}
}
