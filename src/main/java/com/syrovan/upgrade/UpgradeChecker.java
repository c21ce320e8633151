/*
 * Builds the saved APK's path from external storage, apkDirectory and the URL's last segment, and
 * counts the file whole only on an exact byte-length match.
 */
package com.syrovan.upgrade;

import android.os.Environment;

import java.io.File;

/**
 * Where the upgrade APK is saved, and whether a saved one is whole.
 */
public final class UpgradeChecker {

    /** Folder under the external storage, ending with '/'. */
    public static String apkDirectory = "yun/apk/";

    private UpgradeChecker() {
    }

    /** True when the APK named by the URL's last part is saved with the server's length. */
    public static boolean isDownloadValid(long length, String url) {
        // A URL without '/' gives lastIndexOf -1, so the whole URL becomes the file name.
        String name = url.substring(url.lastIndexOf('/') + 1);
        File file = new File(Environment.getExternalStorageDirectory() + "/" + apkDirectory + name);
        return length > 0 && file.isFile() && file.length() == length;
    }
}
