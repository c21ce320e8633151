package com.syrovan.home;

import android.widget.TextView;

/**
 * 系统消息ViewHolder
 */
final class SystemViewHolder {

    /**
     * System message title
     */
    TextView title;

    /**
     * System message content
     */
    TextView content;

    /**
     * System message time
     */
    TextView time;

    /**
     * Fields are filled by SystemMessageAdapter.getView; the fragment is not kept.
     */
    SystemViewHolder(MessageFragment fragment) {

    }
}
