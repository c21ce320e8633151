/*
 * Reacts to the agreement dialog's four actions. The two policy links open their screens over the
 * dialog. Agreeing stores the "agreement" flag as true and closes the dialog. Disagreeing calls
 * the activity's releaseResources.
 */
package com.syrovan.client;

import android.content.Intent;

import com.syrovan.custom.AgreementDialog;
import com.syrovan.custom.CustomDialogListener;
import com.syrovan.utility.PrefsUtils;

final class AgreementDialogListener implements CustomDialogListener {
    final NewLoginActivity activity;
    final AgreementDialog dialog;

    AgreementDialogListener(NewLoginActivity activity, AgreementDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onPrivacyPolicyClick() {
        // 打开隐私保护
        Intent it = new Intent().setClass(activity, PrivacyPolicyActivity.class);
        // The dialog is not dismissed here, so it is still shown when the user comes back from the
        // policy screen.
        activity.startActivity(it);
    }

    @Override
    public void onServicePolicyClick() {
        // 打开服务政策
        Intent it = new Intent().setClass(activity, ServicePolicyActivity.class);
        activity.startActivity(it);
    }

    @Override
    public void onAgree() {
        // 同意
        PrefsUtils.putBoolean("agreement", true);
        dialog.dismiss();
    }

    @Override
    public void onDisagree() {
        // 不同意
        activity.releaseResources();
    }
}
