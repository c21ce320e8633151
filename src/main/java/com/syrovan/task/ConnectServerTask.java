/*
 * Connects to the server through ClientManager. On success it reloads the device list, fills in
 * the session and passes 101 to the owner's resultHandler. connectServer returns null for success
 * and a reason string for failure; on failure that string is sent with code 201 and the session is
 * left as it was.
 */
package com.syrovan.task;

import android.os.Handler;
import android.util.Log;

import com.syrovan.home.PatrolFragment;
import com.syrovan.webservice.DeviceService;

final class ConnectServerTask implements Runnable {

    final CommandHandler owner;

    ConnectServerTask(CommandHandler handler) {
        owner = handler;
    }

    @Override
    public final void run() {

        String failReason;

        final Handler handler = owner.handlers.resultHandler;
        final ClientManager clientManager = ClientManager.getInstance();

        failReason = clientManager.connectServer();
        if (failReason != null) {
            Log.e("see1000", "Connect server fail.");
            CommandHandler.sendResultWithData(handler, 201, failReason);
        } else {
            Log.i("see1000", "Connect server success.");

            // The boolean from fetchDeviceList is both stored in PatrolFragment.needReload and
            // tested here, so the patrol items are refreshed only when it is true.
            if (PatrolFragment.needReload = DeviceService.fetchDeviceList()) {
                // 刷新设备列表监控画面
                PatrolFragment.refreshPatrolItems();
            }

            // These session fields are written only on the success path; a failed connect leaves
            // connecting and the other flags unchanged in this method.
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
