/*
 * Opens the phone dialer with the activity's servicePhone filled in; ACTION_DIAL does not place
 * the call, so the user still has to confirm it.
 */
package com.syrovan.setting;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the dialer with the service phone number.
 */
final class AboutPhoneClickListener implements View.OnClickListener
{
	final AboutActivity activity;

	AboutPhoneClickListener(AboutActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + activity.servicePhone)));
	}
}
