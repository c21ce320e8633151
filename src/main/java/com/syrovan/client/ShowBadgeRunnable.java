/*
 * Shows the unread-alarm badge with the owning activity's unreadCount as its text.
 */
package com.syrovan.client;

import android.view.View;

import com.syrovan.client.yun.R;

final class ShowBadgeRunnable implements Runnable {
    final UnreadAlarmRunnable owner;

    ShowBadgeRunnable(UnreadAlarmRunnable owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // A count below 99 shows as the number, and 99 or more shows as 99+; for example, 98 shows
        // 98 and 99 shows 99+.
        if (owner.activity.unreadCount < 99) {
            owner.activity.taskText.setText(String.valueOf(owner.activity.unreadCount));
        } else {
            owner.activity.taskText.setText("99+");
        }
        owner.activity.findViewById(R.id.iv_message_task).setVisibility(View.VISIBLE);
    }
}
