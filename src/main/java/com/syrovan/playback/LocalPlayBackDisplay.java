/*
 * Plays a recording stored on the device. onCreate builds the player views, starts a looper thread
 * and, when local playback mode is on, starts playback of the path given in the intent. Progress
 * is refreshed by posting an updater task 500 ms ahead on playHandler, tagged with the lock
 * object, so onDestroy can cancel every pending update in one call. Status and progress messages
 * go to the handler objects that initViews installs on the lifecycle listener.
 */
package com.syrovan.playback;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.syrovan.api.HMDefines;
import com.syrovan.client.ToastHelper;
import com.syrovan.client.yun.R;
import com.syrovan.custom.PlayerSeekBar;
import com.syrovan.custom.WaitDialog;
import com.syrovan.task.ClientManager;
import com.syrovan.utility.HMActivity;
import com.syrovan.webservice.OperationLogType;
import com.syrovan.webservice.WebServiceClient;

import java.text.DecimalFormat;

public class LocalPlayBackDisplay extends HMActivity implements
        SeekBar.OnSeekBarChangeListener {
    Button controlButton = null; // 播放按钮
    PlayerSeekBar seekBar = null;
    TextView displayTimeView = null, totalTimeView = null; // 当前时间

    double progress = 0;
    int duration = 0;

    final ToastHelper playerHelper = new ToastHelper();
    WaitDialog loadingDialog;

    private String recordPath; // 录像路径
    HandlerThread playThread;
    // Task Object
    Handler playHandler;

    /**
     * Clamps negatives to zero and drops the milliseconds. It then formats as mm:ss below one hour
     * and as hh:mm:ss from one hour. For example, 3,725,400 ms becomes 3725 s and shows 01:02:05,
     * while 65,000 ms shows 01:05.
     */
    public static String formatTime(long timeMs) {
        // Subtracting the remainder before dividing gives the same result as plain integer
        // division for the non-negative value.
        long totalSeconds = Math.max(timeMs, 0) - Math.max(timeMs, 0) % 1000;
        totalSeconds = totalSeconds / 1000;
        DecimalFormat nf = new DecimalFormat("00");
        String formattedTime, hour, minute, second;
        if (totalSeconds >= 3600) {
            hour = nf.format(totalSeconds / 3600);
            minute = nf.format(totalSeconds % 3600 / 60);
            second = nf.format(totalSeconds % 3600 % 60);
            formattedTime = hour + ":" + minute + ":" + second;
        } else {
            minute = nf.format(totalSeconds / 60);
            second = nf.format(totalSeconds % 60);
            formattedTime = minute + ":" + second;
        }
        return formattedTime;
    }

    private final ProgressUpdater updateTask = new ProgressUpdater(this);
    /**
     * lock is only a token: every updateTask post carries it, so removeCallbacksAndMessages(lock)
     * cancels them all together.
     */
    Object lock = new Object();

    /**
     * Queues one run of updateTask 500 ms from now in uptime milliseconds, which do not advance
     * during deep sleep.
     */
    final void scheduleUpdate() {
        playHandler
                .postAtTime(updateTask, lock, SystemClock.uptimeMillis() + 500);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.record_play);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        controlButton = (Button) findViewById(R.id.record_control);
        // 默认显示为暂停
        seekBar = (PlayerSeekBar) findViewById(R.id.record_seekbar);
        displayTimeView = (TextView) findViewById(R.id.display_time);
        totalTimeView = (TextView) findViewById(R.id.total_time);
        displayTimeView.setText("00:00");

        // The control button's play state is kept as an integer tag, starting at 1.
        controlButton.setTag(1);
        loadingDialog = new WaitDialog(this, false);

        playThread = new LooperThread(this, "");
        playThread.start();
        controlButton.setOnClickListener(new PlaybackControlListener(this));
        seekBar.setOnSeekBarChangeListener(this);

        // 本地录像播放
        final Intent recordIntent = getIntent();
        recordPath = recordIntent.getStringExtra("RecordPath");
        // When local mode is off, nothing is started here, but the log entry is still queued and
        // the wait dialog still shown.
        if (ClientManager.getInstance().getData().getPlayback().isLocalPlayback) {
            // 调用UI SDK的播放本地录像接口
            HMDefines.LocalPlaybackRes localPlaybackRes = new HMDefines.LocalPlaybackRes();
            ClientManager.getInstance().startLocalPlayback(recordPath, localPlaybackRes);
            Log.e("PlayBackFile", "localRecordPath ---------->" + recordPath);
            // For local files the seek bar is not clickable, and the three seek callbacks below
            // are empty, so the position only follows playback.
            seekBar.setClickable(false);
        }
        WebServiceClient.enqueueLog(OperationLogType.LOG_PLAYBACK); // 发送播放录像日志

        this.loadingDialog.show();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    protected void onDestroy() {
        // Pending updates tagged with lock are removed and local playback is stopped. Only then is
        // StopRunnable posted, so it runs on the play thread after any messages already queued
        // there.
        loadingDialog.dismiss();
        this.seekBar.setProgress(0);
        displayTimeView.setText(formatTime(0));
        playHandler.removeCallbacksAndMessages(lock);
        // 停止录像播放
        if (ClientManager.getInstance().getData().getPlayback().isLocalPlayback) {
            ClientManager.getInstance().stopLocalPlayback();
        }

        playHandler.post(new StopRunnable(this));
        Log.e("TAG", "====================onDestroy====================");
        super.onDestroy();
    }

    @Override
    public void initViews() {
        // Status and progress handlers are attached to the lifecycle listener here, so messages
        // from playback reach this activity.
        lifecycleListener.statusHandler = new DisplayHandler(this);
        lifecycleListener.progressHandler = new ProgressHandler(this);
    }
}
