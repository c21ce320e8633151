/*
 * Login screen. onCreate binds the form, restores up to five remembered accounts from the
 * "user_info" preferences into accounts, and fills the form with the first one. saveAccount and
 * removeAccount edit that list in memory, most recent first. saveAccounts writes the list back to
 * the numbered user/pwd slots and refreshes the dropdown adapter, so the list, the adapter and the
 * stored slots stay in step. The static helpers take the activity as an argument and are called by
 * the listener and handler objects wired here. They show login results, dialogs and the account
 * popup, and store a successful login.
 */
package com.syrovan.client;

import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syrovan.client.yun.R;
import com.syrovan.custom.AgreementDialog;
import com.syrovan.custom.ConfirmDialog;
import com.syrovan.custom.HMEditText;
import com.syrovan.custom.MessageUtil;
import com.syrovan.custom.WaitDialog;
import com.syrovan.app.AppHelper;
import com.syrovan.setting.PlatformSettingDialog;
import com.syrovan.task.ActivityUtil;
import com.syrovan.task.ClientManager;
import com.syrovan.task.SdkHelper;
import com.syrovan.trafficstat.TrafficMonitor;
import com.syrovan.trafficstat.TrafficStat;
import com.syrovan.upgrade.DownloadService;
import com.syrovan.utility.HMActivity;
import com.syrovan.utility.PrefsUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * 登录界面
 * 
 * 
 */
public class NewLoginActivity extends HMActivity {

