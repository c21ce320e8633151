/*
 * Receives on-screen display text for the stream, stores it on the activity, and posts 1030 to
 * show it or 1031 to hide it.
 */
package com.syrovan.client;

import android.text.TextUtils;

import com.syrovan.api.HMCallback;
import com.syrovan.api.HMDefines;

final class PlayOsdCallback implements HMCallback.OSDCallback {
    final PlayMessageHandler owner;

    PlayOsdCallback(PlayMessageHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void onGetOSD(HMDefines.OSDInfo osdInfo) {
        if ((osdInfo != null) &&
                (osdInfo.context != null)) {
            // Each ## marker becomes a CRLF line break; for example a##b becomes a, CRLF, b.
            osdInfo.context = osdInfo.context.replaceAll("##", "\r\n");
        }
        // The info is stored even when it is null, so the activity holds the latest report.
        owner.activity.osdInfo = osdInfo;
        // The text is shown only when isShow is set and the text is non-empty after the
        // replacement. A null info or empty text sends 1031.
        if ((osdInfo != null) &&
                (osdInfo.isShow) && (!TextUtils.isEmpty(osdInfo.context))) {
            owner.activity.lifecycleListener.messageHandler.sendEmptyMessage(1030);
        } else {
            owner.activity.lifecycleListener.messageHandler.sendEmptyMessage(1031);
        }
    }
}
