package com.syrovan.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.syrovan.client.yun.R;
import com.syrovan.task.ClientManager;
import com.syrovan.utility.AppVersionHelper;
import com.syrovan.utility.HMActivity;

public class AboutActivity extends HMActivity {
	
	private ImageButton phoneButton = null;
	String servicePhone = null;
	
	private TextView copyrightView = null;
	private String copyrightText = null;
	
	private TextView privacyLink;
	private TextView serviceLink;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_activity);
		
		phoneButton = (ImageButton) findViewById(R.id.setting_about_phone);
		copyrightView = (TextView) findViewById(R.id.setting_about_copyright_oem);
		
		
		String versionName = AppVersionHelper.getVersionName(this);
		int versionCode =AppVersionHelper.getBuildNumber(this);
		// No space is inserted before the build number, so version name "2.1" with build 45 shows
		// as "2.1(Build45)".
		String versionFull = versionName + "(Build" + versionCode + ")";
		
		TextView versionText;
		versionText = (TextView)findViewById(R.id.setting_about_version);
		versionText.setText(versionFull);
		
		// Both config values are read once, here; a later change to the config shows only when the
		// screen is created again.
		servicePhone = ClientManager.getInstance().getConfig().servicePhone;
		copyrightText = ClientManager.getInstance().getConfig().copyrightText;
		
		// "invisible" hides the item, an empty value falls back to the default
		if (servicePhone == null || "null".equals(servicePhone) || "".equals(servicePhone)) {
			// The literal text "null" counts as missing, like a real null or an empty string, so
			// all three get the built-in fallback number.
			servicePhone = "4001234567";
			
		} else if ("invisible".equals(servicePhone)) {	
			phoneButton.setVisibility(View.INVISIBLE);
		}

		// The listener gets the activity itself rather than the number, so it sees servicePhone
		// after the fallback above has been applied.
		phoneButton.setOnClickListener(new AboutPhoneClickListener(this));

		// This follows the same three-way rule as the phone. A missing value shows the default
		// string resource, and "invisible" hides the whole parent row, not just the text. Any
		// other value is shown as it is.
		if (copyrightText == null || "null".equals(copyrightText) || "".equals(copyrightText)) {
			copyrightView.setText(R.string.copyright_default);
		} else if ("invisible".equals(copyrightText)) {
			((View)copyrightView.getParent()).setVisibility(View.INVISIBLE);
		} else {
			copyrightView.setText(copyrightText);
		}
		
		privacyLink = (TextView)findViewById(R.id.tv_read_privacy);
		serviceLink = (TextView)findViewById(R.id.tv_read_service);
		privacyLink.setOnClickListener(new AboutPrivacyClickListener(this));
		serviceLink.setOnClickListener(new AboutServiceClickListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
	}

	@Override
	public final void initViews() {
		
	}

	@Override
	protected void onStart() {
		super.onStart();
		
	}
}
