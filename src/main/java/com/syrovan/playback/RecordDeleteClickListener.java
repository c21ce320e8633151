/*
 * Deletes the recording at a fixed list position when tapped. It removes the name from the
 * adapter's list, deletes the matching regular file in the local record directory if it exists,
 * then refreshes the list.
 */
package com.syrovan.playback;

import android.view.View;

import com.syrovan.task.ClientManager;

import java.io.File;

final class RecordDeleteClickListener implements View.OnClickListener {
	
	final LocalPlaybackFileAdapter adapter;
	final int position;
	
	RecordDeleteClickListener(LocalPlaybackFileAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
			if (adapter.fileNames.size() > 0) {
				// The path must be built before the name is removed, because removal shifts later
				// names down one position.
				String path=ClientManager.getInstance().getSession().getPlayback().localRecordDir+File.separator+adapter.fileNames.get(position);
				adapter.fileNames.remove(position);
				File file=new File(path);
				 if (file.exists()) {
					if (file.isFile()) {
						file.delete();
					}
				}
				adapter.notifyDataSetChanged();
			}
	}
}
