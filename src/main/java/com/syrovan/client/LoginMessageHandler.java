/*
 * Drives the login sequence by reacting to numbered messages. Each step code makes the next
 * ClientManager request and raises the wait dialog's progress. Code 101 requests the device list
 * at 20 and 103 requests user info at 40. Code 104 requests transfer info or the tree at 60, 105
 * and 205 request the tree at 60, and 107 sorts at 80. Code 141 finishes at 100. The codes 201,
 * 203, 204, 207 and 241 show the login result, and all but 201 first cancel the login. Code 13
 * starts traffic stats and code 23 tries auto-login.
 */
package com.syrovan.client;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.syrovan.app.YunApplication;
import com.syrovan.client.yun.R;
import com.syrovan.push.PushPreferences;
import com.syrovan.task.ClientManager;
import com.syrovan.webservice.WebServiceClient;
import com.igexin.sdk.PushManager;

/**
 *
 * @brief Handler子类，处理本activity的消息
 *
 */
final class LoginMessageHandler extends Handler {
    final NewLoginActivity activity;

    LoginMessageHandler(NewLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 13:
                activity.startTrafficStat();
                break;

            case 23: {
                Log.d("see1000", "There is no latsted apk!,then check if auto login");
                activity.tryAutoLogin();
                break;
            }

            case 101: { // 登录成功，获取设备列表
                SharedPreferences p = activity.getSharedPreferences("user_info", 0);
                // userName is read from "user1" before saveLoginInfo runs, so it holds whatever
                // was stored before this call. Case 141 compares it with the new login user to
                // decide whether to force push on.
                activity.userName = p.getString("user1", "");
                NewLoginActivity.saveLoginInfo(activity);
                activity.waitDialog.setProgress(20,
                        R.string.progress_get_device_list);
                ClientManager.getInstance().requestDeviceList();
                // 保存密码
                if (activity.rememberPwdBox.isChecked()) {
                    activity.saveAccount(activity.usernameEdit.getText().toString().trim(), activity
                            .passwordEdit.getText().toString().trim());
                } else {
                    activity.saveAccount(activity.usernameEdit.getText().toString().trim(), "");
                }
                break;
            }

            case 103: { // 获取用户信息
                activity.waitDialog.setProgress(40,
                        R.string.progress_get_user_info);
                ClientManager.getInstance().requestUserInfo();
                break;
            }

            case 104: {
                // A nonzero useTransferService fetches transfer info first. Otherwise the tree is
                // requested at once, the same request that 105 and 205 make.
                if (ClientManager.getInstance().getData().userInfo.useTransferService != 0) {
                    activity.waitDialog.setProgress(60,
                            R.string.progress_get_transfer_info);
                    ClientManager.getInstance().requestTransferInfo();
                } else {
                    activity.waitDialog.setProgress(60,
                            R.string.progress_get_tree);
                    ClientManager.getInstance().requestTree();
                }
                break;
            }

            case 105: {
                activity.waitDialog.setProgress(60, R.string.progress_get_tree);
                ClientManager.getInstance().requestTree();
                break;
            }

            case 107: { // 获取树成功，排序
                activity.waitDialog.setProgress(80,
                        R.string.progress_sort_tree);
                ClientManager.getInstance().sortTree();
                break;
            }

            case 141: {
                ClientManager.getInstance().getData().deviceTree.refresh();
                activity.waitDialog.setProgress(100,
                        R.string.progress_login_server_success);
                activity.waitDialog.dismiss();
                // Step1: setting push
                if (activity.userName == null
                        || !activity.userName.equals(ClientManager.getInstance().getData().loginInfo.user)) {
                    PushPreferences.savePushEnabled(true);
                }
                // The push SDK is initialized before it is turned on or off, and the saved token
                // flag records which branch ran.
                PushManager.getInstance().initialize(YunApplication.instance);
                // Step2: Turn on push?
                if (PushPreferences.isPushEnabled()) {
                    PushManager.getInstance().turnOnPush(YunApplication.instance);
                    PushPreferences.saveToken(true);
                } else {
                    PushManager.getInstance().turnOffPush(YunApplication.instance);
                    PushManager.getInstance().stopService(YunApplication.instance);
                    PushPreferences.saveToken(false);
                }
                // Step3:
                activity.startTrafficStat();
                // Any exception from starting the log thread is swallowed, so the switch to
                // NewMainActivity below still happens.
                try {
                    WebServiceClient.startLogThread();
                } catch (Exception e) {
                }

                Intent intent = new Intent();
                intent.setClass(activity, NewMainActivity.class);
                activity.startActivity(intent);
                // 直接跳转时，关闭登录界面
                activity.finish();
                break;
            }

            case 201:
                // When msg.obj is present, its text is kept in lastUserName and passed to
                // showLoginResult. Without an object, an empty string is passed.
                if (msg.obj != null) {
                    activity.lastUserName = msg.obj.toString();
                    NewLoginActivity.showLoginResult(activity, activity.lastUserName);
                } else {
                    NewLoginActivity.showLoginResult(activity, "");
                }
                break;

            case 203: {
                // Unlike 201, this code and 204, 207 and 241 first cancel the pending login in
                // ClientManager, then report the result the same way.
                ClientManager.getInstance().cancelLogin();
                if (msg.obj != null) {
                    activity.lastUserName = msg.obj.toString();
                    NewLoginActivity.showLoginResult(activity, activity.lastUserName);
                } else {
                    NewLoginActivity.showLoginResult(activity, "");
                }
                break;
            }

            case 204: {
                ClientManager.getInstance().cancelLogin();
                if (msg.obj != null) {
                    activity.lastUserName = msg.obj.toString();
                    NewLoginActivity.showLoginResult(activity, activity.lastUserName);
                } else {
                    NewLoginActivity.showLoginResult(activity, "");
                }
                break;
            }

            case 205: {
                activity.waitDialog.setProgress(60, R.string.progress_get_tree);
                ClientManager.getInstance().requestTree();
                break;
            }

            case 207: {
                ClientManager.getInstance().cancelLogin();
                if (msg.obj != null) {
                    activity.lastUserName = msg.obj.toString();
                    NewLoginActivity.showLoginResult(activity, activity.lastUserName);
                } else {
                    NewLoginActivity.showLoginResult(activity, "");
                }
                break;
            }

            case 241: {
                ClientManager.getInstance().cancelLogin();
                if (msg.obj != null) {
                    activity.lastUserName = msg.obj.toString();
                    NewLoginActivity.showLoginResult(activity, activity.lastUserName);
                } else {
                    NewLoginActivity.showLoginResult(activity, "");
                }
                break;
            }

            default:
                break;
        }
    }
}
