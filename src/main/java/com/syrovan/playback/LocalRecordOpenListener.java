/*
 * Opens LocalPlayBackDisplay for the tapped entry of the local record file list, passing the
 * record file path and the list's selectedMode as extras.
 */
package com.syrovan.playback;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.syrovan.task.ClientManager;

import java.io.File;

final class LocalRecordOpenListener implements AdapterView.OnItemClickListener
{

    final LocalPlayBackFileList fileList; // 当前activity对象

    LocalRecordOpenListener(LocalPlayBackFileList fileList)
    {
        super();
        this.fileList = fileList;
    }

    public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        Intent intent = new Intent(this.fileList, LocalPlayBackDisplay.class);
        // The path is the local record directory joined with the tapped file name; when local
        // playback is off, the extra is null.
        intent.putExtra("RecordPath", ClientManager.getInstance().getDataCenter().getPlayback().isLocalPlayback ? ClientManager.getInstance().getDataCenter().getPlayback().localRecordDir + File.separator + this.fileList.fileNames.get(position) : null);
        intent.putExtra("channelnodeId", this.fileList.selectedMode);
        this.fileList.startActivity(intent);
    }
}
