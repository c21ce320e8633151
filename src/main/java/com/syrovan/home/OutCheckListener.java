/*
 * Redraws the VcaActivity chart when the "out" checkbox changes, without querying the counts
 * again.
 */
package com.syrovan.home;

import android.widget.CompoundButton;

/**
 * Showing or hiding the "out" line only redraws the chart from the counts already loaded.
 */
final class OutCheckListener implements CompoundButton.OnCheckedChangeListener {
    final VcaActivity activity;

    OutCheckListener(VcaActivity vcaActivity) {
        activity = vcaActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // isChecked is not used; null makes showStats reuse the counts it already holds.
        activity.showStats(null);
    }
}
