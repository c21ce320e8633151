package com.syrovan.home;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.syrovan.stub.server.PlatformServer;
import com.syrovan.task.ClientManager;
import com.syrovan.webservice.DeviceService;
import com.syrovan.webservice.WebServiceClient;

import java.util.function.BooleanSupplier;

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
        if (PatrolFragment.needReload = DeviceService.fetchDeviceList()) {
            PatrolFragment.refreshPatrolItems();
        }
    }

    public static void stop() {
        WebServiceClient.cookie = null;
        PlatformServer.stop();
    }

    /** Runs the main looper until the condition holds (worker threads post to it), at most 10 s. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }
}
