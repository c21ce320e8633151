/*
 * Base activity that gives every screen the same setup: music-stream volume keys, registration of
 * lifecycleListener with the client's event manager, an initViews hook, and attachment to
 * AppHelper. It also forwards resume, pause and destroy to an optional MapView and reports resume
 * and pause to StatService.
 */
package com.syrovan.utility;

import android.app.Activity;
import android.media.AudioManager;
import android.os.Bundle;

import com.baidu.mapapi.map.MapView;
import com.baidu.mobstat.StatService;
import com.syrovan.app.AppHelper;
import com.syrovan.task.ClientManager;

public abstract class HMActivity extends Activity{

    private MapView mapView = null;
    public ActivityLifecycleListener lifecycleListener = new ActivityLifecycleListener();

    public abstract void initViews();

    /**
     * Call this from initViews or later; from then on the map follows this activity's resume,
     * pause and destroy.
     */
    public final void setMapView(MapView mapView) {
        this.mapView = mapView;
    }

    public final void registerListener()
    {
        ClientManager.getInstance().getEventManager().addListener(lifecycleListener);
    }

    public final MapView getMapView()
    {
        return mapView;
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
    protected void onDestroy()
    {
        if(mapView != null)
        {
            mapView.onDestroy();
            mapView = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        if(mapView != null)
        {
            mapView.onPause();
        }
        super.onPause();
        StatService.onPause(this);
    }

    @Override
    protected void onRestart()
    {
        super.onRestart();
        // The same listener instance is added again each time the activity restarts after being
        // stopped.
        registerListener();
    }

    @Override
    protected void onResume() {
        if(mapView != null)
        {
            mapView.onResume();
        }
        super.onResume();
        StatService.onResume(this);
    }
}
