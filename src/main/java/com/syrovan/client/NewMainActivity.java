/*
 * Main menu. onCreate points nine tiles at this activity's onClick, which opens the matching
 * screen, and builds an advertising banner in a ViewPager. The banner has one extra page at each
 * end so scrolling can wrap around. The page-change listener, the auto-scroll thread and the
 * handler all get this activity and can reach adViews, currentPage, selectedDot and
 * lastSelectedDot through it. Back must be pressed twice within two seconds to quit.
 */
package com.syrovan.client;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syrovan.client.yun.R;
import com.syrovan.custom.MessageUtil;
import com.syrovan.setting.SettingActivity;
import com.syrovan.task.ClientManager;
import com.syrovan.utility.HMActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面，进入设备列表、查看录像、更多、等进入点
 */
public class NewMainActivity extends HMActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_main_activity);
        ClientManager cm = ClientManager.getInstance();
        cm.getConfig().mainPageShown=true;

        findViewById(R.id.rl_enter_device).setOnClickListener(this);
        findViewById(R.id.rl_playback).setOnClickListener(this);
        findViewById(R.id.rl_message).setOnClickListener(this);
        findViewById(R.id.rl_ai).setOnClickListener(this);
        findViewById(R.id.rl_more).setOnClickListener(this);
        findViewById(R.id.rl_setting).setOnClickListener(this);
        findViewById(R.id.rl_map).setOnClickListener(this);
        findViewById(R.id.rl_information).setOnClickListener(this);
        findViewById(R.id.rl_operation).setOnClickListener(this);
        adPager=(ViewPager) findViewById(R.id.main_ad);
        dotLayout=(LinearLayout) findViewById(R.id.rl_main_dot);
        adLayout=(RelativeLayout) findViewById(R.id.rl_main_ad);
        
        // For this package the banner shows a single fixed image and no dots, in place of the
        // three-image default.
        if (getPackageName().equals("com.syrovan.client.yun")) {
			adImages=new int[]{
					R.drawable.yd_main_page
			};
			dotLayout.setVisibility(View.GONE);
		}
        
        adLayout.getViewTreeObserver().addOnPreDrawListener(new BannerPreDrawListener(this));
        
        adViews=new ArrayList<View>();
        dotViews=new ArrayList<View>();
        // 首尾各多加一页，用于循环滚动
        for (int i = 0; i < adImages.length+2; i++) {
        	// For n images there are n+2 pages: page 0 copies the last image, page n+1 copies the
        	// first, and pages 1 to n hold the images in order. With three images that is
        	// [3,1,2,3,1]; with one it is [1,1,1].
        	if (i==0) {
        		ImageView img=new ImageView(this);
        		img.setBackgroundResource(adImages[adImages.length-1]);
        		adViews.add(img);
			}else if (i==(adImages.length+1)) {
        		ImageView img=new ImageView(this);
        		img.setBackgroundResource(adImages[0]);
        		adViews.add(img);
			}else{
				ImageView img=new ImageView(this);
        		img.setBackgroundResource(adImages[i-1]);
        		adViews.add(img);
			}
		}
        // dotViews must exist before this call, because initDots adds every dot to it.
        initDots();
        BannerPagerAdapter pagerAdapter=new BannerPagerAdapter(this, adViews);
        adPager.setAdapter(pagerAdapter);
        // currentPage starts at 1, the first real image, not the leading copy.
        adPager.setCurrentItem(currentPage);
        adPager.setOnPageChangeListener(new BannerPageChangeListener(this));
        BannerAutoScrollThread thread=new BannerAutoScrollThread(this);
        thread.start();
        
        // The device-permissions runnable runs on its own thread, off the UI thread.
        new Thread(new DevicePermissionsRunnable(this)).start();
        
    }

    private void initDots() {
    	// Dots are 32 by 32 pixels with a 20-pixel right margin, one per real image. All are blue
    	// except the one at selectedDot, which is white.
    	LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(32, 32);
    	params.rightMargin=20;
    	for (int i = 0; i < adImages.length; i++) {
			ImageView imgView=new ImageView(this);
			imgView.setLayoutParams(params);
			imgView.setBackgroundResource(R.drawable.blue_dot);
			dotLayout.addView(imgView);
			dotViews.add(imgView);
		}
    	((ImageView)dotViews.get(selectedDot)).setBackgroundResource(R.drawable.white_dot);
	}

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
			// The first back press shows a toast and records the time; a second press within 2000
			// ms exits. E.g. presses at 0 and 1500 ms exit, but at 0 and 2500 ms the second only
			// shows the toast again.
			if ((System.currentTimeMillis() - this.lastBackPressTime) > 2000L) {
				MessageUtil.showToast(NewMainActivity.this, ("再按一次退出程序!"));
				this.lastBackPressTime = System.currentTimeMillis();
			} else {
				// Exit order: registerListener, the client's exitApp, finish, then System.exit
				// ends the process.
				registerListener();
				ClientManager.getInstance().exitApp();
				this.finish();
				System.exit(0);

			}

			// Back is consumed either way, so the default handling never closes this activity.
			return true;
		}
		
		return super.onKeyDown(keyCode, event);
	}
    
    @Override
    public void onClick(View v) {
    	
		switch(v.getId()) {
			case R.id.rl_enter_device:
				
				startActivity(new Intent().setClass(NewMainActivity.this, NewDeviceActivity.class));
				
				break;
			case R.id.rl_playback: 
				
				startActivity(new Intent().setClass(NewMainActivity.this, NewImageAndPlayBackActivity.class));
	
				break;
			case R.id.rl_message:
				
				startActivity(new Intent().setClass(NewMainActivity.this, NewMessageActivity.class));
				
				break;
			case R.id.rl_map:
				
				startActivity(new Intent().setClass(NewMainActivity.this,MapLocationActivity.class));
				
				break;
			case R.id.rl_ai:
				// This tile opens no screen and only shows a toast.
				MessageUtil.showToast(this.getApplicationContext(),"该功能未开放！");
				
				break;
			case R.id.rl_operation:
				
				startActivity(new Intent().setClass(NewMainActivity.this, NewOperationInfoActivity.class));
				
				break;
			case R.id.rl_information:
				
				startActivity(new Intent().setClass(NewMainActivity.this, WebInformationActivity.class));
				
				break;
			case R.id.rl_setting:
				
				startActivity(new Intent().setClass(NewMainActivity.this, SettingActivity.class));
				
				break;
			case R.id.rl_more:
				startActivity(new Intent().setClass(NewMainActivity.this, NewMoreActivity.class));
				
				break;
		}
	
    }
    
    /**
     * 广告页面列表
     */
    private List<View> adViews;
    List<View> dotViews;
	private LinearLayout dotLayout;
	/**
	 * 广告图
	 */
	ViewPager adPager;
	/**
	 * 广告背景布局
	 */
	RelativeLayout adLayout;
	/**
	 * 广告图资源列表
	 */
	int[] adImages= new int[]{
			R.drawable.main_ad_pic_1,R.drawable.main_ad_pic_2,R.drawable.main_ad_pic_3
	};
	/**
	 * 当前显示的页码
	 */
	int currentPage=1;
	/**
	 * 当前选中的点
	 */
	int selectedDot=0;
	int lastSelectedDot=0;


	
	private long lastBackPressTime = 0;

	/**
	 * 图库处理句柄
	 */
	Handler handler = new MainPagerMessageHandler(this);


	@Override
	public final void initViews() {
		// Only the lifecycle message handler is installed here; the banner uses the separate
		// handler field.
		lifecycleListener.messageHandler=new MainMessageHandler(this);
	}
    
}
