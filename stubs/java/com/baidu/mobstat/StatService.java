// A stand-in for the analytics SDK's StatService: page views are not sent anywhere.
package com.baidu.mobstat;

import android.content.Context;

public final class StatService {

    private StatService() {
    }

    /** A screen comes to the front; the stand-in records nothing. */
    public static void onResume(Context context) {
    }

    /** A screen leaves the front; the stand-in records nothing. */
    public static void onPause(Context context) {
    }
}
