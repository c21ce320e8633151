/*
 * Each method matches one AgreementDialog view id. None of them receives arguments or the dialog
 * itself.
 */
package com.syrovan.custom;

/**
 * What the user pressed in an AgreementDialog.
 */
public interface CustomDialogListener {
    void onPrivacyPolicyClick();

    void onServicePolicyClick();

    void onAgree();

    void onDisagree();
}