	/**
	 * 保存用户名和密码
	 */
	private void saveAccounts() {

		// The adapter only exists once togglePopup has opened the popup for the first time, so
		// before that there is nothing to refresh.
		if (this.accountAdapter != null) {
			this.accountAdapter.notifyDataSetChanged();
		}

		// List entry i goes to keys "user(i+1)" and "pwd(i+1)", and the slots past the list size
		// are blanked so a dropped account is not restored by the next onCreate; e.g. three
		// entries fill slots 1 to 3 and write "" to slots 4 and 5.
		SharedPreferences settings = getSharedPreferences("user_info",
				MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		// An empty list matches no case of the switch below, so slot 1 is the only slot written
		// for it.
		if (this.accounts.isEmpty()) {
			editor.putString("user1", "");
			editor.putString("pwd1", "");
		}
		// A size above five matches no case; saveAccount trims the list to five before it calls
		// here.
		switch (this.accounts.size()) {
		case 1:

			editor.putString("user1",
					this.accounts.get(0).username);
			editor.putString("pwd1",
					this.accounts.get(0).password);
			editor.putString("user2", "");
			editor.putString("pwd2", "");
			editor.putString("user3", "");
			editor.putString("pwd3", "");
			editor.putString("user4", "");
			editor.putString("pwd4", "");
			editor.putString("user5", "");
			editor.putString("pwd5", "");
			break;
		case 2:

			editor.putString("user1",
					this.accounts.get(0).username);
			editor.putString("pwd1",
					this.accounts.get(0).password);
			editor.putString("user2",
					this.accounts.get(1).username);
			editor.putString("pwd2",
					this.accounts.get(1).password);
			editor.putString("user3", "");
			editor.putString("pwd3", "");
			editor.putString("user4", "");
			editor.putString("pwd4", "");
			editor.putString("user5", "");
			editor.putString("pwd5", "");

			break;
		case 3:
			editor.putString("user1",
					this.accounts.get(0).username);
			editor.putString("pwd1",
					this.accounts.get(0).password);
			editor.putString("user2",
					this.accounts.get(1).username);
			editor.putString("pwd2",
					this.accounts.get(1).password);
			editor.putString("user3",
					this.accounts.get(2).username);
			editor.putString("pwd3",
					this.accounts.get(2).password);
			editor.putString("user4", "");
			editor.putString("pwd4", "");
			editor.putString("user5", "");
			editor.putString("pwd5", "");

			break;
		case 4:
			editor.putString("user1",
					this.accounts.get(0).username);
			editor.putString("pwd1",
					this.accounts.get(0).password);
			editor.putString("user2",
					this.accounts.get(1).username);
			editor.putString("pwd2",
					this.accounts.get(1).password);
			editor.putString("user3",
					this.accounts.get(2).username);
			editor.putString("pwd3",
					this.accounts.get(2).password);
			editor.putString("user4",
					this.accounts.get(3).username);
			editor.putString("pwd4",
					this.accounts.get(3).password);
			editor.putString("user5", "");
			editor.putString("pwd5", "");

			break;
		case 5:
			editor.putString("user1",
					this.accounts.get(0).username);
			editor.putString("pwd1",
					this.accounts.get(0).password);
			editor.putString("user2",
					this.accounts.get(1).username);
			editor.putString("pwd2",
					this.accounts.get(1).password);
			editor.putString("user3",
					this.accounts.get(2).username);
			editor.putString("pwd3",
					this.accounts.get(2).password);
			editor.putString("user4",
					this.accounts.get(3).username);
			editor.putString("pwd4",
					this.accounts.get(3).password);
			editor.putString("user5",
					this.accounts.get(4).username);
			editor.putString("pwd5",
					this.accounts.get(4).password);

			break;
		}

		// commit writes synchronously, so the stored slots match the list when this method
		// returns.
		editor.commit();
	}

	/**
	 * 删除一个用户
	 * 
	 * @param user
	 *            指定需要删除的用户名
	 */
	private void removeAccount(String user) {

		// Names are compared exactly, case and spaces included, and only the first matching entry
		// is removed.
		for (int i = 0; i < this.accounts.size(); i++) {
			AccountEntry ae = this.accounts.get(i);
			if (ae.username.equals(user)) {
				this.accounts.remove(i);
				break;
			}
		}

		saveAccounts();
	}

	/**
	 * 保存一个用户,如果这个用户在列表中就执行更新，否则在列表开头加入
	 * 
	 * @param username
	 *            用户名
	 * 
	 * @param password
	 *            密码
	 */
	final void saveAccount(String username, String password) {

		boolean contain = false;
		AccountEntry e = null;

		for (int i = 0; i < this.accounts.size(); i++) {

			e = this.accounts.get(i);
			if (e.username.equals(username)) {
				e.password = password;
				contain = true;
				break;
			}
		}

		// A new name goes to the front; when that makes six entries the last, least recently saved
		// one is dropped. E.g. with five stored accounts, logging in as a sixth user discards the
		// old fifth.
		if (!contain) {

			this.accounts.add(0, new AccountEntry(this, username, password));
			if (this.accounts.size() > 5) {
				this.accounts.remove(this.accounts.size() - 1);
			}
		} else {

			// A known name is moved to the front: removeAccount takes it out and already stores
			// the shortened list, then it is reinserted at index 0 and stored again below, so
			// index 0 is always the latest saved account.
			removeAccount(e.username);
			this.accounts.add(0, e);
		}

		saveAccounts();
	}

	/**
	 * 根据平台返回值显示登录失败提示
	 */
	static void showLoginResult(NewLoginActivity activity, String result) {
		// A numeric reply is used as the code as it stands; null or "" becomes 99, and any other
		// non-numeric text becomes 999 and is shown itself as HTML. E.g. "3" shows loginfail_3,
		// "abc" shows "abc", and "42" falls to the generic login_fail.
		int code;
		try {
			code = Integer.parseInt(result);
		} catch (Exception e) {
			code = 99;
			if (result != null && !result.equals("")) {
				code = 999;
			}
		}
		Log.e("see1000", "平台返回值：" + code);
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
			// 非数字返回值按文本显示
			activity.loginFailText.setText(Html.fromHtml(result));
			break;
		default:
			activity.loginFailText.setText(R.string.login_fail);
			break;
		}
		// Reached after every code, so the text view is made visible and the wait dialog closed
		// whatever the reply was.
		activity.loginFailText.setVisibility(View.VISIBLE);
		activity.waitDialog.dismiss();
	}

	/**
	 * 显示是否设置网络的对话框
	 */
	static void showNetworkDialog(NewLoginActivity activity) {
		// The texts are set first; the positive button then goes to the wireless-settings listener
		// and the negative one to the close listener.
		activity.networkDialog.showMessage(activity.getText(R.string.if_set_network).toString(),
				activity.getText(R.string.set).toString(), activity.getText(R.string.no).toString());
		activity.networkDialog.setPositiveListener(new LoginWirelessSettingsClickListener(activity));
		activity.networkDialog.setNegativeListener(new LoginCloseClickListener(activity));
	}

