/*
 * Captures a frame through ClientManager, saves it with ActivityUtil.saveImage to the current
 * device's capturePath, and reports to controlHandler. Success sends 137 with the captured bytes
 * attached, while a null capture, a missing device or a failed save each send 237.
 */
package com.syrovan.task;

import android.util.Log;

final class LocalCaptureTask implements Runnable {
	
	final CommandHandler owner;
	
	LocalCaptureTask(CommandHandler handler) {
		owner = handler;
	}

	@Override
	public final void run() {

		final byte[] bitmap = ClientManager.getInstance().localCapture();
		
		// A null array means the capture itself failed, so no save is attempted.
		if (bitmap == null) {
			Log.e("see1000", "Local capture fail.");
			CommandHandler.sendResult(owner.handlers.controlHandler, 237);
		} else {
			// capturePath is read from the current device; without one, 237 is posted.
			if (ClientManager.getInstance().getSession().getCurrentDevice() != null && ActivityUtil.saveImage(bitmap, ClientManager.getInstance().getSession().getCurrentDevice().capturePath)) {
				Log.i("see1000", "Local capture success.");
				CommandHandler.sendResultWithData(owner.handlers.controlHandler, 137, bitmap);
			} else {
				Log.e("see1000", "Local capture fail.");
				CommandHandler.sendResult(owner.handlers.controlHandler, 237);
			}
		}
	}
}
