/*
 * Lets screens reach the SDK and the session through ClientManager directly, on the caller's
 * thread, without queuing a command on CommandHandler. Each method is a single delegating call.
 */
package com.syrovan.task;

/**
 * Short calls on the device SDK for the screens that start, leave or refresh the client.
 */
public final class SdkHelper {

    private SdkHelper() {
    }

    /** Initialises the SDK (reading the platform data). */
    public static void init() {
        ClientManager.getInstance().getSdk().init();
    }

    /** Takes the tree root from the SDK again (0 once logged out). */
    public static void update() {
        ClientManager.getInstance().getSession().deviceTree.refresh();
    }

    /** Releases the SDK. */
    public static void release() {
        ClientManager.getInstance().getSdk().uninit();
    }

    /** Closes the LAN search socket. */
    public static void releaseSockets() {
        ClientManager.getInstance().getSdk().closeLanSearch();
    }

    /** Stops what runs on the current device and logs out of it. */
    public static void disconnectAll() {
        // Not queued, so it can run while a task is running on the command thread.
        ClientManager.getInstance().stopAll();
    }
}