	static void removeSavedAccount(NewLoginActivity activity, String user) {
		activity.removeAccount(user);
	}

	/**
	 * 显示或隐藏账号列表弹出窗口
	 */
	static void togglePopup(NewLoginActivity activity) {
		// The popup, its adapter and its list are built once, on the first toggle, and then
		// reused. The width is read from the username box at that moment, so the box must already
		// be laid out.
		if (activity.popupWindow == null) {
			View view = activity.getLayoutInflater().inflate(R.layout.popup, null);
			activity.accountAdapter = new AccountListAdapter(activity, activity);
			activity.popupWindow = new PopupWindow(view, activity.usernameEdit.getWidth(),
					ViewGroup.LayoutParams.WRAP_CONTENT);
			// PopupWindow needs a background before an outside touch can dismiss it; with
			// focusable also set, a touch outside or the back key closes it and runs the dismiss
			// listener.
			activity.popupWindow.setBackgroundDrawable(new BitmapDrawable());
			activity.popupWindow.setOutsideTouchable(true);
			activity.popupWindow.setFocusable(true);
			activity.popupWindow.setTouchable(true);
			activity.popupWindow.update();
			activity.popupWindow.setOnDismissListener(new LoginMoreDismissListener(activity));
			activity.accountList = (ListView) view.findViewById(R.id.popup_list);
			activity.accountList.setAdapter(activity.accountAdapter);
		}
		if (activity.popupWindow.isShowing()) {
			activity.popupWindow.dismiss();
		} else {
			activity.popupWindow.showAsDropDown(activity.usernameEdit);
			activity.showPopupButton.setImageResource(R.drawable.new_login_more_up);
		}
	}

	/**
	 * 在底部显示对话框
	 */
	static void showBottomDialog(NewLoginActivity activity) {
		PlatformSettingDialog dialog = new PlatformSettingDialog(activity);
		dialog.show();
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND, WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
	}

	/**
	 * 保存登录成功的服务器和账号信息
	 */
	static void saveLoginInfo(NewLoginActivity activity) {
		// The values come from ClientManager's current login info. Slot 1 is written directly
		// here, apart from the accounts list and saveAccounts.
		SharedPreferences.Editor editor = activity.getSharedPreferences("user_info", MODE_PRIVATE).edit();
		editor.putString("server_addr", ClientManager.getInstance().getConfig().loginInfo.ip);
		editor.putInt("server_port", ClientManager.getInstance().getConfig().loginInfo.port);
		editor.putString("user1", ClientManager.getInstance().getConfig().loginInfo.user);
		// Without remember-password, slot 1's password is stored as "", so the next onCreate fills
		// in the name but leaves the password box empty.
		editor.putString("pwd1", activity.rememberPwdBox.isChecked() ? ClientManager.getInstance().getConfig().loginInfo.password : "");
		editor.putString("model", ClientManager.getInstance().getConfig().loginInfo.model);
		editor.putString("version_release", ClientManager.getInstance().getConfig().loginInfo.version);
		editor.putBoolean("isAppExit", false);
		editor.commit();
	}

	/**
	 * 保存的账号列表，需要跟AccountListAdapter同步
	 */
	final List<AccountEntry> accounts = new ArrayList<AccountEntry>();

	/**
	 * 列表弹出窗口
	 */
	PopupWindow popupWindow = null;

	/**
	 * 账号列表适配器
	 */
	AccountListAdapter accountAdapter = null;

	/**
	 * 用户名编辑框
	 */
	HMEditText usernameEdit = null;
	/**
	 * 密码编辑框
	 */
	HMEditText passwordEdit = null;

	/**
	 * 按钮触发列表弹出窗口
	 */
	ImageButton showPopupButton = null;

	/**
	 * 显示账号列表
	 */
	ListView accountList = null;

	/**
	 * 记住密码复选框
	 */
	CheckBox rememberPwdBox = null;
	/**
	 * Starts from the stored "auto_login" value, which tryAutoLogin checks; changes go to
	 * AutoLoginCheckListener.
	 */
	private CheckBox autoLoginBox = null;

	/**
	 * 登录按钮
	 */
	private Button loginButton = null;

	/**
	 * 注册按钮
	 */
	private Button registerButton = null;

