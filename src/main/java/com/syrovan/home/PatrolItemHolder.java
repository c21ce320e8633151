/*
 * Caches the name view of one grid row, so PatrolItemAdapter can rebind it without repeated
 * findViewById calls.
 */
package com.syrovan.home;

import android.widget.TextView;

final class PatrolItemHolder {
	final PatrolItemAdapter adapter;
	TextView nameText;

	private PatrolItemHolder(PatrolItemAdapter patrolAdapter) {
        this.adapter = patrolAdapter;
	}

    PatrolItemHolder(PatrolItemAdapter patrolAdapter, byte b)
    {
        this( patrolAdapter);
    }
}
