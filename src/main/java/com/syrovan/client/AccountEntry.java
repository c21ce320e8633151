/*
 * One saved login, a username with its password. AccountListAdapter reads these fields by position
 * from the activity's accounts list.
 */
package com.syrovan.client;

public final class AccountEntry {
	final NewLoginActivity activity;
	public String username;
    public String password;

    public AccountEntry(NewLoginActivity activity, String username, String password) {
        this.activity = activity;
        this.username = username;
        this.password = password;
	}
}
