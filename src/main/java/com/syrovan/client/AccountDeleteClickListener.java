/*
 * Handles the delete button on one row of the saved-account dropdown. It passes the adapter's
 * activity and that row's username to NewLoginActivity.removeSavedAccount.
 */
package com.syrovan.client;

import android.view.View;

/**
 * 
 * @brief 删除账号按键监听
 * 
 */
final class AccountDeleteClickListener implements View.OnClickListener {
    final AccountListAdapter adapter;
    final String username;

    AccountDeleteClickListener(AccountListAdapter adapter, String username) {
        this.adapter = adapter;
        this.username = username;
    }

    @Override
    public void onClick(View v) {
        NewLoginActivity.removeSavedAccount(adapter.activity, username);
    }
}
