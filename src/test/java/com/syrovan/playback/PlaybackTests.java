/*
 * Shared setup for the playback tests. loginDemo creates a new ClientManager, runs the SDK's
 * login, device-list fetch and root-node lookup in that order, and keeps the server id and the
 * root id in the session.
 */
package com.syrovan.playback;

import com.syrovan.TestSupport;
import com.syrovan.api.HMSdk;
import com.syrovan.task.ClientManager;

/** What the playback tests share: a logged-in demo user with the device tree. */
final class PlaybackTests {

    private PlaybackTests() {
    }

    /** A fresh ClientManager, with the platform login and device list of the login chain run directly. */
    static ClientManager loginDemo() throws Exception {
        ClientManager cm = TestSupport.newClientManager();
        HMSdk sdk = cm.getSdk();
        // The returned id goes into the session, because the following SDK calls and the screens
        // read it from there.
        cm.getSession().serverId = sdk.login("127.0.0.1", 8080, "demo", "demo123");
        sdk.getDeviceList(cm.getSession().serverId);
        cm.getSession().rootId = sdk.getRootNodeId();
        return cm;
    }
}
