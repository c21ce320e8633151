/*
 * Lists system messages in a pull-to-refresh list, loading one page per request on a new thread
 * and merging the reply on the main thread through its own Handler callback. onCreateView must run
 * first: it creates the handler, views and adapter that loadSystemMessages and handleMessage use,
 * then starts the first page-1 load. Each load bumps systemRequestId and stamps it in arg1, and
 * the page number in arg2. handleMessage uses these to apply only the newest reply and to know
 * whether to replace the rows or append to them.
 */
package com.syrovan.home;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syrovan.app.YunApplication;
import com.syrovan.client.yun.R;
import com.syrovan.utility.BaseFragment;
import com.syrovan.utility.TimeFormatter;
import com.syrovan.webservice.DeviceService;
import com.syrovan.webservice.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * System messages (MessageFragment's system tab on its own, for NewSystemMsgActivity): title and
 * time of each, a page at a time; pull down reloads page 1, pull up adds the next page.
 */
public final class SystemMsgFragment extends BaseFragment implements Handler.Callback,
        PullToRefreshBase.OnRefreshListener2<ListView> {

    private PullToRefreshListView systemList;
    private BaseAdapter systemAdapter;
    View progressView;

    /** Last page merged into the list; load-more asks for the next one. */
    int systemPage = 0;
    /** Bumped on every load; replies carrying an older id are dropped. */
    private int systemRequestId = 0;
    /**
     * UserInfo rows shared by the adapter and handleMessage; the list is changed only in
     * handleMessage, on the main thread.
     */
    final List systemMessages = new ArrayList();
    /**
     * Created first in onCreateView, so loads can start only once the view exists.
     */
    Handler handler;

    /** Loads page 1 (refresh) or the next page on a worker thread; the reply comes as what 1. */
    final void loadSystemMessages(final boolean refresh) {
        systemRequestId++;
        // Obtained on the calling thread, so arg1 keeps the id of this request even if another
        // load bumps the field before the reply arrives.
        final Message message = handler.obtainMessage(1, systemRequestId, 0);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Example: with systemPage 2, a load-more asks for page 3 and a refresh asks for
                // page 1; the page number travels back in arg2.
                int pageIndex = refresh ? 1 : systemPage + 1;
                message.obj = DeviceService.getSystemMessages(pageIndex);
                message.arg2 = pageIndex;
                message.sendToTarget();
            }
        }).start();
    }

    @Override
    public final boolean handleMessage(Message message) {
        if (message.what != 1) {
            return false;
        }
        // Cleared for every reply, stale or failed ones too, so the list never stays in its
        // loading state.
        systemList.onRefreshComplete();
        progressView.setVisibility(View.GONE);
        // A stale reply or a failed call leaves the list as it is.
        if (message.arg1 == systemRequestId && message.obj != null) {
            // Example: a page-3 reply sets systemPage to 3 and appends; a page-1 reply empties the
            // list first, so a refresh replaces the rows rather than duplicating them.
            systemPage = message.arg2;
            if (systemPage == 1) {
                systemMessages.clear();
            }
            // getView casts every row to UserInfo, so the reply list must hold only those.
            systemMessages.addAll((ArrayList) message.obj);
            systemAdapter.notifyDataSetChanged();
        }
        return true;
    }

    /** Pulled up: the next page. */
    @Override
    public final void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        loadSystemMessages(false);
    }

    /** Pulled down: page 1 again, with the last-update time under the header. */
    @Override
    public final void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        loadSystemMessages(true);
        String updateTime = DateUtils.formatDateTime(YunApplication.instance, System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(getString(R.string.pull_to_refresh_last_update_time) + updateTime);
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        handler = new Handler(this);
        View view = inflater.inflate(R.layout.system_msg_fragment, container, false);
        progressView = view.findViewById(R.id.messgae_progress);
        systemList = (PullToRefreshListView) view.findViewById(R.id.lv_system);
        systemAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return systemMessages.size();
            }

            @Override
            public Object getItem(int position) {
                return systemMessages.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.system_message_item, parent, false);
                    // Hidden once at inflation; recycled rows keep it hidden because nothing shows
                    // it again.
                    convertView.findViewById(R.id.system_message_content).setVisibility(View.GONE);
                }
                // Rows show nickname as the title and token, run through TimeFormatter, as the
                // time.
                UserInfo systemInfo = (UserInfo) systemMessages.get(position);
                ((TextView) convertView.findViewById(R.id.system_message_title)).setText(systemInfo.nickname);
                ((TextView) convertView.findViewById(R.id.system_message_time)).setText(TimeFormatter.format(systemInfo.token));
                return convertView;
            }
        };
        systemList.setAdapter(systemAdapter);
        systemList.setOnRefreshListener(this);
        // The spinner stays until the first reply reaches handleMessage.
        progressView.setVisibility(View.VISIBLE);
        loadSystemMessages(true);
        return view;
    }
}
