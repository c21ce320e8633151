/*
 * Binds file names to swipe-to-delete rows for the local record list. It keeps a per-position
 * check state in a map and one checkbox visibility for all rows. getView builds each row once from
 * two inflated layouts joined in a SwipeDeleteLayout and caches the row's views in an ItemHolder.
 * On every bind it then sets the checkbox visibility and, when the session is in local playback,
 * the check, the name and a delete listener tied to that position. setChecked and isChecked read
 * and write the same map that getView uses.
 */
package com.syrovan.playback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.syrovan.client.yun.R;
import com.syrovan.task.ClientManager;

import java.util.HashMap;
import java.util.List;

/**
 * Adapter over a list of record file names. Each row is a SwipeDeleteLayout that pairs a
 * name/checkbox row with a delete button.
 */
public final class LocalPlaybackFileAdapter extends BaseAdapter {

	private int checkBoxVisibility = android.view.View.GONE;

	/**
	 * Maps a boxed position to a Boolean; an entry stays until setChecked overwrites it.
	 */
	private HashMap checkedStates ;

	final LocalPlayBackFileList fileList;

	/**
	 * The caller's list is held as given, so changes to it show after notifyDataSetChanged.
	 */
	List fileNames;

	private Context context;

	/**
	 * showCheckBox fixes the checkbox visibility for every row for the adapter's whole life.
	 */
	public LocalPlaybackFileAdapter(LocalPlayBackFileList fileList,
			Context context, List fileNames, boolean showCheckBox) {
		this.fileList = fileList;
		this.context = context;
		this.fileNames = fileNames;
		this.checkedStates = new HashMap();

		if (showCheckBox) {
			checkBoxVisibility = android.view.View.VISIBLE;
		} else {
			checkBoxVisibility = android.view.View.GONE;
		}
	}
	
    /**
     * Check state is keyed by position, and the redraw shows it on the row at that index.
     */
    public final void setChecked(int index, boolean checked) {
        // Both values are boxed, and isChecked looks the position up the same way.
        checkedStates.put(index, checked);
        notifyDataSetChanged();
    }
    
    /**
     * A position that was never set reports false.
     */
    public final boolean isChecked(int position) {
    	boolean checked = false;
    	if (null != checkedStates.get(position))
    	checked = ((Boolean)checkedStates.get(position)).booleanValue();
        return checked;
    }

	@Override
	public final int getCount() {
		return fileNames.size();
	}

	@Override
	public final Object getItem(int position) {
		// Returns the position itself, not the file name.
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(final int position, View convertView,
			ViewGroup parent) {
		ItemHolder holder = null;
		if (convertView == null) {
			holder = new ItemHolder(this);
			// Both layouts are inflated without a parent, so their root layout parameters are not
			// applied.
			View itemView = LayoutInflater.from(fileList.getBaseContext()).inflate(
					R.layout.new_local_record_item, null);
			View deleteView = LayoutInflater.from(fileList.getBaseContext()).inflate(
					R.layout.new_local_record_delete_item, null);
			holder.nameView = (TextView) itemView.findViewById(R.id.tv_recordfile_name);
			holder.checkBox = (CheckBox) itemView.findViewById(R.id.cb_multi);
			holder.deleteButton = (Button) deleteView
					.findViewById(R.id.delete_local_record);
			SwipeDeleteLayout swipeLayout = new SwipeDeleteLayout(itemView, deleteView);
			convertView = swipeLayout;

			// The tag goes on the swipe layout because that is the view returned and later
			// recycled, so the else branch reads the holder from it.
			swipeLayout.setTag(holder);
		} else {
			holder = (ItemHolder) convertView.getTag();
		}
		// Set on every bind, recycled rows included, from the one adapter-wide value.
		holder.checkBox.setVisibility(checkBoxVisibility);
		
		// Check state, name and delete listener are bound only during local playback.
		if (ClientManager.getInstance().getSession().getPlayback().isLocalPlayback) {
			holder.checkBox.setChecked(this.isChecked(position));
			// long names are shortened to 32 characters
		if (((String) fileNames.get(position)).length() > 32)
			{
				// For example, a 40-character name shows its first 32 characters plus "...", 35 in
				// all.
				holder.nameView.setText(((String) fileNames.get(position)).substring(0, 32)+"...");
			} else if (((String) fileNames.get(position)).length() <= 32){
				// Names of 32 characters or fewer are shown whole; this branch is reached whenever
				// the first test fails.
				holder.nameView.setText((CharSequence) fileNames.get(position));
			}
			// A new listener is attached on every bind so a recycled row deletes the position it
			// now shows.
			holder.deleteButton.setOnClickListener(new RecordDeleteClickListener(
					this, position));
		}
		// Outside local playback the row comes back with whatever its views last held.
		return convertView;
	}

}
