/*
 * Hosts the device list fragment and starts a DeviceRefreshRunnable on a background thread at
 * creation. The add button is only shown when the shared data's canAddDevice flag is set. That
 * button opens a popup with LAN, QR scan and serial-number entries; each entry's listener, the
 * dismiss listener and a layout listener receive the popup. updateArrowPosition centres the
 * popup's arrow on an anchor view. The back key is offered to the fragment before the activity
 * handles it.
 */
package com.syrovan.client;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.syrovan.client.yun.R;
import com.syrovan.task.ClientManager;
import com.syrovan.home.DeviceListFragment;
import com.syrovan.utility.HMFragmentActivity;

public class NewDeviceActivity extends HMFragmentActivity implements
		View.OnClickListener {

	private DeviceListFragment deviceListFragment = null;
	private FragmentManager fragmentManager = null;
	private ImageButton addButton = null;
	private ImageButton backButton = null;
	/**
	 * The popup most recently opened by showPopupWindow; each call replaces it.
	 */
	private PopupWindow popupWindow;

	/*
	 * Moves the up arrow of the popup so that it points at the middle of the
	 * anchor, and hides it when the popup is shown above the anchor.
	 */
	static void updateArrowPosition(PopupWindow window, View contentView,
			View anchor) {
		// One location array is reused: it first holds the content's screen position, then the
		// anchor's. Example: content at x 100, anchor at x 300 and 80 wide, arrow 20 wide gives
		// 300 - 100 + 40 - 10 = 230. Widths are 0 before layout, so the result is only right after
		// the views have been laid out.
		View arrow = contentView.findViewById(R.id.up_arrow);
		int[] location = new int[2];
		contentView.getLocationOnScreen(location);
		int contentX = location[0];
		anchor.getLocationOnScreen(location);
		int leftMargin = location[0] - contentX + anchor.getWidth() / 2
				- arrow.getWidth() / 2;
		// When the popup opened above the anchor, an up arrow would point away from it, so it is
		// hidden.
		arrow.setVisibility(window.isAboveAnchor() ? View.INVISIBLE
				: View.VISIBLE);
		((LinearLayout.LayoutParams) arrow.getLayoutParams()).leftMargin = leftMargin;
	}

	@Override
	protected final void onBackKey() {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_device_activity);

		// The refresh thread runs alongside the rest of onCreate, so it may still be working after
		// the fragment is set up.
		new Thread(new DeviceRefreshRunnable(this)).start();

		backButton = (ImageButton) findViewById(R.id.iv_back);
		addButton = (ImageButton) findViewById(R.id.add_device);
		backButton.setOnClickListener(new DeviceBackClickListener(this));
		addButton.setOnClickListener(this);
		if (!ClientManager.getInstance().getData().canAddDevice) {
			addButton.setVisibility(View.GONE);
		} else {
			addButton.setVisibility(View.VISIBLE);
		}

		fragmentManager = getSupportFragmentManager();
		// A recreated screen (e.g. after rotation) shows the list the fragment manager restored.
		deviceListFragment = (DeviceListFragment) fragmentManager.findFragmentById(R.id.fragement_content);

		FragmentTransaction transaction = fragmentManager.beginTransaction();

		if (deviceListFragment == null) {
			deviceListFragment = new DeviceListFragment();
			transaction.add(R.id.fragement_content, deviceListFragment);
		} else {
			transaction.show(deviceListFragment);
		}
		deviceListFragment.loadData();
		// The tree's results (refresh, search, delete) reach the fragment through this screen's listener.
		lifecycleListener.handler = deviceListFragment.handlers.homeHandler;
		transaction.commitAllowingStateLoss();
	}

	@Override
	public final void initViews() {
		// This screen's own listener; results reach it while it is the screen registered last.
		lifecycleListener.messageHandler = new NewDeviceMessageHandler(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.add_device:
			showPopupWindow(view);
			break;
		default:
			break;
		}
	}

	private void showPopupWindow(View parent) {
		Context context = parent.getContext();
		LayoutInflater inflater = LayoutInflater.from(context);
		View popupView = inflater.inflate(
				R.layout.device_list_popwindow_content_framelayout, null);

		LinearLayout lanLayout = (LinearLayout) popupView
				.findViewById(R.id.rl_lan);
		LinearLayout qrScanLayout = (LinearLayout) popupView
				.findViewById(R.id.rl_erweima);
		LinearLayout bindsnLayout = (LinearLayout) popupView
				.findViewById(R.id.rl_sn);

		// Both specs are 0, which is MeasureSpec.UNSPECIFIED, so the popup is sized to its
		// content's natural width and height.
		popupView.measure(0, 0);
		PopupWindow popupWindow = new PopupWindow(popupView,
				popupView.getMeasuredWidth(), popupView.getMeasuredHeight(),
				false);

		lanLayout.setOnClickListener(new LanListClickListener(this, popupWindow));
		qrScanLayout.setOnClickListener(new QrScanClickListener(this, popupWindow));
		bindsnLayout.setOnClickListener(new BindSnClickListener(this, popupWindow));

		// A tap on the popup's own background, outside any entry, goes to the dismiss listener.
		popupView.setOnClickListener(new PopupDismissClickListener(this, popupWindow));

		popupView.getViewTreeObserver().addOnGlobalLayoutListener(new PopupLayoutListener(this, popupWindow, popupView, parent));

		// Older Android versions only dismiss a popup on an outside touch when it has a background
		// drawable, so an empty one is set.
		popupWindow.setBackgroundDrawable(new ColorDrawable());

		// 点击空白处时，隐藏掉pop窗口
		popupWindow.setOutsideTouchable(true);

		// 设置可触摸
		popupWindow.setTouchable(true);

		// 设置非聚焦
		popupWindow.setFocusable(false);

		popupWindow.setTouchInterceptor(new NoOpTouchListener(this));

		// Opens below the add button; if there is no room below, the system places it above, and
		// updateArrowPosition checks for that with isAboveAnchor.
		popupWindow.showAsDropDown(parent);

		this.popupWindow = popupWindow;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// When the fragment consumes the back key, the event stops here and the screen stays open;
		// otherwise the base class handles it.
		if (keyCode == KeyEvent.KEYCODE_BACK && deviceListFragment != null) {
			if (deviceListFragment.isBackConsumed(keyCode)) {
				return true;
			}
		}

		return super.onKeyDown(keyCode, event);
	}


}
