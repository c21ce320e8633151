/*
 * Reads versionName and versionCode from the app's own PackageInfo through one shared lookup that
 * turns a missing package into null. It also formats millisecond times with a pattern the caller
 * gives.
 */
package com.syrovan.utility;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app's version as the manifest gives it, and dates written with a pattern.
 */
public final class AppVersionHelper {

    private AppVersionHelper() {
    }

    /** versionName of the manifest, or "" when the package cannot be read. */
    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        // A null PackageInfo and a manifest without versionName both fall back to "", so callers
        // never get null.
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /** versionCode of the manifest, or 0 when the package cannot be read. */
    public static int getBuildNumber(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    /** e.g. formatDate(ms, "yyyy-MM-dd") gives "2024-03-05" in the device's time zone. */
    public static String formatDate(long timeMillis, String pattern) {
        // Locale.US keeps digits and month names fixed whatever the device language is; a new
        // formatter on each call avoids sharing a SimpleDateFormat, which is not thread-safe.
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(timeMillis));
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
