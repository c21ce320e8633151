/*
 * Launches LocalPlayBackDisplay when a row of LocalPlayBackFileList is tapped, passing the
 * record's path and the selectedMode value.
 */
package com.syrovan.playback;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.syrovan.task.ClientManager;

import java.io.File;

final class LocalRecordViewListener implements AdapterView.OnItemClickListener
{

    final LocalPlayBackFileList fileList; // 当前activity对象

    LocalRecordViewListener(LocalPlayBackFileList fileList)
    {
        super();
        this.fileList = fileList;
    }

    public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        Intent intent = new Intent(this.fileList, LocalPlayBackDisplay.class);
        String path = null;
        if(ClientManager.getInstance().getDataCenter().getPlayback().isLocalPlayback)
        {
            // The path is localRecordDir plus the platform separator plus the name at the tapped
            // position; it is set only in local playback mode and otherwise stays null.
            path = ClientManager.getInstance().getDataCenter().getPlayback().localRecordDir + File.separator + this.fileList.fileNames.get(position);
        }

        intent.putExtra("RecordPath", path);
        intent.putExtra("channelnodeId", this.fileList.selectedMode);
        this.fileList.startActivity(intent);
    }

}
