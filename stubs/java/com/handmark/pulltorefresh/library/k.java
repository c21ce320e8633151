// A stand-in for the pull-to-refresh library's OnLastItemVisibleListener, under the short name the app calls.
package com.handmark.pulltorefresh.library;

public interface k {
    /** The user pulled past the last item of a list that takes no pull-up refresh. */
    void a();
}