	/**
	 * 忘记密码按钮
	 */
	private TextView forgetPwdText = null;

	/**
	 * 登录失败的文本提示
	 */
	TextView loginFailText = null;
	/**
	 * 平台地址按钮
	 */
	private Button platformAddressButton = null;

	/**
	 * Installs this screen's two handler objects on the inherited lifecycle listener; onCreate
	 * later posts message 1003 to workHandler.
	 */
	@Override
	public final void initViews() {

		lifecycleListener.messageHandler = new LoginMessageHandler(this);
		lifecycleListener.workHandler = new NewLoginMessageHandler(this);
	}

	/**
	 * 等待对话框
	 */
	WaitDialog waitDialog = null;

	/**
	 * 网络连接测试对话框
	 */
	ConfirmDialog networkDialog = null;

	String userName;
	String lastUserName = null;
	/**
	 * 获取应用版本名称
	 */

	public final String getAppVersion() {
		// Returns "" when the package lookup fails.
		String version = "";
		try {
			PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
			version = pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}

	/**
	 * 开启流量监控
	 */
	public final void startTrafficStat() {

		TrafficStat.getInstance().start(new UpgradeServiceRunnable(this));
	}

	/**
	 * 尝试自动登录
	 */
	final void tryAutoLogin() {
		// waitDialog is created in onCreate before this runs. Auto login needs all three
		// conditions: no login already in progress (wait dialog hidden), the starting intent
		// carrying autologin=true, and the stored auto_login flag set.
		SharedPreferences settings = getSharedPreferences("user_info", MODE_PRIVATE);
		// Called at start and again on 23 (no upgrade info): a login already running is not started twice.
		if (!this.waitDialog.isShowing() && getIntent().getBooleanExtra("autologin", false) && settings.getBoolean("auto_login", false)) {

			// The wait dialog shown next is what makes a later call skip the login;
			// showLoginResult closes it.
			ClientManager.getInstance().login();

			// 显示等待对话框
			this.waitDialog.show();

		}
	}

	/**
	 * 释放相关资源
	 */
	final void releaseResources() {

		// The timer is set to null after cancel, so onDestroy skips cancelling it a second time.
		if (this.timer != null) {

			this.timer.cancel();
			this.timer = null;
		}

		// Teardown order: the client first, then the SDK connections and the SDK itself, then the
		// application exit.
		ClientManager.getInstance().stop();
		SdkHelper.disconnectAll();
		SdkHelper.release();
		AppHelper.exit();
	}

	@Override
	public void onBackPressed() {

		// Leaving this screen with back ends the whole session, not just this activity.
		super.onBackPressed();
		releaseResources();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Every view lookup must come before the listener wiring and the account restore below,
		// which use these fields.
		setContentView(R.layout.new_login_activity);
		this.usernameEdit = (HMEditText) findViewById(R.id.username);
		this.passwordEdit = (HMEditText) findViewById(R.id.password);
		this.showPopupButton = (ImageButton) findViewById(R.id.show_popup);
		this.rememberPwdBox = (CheckBox) findViewById(R.id.remember_pwd);
		this.autoLoginBox = (CheckBox) findViewById(R.id.cb_autologin);
		this.loginButton = (Button) findViewById(R.id.login_btn);
		this.registerButton = (Button) findViewById(R.id.register_btn);
		this.forgetPwdText = (TextView) findViewById(R.id.forget_pwd);
		this.platformAddressButton = (Button) findViewById(R.id.btn_platform_address);
		this.loginFailText = (TextView) findViewById(R.id.tv_login_fail);
		SharedPreferences settings = getSharedPreferences("user_info", MODE_PRIVATE);
		autoLoginBox.setChecked(settings.getBoolean("auto_login", false));
		autoLoginBox.setOnCheckedChangeListener(new AutoLoginCheckListener(this));
		// Until the "agreement" preference is true, the agreement dialog is shown on every start.
		boolean agreement = PrefsUtils.getPrefs().getBoolean("agreement", false);
		if (!agreement) {
			AgreementDialog agreementDialog = new AgreementDialog(this);
			agreementDialog.withTitle(getString(R.string.ps_announce_title)).withContent().withListener(new AgreementDialogListener(this, agreementDialog)).show();
		}
		findViewById(R.id.lan_btn_look).setOnClickListener(new OpenLanListClickListener(this));
		loginButton.setOnClickListener(new LoginSubmitClickListener(this));
		this.showPopupButton.setOnClickListener(new AccountDropdownClickListener(this));
		this.registerButton.setOnClickListener(new OpenRegisterClickListener(this));
		this.forgetPwdText.setOnClickListener(new OpenRetrievePwdClickListener(this));
		this.usernameEdit.addTextChangedListener(new UsernameWatcher(this));
		this.platformAddressButton.setOnClickListener(new PlatformAddressClickListener(this));

		/**
		 * 初始化等待对话框
		 */
		this.waitDialog = new WaitDialog(this, true);

		/**
		 * 初始化网络连接测试对话框
		 */
		this.networkDialog = new ConfirmDialog(this);

		/**
		 * 恢复已输入的用户名和密码
		 */
		SharedPreferences prefs = this.getSharedPreferences("user_info", MODE_PRIVATE);
		// All five slots are read, and slots with an empty name are skipped, so gaps close up and
		// stored order is kept; e.g. user1="a", user2="", user3="b" gives the list ["a","b"].
		String name1 = prefs.getString("user1", "");
		String pass1 = prefs.getString("pwd1", "");
		String name2 = prefs.getString("user2", "");
		String pass2 = prefs.getString("pwd2", "");
		String name3 = prefs.getString("user3", "");
		String pass3 = prefs.getString("pwd3", "");
		String name4 = prefs.getString("user4", "");
		String pass4 = prefs.getString("pwd4", "");
		String name5 = prefs.getString("user5", "");
		String pass5 = prefs.getString("pwd5", "");

		this.accounts.clear();

		if (!name1.equals("")) {
			this.accounts.add(new AccountEntry(this, name1, pass1));
		}

		if (!name2.equals("")) {
			this.accounts.add(new AccountEntry(this, name2, pass2));
		}

		if (!name3.equals("")) {
			this.accounts.add(new AccountEntry(this, name3, pass3));
		}

		if (!name4.equals("")) {
			this.accounts.add(new AccountEntry(this, name4, pass4));
		}

		if (!name5.equals("")) {
			this.accounts.add(new AccountEntry(this, name5, pass5));
		}

		if (this.accounts.size() > 0) {
			// Only the first, most recently saved account goes into the form, trimmed, with the
			// cursor placed after the name.
			String firstUserName = this.accounts.get(0).username.trim();
			String firstPassword = this.accounts.get(0).password.trim();
			usernameEdit.setText(firstUserName);
			usernameEdit.setSelection(usernameEdit.getText().length());
			passwordEdit.setText(firstPassword);
		}

		// 启动时检测网络
		ActivityUtil.checkNetwork(NewLoginActivity.this);

		// 特定平台类型时显示平台地址按钮
		if (ClientManager.getInstance().getConfig().netType == 3) {
			// The platform address button stays hidden unless the configured netType is 3.
			platformAddressButton.setVisibility(View.VISIBLE);
		}
		// A zero delay still queues the message, so workHandler handles 1003 only after onCreate
		// has returned.
		lifecycleListener.workHandler.sendEmptyMessageDelayed(1003, 0);
		// 启动流量监控
		TrafficStat.getInstance();
		TrafficMonitor.getInstance().start();

		// Cleared again in onDestroy, which also closes any download dialog still showing.
		DownloadService.currentActivity = this;

		// 检测网络信息
		if (!ActivityUtil.isNetworkAvailable(getApplicationContext())) {
			MessageUtil.showLongToast(this, "网络崩溃了！");
		}
		// 尝试自动登录
		tryAutoLogin();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		DownloadService.currentActivity = null;
		if (DownloadService.downloadDialog != null) {

			if (DownloadService.downloadDialog.isShowing()) {
				DownloadService.downloadDialog.dismiss();
			}
		}

		if (this.networkDialog.isShowing()) {
			this.networkDialog.dismiss();
		}

		// Here the timer is cancelled but its reference is kept.
		if (this.timer != null) {
			this.timer.cancel();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.d("NewLoginActivity", "onResume");
	}

	/**
	 * Created with the activity; the code here only ever cancels it, in releaseResources and
	 * onDestroy.
	 */
	private Timer timer = new Timer();
}
