package com.syrovan.client;

/**
 * One saved account of the older login screen.
 */
final class AccountEntry2 {
    final LoginActivity activity;
    String account;
    String password;

    AccountEntry2(LoginActivity activity, String account, String password) {
        this.activity = activity;
        this.account = account;
        this.password = password;
    }
}
