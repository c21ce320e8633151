/*
 * Runs the app upgrade as an Android service. onStartCommand passes the platform's upgrade info to
 * UpgradeMessageHandler as message 3. showUpgradeDialog records the APK's url and local path,
 * queries the server's file length on a timer thread, and shows the dialog whose button goes to
 * InstallClickListener. download fetches the file with resume, reporting progress as message 0 and
 * completion as message 1 to the same handler, while failures go to DownloadFailHandler. The flags
 * threadRunning, cancelled and finished coordinate these pieces, and download returns at once
 * until showUpgradeDialog has set url.
 */
package com.syrovan.upgrade;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.widget.RemoteViews;

import com.syrovan.api.HMDefines;
import com.syrovan.client.yun.R;
import com.syrovan.task.ClientManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 升级服务：比较版本，提示升级，下载并安装新的APK。<br>
 * Upgrade service: compares the platform's version with the app's, offers the upgrade, downloads
 * the APK with a progress notification and offers to install it.
 */
public class DownloadService extends Service {

    /** True while a download loop runs. */
    public static boolean threadRunning = false;

    /** Set when the user cancels; no progress is shown then. */
    public static boolean cancelled = false;

    public static Timer downloadTimer = new Timer();

    /** The screen the upgrade dialog shows on (login or settings). */
    public static Activity currentActivity = null;

    public static Dialog downloadDialog = null;

    Context context;

    Handler handler;

    NotificationManager notificationManager;

    Notification notification;

    String apkPath;

    long contentLength = 0;

    /**
     * Set by setDownloadState(1) and cleared by setDownloadState(0); while it is set, download
     * returns at once.
     */
    boolean finished = false;

    /** True while a DownloadPollingRunnable runs; each failure would otherwise start one more. */
    volatile boolean polling = false;

    DownloadBinder binder = new DownloadBinder(this);

    private final Handler failHandler = new DownloadFailHandler(this);

    private String url;

