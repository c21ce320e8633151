/*
 * Asks ClientManager to close audio, passes 121 on a zero return or 221 otherwise to the owner's
 * resultHandler, and then clears audioPlaying on the session's current device.
 */
package com.syrovan.task;

import android.os.Handler;
import android.util.Log;

final class CloseAudioTask implements Runnable {

    final CommandHandler owner;

    CloseAudioTask(CommandHandler handler) {
        owner = handler;
    }

    @Override
    public final void run() {

        final Handler handler = owner.handlers.resultHandler;

        final ClientManager clientManager = ClientManager.getInstance();

        final int errorCode = clientManager.closeAudio();

        if (errorCode != 0) {
            Log.e("see1000", "Close audio fail.");
            CommandHandler.sendResult(handler, 221);
        } else {
            Log.i("see1000", "Close audio success.");
            CommandHandler.sendResult(handler, 121);
        }
        // The flag is cleared whatever closeAudio returned, so a failed close still marks audio as
        // not playing; the null check skips this when no device is selected.
        if (ClientManager.getInstance().getSession().getCurrentDevice() != null) {
            ClientManager.getInstance().getSession().getCurrentDevice().audioPlaying = false;
        }
    }
}
