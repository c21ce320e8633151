/*
 * Sets up the message screens' tests. It starts PlatformServer with fresh data, creates a new
 * ClientManager and logs in through the SDK. It then loads the device list through the web
 * service, so the alarm and system screens find their data. logout() must run after each test to
 * drop the web-service cookie and stop the server before the next login.
 */
package com.syrovan.home;

import android.view.MotionEvent;
import android.view.View;

import com.syrovan.TestSupport;
import com.syrovan.api.HMSdk;
import com.syrovan.stub.server.PlatformServer;
import com.syrovan.task.ClientManager;
import com.syrovan.task.State;
import com.syrovan.webservice.DeviceService;
import com.syrovan.webservice.WebServiceClient;

import static org.junit.Assert.assertTrue;

/** The message screens' tests: a platform user logged in on the SDK stand-in and the web service replacement. */
public final class MessageTestSupport {

    private MessageTestSupport() {
    }

    /** Fresh server data; the user logged in with the rights of the data file, as the login chain leaves them. */
    public static State login(String user, String password) throws Exception {
        // The server is started with port 0 and the actual port is read back below, so the session
        // never assumes a fixed port.
        PlatformServer.start(0);
        // A new ClientManager means no session state carries over from an earlier test.
        ClientManager cm = TestSupport.newClientManager();
        State s = cm.getSession();
        s.loginInfo.ip = "127.0.0.1";
        s.loginInfo.port = (short) PlatformServer.port();
        s.loginInfo.user = user;
        s.loginInfo.password = password;
        HMSdk sdk = cm.getSdk();
        s.serverId = sdk.login(s.loginInfo.ip, s.loginInfo.port, user, password);
        sdk.getDeviceList(s.serverId);
        s.rootId = sdk.getRootNodeId();
        // The alarm right comes from the server's user info. This is what lets the guest login
        // reach the no-right path.
        s.canQueryAlarms = sdk.getUserInfo(s.serverId).optBoolean("canQueryAlarms");
        s.networkState = 1;
        s.loggedIn = true;
        // Asserted here so that a failed device-list load stops the setup instead of showing up
        // later as an empty screen.
        assertTrue(DeviceService.fetchDeviceList());
        return s;
    }

    public static void logout() {
        // The cookie is static, so it is cleared to keep the next login from reusing this session.
        WebServiceClient.cookie = null;
        PlatformServer.stop();
    }

    /** A vertical drag on a view, from y0 to y1 (pull-to-refresh lists: down refreshes, up loads more). */
    public static void drag(View view, float y0, float y1) {
        // Four moves at 20 ms steps, each a quarter of the way. For example, 10 to 400 passes
        // through 107.5, 205, 302.5 and 400, and the up event comes at 100 ms.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, y0, 0));
        for (int i = 1; i <= 4; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(0, i * 20, MotionEvent.ACTION_MOVE, 50, y0 + (y1 - y0) * i / 4, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 50, y1, 0));
    }
}
