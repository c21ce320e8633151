/*
 * Starts audio through ClientManager, records the outcome in the current device's audioPlaying
 * flag, and passes 118 on success or 218 on failure to the owner's resultHandler.
 */
package com.syrovan.task;

import android.os.Handler;
import android.util.Log;

final class StartAudioTask implements Runnable {

    final CommandHandler owner;

    StartAudioTask(CommandHandler handler) {
        owner = handler;
    }

    @Override
    public final void run() {

        final Handler handler = owner.handlers.resultHandler;

        final ClientManager clientManager = ClientManager.getInstance();

        // startAudio runs before the device check, so it is called even when no device is
        // selected; in that case its result is ignored and no flag is written.
        final int errorCode = clientManager.startAudio();

        // Without a current device the failure code is posted.
        if (ClientManager.getInstance().getSession().getCurrentDevice() == null) {
            CommandHandler.sendResult(handler, 218);
        } else if (errorCode != 0) {
            Log.e("see1000", "Start play audio fail.");
            // The flag is cleared on failure so it cannot stay true from an earlier start.
            ClientManager.getInstance().getSession().getCurrentDevice().audioPlaying = false;
            CommandHandler.sendResult(handler, 218);
        } else {
            Log.i("see1000", "Start play audio success.");
            ClientManager.getInstance().getSession().getCurrentDevice().audioPlaying = true;
            CommandHandler.sendResult(handler, 118);
        }
    }
}
