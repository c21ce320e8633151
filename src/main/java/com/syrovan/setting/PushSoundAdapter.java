/*
 * Lists the push sounds and also handles taps on them. Each row is a single-choice item whose
 * check comes from the stored preference, and a tap stores the new index and redraws. Because
 * getView asks PushSettings every time, the checked row always follows the saved choice.
 */
package com.syrovan.setting;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

/**
 * The push sounds (PushSettings.SOUND_NAMES), the chosen one checked; a tap saves it.
 */
final class PushSoundAdapter extends BaseAdapter implements AdapterView.OnItemClickListener
{
	final PushSoundSettingActivity activity;

	PushSoundAdapter(PushSoundSettingActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final int getCount()
	{
		return PushSettings.SOUND_NAMES.length;
	}

	@Override
	public final Object getItem(int position)
	{
		// getItem returns the resolved text, while getView sets the resource id on the row
		// directly.
		return activity.resources.getString(PushSettings.SOUND_NAMES[position]);
	}

	@Override
	public final long getItemId(int position)
	{
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		if (convertView == null)
		{
			convertView = LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_single_choice, parent, false);
		}
		CheckedTextView text = (CheckedTextView) convertView;
		text.setText(PushSettings.SOUND_NAMES[position]);
		// While a system ringtone is chosen, getSelectedSound returns -1, so no row is checked.
		text.setChecked(position == PushSettings.getInstance().getSelectedSound());
		return convertView;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		PushSettings.getInstance().setSelectedSound(position);
		// Redrawing moves the check to the tapped row and clears it from the old one.
		notifyDataSetChanged();
	}
}
