/*
 * Checks the system message screen. The newest message shows its title and time with the content
 * line hidden. A pull-down reloads the first page in place, and the back button closes the screen.
 * The fragment's message list is used to tell when a load has finished.
 */
package com.syrovan.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syrovan.TestSupport;
import com.syrovan.client.NewSystemMsgActivity;
import com.syrovan.client.yun.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageSystemTest {

    @Before
    public void login() throws Exception {
        MessageTestSupport.login("demo", "demo123");
    }

    @After
    public void logout() {
        MessageTestSupport.logout();
    }

    @Test
    public void systemMessagesShowTitleAndTimeAndRefresh() throws Exception {
        NewSystemMsgActivity activity = Robolectric.buildActivity(NewSystemMsgActivity.class).setup().get();
        final SystemMsgFragment fragment = (SystemMsgFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.system_msg_fragment_content);
        // Two system messages make up the whole first page.
        TestSupport.waitUntil(() -> fragment.systemMessages.size() == 2);
        final PullToRefreshListView ptr = (PullToRefreshListView) activity.findViewById(R.id.lv_system);
        ListView list = ptr.getRefreshableView();
        // The first child after the header views is the newest message.
        View newest = list.getChildAt(list.getHeaderViewsCount());
        assertEquals("平台将于周日凌晨维护", ((TextView) newest.findViewById(R.id.system_message_title)).getText().toString());
        assertTrue(((TextView) newest.findViewById(R.id.system_message_time)).getText().toString()
                .matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        // The content line stays hidden in the list row. Only the title and time are shown.
        assertEquals(View.GONE, newest.findViewById(R.id.system_message_content).getVisibility());

        // A downward drag starts a refresh at once, while the reply is still pending.
        MessageTestSupport.drag(ptr, 10, 400);
        assertTrue(ptr.isRefreshing());
        // page 1 again: the list is replaced, not added to
        TestSupport.waitUntil(() -> !ptr.isRefreshing());
        // The count stays at 2 because a refresh replaces page one instead of appending to it.
        assertEquals(2, fragment.systemMessages.size());

        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
