/*
 * Lists the devices that a LAN search finds. onCreate empties the shared list and starts the
 * search through ClientManager. LanListHandler turns the result messages into showDevices or
 * showSearchFailed, and onDestroy closes the search. The static lanDevices list is read by
 * LanListAdapter for the rows and by PlayActivity through the row index passed in the intent.
 */
package com.syrovan.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.syrovan.api.HMDefines;
import com.syrovan.client.PlayActivity;
import com.syrovan.client.yun.R;
import com.syrovan.task.ClientManager;
import com.syrovan.utility.HMActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Devices found on the LAN. The search runs when the screen opens (150 found, 250 failed) and is
 * closed when it goes; a tap plays the device with no account.
 */
public class LanListActivity extends HMActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /** The devices of the last search; PlayActivity gets an index into it. */
    public static final List<HMDefines.LanSearchInfo> lanDevices = new ArrayList<HMDefines.LanSearchInfo>();

    /**
     * Holds either the "none found" text or the failure text, and is shown only when one of them
     * applies.
     */
    TextView statusText = null;
    LanListAdapter adapter = null;

    @Override
    public void initViews() {
        // Search results are delivered to LanListHandler, which calls back into this activity.
        lifecycleListener.handler = new LanListHandler(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lan_list_activity);
        findViewById(R.id.iv_back).setOnClickListener(this);
        statusText = (TextView) findViewById(R.id.tv_lan_status);
        ListView listView = (ListView) findViewById(R.id.lv_lan);
        adapter = new LanListAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // Emptied before the search so a list left over from an earlier visit never shows or is
        // indexed.
        lanDevices.clear();
        ClientManager.getInstance().requestLanSearch();
    }

    /** 150: shows what the search found. */
    final void showDevices() {
        // Replaced rather than appended, so a repeated 150 message cannot duplicate devices.
        lanDevices.clear();
        lanDevices.addAll(ClientManager.getInstance().getSdk().getLanSearchResult());
        adapter.notifyDataSetChanged();
        // The text is always set but is visible only for an empty result; with, say, 3 devices it
        // stays GONE.
        statusText.setText(R.string.lan_none);
        statusText.setVisibility(lanDevices.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** 250: the search could not run. */
    final void showSearchFailed() {
        statusText.setText(R.string.lan_search_fail);
        statusText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position is the row index, which equals the index in lanDevices because the adapter
        // reads that list in the same order.
        Intent intent = new Intent(this, PlayActivity.class);
        intent.putExtra("isLan", true);
        intent.putExtra("index", position);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Closed before super.onDestroy, while the activity is still intact.
        ClientManager.getInstance().requestCloseLanSearch();
        super.onDestroy();
    }
}
