/*
 * A plain holder read by AccountAdapter to fill the login fields; its values are mutable and not
 * checked.
 */
package com.syrovan.client;

/**
 * One saved account of the older login screen.
 */
final class AccountHistoryEntry {
    final LoginActivity activity;
    String account;
    String password;

    AccountHistoryEntry(LoginActivity activity, String account, String password) {
        this.activity = activity;
        this.account = account;
        this.password = password;
    }
}
