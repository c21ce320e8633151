/*
 * Click handler for the upgrade prompt. It stops the download timer, then either hands an already
 * downloaded APK to the system installer or starts, or defers, a download through the service
 * binder.
 */
package com.syrovan.upgrade;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.syrovan.client.yun.R;
import com.syrovan.task.ActivityUtil;

import java.io.File;

final class InstallClickListener implements View.OnClickListener {
    final DownloadService service;
    final String url;

    InstallClickListener(DownloadService service, String url) {
        this.service = service;
        this.url = url;
    }

    public final void onClick(View v) {
        DownloadService.downloadTimer.cancel();


        DownloadService.cancelled=false;
        // Without a known length the downloaded file cannot be checked, so the user sees a server
        // error and the service stops.
        if(service.contentLength==0){
            Toast.makeText(service.getApplicationContext(), R.string.server_response_error,Toast.LENGTH_SHORT).show();
            service.stopSelf();
            return;
        }

        // The file name is the text after the last slash of the URL, so a URL ending in
        // /apk/client.apk gives client.apk. That name is resolved under external storage plus
        // UpgradeChecker.apkDirectory.
        if (UpgradeChecker.isDownloadValid(service.contentLength, url)) {
            String name = this.url;
            String[] parts = name.split("/");
            name = parts[(-1 + parts.length)];
            File apkFile = new File(Environment.getExternalStorageDirectory() + "/" + UpgradeChecker.apkDirectory + name);
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
            this.service.startActivity(intent);
            this.service.stopSelf();
        } else {
            // Offline clicks are ignored silently, and an update in progress only shows a loading
            // toast, so a second download is not started from here.
            if (ActivityUtil.isNetworkAvailable(this.service) == false) {
                return;
            }
            if (DownloadService.isUpdating()) {
                Toast.makeText(this.service.getApplicationContext(), R.string.loading, Toast.LENGTH_SHORT).show();
                return;
            }
            this.service.binder.startDownload();
        }
    }
}
