/*
 * Clears the password after every change to the user name field, whether typed or set from code.
 * AccountAdapter therefore fills the name before the password.
 */
package com.syrovan.client;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A change of the user name on the older login screen clears the password.
 */
final class AccountTextWatcher implements TextWatcher {
    final LoginActivity activity;

    AccountTextWatcher(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.passwordEdit.setText("");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
