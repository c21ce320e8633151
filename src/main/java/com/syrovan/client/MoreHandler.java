/*
 * Handler bound to NewMoreActivity that receives messages and ignores all of them.
 */
package com.syrovan.client;

import android.os.Handler;
import android.os.Message;

final class MoreHandler extends Handler {
    final NewMoreActivity activity;

    MoreHandler(NewMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        // No message is acted on here.
    }
}
