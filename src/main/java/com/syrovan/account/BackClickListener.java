/*
 * Click listener that closes the registration page by calling its owner's finishActivity, which
 * calls finish.
 */
package com.syrovan.account;

import android.view.View;

/**
 * Back button listener.
 */
final class BackClickListener implements View.OnClickListener {
    final RegisterActivity activity;
    
    BackClickListener(RegisterActivity owner) {
        activity = owner;
    }
    @Override
    public void onClick(View v) {
        activity.finishActivity();
    }

}
