/*
 * Logs in to a device by id through ClientManager and copies the outcome into the current device's
 * loggedIn flag. It then passes 110 on success or 210 on failure to the owner's resultHandler.
 */
package com.syrovan.task;

import android.os.Handler;
import android.util.Log;

final class LoginByDeviceIdTask implements Runnable {

    final CommandHandler owner;

    /**
     * Fixed at 7 by the constructor and passed unchanged to loginDeviceById.
     */
    final int loginType;

    LoginByDeviceIdTask(CommandHandler handler) {
        owner = handler;
        this.loginType = 7;
    }

    @Override
    public final void run() {

        final Handler handler = owner.handlers.resultHandler;

        final ClientManager clientManager = ClientManager.getInstance();

        final int errorCode = clientManager.loginDeviceById(loginType);

        if (errorCode != 0) {
            Log.e("see1000", "Login device with device id fail.");
            // The flag is written before the code is sent, so a receiver that reads loggedIn sees
            // the new value; with no current device, only the code is sent.
            if (ClientManager.getInstance().getSession().getCurrentDevice() != null) {
                ClientManager.getInstance().getSession().getCurrentDevice().loggedIn = false;
            }
            CommandHandler.sendResult(handler, 210);
        } else {
            Log.i("see1000", "Login device with device id success.");
            if (ClientManager.getInstance().getSession().getCurrentDevice() != null) {
                ClientManager.getInstance().getSession().getCurrentDevice().loggedIn = true;
            }
            CommandHandler.sendResult(handler, 110);
        }
    }
}
