/*
 * Dispatcher for DownloadService messages: what 3 compares a server version with the installed one
 * and offers an upgrade, 0 refreshes the progress notification, 1 installs a finished download, 2
 * starts the retry poller and 4 refreshes the cached content length. All branches work on fields
 * shared with DownloadService.
 */
package com.syrovan.upgrade;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.syrovan.client.yun.R;
import com.syrovan.setting.SettingActivity;
import com.syrovan.trafficstat.TrafficStat;

final class UpgradeMessageHandler extends Handler {
    final DownloadService service;

    UpgradeMessageHandler(DownloadService service) {
        this.service = service;
    }

    public final void handleMessage(Message msg) {
        String localVer;
        int[] LastestVersion;
        int[] CurrentVersion;
        switch (msg.what) {
            case 3:
                Bundle bundle=msg.getData();
                String lastestVersion = bundle.getString("newresult");
                String url=bundle.getString("url");
                String releaseNotes=bundle.getString("releasenotes");
                boolean isFromMainActivity=bundle.getBoolean("isMain");
                Log.d("DownloadService","Is from main: "+isFromMainActivity);
                localVer = this.service.getCurrentVersion();
                LastestVersion = null;
                CurrentVersion = null;
                try {
                    // The server version must start with v and have at least three dot-separated
                    // numbers, otherwise LastestVersion stays null and no upgrade is offered. For
                    // v1.2.10 the substring and split give {1, 2, 10}; any parts beyond three are
                    // ignored.
                    if ((lastestVersion != null) && (lastestVersion.startsWith("v"))) {
                        String[] lastestArray = lastestVersion.substring(1).split("\\.");
                        if (lastestArray.length >= 3) {
                            LastestVersion = new int[3];
                            for (int index = 0; index < 3; index++)
                                LastestVersion[index] = Integer.valueOf(lastestArray[index]).intValue();
                        }
                    }
                    // A local version with fewer than three parts, or a non-numeric part in either
                    // string, throws inside this try. The catch then clears LastestVersion, so the
                    // result counts as not newer.
                    if (localVer != null) {
                        String[] currentArray = localVer.split("\\.");
                        CurrentVersion = new int[3];
                        for (int m = 0; m < 3; m++) {
                            CurrentVersion[m] = Integer.valueOf(currentArray[m]).intValue();
                        }
                    }
                }
                catch(Exception e) {
                    e.printStackTrace();
                    LastestVersion = null;
                }
                boolean isNew = false;
                // Example: local 1.2.9 against v1.2.10 has equal major and minor, so the patch
                // decides and 9 < 10 makes isNew true. Local 1.3.0 against v1.2.10 stops at the
                // minor number with isNew false, so no downgrade is offered.
                if ((LastestVersion != null) && (LastestVersion.length == 3) && (CurrentVersion != null) && (CurrentVersion.length == 3)) {
                    // compare major, then minor, then patch
                    if (CurrentVersion[0] != LastestVersion[0]) {
                        isNew = CurrentVersion[0] < LastestVersion[0];
                    } else if (CurrentVersion[1] != LastestVersion[1]) {
                        isNew = CurrentVersion[1] < LastestVersion[1];
                    } else {
                        isNew = CurrentVersion[2] < LastestVersion[2];
                    }
                }
                if(isNew == false){//Do nothing
                    Log.d("DownloadService","Find the same version,do nothing!");
                    // Only checks not started from the main activity get told that the app is
                    // current; the main-activity check stays silent.
                    if(isFromMainActivity == false){
                        if ((SettingActivity.progressDialog != null) && (SettingActivity.progressDialog.isShowing()))
                            SettingActivity.progressDialog.dismiss();
                        Toast.makeText(service.getApplicationContext(), R.string.app_is_new, Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Log.d("DownloadService", "Find the latest version,please upgrade\u2026\u2026");
                    Log.d("DownloadService","check upgrade from main activity, no new version, do not pop anything.");
                    if((SettingActivity.progressDialog != null) && (SettingActivity.progressDialog.isShowing()))
                        SettingActivity.progressDialog.dismiss();
                    service.showUpgradeDialog(url,releaseNotes);
                }
                break;
            case 1:
                // Notification id 0 is the progress notification that case 0 updates; it is
                // removed before installation starts.
                this.service.notificationManager.cancel(0);
                if (!DownloadService.cancelled) {
                    this.service.setDownloadState(1);
                }
                this.service.installApk(this.service.apkPath);
                return;
            case 0:
                // Example: arg1 = 42 sets the text to 42% and the bar to 42 of 100. After a cancel
                // the views are still updated but not posted again, so the removed notification
                // does not come back.
                RemoteViews contentView = this.service.notification.contentView;
                contentView.setTextViewText(R.id.down_percent, msg.arg1 + "%");
                contentView.setProgressBar(R.id.pb, 100, msg.arg1, false);
                if (DownloadService.cancelled) {
                    return;
                }
                this.service.notificationManager.notify(0, this.service.notification);
                return;
            case 2:
                //check polling thread is up
                if(DownloadService.threadRunning==false && !this.service.polling) {
                    this.service.polling = true;
                    Log.d("DownloadService","add continue thread. "+Thread.currentThread().getId());
                    TrafficStat.getInstance().execute(new DownloadPollingRunnable(this.service));
                }
                break;
            case 4:
                this.service.contentLength = this.service.fetchContentLength();
                break;
            default:
        }
    }

}
