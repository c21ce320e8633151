/*
 * Plays a recording either from local storage or from a remote device, chosen by the shared
 * isLocalPlayback flag. Remote playback starts from a parameter object built from the intent's
 * file name and channel, with playTime as the start offset. A seek on a remote recording cancels
 * pending progress updates and records the new offset. It then sends code 165 to the progress
 * handler, stops the current playback and starts it again from that offset. Progress updates are
 * posted on playHandler tagged with lock, so one call removes them all.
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

public class PlaybackDisplay extends HMActivity implements
        SeekBar.OnSeekBarChangeListener {
    Button controlButton = null; // 播放按钮
    PlayerSeekBar seekBar = null;
    TextView displayTimeView = null, totalTimeView = null; // 当前时间

    double progress = 0;
    int duration = 0;
    /**
     * Set on each seek to playTime times 1000; for example, a seek-bar progress of 90 gives
     * playTime 90 and seekTime 90000.
     */
    long seekTime = 0;
    final ToastHelper playerHelper = new ToastHelper();
    WaitDialog loadingDialog;
    /**
     * The start offset passed to each remote start. It is 0 for the first start and taken from the
     * seek bar on every later seek.
     */
    int playTime = 0;

    private String recordFileName;
    HandlerThread playThread;
    // Task Object
    Handler playHandler;

    /**
     * Clamps negatives to zero and integer-divides to whole seconds. It then formats as mm:ss
     * under one hour and as hh:mm:ss otherwise; for example, 59,999 ms shows 00:59 and 3,600,000
     * ms shows 01:00:00.
     */
    public static String formatTime(long timeMs) {
        long totalSeconds = Math.max(timeMs, 0);
        DecimalFormat nf = new DecimalFormat("00");
        String formattedTime, hour, minute, second;
        totalSeconds = totalSeconds / 1000;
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

    private final PlaybackTimeUpdater updateTask = new PlaybackTimeUpdater(this);
    Object lock = new Object();

    final void scheduleUpdate() {
        playHandler
                .postAtTime(updateTask, lock, SystemClock.uptimeMillis() + 500);
    }

    /**
     * Builds the remote request from the RecordPath extra as file name, an empty key, the
     * channelnodeId extra as channel (0 if absent), playbackMode 1 and playTime as the offset. A
     * new result object is made on every call.
     */
    private void startPlayback() {
        final HMDefines.RemotePlaybackParm playbackParm = new HMDefines.RemotePlaybackParm();
        playbackParm.fileName = recordFileName;
        playbackParm.key = "";
        playbackParm.channel = getIntent().getIntExtra("channelnodeId", 0);
        playbackParm.playbackMode = 1;
        playbackParm.playbackTime = playTime;
        HMDefines.RemotePlaybackRes remotePlaybackRes = new HMDefines.RemotePlaybackRes();
        ClientManager.getInstance().startRemotePlayback(playbackParm, remotePlaybackRes);
    }

    /**
     * Removes every queued updateTask run at once, since each was posted with lock as its token.
     */
    private void removeUpdates() {
        playHandler.removeCallbacksAndMessages(lock);
    }

    /**
     * Stops whichever mode the shared flag selects at the time of the call.
     */
    private static void stopPlaybackByMode() {
        if (ClientManager.getInstance().getData().getPlayback().isLocalPlayback) {
            ClientManager.getInstance().stopLocalPlayback();// 停止本地录像播放
        } else {
            ClientManager.getInstance().stopRemotePlayback(); // 停止远程录像播放
        }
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

        controlButton.setTag(1);

        loadingDialog = new WaitDialog(this, false);

        playThread = new PlaybackThread(this, "");
        playThread.start();
        controlButton.setOnClickListener(new PlaybackControlClickListener(this));
        seekBar.setOnSeekBarChangeListener(this);

        final Intent recordIntent = getIntent();
        recordFileName = recordIntent.getStringExtra("RecordPath");
        if (ClientManager.getInstance().getData().getPlayback().isLocalPlayback) {
            // 调用UI SDK的播放本地录像接口
            HMDefines.LocalPlaybackRes localPlaybackRes = new HMDefines.LocalPlaybackRes();
            ClientManager.getInstance().startLocalPlayback(recordFileName, localPlaybackRes);
            Log.e("PlayBackFile", "localRecordPath ---------->" + recordFileName);
            seekBar.setClickable(false);// 本地录像是不允许拖动的。。
        } else {
            // 调用UI SDK的播放远程录像接口
            seekBar.setClickable(true);// 远程可以拖动啊。。
            startPlayback();
        }
        WebServiceClient.enqueueLog(OperationLogType.LOG_PLAYBACK);

        loadingDialog.show();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {
    }

    /*
     * 操做进度条时，首先停止录像播放，重新设置起播时间，重新启动录像播放
     *
     * @see android.widget.SeekBar.OnSeekBarChangeListener#onStopTrackingTouch(
     * android.widget.SeekBar)
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Seeking only acts on remote playback; for local files the seek bar is not clickable and
        // this callback does nothing.
        if (!ClientManager.getInstance().getData().getPlayback().isLocalPlayback) {
            removeUpdates();
            playTime = seekBar.getProgress();
            seekTime = playTime * 1000;
            // The order is: stop queued updates, tell the progress handler, stop the old playback,
            // start again at the new offset, then show the wait dialog while the stream restarts.
            lifecycleListener.progressHandler
                    .sendEmptyMessage(165);
            stopPlaybackByMode();
            startPlayback();
            loadingDialog.show();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    protected void onDestroy() {
        // Resets the displayed position, cancels queued updates and stops playback by mode. Only
        // then does it post ReleaseTask to run on the play thread.
        loadingDialog.dismiss();
        seekBar.setProgress(0);
        displayTimeView.setText(formatTime(0));
        removeUpdates();
        stopPlaybackByMode();

        playHandler.post(new ReleaseTask(this));
        Log.e("TAG", "====================onDestroy====================");
        super.onDestroy();
    }

    @Override
    public final void initViews() {
        // Status and progress handlers are attached to the lifecycle listener here, so playback
        // messages reach this activity.
        lifecycleListener.statusHandler = new PlaybackStatusHandler(this);
        lifecycleListener.progressHandler = new SeekbarProgressHandler(this);
    }
}
