/*
 * Shared fixture for the patrol and statistics tests. start() brings up the stub platform server,
 * points the client's login settings at it, and loads devices and patrol items. stop() clears the
 * session cookie and shuts the server down, so each test begins with a fresh login and fresh data.
 */
package com.syrovan.home;

import com.syrovan.stub.server.PlatformServer;
import com.syrovan.task.ClientManager;
import com.syrovan.webservice.DeviceService;
import com.syrovan.webservice.WebServiceClient;

/** Test support: the web service replacement on loopback, logged in as the platform's demo user. */
public final class PatrolServer {
    private PatrolServer() {
    }

    /** Starts the server with fresh data, authenticates and loads the patrol items, as the login does. */
    public static void start() throws Exception {
        PlatformServer.start(0);
        ClientManager.getInstance().getConfig().loginInfo.ip = "127.0.0.1";
        ClientManager.getInstance().getConfig().loginInfo.port = (short) PlatformServer.port();
        ClientManager.getInstance().getConfig().loginInfo.user = "demo";
        ClientManager.getInstance().getConfig().loginInfo.password = "demo123";
        // needReload takes the result of the device fetch, and the patrol items are reloaded only
        // when that fetch returned true.
        if (PatrolFragment.needReload = DeviceService.fetchDeviceList()) {
            PatrolFragment.refreshPatrolItems();
        }
    }

    public static void stop() {
        WebServiceClient.cookie = null;
        PlatformServer.stop();
    }
}
