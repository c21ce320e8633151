/*
 * Writes each change of the nvs checkbox straight to preferences under "get_nvs_recode", so the
 * choice persists between screens and is there when a later record search reads it.
 */
package com.syrovan.playback;

import android.widget.CompoundButton;

import com.syrovan.utility.PrefsUtils;

/**
 * Saves the nvs box in "get_nvs_recode"; PlaybackFileList reads it when the search starts.
 */
final class NvsCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    final DateTimePickerActivity activity;

    NvsCheckedChangeListener(DateTimePickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PrefsUtils.putBoolean("get_nvs_recode", isChecked);
    }
}
