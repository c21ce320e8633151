// A stand-in for the pull-to-refresh library's ILoadingLayout (the header label), short member name as the app calls it.
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {
    /** Sets the "last updated" line shown under the header text. */
    void a(CharSequence label);
}
