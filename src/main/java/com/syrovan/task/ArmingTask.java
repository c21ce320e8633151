/*
 * Asks the ClientManager singleton to arm, then passes 130 on a zero return or 230 on any other
 * return to the owner's controlHandler.
 */
package com.syrovan.task;

import android.util.Log;

final class ArmingTask implements Runnable {
	
	final CommandHandler owner;
	
	ArmingTask(CommandHandler handler) {
		owner = handler;
	}

	@Override
	public final void run() {
		
		final ClientManager clientManager = ClientManager.getInstance();

		final int errorCode = clientManager.arm();

		// Results go to controlHandler here, not to resultHandler.
		if (errorCode != 0) {
			Log.e("see1000", "Arming fail.");
			CommandHandler.sendResult(owner.handlers.controlHandler, 230);
		} else {
			Log.i("see1000", "Arming success");
			CommandHandler.sendResult(owner.handlers.controlHandler, 130);
		}
	}
}
