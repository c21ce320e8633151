/*
 * Calls CommandHandler.stopTimer with the owning handler when run.
 */
package com.syrovan.task;

final class StopTimerTask implements Runnable {
	
	final CommandHandler owner;
	
	StopTimerTask(CommandHandler handler) {
		owner = handler;
	}

	@Override
	public final void run() {
		CommandHandler.stopTimer(owner);
	}
}
