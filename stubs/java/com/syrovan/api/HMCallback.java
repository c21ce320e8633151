// A stand-in for the device SDK's callback interfaces (HMCallback), called by HMSdk while a video
// runs.
package com.syrovan.api;

public final class HMCallback {

    private HMCallback() {
    }

    /** The state of the video connection; errNo 0 means data is flowing. */
    public interface NetworkCallback {
        void onNetwork(int errNo);
    }

    /** The on-screen text of the running video. */
    public interface OSDCallback {
        void onGetOSD(HMDefines.OSDInfo osdInfo);
    }
}
