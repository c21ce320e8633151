/*
 * Calls CommandHandler.startTimer with the owning handler when run.
 */
package com.syrovan.task;

final class StartTimerTask implements Runnable {
	
	final CommandHandler owner;
	
	StartTimerTask(CommandHandler handler) {
		owner = handler;
	}

	@Override
	public final void run() {
		CommandHandler.startTimer(owner);
	}
}
