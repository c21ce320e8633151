package com.syrovan.client;

import android.os.Handler;
import android.os.Message;

/**
 * Receives message 0 from PlayTickTask and hides the help prompt on this handler's
 * thread; other codes are ignored.
 */
final class PlayTickHandler extends Handler {
    final PlayActivity activity;

    PlayTickHandler(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                PlayActivity.hideHelpPrompt(activity);
                break;
        }
    }
}
