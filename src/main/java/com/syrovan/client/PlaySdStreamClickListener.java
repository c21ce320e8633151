/*
 * Handles the stream popup entry that selects stream 2. This is the same value that case 1028 of
 * PlayViewHandler falls back to when streamMode is not 1. Unlike the FHD entry, it checks no
 * device capability.
 */
package com.syrovan.client;

import android.view.View;
import android.widget.PopupWindow;

final class PlaySdStreamClickListener implements View.OnClickListener {
    final PlayActivity activity;
    final PopupWindow popup;

    PlaySdStreamClickListener(PlayActivity activity, PopupWindow popup) {
        this.activity = activity;
        this.popup = popup;
    }

    @Override
    public final void onClick(View v) {
        // videoStream is set first because both calls below read it; the popup closes last.
        activity.videoStream = 2;
        PlayActivity.updateStreamLabel(activity, activity.videoStream);
        PlayActivity.switchStream(activity, activity.videoStream);
        popup.dismiss();
    }
}
