// A stand-in for the pull-to-refresh library's OnRefreshListener2, under the short name the app calls.
package com.handmark.pulltorefresh.library;

public interface n {
    /** Pulled up at the end of the list: load more. */
    void a();

    /** Pulled down at the start of the list: refresh. */
    void a(PullToRefreshBase refreshView);
}
