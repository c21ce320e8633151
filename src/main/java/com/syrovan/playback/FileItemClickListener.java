/*
 * Handles a tap on a search-result row by opening PlaybackDisplay with the file's path, the list's
 * channel node and the file's length in seconds.
 */
package com.syrovan.playback;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.syrovan.api.HMDefines;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Plays the tapped record file; "Length" (s) is the file's span from its start to its stop time.
 */
final class FileItemClickListener implements AdapterView.OnItemClickListener {

    final PlaybackFileList fileList;

    FileItemClickListener(PlaybackFileList fileList) {
        this.fileList = fileList;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        HMDefines.RecordFileInfo info = ((RemoteRecordItem) fileList.files.get(position)).fileInfo;
        long length = 0;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // Both times are parsed as local time in the pattern above, and the millisecond
            // difference divided by 1000 gives whole seconds. For example, 10:00:00 to 10:05:30
            // gives 330.
            length = (format.parse(info.stopTime).getTime() - format.parse(info.startTime).getTime()) / 1000;
        } catch (ParseException | NullPointerException e) {
            // no readable times: the player takes the length the device gives
        }
        Intent intent = new Intent(fileList, PlaybackDisplay.class);
        intent.putExtra("RecordPath", info.fileName);
        intent.putExtra("channelnodeId", fileList.channelNodeId);
        intent.putExtra("Length", length);
        fileList.startActivity(intent);
    }
}
