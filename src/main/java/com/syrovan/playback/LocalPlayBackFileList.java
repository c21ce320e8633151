/*
 * Lists the recordings in the local record directory and lets the user open one or delete several
 * at once. onCreate fills fileNames from the directory and shows them through an adapter. The
 * batch-delete controls switch the list between a plain adapter and a selectable one, collecting
 * picked names in selectedFiles. The delete action removes those names from fileNames and their
 * files from the directory. Each mode change builds a fresh adapter and item listener instead of
 * altering the existing ones.
 */
package com.syrovan.playback;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrovan.client.ToastHelper;
import com.syrovan.client.yun.R;
import com.syrovan.task.ActivityUtil;
import com.syrovan.task.ClientManager;
import com.syrovan.utility.HMActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LocalPlayBackFileList extends HMActivity implements View.OnClickListener {

    LocalPlaybackFileAdapter adapter;
    //自定义录像文件列表适配器
    private SwipeListView listView = null;
    /**
     * Holds bare file names, not paths; the delete action joins each name to localRecordDir to
     * reach the file.
     */
    List fileNames = new ArrayList();
    private final ToastHelper playerHelper = new ToastHelper();
    int selectedMode;

    private TextView batchDeleteView, batchDeleteCancelView,
            chooseAllView, chooseDeleteView;
    private LinearLayout deleteContainer;

    /**
     * Names picked in selection mode. It is emptied on entering selection, on cancelling and after
     * deleting.
     */
    List selectedFiles = new ArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.local_record_activity);
        listView = (SwipeListView) findViewById(R.id.lv_record_list);

        adapter = new LocalPlaybackFileAdapter(this, this, fileNames, false);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new LocalRecordOpenListener(this));

        // 根据本地录像播放标识，获取相应的录像文件列表
        if (ClientManager.getInstance().getData().getPlayback().isLocalPlayback) {
            // 获取本地录像目录
            ClientManager.getInstance().getData().getPlayback().localRecordDir = ActivityUtil
                    .getDirectory(4, "", this);
            // 判断本地录像目录是否存在
            File localRecordFile = new File(ClientManager.getInstance().getData().getPlayback().localRecordDir);
            // The directory path stored on the shared playback data just above is later reused to
            // build delete paths. If the path is not a directory, a toast is shown and finish is
            // called, yet the rest of onCreate still binds the delete controls.
            if (localRecordFile.isDirectory()) {
                File[] files = localRecordFile.listFiles();
                // Each name is inserted at index 0, so the list reverses the order listFiles
                // returned; for example, a, b, c becomes c, b, a. The null check covers listFiles
                // returning null when the directory cannot be read.
                for (int i = 0; files != null && i < files.length; i++) {
                    fileNames.add(0, files[i].getName());
                }
            } else {
                playerHelper.showText(this, "没有本地录像");
                finish();
            }
        }

        batchDeleteView = (TextView) this.findViewById(R.id.tv_batchdelete);
        batchDeleteCancelView = (TextView) this.findViewById(R.id.tv_batchdelete_cancel);
        deleteContainer = (LinearLayout) this.findViewById(R.id.ll_delete_container);
        chooseAllView = (TextView) this.findViewById(R.id.tv_choose_all);
        chooseDeleteView = (TextView) this.findViewById(R.id.tv_choose_delete);

        batchDeleteView.setOnClickListener(this);
        batchDeleteCancelView.setOnClickListener(this);
        chooseAllView.setOnClickListener(this);
        chooseDeleteView.setOnClickListener(this);
    }

    @Override
    public final void initViews() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /*
     * 批量删除：进入/退出选择模式、全选、删除选中的本地录像文件
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Entering selection mode hides the batch-delete button and shows cancel and the
            // delete bar. The adapter is rebuilt with its last flag true, and row taps go to
            // RecordSelectListener.
            case R.id.tv_batchdelete:
                batchDeleteView.setVisibility(View.GONE);
                batchDeleteCancelView.setVisibility(View.VISIBLE);
                deleteContainer.setVisibility(View.VISIBLE);
                selectedFiles.clear();
                adapter = new LocalPlaybackFileAdapter(this, this, this.fileNames, true);
                listView.setAdapter(adapter);
                listView.setOnItemClickListener(new RecordSelectListener(this));
                break;
            // Cancel restores the plain layout, drops any selection and rebuilds the adapter with
            // its flag false.
            case R.id.tv_batchdelete_cancel:
                batchDeleteView.setVisibility(View.VISIBLE);
                batchDeleteCancelView.setVisibility(View.GONE);
                deleteContainer.setVisibility(View.GONE);
                selectedFiles.clear();
                adapter = new LocalPlaybackFileAdapter(this, this, this.fileNames, false);
                listView.setAdapter(adapter);
                listView.setOnItemClickListener(new LocalRecordPlayListener(this));
                break;
            case R.id.tv_choose_all:
                // The selection is cleared first, so pressing choose-all twice adds each name once.
                selectedFiles.clear();
                // Checks every row in the adapter and adds every name; for example, with 3 files,
                // selectedFiles ends with those 3 names.
                for (int i = 0; i < fileNames.size(); i++) {
                    adapter.setChecked(i, true);
                    selectedFiles.add(fileNames.get(i));
                }
                break;
            case R.id.tv_choose_delete:
                batchDeleteView.setVisibility(View.VISIBLE);
                batchDeleteCancelView.setVisibility(View.GONE);
                deleteContainer.setVisibility(View.GONE);
                File recordFile = null;
                // The loop walks selectedFiles, not fileNames, so removing from fileNames inside
                // it is allowed. List.remove(Object) drops only the first equal name. A name whose
                // file no longer exists is still removed from the list.
                for (String selectedName : (List<String>) selectedFiles) {
                    fileNames.remove(selectedName);
                    String localRecord = ClientManager.getInstance().getData().getPlayback().localRecordDir + File.separator + selectedName;
                    recordFile = new File(localRecord);
                    if (recordFile.exists() && recordFile.isFile()) {
                        recordFile.delete();
                    }
                }
                selectedFiles.clear();

                // After deleting, the list is rebuilt in plain mode from the shortened fileNames.
                adapter = new LocalPlaybackFileAdapter(this, this, this.fileNames, false);
                listView.setAdapter(adapter);
                listView.setOnItemClickListener(new LocalRecordViewListener(this));
                break;
            default:
                break;
        }
    }
}
