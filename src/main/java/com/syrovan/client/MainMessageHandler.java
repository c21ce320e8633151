/*
 * Message handler for the main screen. Codes 102 and 202 both make ClientManager run its next
 * task. Codes 12 and 22 both run SdkHelper init and update, then AppHelper.exit. Any other code is
 * ignored.
 */
package com.syrovan.client;

import android.os.Handler;
import android.os.Message;

import com.syrovan.app.AppHelper;
import com.syrovan.task.ClientManager;
import com.syrovan.task.SdkHelper;

/**
 * @brief 处理线程消息
 * 
 */
final class MainMessageHandler extends Handler {
    final NewMainActivity activity;

    MainMessageHandler(NewMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 102:
                ClientManager.getInstance().runNextTask();
                break;

            case 202:
                ClientManager.getInstance().runNextTask();
                break;

            case 12: {
                // Order is kept: init before update, then the open screens close.
                SdkHelper.init();
                SdkHelper.update();
                AppHelper.exit();
                break;
            }

            // These are the same steps as code 12, so both codes lead to one outcome.
            case 22: {
                SdkHelper.init();
                SdkHelper.update();
                AppHelper.exit();
                break;
            }

            default:
                break;
        }
    }
}
