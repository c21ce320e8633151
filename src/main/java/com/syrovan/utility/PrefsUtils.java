/*
 * Reads and writes boolean flags in the private "user_info" preferences file. The file is opened
 * on each call through YunApplication.instance, so that instance must be set first.
 */
package com.syrovan.utility;

import android.content.Context;
import android.content.SharedPreferences;

import com.syrovan.app.YunApplication;

/**
 * The app's flags kept in the "user_info" preferences (agreement, get_nvs_recode, ...).
 */
public final class PrefsUtils {

    private static final String PREFS_NAME = "user_info";

    private PrefsUtils() {
    }

    public static SharedPreferences getPrefs() {
        return YunApplication.instance.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** A flag never saved reads as false. */
    public static boolean getBoolean(String key) {
        return getPrefs().getBoolean(key, false);
    }

    public static void putBoolean(String key, boolean value) {
        // commit writes synchronously, so the flag is stored by the time the call returns.
        getPrefs().edit().putBoolean(key, value).commit();
    }
}
