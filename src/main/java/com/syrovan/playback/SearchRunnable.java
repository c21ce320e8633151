/*
 * Fills a fresh list from findRemoteFiles using the list's findFileParam, then wraps each kept
 * file in a RemoteRecordItem. It stores the rows on the shared fileListener and posts that
 * listener to mainHandler.
 */
package com.syrovan.playback;

import com.syrovan.api.HMDefines;
import com.syrovan.task.ClientManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the record search on the search thread and hands the rows to the UI thread. Files kept on
 * an NVS ("/nvs/...") are listed only when the nvs box was ticked.
 */
final class SearchRunnable implements Runnable {

    final PlaybackFileList fileList;

    SearchRunnable(PlaybackFileList fileList) {
        this.fileList = fileList;
    }

    @Override
    public final void run() {
        PlaybackFileList.logConnectMode(fileList.nodeId);
        List<HMDefines.RecordFileInfo> found = new ArrayList<HMDefines.RecordFileInfo>();
        ClientManager.getInstance().getSdk().findRemoteFiles(fileList.findFileParam, found);
        List items = new ArrayList();
        for (HMDefines.RecordFileInfo info : found) {
            // Example: with the box unticked, "/nvs/a.mp4" is dropped and "/sd/b.mp4" is kept;
            // with it ticked, both stay.
            if (fileList.nvsEnabled || !info.fileName.startsWith("/nvs/")) {
                items.add(new RemoteRecordItem(info));
            }
        }
        // results is set before the post, so the listener sees this list when it runs.
        fileList.fileListener.results = items;
        fileList.mainHandler.post(fileList.fileListener);
    }
}
