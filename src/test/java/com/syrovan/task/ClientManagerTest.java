/*
 * Drives the ClientManager login chain through a listener whose handler answers each message code
 * with the next request, then checks the order of the codes and the device tree that results. The
 * same getInstance object serves every test. Each test therefore registers its own listener and
 * calls start in the @Before method, then waits for code 11 before logging in. Replies come from
 * other threads but are handled on the main looper, which waitFor pumps by hand between short
 * sleeps.
 */
package com.syrovan.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.syrovan.api.HMDefines;
import com.syrovan.utility.ActivityLifecycleListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ClientManagerTest {

    private final ClientManager cm = ClientManager.getInstance();
    /**
     * Every code the handler sees, in arrival order; the tests compare the whole list, so an extra
     * or missing step fails them.
     */
    private final List<Integer> codes = new ArrayList<Integer>();
    /**
     * The obj of the last message handled; for 201 it carries the refusal reason as a String.
     */
    private Object lastObj;

    /** Drives the login steps the way the login screen's handler does. */
    @Before
    public void register() {
        ActivityLifecycleListener listener = new ActivityLifecycleListener();
        listener.messageHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                codes.add(msg.what);
                lastObj = msg.obj;
                switch (msg.what) {
                    case 101: cm.requestDeviceList(); break;
                    case 103: cm.requestUserInfo(); break;
                    case 104:
                        // When useTransferService is nonzero, the transfer info is fetched and its
                        // 105 then asks for the tree. Otherwise the tree is requested at once.
                        // This is why the guest chain has no 105 and the demo chain does.
                        if (cm.getData().userInfo.useTransferService != 0) {
                            cm.requestTransferInfo();
                        } else {
                            cm.requestTree();
                        }
                        break;
                    case 105: cm.requestTree(); break;
                    case 107: cm.sortTree(); break;
                    default: break;
                }
            }
        };
        cm.getEventManager().addListener(listener);
        cm.start();
        waitFor(11);
    }

    /**
     * Pumps the main looper and sleeps 10 ms per round, for up to 500 rounds (about 5 s), so
     * posted replies get handled. If the code never came, it fails with every code seen so far.
     */
    private void waitFor(int code) {
        for (int i = 0; i < 500 && !codes.contains(code); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("no " + code + " in " + codes, codes.contains(code));
    }

    @Test
    public void loginRunsTheChainToTheRegisteredHandler() {
        cm.getData().loginInfo.user = "guest";
        cm.getData().loginInfo.password = "guest";
        cm.login();
        waitFor(141);
        // The guest account uses no transfer service, so the chain goes from 104 straight to 107
        // and ends with 141.
        assertEquals(Arrays.asList(11, 101, 103, 104, 107, 141), codes);
    }

    @Test
    public void wrongPasswordGives201WithTheReason() {
        cm.getData().loginInfo.user = "demo";
        cm.getData().loginInfo.password = "demo";
        cm.login();
        // The demo account with a wrong password ends in 201 rather than 141.
        waitFor(201);
        assertEquals("wrong password", lastObj);
    }

    @Test
    public void reconnectPosts101WithTheSessionUp() {
        final State s = cm.getSession();
        s.loginInfo.user = "demo";
        s.loginInfo.password = "demo123";
        // Puts the session in the middle of a reconnect: not connected, not online, still
        // connecting.
        s.connected = s.online = false;
        s.connecting = true;
        final List<Boolean> up = new ArrayList<Boolean>();
        // the receiver may handle 101 at once, on its own thread: it reads the session as it is when sent
        CommandHandler command = new CommandHandler(new Handler(Looper.getMainLooper()) {
            @Override
            public boolean sendMessageAtTime(Message msg, long when) {
                // Each send adds one entry, true only for a 101 sent after the session is fully
                // up. The list must end as just [true], so exactly one message may go out.
                up.add(msg.what == 101 && s.connected && s.online && !s.connecting);
                return super.sendMessageAtTime(msg, when);
            }
        });
        // The task runs on the test thread, so all its sends are recorded before the assertion.
        new ReconnectServerTask(command).run();
        command.getLooper().quit();
        assertEquals(Arrays.asList(true), up);
    }

    @Test
    public void deviceTreeAnswersFromTheDataFile() {
        cm.getSession().loginInfo.user = "demo";
        cm.getSession().loginInfo.password = "demo123";
        cm.login();
        waitFor(141);
        // The demo account uses the transfer service, so 105 comes between 104 and 107.
        assertEquals(Arrays.asList(11, 101, 103, 104, 105, 107, 141), codes);

        int root = cm.getRootNodeId();
        assertEquals(2, cm.getChildCount(root));
        int office = cm.getChannelNodeId(root, 0);
        assertEquals("总部", cm.getDeviceName(office));
        HMDefines.NodeCount count = new HMDefines.NodeCount();
        cm.getNodeCount(root, count);
        assertEquals(5, count.totalCount);
        assertEquals(3, count.onlineCount);

        int dvs = cm.getDeviceId("SV1001");
        // Channel position 1 is the device's second channel; the node points back to its device
        // and keeps that zero-based index.
        int channel2 = cm.getChannelNodeId(dvs, 1);
        assertEquals(4, cm.getNodeType(channel2));
        assertEquals(dvs, cm.getDeviceNodeId(channel2));
        assertEquals(1, cm.getChannelInfo(channel2).index);
        assertEquals(false, cm.isOnline(channel2));
        assertEquals(0x400806, cm.getDeviceRight(channel2));
        assertEquals(1, cm.getPrivacyState(cm.getDeviceId("SV1004")));
    }
}
