/*
 * Reconnects to the server through ClientManager, using the same success steps and codes as the
 * first connect. reconnectServer returns null on success and a reason string on failure; the
 * string is sent with 201 and the session is left alone. On success the device list is reloaded,
 * the session flags are set, and 101 goes to the owner's resultHandler.
 */
package com.syrovan.task;

import android.os.Handler;
import android.util.Log;

import com.syrovan.home.PatrolFragment;
import com.syrovan.webservice.DeviceService;

final class ReconnectServerTask implements Runnable {

    final CommandHandler owner;

    ReconnectServerTask(CommandHandler handler) {
        owner = handler;
    }

    @Override
    public final void run() {

        String failReason;

        final Handler handler = owner.handlers.resultHandler;
        final ClientManager clientManager = ClientManager.getInstance();

        failReason = clientManager.reconnectServer();
        if (failReason != null) {
            Log.e("see1000", "Connect server fail.");
            CommandHandler.sendResultWithData(handler, 201, failReason);
        } else {
            Log.i("see1000", "Connect server success.");

            // fetchDeviceList's result is assigned to PatrolFragment.needReload and tested in the
            // same expression, so the refresh runs only when it returned true.
            if (PatrolFragment.needReload = DeviceService.fetchDeviceList()) {
                // 刷新设备列表监控画面
                PatrolFragment.refreshPatrolItems();
            }

            // userId and the connection flags change only after a successful reconnect; the
            // failure branch writes none of them.
            ClientManager.getInstance().getSession().userId = DeviceService.getUserId();
            ClientManager.getInstance().getSession().connected = true;
            ClientManager.getInstance().getSession().loggedIn = true;
            ClientManager.getInstance().getSession().connecting = false;
            ClientManager.getInstance().getSession().online = true;

            // 101 is posted after the device list is fetched and the session fields above are set.
            CommandHandler.sendResult(handler, 101);
        }
    }
}
