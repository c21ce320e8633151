/*
 * Runs on the main handler after SearchRunnable stores its results: it replaces the list's rows
 * with them, refreshes the adapter and closes the loading dialog. closed is volatile because
 * CleanupRunnable sets it on the search thread while run reads it on the UI thread.
 */
package com.syrovan.playback;

import java.util.List;

/**
 * Shows a search result on the UI thread: the rows, or a toast when nothing was found. After
 * CleanupRunnable it shows nothing, the screen being gone.
 */
final class PlaybackFileListener implements Runnable {

    final PlaybackFileList fileList;
    List results;           // 搜索到的录像，RemoteRecordItem
    volatile boolean closed;

    PlaybackFileListener(PlaybackFileList fileList) {
        this.fileList = fileList;
    }

    @Override
    public final void run() {
        if (closed) {
            return;
        }
        fileList.files.clear();
        fileList.files.addAll(results);
        fileList.adapter.notifyDataSetChanged();
        fileList.loadingDialog.dismiss();
        if (fileList.files.isEmpty()) {
            fileList.playerHelper.showText(fileList, "没有找到录像文件");
        }
    }
}
