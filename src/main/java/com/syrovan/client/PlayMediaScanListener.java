/*
 * Receives the completion callback of a media scan for the activity. The callback body is empty,
 * so a finished scan changes no state.
 */
package com.syrovan.client;

import android.media.MediaScannerConnection;
import android.net.Uri;

final class PlayMediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    final PlayActivity activity;

    PlayMediaScanListener(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScanCompleted(String path, Uri uri) {
    }
}
