/*
 * Stops local recording through ClientManager, passes 136 on a zero return or 236 otherwise to the
 * owner's resultHandler, and then clears the current device's recording flag.
 */
package com.syrovan.task;

import android.os.Handler;
import android.util.Log;

final class StopLocalRecordTask implements Runnable {
	
	final CommandHandler owner;
	
	StopLocalRecordTask(CommandHandler handler) {
		owner = handler;
	}

	@Override
	public final void run() {

		final Handler handler = owner.handlers.resultHandler;
		
		final ClientManager clientManager = ClientManager.getInstance();

		final int errorCode = clientManager.stopLocalRecord();

		if (errorCode != 0) {
			Log.e("see1000", "close local record fail.");
			CommandHandler.sendResult(handler, 236);
		} else {
			Log.i("see1000", "close local record success.");
			CommandHandler.sendResult(handler, 136);
		}
		// Recording is cleared whatever stopLocalRecord returned, so a failed stop still reads as
		// not recording; the step is skipped when no device is selected.
		if (ClientManager.getInstance().getSession().getCurrentDevice() != null) {
			ClientManager.getInstance().getSession().getCurrentDevice().recording = false;
		}
	}
}
