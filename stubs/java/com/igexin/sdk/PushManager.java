/*
 * Stand-in for the push service's client SDK (not served by any registry). It keeps the on/off
 * state and, like the service, hands the app its client id by a broadcast (action 10002) to the
 * app's push receiver once it is initialized. No message ever arrives from a server: a test sends
 * the message broadcast (action 10001) itself.
 */
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

public class PushManager {

    /** The broadcast action the app's push receiver listens to. */
    public static final String ACTION = "com.igexin.sdk.action.PUSH";

    private static final PushManager INSTANCE = new PushManager();

    private String clientId;

    private boolean serviceOn;

    private boolean pushOn;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public synchronized void initialize(Context context) {
        serviceOn = true;
        if (clientId == null) {
            // The client id is made up here and kept for the process, unlike the service, whose
            // push server issues it.
            clientId = UUID.randomUUID().toString().replace("-", "");
        }
        Intent intent = new Intent(ACTION);
        intent.setPackage(context.getPackageName());
        intent.putExtra("action", 10002);
        intent.putExtra("clientid", clientId);
        context.sendBroadcast(intent);
    }

    public synchronized void turnOnPush(Context context) {
        pushOn = serviceOn;
    }

    public synchronized void turnOffPush(Context context) {
        pushOn = false;
    }

    public synchronized void stopService(Context context) {
        serviceOn = false;
        pushOn = false;
    }

    public synchronized boolean isPushTurnedOn(Context context) {
        return pushOn;
    }
}
