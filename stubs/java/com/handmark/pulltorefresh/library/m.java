// A stand-in for the pull-to-refresh library's OnRefreshListener, under the short name the app calls.
package com.handmark.pulltorefresh.library;

public interface m {
    /** Pulled down far enough and released: refresh. */
    void a(PullToRefreshBase refreshView);
}
