/*
 * Searches a remote device for recordings in a given time window and lists them. onCreate starts a
 * search thread with its own handler and, unless local playback is on, shows a wait dialog. It
 * then fills a RemoteFindFileParam from the intent and posts SearchRunnable to that thread.
 * onDestroy posts cleanup and release runnables to the same thread, so they run after any search
 * still queued. mainHandler is bound to the main looper and handler to the search thread's looper.
 */
package com.syrovan.playback;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.syrovan.api.HMDefines;
import com.syrovan.client.ToastHelper;
import com.syrovan.client.yun.R;
import com.syrovan.custom.WaitDialog;
import com.syrovan.task.ClientManager;
import com.syrovan.utility.HMActivity;
import com.syrovan.utility.PrefsUtils;

import java.util.ArrayList;
import java.util.List;

public class PlaybackFileList extends HMActivity {
    PlaybackFileAdapter adapter;
    //自定义录像文件列表适配器
    private SwipeListView listView = null;
    final List files = new ArrayList();
    final ToastHelper playerHelper = new ToastHelper();

    int selectedStart = -1;
    int selectedEnd = -1;

    private int recordType = 0;
    /**
     * Read once from preferences when this object is built, so a later change to that preference
     * is not seen by this instance.
     */
    final boolean nvsEnabled = PrefsUtils.getBoolean("get_nvs_recode");
    HandlerThread searchThread;
    Handler handler;
    Handler mainHandler;

    int nodeId;
    HMDefines.RemoteFindFileParam findFileParam;
    int channelNodeId;
    WaitDialog loadingDialog;
    private String startTime, endTime;

    final PlaybackFileListener fileListener = new PlaybackFileListener(this);

    // 输出设备的连接策略
    static void logConnectMode(int nodeId) {
        // Connection modes 1, 2 and 4 each log one line; any other value logs nothing.
        switch (ClientManager.getInstance().getNativeApi().getConnectMode(nodeId)) {
            case 1:
                Log.e("PlayActivity", "直连策略");
                break;
            case 2:
                Log.e("PlayActivity", "穿透策略");
                break;
            case 4:
                Log.e("PlayActivity", "中转策略");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.record_activity);

        this.mainHandler = new Handler(this.getMainLooper());

        searchThread = new SearchThread(this, "");
        searchThread.start();
        // getLooper waits until the started thread has created its looper, which is why start must
        // come first.
        handler = new Handler(searchThread.getLooper());

        listView = (SwipeListView) findViewById(R.id.lv_record_list);
        adapter = new PlaybackFileAdapter(this, this);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new FileItemClickListener(this));

        if (this.loadingDialog == null) {
            this.loadingDialog = new WaitDialog(this, false);
        }
        // 非本地录像回放时，开始搜索远程录像
        if (!ClientManager.getInstance().getData().getPlayback().isLocalPlayback) {
            this.loadingDialog.show();
            this.loadingDialog.setProgress(100, R.string.progress_search_record_file);

            Intent recordIntent = getIntent();
            nodeId = recordIntent.getIntExtra("nodeId", 0);
            startTime = recordIntent.getStringExtra("StartDateTime");
            endTime = recordIntent.getStringExtra("EndDateTime");
            // Missing extras leave nodeId and recordType at 0, and the start and end times at
            // null.
            recordType = recordIntent.getIntExtra("type", 0);

            findFileParam = new HMDefines.RemoteFindFileParam();
            findFileParam.startTime = startTime;
            findFileParam.stopTime = endTime;
            findFileParam.recordType = recordType;
            findFileParam.searchMode = 1;
            channelNodeId = getIntent().getIntExtra("channelnodeId", 0);
            findFileParam.channel = channelNodeId;
            findFileParam.month = "12";

            handler.post(new SearchRunnable(this));
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed only if it is showing; in local mode it was never shown.
        // CleanupRunnable then ReleaseRunnable run on the search thread in that order.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        handler.post(new CleanupRunnable(this));
        handler.post(new ReleaseRunnable(this));
        super.onDestroy();
    }

    @Override
    public final void initViews() {
    }
}
