/*
 * When the network is up, starts the upgrade DownloadService with the isMain extra. If the service
 * is already running, the same intent stops it instead. With no network, only a log line is
 * written.
 */
package com.syrovan.client;

import android.content.Intent;
import android.util.Log;

import com.syrovan.app.YunApplication;
import com.syrovan.task.ActivityUtil;
import com.syrovan.upgrade.DownloadService;
import com.syrovan.upgrade.ServiceHelper;

/**
 *
 * @brief runnable.用于启动升级服务
 *
 */
final class UpgradeServiceRunnable implements Runnable {
    final NewLoginActivity activity;

    UpgradeServiceRunnable(NewLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // 获取网络状态
        if (!ActivityUtil.isNetworkAvailable(YunApplication.instance)) {
            Log.d("see1000", "Network unavailable.");
        } else {
            // 创建升级服务
            Intent serv = new Intent(YunApplication.instance, DownloadService.class);
            serv.putExtra("isMain", true);
            // 根据服务状态决定启动状态
            if (!ServiceHelper.isServiceRunning(YunApplication.instance, "com.syrovan.upgrade.DownloadService")) {
                YunApplication.instance.startService(serv);
            } else {
                YunApplication.instance.stopService(serv);
            }
        }
    }
}
