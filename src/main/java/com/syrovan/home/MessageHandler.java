/*
 * Holds a HomeFragment and receives messages, but ignores every message whatever its what value.
 */
package com.syrovan.home;

import android.os.Handler;
import android.os.Message;

final class MessageHandler extends Handler {

    final HomeFragment fragment;

    MessageHandler(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 0:
            default:
                break;
        }
    }
}
