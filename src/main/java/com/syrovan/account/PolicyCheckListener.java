/*
 * Makes the registration next button work only while the policy box is checked. Checking attaches
 * a new RegisterSubmitListener bound to this listener, and unchecking removes the click listener
 * so taps do nothing.
 */
package com.syrovan.account;

import android.widget.CompoundButton;

/**
 * A checkbox listener to process policy checking.
 */
final class PolicyCheckListener implements CompoundButton.OnCheckedChangeListener {
    final RegisterActivity activity;

    PolicyCheckListener(RegisterActivity owner) {
        activity = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.nextButton.setOnClickListener(new RegisterSubmitListener(this));
        } else {
            activity.nextButton.setOnClickListener(null);
        }
    }

}
