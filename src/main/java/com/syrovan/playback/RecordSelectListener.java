/*
 * Toggles the checked state of a tapped row in the local file list and keeps selectedFiles in step
 * with it. A newly checked row adds its file name, and an unchecked one removes it.
 */
package com.syrovan.playback;

import android.view.View;
import android.widget.AdapterView;

final class RecordSelectListener implements AdapterView.OnItemClickListener
{

    final LocalPlayBackFileList fileList; // 当前activity对象

    RecordSelectListener(LocalPlayBackFileList fileList)
    {
        super();
        this.fileList = fileList;
    }

    public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        boolean checked = this.fileList.adapter.isChecked(position);
        // 选中/取消选中
        if(!checked) {
            this.fileList.selectedFiles.add(this.fileList.fileNames.get(position));
        }
        else {
            this.fileList.selectedFiles.remove(this.fileList.fileNames.get(position));
        }

        // The adapter's state is flipped after selectedFiles is updated, so both steps act on the
        // same old value.
        this.fileList.adapter.setChecked(position, !checked);
    }
}
