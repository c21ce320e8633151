/*
 * Fills the login form from a tapped dropdown row. It closes the popup if it is showing, puts in
 * the username with the cursor at its end, and then puts in the password.
 */
package com.syrovan.client;

import android.view.View;

/**
 * 
 * @brief 点击弹出菜单项的监听
 * 
 */
final class AccountItemClickListener implements View.OnClickListener {
    final AccountListAdapter adapter;
    final String username;
    final String password;

    AccountItemClickListener(AccountListAdapter adapter, String username, String password) {
        this.adapter = adapter;
        this.username = username;
        this.password = password;
    }

    @Override
    public void onClick(View v) {
        if (adapter.activity.popupWindow.isShowing()) {
            adapter.activity.popupWindow.dismiss();
        }
        adapter.activity.usernameEdit.setText(username);
        adapter.activity.usernameEdit.setSelection(adapter.activity.usernameEdit.getText().length());// 设置光标位置到末尾
        // The password is set last, so it survives even if a change to the username field clears
        // the password field.
        adapter.activity.passwordEdit.setText(password);
    }
}
