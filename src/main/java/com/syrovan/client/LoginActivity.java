/*
 * Login screen. It prefills the fields with the most recent of up to three accounts saved in the
 * "user_info" preferences, and runs a three-page ad banner that a Timer advances every 3 seconds.
 * It wires click, text and checkbox listeners that call back into the static helpers here. Login
 * outcomes reach the activity through the handlers installed in initViews, which use
 * showLoginResult, saveLoginInfo and saveAccount. The account list is kept most-recent-first,
 * capped at three, and rewritten to user1..user3 and pwd1..pwd3 after every change. Back or
 * exitApp stops the timer and shuts down the ClientManager and SDK connections.
 */
package com.syrovan.client;

import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syrovan.app.AppHelper;
import com.syrovan.client.yun.R;
import com.syrovan.custom.ConfirmDialog;
import com.syrovan.custom.HMImageButton;
import com.syrovan.custom.WaitDialog;
import com.syrovan.setting.PlatformSettingDialog;
import com.syrovan.task.ActivityUtil;
import com.syrovan.task.ClientManager;
import com.syrovan.task.SdkHelper;
import com.syrovan.trafficstat.TrafficMonitor;
import com.syrovan.trafficstat.TrafficStat;
import com.syrovan.upgrade.DownloadService;
import com.syrovan.utility.HMActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class LoginActivity extends HMActivity {

	/** 登录界面的用户文本编辑框 */
	EditText userEdit = null;

	/** 登录界面的密码文本编辑框 */
	EditText passwordEdit = null;

	/** 是否保存密码复选框 */
	CheckBox rememberBox = null;

	/** 登录按钮 */
	private HMImageButton loginButton = null;

	/** 登录界面的"更多"按钮 */
	ImageButton moreButton = null;

	/**
	 * Caption under the banner, switched by showAd to match the current page.
	 */
	TextView adText = null;

	/**
	 * Indicator image, switched together with adText by showAd.
	 */
	ImageView adDot = null;

	private TextView registerText = null;

	private TextView retrieveText = null;

	TextView loginFailText = null;

	/** 登录界面的广告轮播 */
	ViewPager adPager = null;

	private BannerPagerAdapter adPagerAdapter = null;

	private List adViews = null;

	String userName;

	WaitDialog loadingDialog = null;

	ConfirmDialog confirmDialog = null;

	private Button platformButton = null;

	/** 平台地址 */
	String platformAddress = null;

	private CheckBox autoLoginBox;

	/** 账号列表 */
	final List accountHistory = new ArrayList();

	/** 下拉账号历史列表弹出窗 */
	PopupWindow historyPopup = null;

	/** 下拉账号历史列表Adapter */
	AccountAdapter historyAdapter = null;

	/** 下拉账号历史列表 */
	ListView historyList = null;

	/**
	 * Single timer for banner rotation; exitApp cancels it and sets it to null, so onDestroy's
	 * null check then skips it.
	 */
	private Timer adTimer = new Timer();

	@Override
	public final void initViews() {
		// These handlers must be in place before onCreate posts message 1003 to messageHandler.
		lifecycleListener.callbackHandler = new LoginStepHandler(this);
		lifecycleListener.messageHandler = new LoginVersionCheckHandler(this);
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.login_activity);

		userEdit = (EditText) findViewById(R.id.user);

		passwordEdit = (EditText) findViewById(R.id.password);

		rememberBox = (CheckBox) findViewById(R.id.remember);

		loginButton = (HMImageButton) findViewById(R.id.login_button);//登录按钮

		moreButton = (ImageButton) findViewById(R.id.show_popup);//展开更多

		adText = (TextView) findViewById(R.id.text_ad);

		adDot = (ImageView) findViewById(R.id.dot_ad);

		registerText = (TextView) findViewById(R.id.text_register);//注册账号

		retrieveText = (TextView) findViewById(R.id.text_retireve);//找回密码

		loginFailText = (TextView) findViewById(R.id.tv_login_fail);

		platformButton = (Button) findViewById(R.id.btn_platform_address);

		//自动登录
		autoLoginBox = (CheckBox) findViewById(R.id.cb_autologin);
		SharedPreferences sp = getSharedPreferences("user_info", 0);
		// Reflects the saved auto_login flag, which autoLogin also requires before logging in
		// automatically.
		autoLoginBox.setChecked(sp.getBoolean("auto_login", false));
		autoLoginBox.setOnCheckedChangeListener(new AutoLoginCheckListener(this));

		findViewById(R.id.btn_lan).setOnClickListener(new OpenLanListClickListener(this));

		loginButton.setOnClickListener(new LoginClickListener(this));//登录按钮 监听 点击

		moreButton.setOnClickListener(new HistoryPopupClickListener(this));//展开更多监听

		registerText.setOnClickListener(new OpenRegisterClickListener(this));//注册账号监听

		retrieveText.setOnClickListener(new OpenRetrievePwdClickListener(this));//找回密码监听

		userEdit.addTextChangedListener(new AccountTextWatcher(this));//用户账号输入框监听

		platformButton.setOnClickListener(new PlatformClickListener(this));

		loadingDialog = new WaitDialog(this, true); //登陆时显示的动画

		confirmDialog = new ConfirmDialog(this);//确认对话框

		adText.setText(getString(R.string.login_ad_1));//轮播文字

		LayoutInflater inflater = LayoutInflater.from(this);

		View view1 = inflater.inflate(R.layout.login_ad_1, null);

		View view2 = inflater.inflate(R.layout.login_ad_2, null);

		View view3 = inflater.inflate(R.layout.login_ad_3, null);

		// The first ad picture is decoded only to read its height, which sizes the pager so the
		// pages match that image.
		Bitmap mBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.login_ad_pic_1); //从资源文件中解码成位图

		int mHeight = mBitmap.getHeight(); //从位图中获取高度

		adViews = new ArrayList();

		adViews.add(view1);
		adViews.add(view2);
		adViews.add(view3);

		adPagerAdapter = new BannerPagerAdapter(this, adViews);

		adPager = (ViewPager) findViewById(R.id.login_ad);

		adPager.setAdapter(adPagerAdapter);//轮播图片

		// -1 is MATCH_PARENT, so the pager spans the parent's width and takes the bitmap's height.
		adPager.setLayoutParams(new RelativeLayout.LayoutParams(-1, mHeight));//设置轮播图的高度

		adPager.setOnPageChangeListener(new LoginAdPageChangeListener(this));//page轮播监听

		// AdRotateTask first runs 3000 ms after creation and then every 3000 ms until the timer is
		// cancelled.
		adTimer.schedule(new AdRotateTask(this), 3000L, 3000L);

		SharedPreferences acountHistoryPreferences = getSharedPreferences("user_info", 0);

		String user1 = acountHistoryPreferences.getString("user1", "");

		String pwd1 = acountHistoryPreferences.getString("pwd1", "");

		String user2 = acountHistoryPreferences.getString("user2", "");

		String pwd2 = acountHistoryPreferences.getString("pwd2", "");

		String user3 = acountHistoryPreferences.getString("user3", "");

		String pwd3 = acountHistoryPreferences.getString("pwd3", "");

		accountHistory.clear();

		// Empty user slots are skipped, so a blank user1 with a filled user2 still yields a list
		// that starts with user2.
		if (!user1.equals("")) {
			accountHistory.add(new AccountHistoryEntry(this, user1, pwd1));
		}

		if (!user2.equals("")) {
			accountHistory.add(new AccountHistoryEntry(this, user2, pwd2));
		}

		if (!user3.equals("")) {
			accountHistory.add(new AccountHistoryEntry(this, user3, pwd3));
		}

		if (accountHistory.size() > 0) {

			// Only the first, most recent entry is prefilled; the selection call then puts the
			// cursor after the account text.
			String userName = ((AccountHistoryEntry) accountHistory.get(0)).account.trim();

			String password = ((AccountHistoryEntry) accountHistory.get(0)).password.trim();

			userEdit.setText(userName); //设置用户名称
			userEdit.setSelection(userEdit.getText().length());

			passwordEdit.setText(password);//设置密码

		}

		AppHelper.attach(this);

		if (ClientManager.getInstance().getConfig().netType == 3) {
			// The platform-address button starts hidden and is shown only when the config's
			// netType is 3.
			platformButton.setVisibility(View.VISIBLE);
		}

		// Queues message 1003 for immediate delivery, so it is handled after this method returns,
		// not inline.
		lifecycleListener.messageHandler.sendEmptyMessageDelayed(1003, 0L);

		// 初始化流量监测
		TrafficStat.getInstance();
		TrafficMonitor.getInstance().start();

		// 增加软件升级的Activity对象
		DownloadService.currentActivity = this;
		// Only warns; setup continues and autoLogin still runs without a network.
		if (!ActivityUtil.isNetworkAvailable(getApplicationContext())) {
			Toast.makeText(this, R.string.if_no_network, Toast.LENGTH_SHORT)
					.show();
		}

		// Runs last because it may show loadingDialog, which must already exist.
		autoLogin(); //自动登录
	}

	/**
	 * 注册流量监控监听
	 */
	public final void registerTrafficListener() {
		TrafficStat.getInstance().setListener(new TrafficCallback(this));
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// super.onBackPressed finishes this screen, then exitApp shuts the client, the SDK and the
		// app.
		exitApp();
	}

	protected void onDestroy() {
		super.onDestroy();

		if (DownloadService.currentActivity != null) //升级服务
		{
			// Clears the static reference set in onCreate so DownloadService no longer points at a
			// destroyed activity.
			DownloadService.currentActivity = null;
		}

		if ((DownloadService.downloadDialog != null) && (DownloadService.downloadDialog.isShowing())) //下载时的对话框
		{
			DownloadService.downloadDialog.dismiss();
		}

		if (this.confirmDialog.isShowing()) //确认对话框
		{
			this.confirmDialog.dismiss();
		}

		if (adTimer != null) //广告轮播定时器
		{
			adTimer.cancel();
		}
	}

	protected void onResume() {
		super.onResume();
		Log.d("LoginActivity", "onResume");
	}

	final void exitApp() {
		// The banner timer stops first so no rotation tick runs during shutdown. The ClientManager
		// stops before SDK connections are dropped and released, and AppHelper.exit comes last.
		if (adTimer != null) {
			adTimer.cancel();
			adTimer = null;
		}
		ClientManager.getInstance().stop();
		SdkHelper.disconnectAll();
		SdkHelper.release();
		AppHelper.exit();
	}

	/**
	 * 切换广告文字和指示点
	 */
	static void showAd(LoginActivity activity, int index) {
		// index is the banner page position, 0 to 2; any other value leaves the caption and dot
		// unchanged.
		switch (index) {
		case 0:
			activity.adText.setText(activity.getString(R.string.login_ad_1));
			activity.adDot.setImageResource(R.drawable.login_ad_1);
			break;
		case 1:
			activity.adText.setText(activity.getString(R.string.login_ad_2));
			activity.adDot.setImageResource(R.drawable.login_ad_2);
			break;
		case 2:
			activity.adText.setText(activity.getString(R.string.login_ad_3));
			activity.adDot.setImageResource(R.drawable.login_ad_3);
			break;
		default:
			break;
		}
	}

	/**
	 * 根据平台返回值显示登录结果
	 */
	static void showLoginResult(LoginActivity activity, String result) {
		int code;
		try {
			// A numeric result maps straight to a message; for example, "3" shows loginfail_3, and
			// an unlisted "12" falls to the default login_fail.
			code = Integer.parseInt(result);
		} catch (Exception e) {
			// 无返回值为99，非数字的返回值为999，直接显示其内容
			code = 99;
			if (result != null) {
				code = 999;
			}
		}
		Log.e("see1000平台返回值：", String.valueOf(code));
		// Every code, including 0, falls through to showing loginFailText and dismissing the
		// loading dialog below.
		switch (code) {
		case 0:
			Log.d("see1000", "login success");
			break;
		case 2:
			activity.loginFailText.setText(R.string.loginfail_2);
			break;
		case 3:
			activity.loginFailText.setText(R.string.loginfail_3);
			break;
		case 4:
			activity.loginFailText.setText(R.string.loginfail_4);
			break;
		case 5:
			activity.loginFailText.setText(R.string.loginfail_5);
			break;
		case 6:
			activity.loginFailText.setText(R.string.loginfail_6);
			break;
		case 7:
			activity.loginFailText.setText(R.string.loginfail_7);
			break;
		case 8:
			activity.loginFailText.setText(R.string.loginfail_8);
			break;
		case 9:
			activity.loginFailText.setText(R.string.loginfail_9);
			break;
		case 13:
			activity.loginFailText.setText(R.string.loginfail_13);
			break;
		case 99:
			activity.loginFailText.setText(R.string.loginfail_99);
			break;
		case 999:
			// Only the non-numeric case shows the platform's own text, rendered as HTML.
			activity.loginFailText.setText(Html.fromHtml(result));
			break;
		default:
			activity.loginFailText.setText(R.string.login_fail);
			break;
		}
		activity.loginFailText.setVisibility(View.VISIBLE);
		activity.loadingDialog.dismiss();
	}

	/**
	 * 提示是否设置网络
	 */
	static void showNetworkDialog(LoginActivity activity) {
		// The one confirmDialog is reused; each call replaces its positive and negative listeners.
		activity.confirmDialog.showMessage(activity.getText(R.string.if_set_network).toString(),
				activity.getText(R.string.set).toString(), activity.getText(R.string.no).toString());
		activity.confirmDialog.setPositiveListener(new SetNetworkClickListener(activity));
		activity.confirmDialog.setNegativeListener(new CancelNetworkClickListener(activity));
	}

	static void deleteAccount(LoginActivity activity, String accountName) {
		activity.removeAccount(accountName);
	}

	/**
	 * 显示或隐藏下拉账号历史列表
	 */
	static void toggleHistoryPopup(LoginActivity activity) {
		// The popup is built lazily once, with its width taken from userEdit at first opening and
		// -2 (WRAP_CONTENT) height.
		if (activity.historyPopup == null) {
			View view = activity.getLayoutInflater().inflate(R.layout.popup, null);
			activity.historyAdapter = new AccountAdapter(activity, activity);
			activity.historyPopup = new PopupWindow(view, activity.userEdit.getWidth(), -2);
			// A background drawable is what lets setOutsideTouchable dismiss the popup on a tap
			// outside it.
			activity.historyPopup.setBackgroundDrawable(new BitmapDrawable());
			activity.historyPopup.setOutsideTouchable(true);
			activity.historyPopup.setFocusable(true);
			activity.historyPopup.setTouchable(true);
			activity.historyPopup.update();
			activity.historyPopup.setOnDismissListener(new PopupDismissListener(activity));
			activity.historyList = (ListView) view.findViewById(R.id.popup_list);
			activity.historyList.setAdapter(activity.historyAdapter);
		}
		// Toggles the popup: open dismisses it, closed shows it under the account field and flips
		// the more button to its up icon.
		if (activity.historyPopup.isShowing()) {
			activity.historyPopup.dismiss();
		} else {
			activity.historyPopup.showAsDropDown(activity.userEdit);
			activity.moreButton.setImageResource(R.drawable.login_more_up);
		}
	}

	/**
	 * 在底部显示设置对话框
	 */
	static void showSettingDialog(LoginActivity activity) {
		PlatformSettingDialog dialog = new PlatformSettingDialog(activity);
		dialog.show();
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		// The window is adjusted after show(), placing the dialog at the bottom and blurring what
		// is behind it.
		window.setFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND, WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
	}

	/**
	 * 保存登录信息到配置文件
	 */
	static void saveLoginInfo(LoginActivity activity) {
		// Writes the current login into slot 1 only; user2 and user3 are left as they are.
		SharedPreferences.Editor editor = activity.getSharedPreferences("user_info", 0).edit();
		editor.putString("server_addr", ClientManager.getInstance().getConfig().loginInfo.ip);
		editor.putInt("server_port", ClientManager.getInstance().getConfig().loginInfo.port);
		editor.putString("user1", ClientManager.getInstance().getConfig().loginInfo.user);
		// The password is stored only if remember is checked, otherwise an empty string.
		editor.putString("pwd1", activity.rememberBox.isChecked() ? ClientManager.getInstance().getConfig().loginInfo.password : "");
		editor.putString("model", ClientManager.getInstance().getConfig().loginInfo.model);
		editor.putString("version_release", ClientManager.getInstance().getConfig().loginInfo.version);
		editor.putBoolean("isAppExit", false);
		editor.commit();
	}

	/**
	 * 添加账号信息
	 */
	final void saveAccount(String accountName, String pwd) {

		// Moves an account to the front and keeps at most three. For example, [a,b,c] plus new d
		// gives [d,a,b,c], trimmed to [d,a,b]. Saving the existing b updates its password and
		// gives [b,a,c].
		boolean found = false;

		AccountHistoryEntry entry = null;

		for (int i = 0; i < accountHistory.size(); i++) {
			entry = (AccountHistoryEntry) accountHistory.get(i); //获取第i项账号信息

			if (entry.account.equals(accountName)) { //遍历找到相同的账号号
				entry.password = pwd; //更新密码
				found = true;
				break;
			}
		}

		if (!found) {
			accountHistory.add(0, new AccountHistoryEntry(this, accountName, pwd));

			if (accountHistory.size() > 3) {
				accountHistory.remove(accountHistory.size() - 1); //把最后一项删除
			}

		} else {
			// removeAccount also persists, so preferences are written once there and again below.
			// The same entry object is reinserted at index 0.
			removeAccount(entry.account); //把账号列表中的相同账号删除
			accountHistory.add(0, entry); //再把该账号插入到账号列表,目的是保证该相同账号是最新的账号.
		}

		saveAccountHistory(); //保存到文件中
	}

	/**
	 * 保存历史账号到配置文件
	 */
	private void saveAccountHistory() {
		// Refreshes the popup list first, if it was ever built, so the dropdown matches the new
		// order.
		if (historyAdapter != null) {
			historyAdapter.notifyDataSetChanged();
		}

		SharedPreferences acountHistoryPreferences = getSharedPreferences("user_info", 0);
		SharedPreferences.Editor editor = acountHistoryPreferences.edit();

		// Slots past the list size are written empty so the next onCreate skips them; saveAccount
		// trims the list, so more than 3 entries never reach this switch.
		switch (accountHistory.size()) {
		case 0:
			editor.putString("user1", "");
			editor.putString("pwd1", "");
			break;
		case 1:
			editor.putString("user1", ((AccountHistoryEntry) accountHistory.get(0)).account);
			editor.putString("pwd1", ((AccountHistoryEntry) accountHistory.get(0)).password);
			editor.putString("user2", "");
			editor.putString("pwd2", "");
			editor.putString("user3", "");
			editor.putString("pwd3", "");
			break;
		case 2:
			editor.putString("user1", ((AccountHistoryEntry) accountHistory.get(0)).account);
			editor.putString("pwd1", ((AccountHistoryEntry) accountHistory.get(0)).password);
			editor.putString("user2", ((AccountHistoryEntry) accountHistory.get(1)).account);
			editor.putString("pwd2", ((AccountHistoryEntry) accountHistory.get(1)).password);
			editor.putString("user3", "");
			editor.putString("pwd3", "");
			break;
		case 3:
			editor.putString("user1", ((AccountHistoryEntry) accountHistory.get(0)).account);
			editor.putString("pwd1", ((AccountHistoryEntry) accountHistory.get(0)).password);
			editor.putString("user2", ((AccountHistoryEntry) accountHistory.get(1)).account);
			editor.putString("pwd2", ((AccountHistoryEntry) accountHistory.get(1)).password);
			editor.putString("user3", ((AccountHistoryEntry) accountHistory.get(2)).account);
			editor.putString("pwd3", ((AccountHistoryEntry) accountHistory.get(2)).password);
			break;
		}

		editor.commit();
	}

	/**
	 * 移除账号信息
	 */
	private void removeAccount(String accountName) {
		// Removes only the first matching account; with no match the list is unchanged but still
		// written back.
		for (int i = 0; i < accountHistory.size(); i++) {
			if (((AccountHistoryEntry) accountHistory.get(i)).account.equals(accountName)) {
				accountHistory.remove(i);
				break;
			}
		}

		saveAccountHistory();
	}

	final void autoLogin() {
		SharedPreferences sp = getSharedPreferences("user_info", MODE_PRIVATE);

		boolean auto = getIntent().getBooleanExtra("autologin", false);

		// Both the Intent's "autologin" extra and the saved auto_login preference must be true;
		// either one false leaves the user to log in by hand.
		if (auto && sp.getBoolean("auto_login", false)) {
			ClientManager.getInstance().login();
			// The dialog shows after login() is started; showLoginResult dismisses it when a
			// result arrives.
			loadingDialog.show();
		}
	}

	public final String getAppVersionName() {
		String versionName = "";

		try {
			PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
			versionName = pi.versionName;//该版本的版本名

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		// Returns the empty initial value if the package lookup fails.
		return versionName;
	}


}
