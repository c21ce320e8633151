/*
 * Shows a download-failure toast for what 0 or 1. For every message, including other codes, it
 * then sends what 2 to the service's handler, which UpgradeMessageHandler treats as a request to
 * start the retry polling runnable.
 */
package com.syrovan.upgrade;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.syrovan.client.yun.R;

final class DownloadFailHandler extends Handler {
    final DownloadService service;

    DownloadFailHandler(DownloadService service) {
        this.service = service;
    }

    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                Toast.makeText(this.service.context, R.string.download_fail, Toast.LENGTH_SHORT).show();
                break;
            case 1:
                Toast.makeText(this.service.context, R.string.download_fail, Toast.LENGTH_SHORT).show();
                break;
        }
        service.handler.sendEmptyMessage(2);
    }
}
