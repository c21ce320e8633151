/*
 * Runs the login as a chain of replies. 101 asks for the device list, 103 for user info, 104 for
 * transfer info or the tree, and 107 sorts the tree. 141 refreshes the tree and opens the main
 * screen. Each request goes out only after the previous reply arrives, so that order is kept.
 * Failure codes report through showLoginResult.
 */
package com.syrovan.client;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.syrovan.task.ClientManager;

/**
 * The older login screen's task results: each login step asks for the next one, the last opens
 * the main screen, a failure shows its text.
 */
final class LoginStepHandler extends Handler {
    final LoginActivity activity;

    LoginStepHandler(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        ClientManager cm = ClientManager.getInstance();
        switch (msg.what) {
            case 101:
                activity.userName = activity.getSharedPreferences("user_info", 0).getString("user1", "");
                LoginActivity.saveLoginInfo(activity);
                cm.requestDeviceList();
                // The trimmed password is saved only when the remember box is checked; otherwise
                // the name is saved with an empty password.
                activity.saveAccount(activity.userEdit.getText().toString().trim(),
                        activity.rememberBox.isChecked() ? activity.passwordEdit.getText().toString().trim() : "");
                break;
            case 103:
                cm.requestUserInfo();
                break;
            case 104:
                // A non-zero useTransferService adds the transfer step. Both 105 and 205 continue
                // with the tree, so a failed transfer step doesn't stop the login.
                if (cm.getData().userInfo.useTransferService != 0) {
                    cm.requestTransferInfo();
                } else {
                    cm.requestTree();
                }
                break;
            case 105:
            case 205:
                cm.requestTree();
                break;
            case 107:
                cm.sortTree();
                break;
            case 141:
                cm.getData().deviceTree.refresh();
                activity.loadingDialog.dismiss();
                // The main screen opens only after the tree refresh, and the login screen finishes
                // so back doesn't return to it.
                activity.startActivity(new Intent(activity, NewMainActivity.class));
                activity.finish();
                break;
            case 203:
            case 204:
            case 207:
            case 241:
                // These failures cancel the running login before the message shows; 201 shows its
                // message without cancelling.
                cm.cancelLogin();
                // A null msg.obj is passed on as null; otherwise its toString text is passed.
                LoginActivity.showLoginResult(activity, msg.obj == null ? null : msg.obj.toString());
                break;
            case 201:
                LoginActivity.showLoginResult(activity, msg.obj == null ? null : msg.obj.toString());
                break;
            default:
                break;
        }
    }
}
