/*
 * Caches the three views of one dropdown row, so AccountListAdapter.getView can skip findViewById
 * on recycled rows. getView fills these fields after construction.
 */
package com.syrovan.client;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

/**
 * 
 * @brief 弹出菜单显示项,保存各个布局元素的对象
 * 
 */
public final class AccountViewHolder {
    final AccountListAdapter adapter;
    TextView titleView;
    ImageButton deleteButton;
    View divider;

    public AccountViewHolder(AccountListAdapter adapter) {
        this.adapter = adapter;

        titleView = null;
        deleteButton = null;
        divider = null;
    }
}
