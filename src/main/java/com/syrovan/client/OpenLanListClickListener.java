/*
 * Click handler that opens LanListActivity on top of the given activity. The current screen is not
 * finished, so Back returns to it.
 */
package com.syrovan.client;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.syrovan.home.LanListActivity;

final class OpenLanListClickListener implements View.OnClickListener {
    final Activity activity;

    OpenLanListClickListener(Activity activity) {
        this.activity = activity;
    }

    // 打开局域网设备列表
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, LanListActivity.class);
        activity.startActivity(intent);
    }
}
