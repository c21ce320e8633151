/*
 * Redraws the VcaActivity chart when the "in" checkbox changes, without querying the counts again.
 */
package com.syrovan.home;

import android.widget.CompoundButton;

/**
 * Showing or hiding the "in" line only redraws the chart from the counts already loaded.
 */
final class InCheckListener implements CompoundButton.OnCheckedChangeListener {
    final VcaActivity activity;

    InCheckListener(VcaActivity vcaActivity) {
        activity = vcaActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The isChecked value is not passed on; null makes showStats reuse the counts it already
        // holds.
        activity.showStats(null);
    }
}
