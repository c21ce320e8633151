/*
 * Hides the iv_message_task badge in the activity of the owning UnreadAlarmRunnable.
 * ShowBadgeRunnable does the reverse.
 */
package com.syrovan.client;

import android.view.View;

import com.syrovan.client.yun.R;

final class HideBadgeRunnable implements Runnable {
    final UnreadAlarmRunnable owner;

    HideBadgeRunnable(UnreadAlarmRunnable owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.activity.findViewById(R.id.iv_message_task).setVisibility(View.GONE);
    }
}
