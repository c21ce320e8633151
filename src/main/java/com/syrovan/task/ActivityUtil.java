/*
 * Static helpers used by the screens. Several of them read the current connection through
 * networkState and copy it into ClientManager's session. init, prepare and prepareLogin write
 * session fields that a login or playback uses, so they have to run before those. Files go under
 * the app's external files folder, or internal storage when that folder is unavailable, and the
 * user_info preferences hold the PTZ speed and the platform address.
 */
package com.syrovan.task;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Small helpers of the screens: network, files, time, settings.
 */
public final class ActivityUtil {

    /** Taps closer together than this are dropped. */
    private static final long FAST_CLICK_MS = 500L;

    /**
     * Shared by every caller on every screen, so a tap on one button followed within 500 ms by a
     * tap on another still counts as fast.
     */
    private static long lastClickTime;

    private ActivityUtil() {
    }

    /** 0 no network, 1 Wi-Fi or other, 2 mobile. */
    static int networkState(Context context) {
        // A null context or a missing service gives 0, so callers need no null check of their own.
        ConnectivityManager cm = context == null ? null
                : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        // Any connected type other than mobile, such as Wi-Fi or Ethernet, gives 1.
        return info.getType() == ConnectivityManager.TYPE_MOBILE ? 2 : 1;
    }

    public static boolean isNetworkAvailable(Context context) {
        return networkState(context) != 0;
    }

    /** Tells the user when there is no network. */
    public static void checkNetwork(Activity activity) {
        if (!isNetworkAvailable(activity)) {
            Toast.makeText(activity, "网络崩溃了！", Toast.LENGTH_SHORT).show();
        }
    }

    /** Takes the network state into the session before the screen plays anything. */
    public static void prepare(Activity activity) {
        ClientManager.getInstance().getSession().networkState = networkState(activity);
    }

    /** Before logging in again: the session is no longer connected. */
    public static void prepareLogin(Activity activity) {
        State state = ClientManager.getInstance().getSession();
        // Clears all four session flags, so nothing treats the old connection as live during the
        // new login.
        state.connected = state.loggedIn = state.online = state.connecting = false;
        state.networkState = networkState(activity);
    }

    /** Takes the platform address the user saved ("user_info") into the login parameters. */
    public static void init(Activity activity) {
        SharedPreferences prefs = activity.getSharedPreferences("user_info", Context.MODE_PRIVATE);
        State state = ClientManager.getInstance().getSession();
        // Each saved value falls back to the session's current one, so with nothing saved the
        // login parameters stay unchanged.
        state.loginInfo.ip = prefs.getString("ServerAddress", state.loginInfo.ip);
        // The port is stored as an int and narrowed to short: 8080 stays 8080, while 40000 becomes
        // -25536.
        state.loginInfo.port = (short) prefs.getInt("serverport", state.loginInfo.port);
        state.webServiceAddress = prefs.getString("WebServiceAddr", state.webServiceAddress);
        state.networkState = networkState(activity);
    }

    /** Stops listening, talk, recording and video on the current device, before a switch. */
    public static void resetPlayState(Activity activity) {
        ClientManager.getInstance().stopAll();
    }

    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        // The time is updated on every call, fast or not. Taps at 0, 400 and 800 ms are therefore
        // all fast after the first, because each is measured from the one before.
        boolean fast = now - lastClickTime < FAST_CLICK_MS;
        lastClickTime = now;
        return fast;
    }

    /** Writes an image; false when it could not. */
    public static boolean saveImage(byte[] image, String path) {
        if (image == null || path == null) {
            return false;
        }
        File file = new File(path);
        if (file.getParentFile() != null) {
            // The result of mkdirs is not checked; if the folder is still missing, the stream
            // fails with an IOException and the method returns false.
            file.getParentFile().mkdirs();
        }
        // try-with-resources closes the stream on both the success path and the failure path.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(image);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** The app's folder of snapshots (kind 2) or recordings (1, and 4: all local recordings). */
    public static String getDirectory(int kind, String sub, Context context) {
        File base = context.getExternalFilesDir(null);
        // Example: kind 2 gives the base folder's picture folder, and any other kind its record
        // folder; a sub such as "cam1" adds one more folder level.
        File dir = new File(base != null ? base : context.getFilesDir(), kind == 2 ? "picture" : "record");
        if (sub != null && sub.length() > 0) {
            dir = new File(dir, sub);
        }
        // mkdirs does nothing when the folder already exists; its result is ignored, so the path
        // is returned even if creating the folder failed.
        dir.mkdirs();
        return dir.getPath();
    }

    /** A new file for a recording (kind 1, ".mp4") or a snapshot (kind 2, ".jpg") of a device. */
    public static String buildFilePath(int kind, String device, Context context) {
        String time = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
        // Example: device cam1 with kind 2 gives cam1_ followed by the yyyyMMddHHmmss time and
        // .jpg in the picture folder. Two calls within the same second give the same name.
        return getDirectory(kind, "", context) + File.separator + device + "_" + time + (kind == 2 ? ".jpg" : ".mp4");
    }

    /** The MD5 of the bytes, in lower-case hex. */
    public static String digest(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                // Masking with 0xff stops negative bytes from sign-extending, so each byte gives
                // exactly two hex digits; the 16-byte MD5 gives 32 characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform has to provide MD5, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }

    public static String formatTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(millis));
    }

    /** Two "yyyy-MM-dd HH:mm" times: -1 start first, 1 start later, 2 the same, 0 unreadable. */
    public static int compareTime(String start, String end) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
        try {
            // compareTo may return any sign, and it is mapped to -1, 1 or 2 so that 0 can mean
            // unreadable. Seconds are not part of the pattern, so times in the same minute compare
            // as equal.
            int order = format.parse(start).compareTo(format.parse(end));
            return order < 0 ? -1 : order > 0 ? 1 : 2;
        } catch (ParseException e) {
            return 0;
        }
    }

    /** The PTZ speed the user set, 5 by default. */
    public static int getDefaultPtzSpeed(Context context) {
        return context.getSharedPreferences("user_info", Context.MODE_PRIVATE).getInt("ptz_speed", 5);
    }

    public static void saveSpeedTurnTime(Context context, String speed) {
        try {
            // trim lets " 7 " be saved as 7; text that is not a number, such as "fast", leaves the
            // previous speed saved.
            context.getSharedPreferences("user_info", Context.MODE_PRIVATE).edit()
                    .putInt("ptz_speed", Integer.parseInt(speed.trim())).commit();
        } catch (NumberFormatException e) {
            // not a number: the saved speed stays
        }
    }

    /** A stalled download may start again once there is network. */
    public static boolean shouldRetryDownload(Context context) {
        // Only the network is checked; the state of the download itself is not looked at.
        return isNetworkAvailable(context);
    }
}
