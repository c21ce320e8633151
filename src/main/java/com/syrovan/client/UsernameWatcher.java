/*
 * Text watcher that empties the login password field after every change to the text it watches,
 * including changes made by setText from code. Its other two callbacks do nothing.
 */
package com.syrovan.client;

import android.text.Editable;
import android.text.TextWatcher;

final class UsernameWatcher implements TextWatcher {
    final NewLoginActivity activity;

    UsernameWatcher(NewLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // 若更换账号则清空密码框
        activity.passwordEdit.setText("");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
