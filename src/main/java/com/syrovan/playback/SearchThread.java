/*
 * A named HandlerThread that also keeps a reference to the file list it serves.
 */
package com.syrovan.playback;

import android.os.HandlerThread;

/**
 * The thread that runs the record search and its cleanup for a PlaybackFileList.
 */
final class SearchThread extends HandlerThread {

    final PlaybackFileList fileList;

    SearchThread(PlaybackFileList fileList, String name) {
        super(name);
        this.fileList = fileList;
    }
}
