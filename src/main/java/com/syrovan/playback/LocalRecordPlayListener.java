/*
 * Starts LocalPlayBackDisplay for a tapped row of the local file list, with the full file path
 * under RecordPath and selectedMode under channelnodeId.
 */
package com.syrovan.playback;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.syrovan.task.ClientManager;

import java.io.File;

final class LocalRecordPlayListener implements AdapterView.OnItemClickListener{
    final LocalPlayBackFileList fileList; // 当前activity对象
    /*
     * fileList - 当前activity对象
     */
    LocalRecordPlayListener(LocalPlayBackFileList fileList)
    {
        super();
        this.fileList = fileList;
    }
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Intent intent = new Intent(fileList, LocalPlayBackDisplay.class);
        // path stays null unless local playback is active, in which case the display receives a
        // null RecordPath.
        String path = null;
        if (ClientManager.getInstance().getDataCenter().getPlayback().isLocalPlayback) {
            // position indexes fileNames, so that list must line up with the rows the list view
            // shows.
            path = ClientManager.getInstance().getDataCenter().getPlayback().localRecordDir
                    + File.separator + fileList.fileNames.get(position);
        }
        intent.putExtra("RecordPath", path);
        intent.putExtra("channelnodeId", fileList.selectedMode);
        fileList.startActivity(intent);

    }
}
