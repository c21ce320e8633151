/*
 * Opens the date-then-time picker on the end-time field, creating the activity's PickerHelper on
 * first use so that both time fields share one helper.
 */
package com.syrovan.playback;

import android.view.View;

final class EndTimeClickListener implements View.OnClickListener {

    final DateTimePickerActivity activity;

    EndTimeClickListener(DateTimePickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (activity.pickerHelper == null) {
            activity.pickerHelper = new PickerHelper(activity);
        }
        activity.pickerHelper.pick(activity.endTimeEdit);
    }
}
