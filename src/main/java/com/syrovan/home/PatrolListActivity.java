/*
 * Pages through patrol records. loadPatrolList runs LoadPatrolListTask on a worker thread, which
 * replies through a message from this activity's handler. handleMessage then resets or extends the
 * records list that PatrolListAdapter reads, and records which page was loaded.
 * PatrolListRefreshListener decides between a reset and the next page.
 */
package com.syrovan.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syrovan.client.yun.R;
import com.syrovan.utility.HMActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 巡查记录: the patrol records of one device (SN, "" for all) between startTime and endTime, a page
 * at a time; pull down reloads from page 1, pull up adds the next page.
 */
public class PatrolListActivity extends HMActivity implements Handler.Callback, View.OnClickListener {

    /**
     * The page number last shown, 0 before the first load; the next-page load starts after it.
     */
    int pageIndex = 0;
    String itemKeys = "";
    /**
     * The "SN" extra with null turned into "", the value meaning every device.
     */
    String sn = "";
    long startTime;
    long endTime;

    /**
     * Created in onCreate on the main thread, so handleMessage runs there even though the load
     * happens on a worker thread.
     */
    Handler handler;
    PullToRefreshListView listView;
    /**
     * Shared with PatrolListAdapter, which reads it directly; change it only on the main thread
     * and then notify the adapter.
     */
    final List records = new ArrayList();
    PatrolListAdapter adapter;

    @Override
    public final void initViews() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.patrol_list_activity);
        Intent intent = getIntent();
        startTime = intent.getLongExtra("startTime", 0);
        endTime = intent.getLongExtra("endTime", 0);
        sn = intent.getStringExtra("SN") == null ? "" : intent.getStringExtra("SN");

        handler = new Handler(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        listView = (PullToRefreshListView) findViewById(R.id.lv_patrol_list);
        adapter = new PatrolListAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new PatrolListRefreshListener(this));
        loadPatrolList(true);
    }

    /** Loads page 1 (reset) or the page after pageIndex on a worker thread; the result comes as what 1. */
    void loadPatrolList(boolean reset) {
        // A message is obtained from handler so that the worker's reply lands in handleMessage.
        new Thread(new LoadPatrolListTask(this, reset, handler.obtainMessage())).start();
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what != 1) {
            return false;
        }
        // Posted rather than run now, so the progress is hidden after this message has been
        // handled.
        handler.post(new HideListProgressTask(this));
        // Stops the pull indicator in every case, including failure.
        listView.onRefreshComplete();
        // A null page means the load failed; the records already shown are kept.
        if (msg.obj == null) {
            Toast.makeText(this, R.string.patrol_list_failed, Toast.LENGTH_SHORT).show();
            return true;
        }
        List page = (List) msg.obj;
        // arg2 is the page number loaded. Page 1 replaces the list, so a pull-down starts over.
        if (msg.arg2 == 1) {
            records.clear();
        } else if (page.isEmpty()) {
            // For a later page that came back empty, pageIndex is left unchanged, so the next
            // pull-up asks for the same page again.
            Toast.makeText(this, R.string.patrol_list_no_more, Toast.LENGTH_SHORT).show();
            return true;
        }
        records.addAll(page);
        // Example: with pageIndex 2, a pull-up loads page 3; it arrives with arg2 3, is appended,
        // and pageIndex becomes 3.
        pageIndex = msg.arg2;
        adapter.notifyDataSetChanged();
        if (records.isEmpty()) {
            Toast.makeText(this, R.string.patrol_list_empty, Toast.LENGTH_SHORT).show();
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
