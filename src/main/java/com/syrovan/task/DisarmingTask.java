/*
 * Asks the ClientManager singleton to disarm, then passes 131 on a zero return or 231 on any other
 * return to the owner's controlHandler, not its resultHandler.
 */
package com.syrovan.task;

import android.util.Log;

final class DisarmingTask implements Runnable {
	
	final CommandHandler owner;
	
	DisarmingTask(CommandHandler handler) {
		owner = handler;
	}

	@Override
	public final void run() {
		final ClientManager clientManager = ClientManager.getInstance();

		final int errorCode = clientManager.disarm();

		if (errorCode != 0) {
			Log.e("see1000", "DisArming fail.");
			CommandHandler.sendResult(owner.handlers.controlHandler, 231);
		} else {
			Log.i("see1000", "DisArming success");
			CommandHandler.sendResult(owner.handlers.controlHandler, 131);
		}
	}
}
