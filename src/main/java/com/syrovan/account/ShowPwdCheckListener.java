/*
 * Switches the masking of both new-password fields on the reset page together, so the two always
 * share one input type.
 */
package com.syrovan.account;

import android.text.InputType;
import android.widget.CompoundButton;

/**
 * Shows both new-password fields in clear text while checked, masked otherwise.
 */
final class ShowPwdCheckListener implements CompoundButton.OnCheckedChangeListener {
    final ResetMobileActivity activity;

    ShowPwdCheckListener(ResetMobileActivity owner) {
        activity = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Text class combined with the visible-password or password variation; setting the whole
        // type replaces any other flags the fields had.
        int type = InputType.TYPE_CLASS_TEXT | (isChecked ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                : InputType.TYPE_TEXT_VARIATION_PASSWORD);
        activity.pwdInput.setInputType(type);
        activity.confirmPwdInput.setInputType(type);
    }
}
