/*
 * List adapter over LoginActivity's accountHistory, read live on every call so the count and rows
 * follow the list. Each row shows one account. Tapping the name closes the popup and fills the
 * user and password fields. The delete control hands the account to LoginActivity.deleteAccount.
 */
package com.syrovan.client;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syrovan.client.yun.R;

/**
 * Rows of the older login screen's account history: a tap fills the fields, the button deletes.
 */
final class AccountAdapter extends BaseAdapter {
    final LoginActivity activity;
    private final Context context;

    AccountAdapter(LoginActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public int getCount() {
        return activity.accountHistory.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.accountHistory.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused when given; a new one is inflated without a parent.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.popup_item, null);
        }
        // Every entry must be an AccountHistoryEntry. Listeners are set again on each bind, so a
        // reused row acts for its current entry.
        final AccountHistoryEntry entry = (AccountHistoryEntry) activity.accountHistory.get(position);
        TextView title = (TextView) convertView.findViewById(R.id.tv_user);
        title.setText(entry.account);
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.historyPopup.dismiss();
                activity.userEdit.setText(entry.account);
                // Puts the cursor at the end of the filled name.
                activity.userEdit.setSelection(activity.userEdit.getText().length());
                // The password is set after the name because AccountTextWatcher clears it on every
                // name change; the other order would wipe it.
                activity.passwordEdit.setText(entry.password);
            }
        });
        convertView.findViewById(R.id.user_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginActivity.deleteAccount(activity, entry.account);
            }
        });
        return convertView;
    }
}
