/*
 * Guide screen. On creation it reads the app's version code and starts the ClientManager. A
 * leftward swipe on the last guide page calls goToLogin. goToLogin writes to the "user_info"
 * preferences that the guide was seen, stores the version code, then opens NewLoginActivity and
 * finishes. initViews installs the two handlers on lifecycleListener, and enterLogin gives those
 * outside callers a way into the private goToLogin.
 */
package com.syrovan.client;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.syrovan.client.yun.R;
import com.syrovan.task.ClientManager;
import com.syrovan.utility.HMActivity;

import java.util.List;

/**
 * 引导界面
 * 
 */
public class LauchActivity extends HMActivity

implements View.OnTouchListener {

	private int touchDownX = 0;

	private int currentPage = 0;

	private List pageList = null;

	/**
	 * Stays 0 if the package lookup fails, and goToLogin then stores that 0.
	 */
	private int versionCode = 0;

	static void enterLogin(LauchActivity activity, boolean autoLogin) {
		activity.goToLogin(autoLogin);
	}

	@Override
	public final void initViews() {
		lifecycleListener.callbackHandler = new LaunchHandler(this);
		lifecycleListener.messageHandler = new LaunchPrefsHandler(this);
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lauch);

		PackageInfo pi;
		try {
			pi = getPackageManager().getPackageInfo(getPackageName(), 0);
			versionCode = pi.versionCode;//该版本的版本号

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		ClientManager.getInstance().start();
	}

	protected void onResume() {
		super.onResume();
	}

	protected void onPause() {
		super.onPause();
	}

	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchDownX = (int) event.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			//手指自右向左移
			if (touchDownX - event.getX() > 60) {
				// Only the last guide page (index size-1) leads on to login; swipes on earlier
				// pages do nothing here.
				if (currentPage == LauchActivity.this.pageList.size() - 1) {
					//进入登录，注册页面
					goToLogin(false);
				}
			}

			break;
		}
		// Returning false does not consume the event, so other touch handling still receives it.
		return false;
	}
	


	/**
	 * 进入登录页面
	 * 
	 * @param autoLogin 是否自动登录
	 */
	private void goToLogin(boolean autoLogin) {

		// 设置已经引导
		SharedPreferences.Editor editor = LauchActivity.this.getSharedPreferences("user_info",
				MODE_PRIVATE).edit();
		editor.putBoolean("isFirstIn", false);
		editor.putInt("versionCode", versionCode);
		// commit writes synchronously, so the flags are stored before the next screen starts.
		editor.commit();

		// 跳转界面
		Intent intent = new Intent();
		intent.setClass(LauchActivity.this, NewLoginActivity.class);
		intent.putExtra("autologin", autoLogin);
		LauchActivity.this.startActivity(intent);
		// Finishing removes the guide from the back stack, so pressing back on the next screen
		// does not return here.
		LauchActivity.this.finish();

	}
}
