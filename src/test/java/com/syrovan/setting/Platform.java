package com.syrovan.setting;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.syrovan.task.ClientManager;
import com.syrovan.utility.ActivityLifecycleListener;

import java.util.ArrayList;
import java.util.List;

/** Test support: a user logged in to the platform stand-in with its device tree loaded. */
final class Platform {

    static final List<Integer> codes = new ArrayList<Integer>();

    /** Results go to a listener that drives the tree steps, as the login screen does. */
    static void login(String user, String password) {
        final ClientManager cm = ClientManager.getInstance();
        codes.clear();
        ActivityLifecycleListener listener = new ActivityLifecycleListener();
        listener.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                codes.add(msg.what);
                switch (msg.what) {
                    case 103: cm.requestUserInfo(); break;
                    case 104: cm.requestTree(); break;
                    case 107: cm.sortTree(); break;
                    default: break;
                }
            }
        };
        cm.getEventManager().addListener(listener);
        cm.start();
        waitFor(11);
        cm.getSession().loginInfo.user = user;
        cm.getSession().loginInfo.password = password;
        cm.getSession().serverId = cm.getSdk().login("127.0.0.1", 8080, user, password);
        cm.requestDeviceList();
        waitFor(141);
    }

    /** Logs out, so the next login builds the tree again from the data file. */
    static void logout() {
        ClientManager.getInstance().getSdk().logout(ClientManager.getInstance().getSession().serverId);
    }

    static void waitFor(int code) {
        for (int i = 0; i < 500 && !codes.contains(code); i++) {
            idle(10);
        }
        assertTrue("no " + code + " in " + codes, codes.contains(code));
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Platform() {
    }
}
