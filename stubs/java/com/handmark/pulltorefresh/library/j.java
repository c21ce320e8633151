// A stand-in for the pull-to-refresh library's Mode, under the short name the app calls.
package com.handmark.pulltorefresh.library;

public enum j {
    DISABLED, BOTH
}
