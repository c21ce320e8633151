/*
 * Fragment-capable version of the shared activity setup: music-stream volume, listener
 * registration with the event manager on create and on restart, an initViews hook, AppHelper
 * attachment, and StatService resume and pause reporting. It also routes the back key to
 * onBackKey.
 */
package com.syrovan.utility;

import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;

import com.baidu.mobstat.StatService;
import com.syrovan.app.AppHelper;
import com.syrovan.task.ClientManager;

public abstract class HMFragmentActivity extends FragmentActivity{

    public ActivityLifecycleListener lifecycleListener = new ActivityLifecycleListener();

    protected abstract void onBackKey();
    public abstract void initViews();

    public final void registerListener()
    {
        ClientManager.getInstance().getEventManager().addListener(lifecycleListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setVolumeControlStream(AudioManager.STREAM_MUSIC);//设置音量控制
        registerListener();
        initViews();
        AppHelper.removeFinished();
        AppHelper.attach(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    @Override
    protected void onRestart()
    {
        super.onRestart();
        registerListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed, so the default finish does not happen; onBackKey must
        // close the screen itself if that is wanted.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackKey();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
