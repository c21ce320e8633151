/*
 * Handles a tap on an alarm snapshot by opening the image viewer for the alarm's address and
 * position. If the alarm is still unread, it marks the alarm read locally, lowers the fragment's
 * unread count and redraws the list, then starts MarkAlarmReadTask on a new thread.
 */
package com.syrovan.home;

import android.view.View;

import com.syrovan.webservice.ServerInfo;

final class AlarmImageClickListener implements View.OnClickListener {

    final AlarmMessageAdapter adapter;

    final ServerInfo alarm;
    final int position;

    /**
     * 构造一个报警图片onClickListener
     */
    AlarmImageClickListener(AlarmMessageAdapter adapter, ServerInfo serverInfo, int position) {
        this.adapter = adapter;
        this.alarm = serverInfo;
        this.position = position;
    }

    @Override
    public final void onClick(View snapshotView) {
        // Display the alarm snapshot
        adapter.showImage(alarm.getAddress(), position);

        // Only remarks ending in "0" count as unread here, so tapping an alarm whose remark is
        // already "2" opens the image without changing any state.
        if (alarm.getRemark().endsWith("0")) {
            //标记本地已读
            alarm.setRemark("2");
            adapter.fragment.unreadCount--;
            adapter.notifyDataSetChanged();

            // 标记后台已读
            new Thread(new MarkAlarmReadTask(this)).start();
        }
    }
}
