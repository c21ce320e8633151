/*
 * Handles the FHD entry of the play screen's stream popup. Whether to accept depends on the
 * current device's capabilities, which are read through the ClientManager session on each click.
 * When the choice is accepted, the activity's videoStream field carries it into the label update
 * and the stream switch.
 */
package com.syrovan.client;

import android.view.View;
import android.widget.PopupWindow;

import com.syrovan.task.ClientManager;

final class PlayFhdStreamClickListener implements View.OnClickListener {
    final PlayActivity activity;
    /**
     * The popup this entry belongs to. It is closed only after an accepted switch; a rejected one
     * leaves it open for another choice.
     */
    final PopupWindow popup;

    PlayFhdStreamClickListener(PlayActivity activity, PopupWindow popup) {
        this.activity = activity;
        this.popup = popup;
    }

    @Override
    public final void onClick(View v) {
        // supportThirdStream 0 or 2 shows a short toast and leaves the popup open. Only 1 switches
        // to stream 0 and closes it; any other value does nothing.
        if (ClientManager.getInstance().getSession().getCurrentDevice().capabilities.supportThirdStream == 0 ||
                ClientManager.getInstance().getSession().getCurrentDevice().capabilities.supportThirdStream == 2) {
            // 暂不支持的显示信息
            android.widget.Toast.makeText(
                    activity.getApplicationContext(),
                    "设备不支持超清码流！",
                    android.widget.Toast.LENGTH_SHORT).show();
        } else if (ClientManager.getInstance().getSession().getCurrentDevice().capabilities.supportThirdStream == 1) {
            // 超清码流
            activity.videoStream = 0;
            // Both calls read the new videoStream value 0, and the label is updated before the
            // stream is switched.
            PlayActivity.updateStreamLabel(activity, activity.videoStream);
            PlayActivity.switchStream(activity, activity.videoStream);
            popup.dismiss();
        }
    }
}
