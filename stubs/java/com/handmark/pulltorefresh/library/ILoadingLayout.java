// A stand-in for the pull-to-refresh library's ILoadingLayout (the header label).
package com.handmark.pulltorefresh.library;

/**
 * The library also sets pull, release and refreshing labels.
 */
public interface ILoadingLayout {
    /** Sets the "last updated" line shown under the header text. */
    void setLastUpdatedLabel(CharSequence label);
}
