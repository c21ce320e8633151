/*
 * Holds one found RecordFileInfo, which the row click reads back to start playback.
 */
package com.syrovan.playback;

import com.syrovan.api.HMDefines;

/**
 * One row of PlaybackFileList: a record file the device search found.
 */
final class RemoteRecordItem {

    final HMDefines.RecordFileInfo fileInfo;

    RemoteRecordItem(HMDefines.RecordFileInfo fileInfo) {
        this.fileInfo = fileInfo;
    }
}
