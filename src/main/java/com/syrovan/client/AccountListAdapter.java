/*
 * Feeds the login screen's account dropdown from activity.accounts, which is read live on every
 * call, so the count and rows follow that list. Each row shows a username. Its name opens an
 * AccountItemClickListener that fills the form, and its delete button opens an
 * AccountDeleteClickListener. Rows are recycled through an AccountViewHolder stored in the view's
 * tag.
 */
package com.syrovan.client;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.syrovan.client.yun.R;

/**
 * 
 * @brief 弹出的账号消息适配类
 * 
 */
public final class AccountListAdapter extends BaseAdapter {
    final NewLoginActivity activity;
	/** 缓存的Context */
	private Context context = null;

	/**
	 * 
	 * @param context
	 *            上下文,通过它得到布局文件解析器
	 */
	public AccountListAdapter(NewLoginActivity activity, Context context) {
        this.activity = activity;
		this.context = context;
	}

	@Override
	public int getCount() {
		return activity.accounts.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.accounts.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift when an earlier account is removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final String username = activity.accounts.get(position).username;
		final String password = activity.accounts.get(position).password;
		AccountViewHolder holder = null;

		// Only a new row builds a holder and stores it in the tag; a recycled convertView reuses
		// the holder already there.
		if (null == convertView) {
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.popup_item, null);

			holder = new AccountViewHolder(this);
			holder.titleView = (TextView) convertView.findViewById(R.id.tv_user);
            holder.deleteButton = (ImageButton) convertView.findViewById(R.id.user_delete);
            holder.divider = (View) convertView.findViewById(R.id.line);
			convertView.setTag(holder);
		} else {
			holder = (AccountViewHolder) convertView.getTag();
		}

		if (null != holder) {
			// 设置Id将其保存在convertView中
			convertView.setId(position);
			holder.titleView.setId(position);
            holder.deleteButton.setId(position);

			// titleView显示用户名
			holder.titleView.setText(username);

			// Logic Handler
			holder.titleView.setOnClickListener(new AccountItemClickListener(this, username, password));
			// Both listeners are rebuilt on every bind, because a recycled row may now show a
			// different account.
			holder.deleteButton.setOnClickListener(new AccountDeleteClickListener(this, username));
		}

		return convertView;
	}

}
