/*
 * Links the patrol screen's back button to the activity held here. The view argument is not used.
 */
package com.syrovan.client;

import android.view.View;

final class PatrolBackClickListener implements View.OnClickListener {
    final NewPatrolActivity activity;

    PatrolBackClickListener(NewPatrolActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Any click is handled like the back key.
        activity.onBackKey();
    }
}
