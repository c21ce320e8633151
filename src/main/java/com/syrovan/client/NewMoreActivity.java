/*
 * Runs the settings screen: onCreate binds each row and the logout button to onClick, which opens
 * the matching screen or shows the shared confirmDialog. The products row appears only when the
 * login server address equals one fixed host name. logout ends the session in a set order: it
 * saves the exit flags, stops push, logs out the client manager, opens the login screen, dismisses
 * the dialog, logs out the web service and finishes.
 */
package com.syrovan.client;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrovan.app.YunApplication;
import com.syrovan.client.yun.R;
import com.syrovan.custom.ConfirmDialog;
import com.syrovan.home.MyWeiXinAccount;
import com.syrovan.push.PushPreferences;
import com.syrovan.setting.AboutActivity;
import com.syrovan.setting.TrafficStatActivity;
import com.syrovan.task.ClientManager;
import com.syrovan.utility.AppVersionHelper;
import com.syrovan.utility.HMFragmentActivity;
import com.syrovan.webservice.WebServiceClient;
import com.igexin.sdk.PushManager;

/**
 * Settings screen with traffic statistics, product info, about and logout rows. The logout
 * dialog's buttons are handled by MoreLogoutClickListener and MoreCancelClickListener.
 */
public class NewMoreActivity extends HMFragmentActivity implements View.OnClickListener{

	private ImageButton backButton = null;
	private LinearLayout personalInfoLayout = null;
	private LinearLayout trafficStatLayout = null;
	private LinearLayout productsInfoLayout = null;
	private LinearLayout aboutUsLayout = null;
	private Button logoutButton = null;
	
	/**
	 * Package-visible so the static logout can dismiss it. It is built in onCreate, so onClick
	 * depends on onCreate having run.
	 */
	ConfirmDialog confirmDialog = null;

	/**
	 * 退出登录：保存登录状态、关闭推送，然后返回登录界面
	 */
	static void logout(NewMoreActivity activity) {
		// isAppExit is set to true and auto_login to false, and commit writes both synchronously
		// before the screen is left.
		SharedPreferences.Editor editor = activity.getSharedPreferences("user_info", 0).edit();
		editor.putBoolean("isAppExit", true);
		editor.putBoolean("auto_login", false);
		editor.commit();
		// Push is turned off and its service stopped through the application instance, and the
		// disabled state is saved through PushPreferences.
		PushManager.getInstance().turnOffPush(YunApplication.instance);
		PushManager.getInstance().stopService(YunApplication.instance);
		PushPreferences.savePushEnabled(false);
		ClientManager.getInstance().logout();
		activity.startActivity(new Intent().setClass(activity.getApplicationContext(), NewLoginActivity.class));
		activity.confirmDialog.dismiss();
		// A failed web service logout is only printed, so finish still runs.
		try {
			WebServiceClient.logout();
		} catch (Exception e) {
			e.printStackTrace();
		}
		activity.finish();
	}

	@Override
	protected final void onBackKey() {
		finish();
	}
	
	@Override
	public final void initViews() {
		// Installs a MoreHandler bound to this activity on the inherited lifecycleListener.
		lifecycleListener.handler = new MoreHandler(this);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.iv_back:
			finish();
			break;
		case R.id.rl_traffic_statistics:
			startActivity(new Intent().setClass(getApplicationContext(), TrafficStatActivity.class));
			break;
		case R.id.rl_products_info:
			Intent intent = new Intent().setClass(getApplicationContext(), MyWeiXinAccount.class);
			startActivity(intent);
			break;
		case R.id.rl_about_us_info:
			startActivity(new Intent().setClass(getApplicationContext(), AboutActivity.class));
			break;
		case R.id.btn_more_logout:
		
			// Each press of logout sets the dialog text again and attaches new yes and no
			// listeners.
			confirmDialog.showMessage(getString(R.string.more_logoff).toString(),getString(R.string.yes).toString(),getString(R.string.no).toString());
			confirmDialog.setPositiveListener(new MoreLogoutClickListener(this));
			confirmDialog.setNegativeListener(new MoreCancelClickListener(this));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_more_activity);
		
		backButton = (ImageButton) findViewById(R.id.iv_back);
		personalInfoLayout = (LinearLayout) findViewById(R.id.ll_personal_info);
		trafficStatLayout = (LinearLayout) findViewById(R.id.rl_traffic_statistics);
		productsInfoLayout = (LinearLayout) findViewById(R.id.rl_products_info);
		// The products row is shown only for one fixed server host name and hidden for every other
		// host.
		if (ClientManager.getInstance().getLoginInfo().loginInfo.ip.equals("www.vendor-cloud.example")) {
			productsInfoLayout.setVisibility(View.VISIBLE);
		} else {
			productsInfoLayout.setVisibility(View.GONE);
		}
		aboutUsLayout = (LinearLayout) findViewById(R.id.rl_about_us_info);
		logoutButton = (Button) findViewById(R.id.btn_more_logout);
		TextView versionV = (TextView) findViewById(R.id.show_cur_version);
		String versionName = AppVersionHelper.getVersionName(this);
		int buildNumber = AppVersionHelper.getBuildNumber(this);
		// Version name "2.1" and build 45 give "2.1(Build45)". The '(' is appended as a character
		// because a String comes before it.
		String versionInfo = versionName + '(' + "Build" + buildNumber + ')';
		versionV.setText(versionInfo);
		
		backButton.setOnClickListener(this);
		personalInfoLayout.setOnClickListener(this);
		trafficStatLayout.setOnClickListener(this);
		productsInfoLayout.setOnClickListener(this);
		aboutUsLayout.setOnClickListener(this);
		logoutButton.setOnClickListener(this);
		
		confirmDialog = new ConfirmDialog(this);
	}
}