    public static boolean isUpdating() {
        return threadRunning;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        handler = new UpgradeMessageHandler(this);
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Read at start time, so the message carries whatever upgrade info the platform last gave;
        // with none, the bundle holds nulls.
        HMDefines.UpgradeInfo info = (HMDefines.UpgradeInfo) ClientManager.getInstance().getConfig().updateInfo;
        Message msg = handler.obtainMessage(3);
        Bundle bundle = new Bundle();
        bundle.putString("newresult", info == null ? null : info.version);
        bundle.putString("url", info == null ? null : info.url);
        bundle.putString("releasenotes", info == null ? null : info.releaseNotes);
        // A null intent reads as isMain false.
        bundle.putBoolean("isMain", intent != null && intent.getBooleanExtra("isMain", false));
        msg.setData(bundle);
        handler.sendMessage(msg);
        // The system does not restart the service if it is killed, so an interrupted upgrade waits
        // for the next explicit start.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /** The app's own version, "x.y.z". */
    String getCurrentVersion() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Null when the package manager does not know this package.
            return null;
        }
    }

    /** Offers the upgrade on the current screen; its button downloads or installs. */
    void showUpgradeDialog(String url, String notes) {
        this.url = url;
        // The file name is whatever follows the last '/': a url ending in /dir/app.apk is saved as
        // app.apk in the upgrade directory on external storage.
        String name = url.substring(url.lastIndexOf('/') + 1);
        apkPath = Environment.getExternalStorageDirectory() + "/" + UpgradeChecker.apkDirectory + name;
        downloadTimer = new Timer();
        downloadTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // asked here, off the main thread (Android refuses network there); 4 stores it
                serverLength = queryContentLength();
                handler.sendEmptyMessage(4);
            }
        }, 0);
        // Without a screen, the length is still queried but no dialog is shown.
        if (currentActivity == null) {
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(currentActivity)
                .setTitle(R.string.upgrade_title)
                .setMessage(notes)
                .setPositiveButton(R.string.upgrade_install, null)
                .setNegativeButton(R.string.upgrade_later, null)
                .create();
        downloadDialog = dialog;
        dialog.show();
        // The listener is set on the button after show(), since getButton returns null before
        // that. Replacing the view's listener this way also keeps the dialog from dismissing
        // itself on the click.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new InstallClickListener(this, url));
    }

    /** The APK's size on the server as the timer last asked it, 0 when it can't be had. */
    long fetchContentLength() {
        return serverLength;
    }

    private volatile long serverLength = 0;

    private long queryContentLength() {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(5000);
            // the headers of the download itself (some servers answer no HEAD)
            long length = conn.getResponseCode() == HttpURLConnection.HTTP_OK ? conn.getContentLengthLong() : 0;
            conn.disconnect();
            // getContentLengthLong gives -1 when the server sends no length, and max turns that
            // into 0.
            return Math.max(length, 0);
        } catch (Exception e) {
            Log.e("DownloadService", "content length", e);
            return 0;
        }
    }

    void clearCancelFlag() {
        cancelled = false;
    }

    /** 0: a download starts and shows its notification; 1: the download is complete. */
    void setDownloadState(int state) {
        // Completion only marks the download finished; the notification is not touched here.
        if (state == 1) {
            finished = true;
            return;
        }
        finished = false;
        RemoteViews views = new RemoteViews(getPackageName(), R.layout.download_notification);
        views.setTextViewText(R.id.down_percent, "0%");
        views.setProgressBar(R.id.pb, 100, 0, false);
        Notification.Builder builder;
        // From API 26 on, a notification needs a channel; creating the same channel again on a
        // later download is harmless.
        if (Build.VERSION.SDK_INT >= 26) {
            notificationManager.createNotificationChannel(new NotificationChannel("download",
                    getString(R.string.upgrade_title), NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(this, "download");
        } else {
            builder = new Notification.Builder(this);
        }
        notification = builder.setSmallIcon(R.drawable.push).setContent(views).setOngoing(true).build();
        notification.contentView = views;
        // Posted as ongoing under id 0, so the user can't swipe it away, and a later notify with
        // id 0 replaces it.
        notificationManager.notify(0, notification);
    }

    /**
     * Downloads the APK on the calling thread, from the start or on from the part already saved,
     * posting its progress (0) and its end (1); a failure goes to the fail handler, which starts
     * the retry polling.
     */
    void download(boolean fromStart) {
        // a finished download is not fetched again by the retry polling (setDownloadState(0) restarts)
        if (url == null || threadRunning || finished) {
            return;
        }
        // A static flag, read by isUpdating and by the guard above.
        threadRunning = true;
        File file = new File(apkPath);
        try {
            file.getParentFile().mkdirs();
            if (fromStart) {
                file.delete();
            }
            // The bytes already on disk; when fromStart is set, the file was just deleted, so this
            // is 0.
            long done = file.exists() ? file.length() : 0;
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(10000);
            if (done > 0) {
                conn.setRequestProperty("Range", "bytes=" + done + "-");
            }
            // Only a 206 reply honours the Range header. Any other reply carries the whole file,
            // so counting restarts and the file is overwritten rather than appended to.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
                done = 0;
            }
            // With 400000 bytes saved and a 206 reply of 600000, total is 1000000, and after
            // 100000 more bytes the percent is 50. With nothing saved and an unknown length (-1),
            // total is -1 and the percent stays 0.
            long total = done + conn.getContentLengthLong();
            InputStream in = conn.getInputStream();
            FileOutputStream out = new FileOutputStream(file, done > 0);
            byte[] buffer = new byte[8192];
            int lastPercent = -1;
            // A cancel stops the loop at the next buffer, and the part written so far stays on
            // disk for a later resume.
            for (int n; (n = in.read(buffer)) > 0 && !cancelled; ) {
                out.write(buffer, 0, n);
                done += n;
                int percent = total > 0 ? (int) (done * 100 / total) : 0;
                // A message goes out only when the whole-number percent changes, so there are at
                // most 101 progress messages per run instead of one per 8 KB buffer.
                if (percent != lastPercent) {
                    lastPercent = percent;
                    handler.obtainMessage(0, percent, 0).sendToTarget();
                }
            }
            out.close();
            in.close();
            threadRunning = false;
            // A cancelled run ends quietly, with no completion message.
            if (!cancelled) {
                handler.sendEmptyMessage(1);
            }
        } catch (Exception e) {
            Log.e("DownloadService", "download failed", e);
            threadRunning = false;
            // The failure goes to the fail handler, not to handler. threadRunning is cleared first
            // so that the retry's download call is not refused.
            failHandler.sendEmptyMessage(0);
        }
    }

    /** Offers the downloaded APK to the package installer. */
    void installApk(String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
        startActivity(intent);
        // Stops the service once the installer intent has been sent; the install itself goes on in
        // the installer.
        stopSelf();
    }
}
