/*
 * A static list of open activities for the whole app: attach adds a screen, removeFinished drops
 * screens that are finishing, and exit finishes them all. Each method is synchronized on the
 * class, so calls from different threads don't interleave on the list.
 */
package com.syrovan.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the open screens so that the app can close them all at once.
 */
public final class AppHelper {

    private static final List<Activity> activities = new ArrayList<Activity>();

    private AppHelper() {
    }

    /** Drops the screens that are already finished. */
    public static synchronized void removeFinished() {
        // Walks from the end so that removing index i doesn't shift entries still to be checked.
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (activities.get(i).isFinishing()) {
                activities.remove(i);
            }
        }
    }

    /**
     * Duplicates are ignored, so attaching a screen twice keeps one entry.
     */
    public static synchronized void attach(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    /** Closes every open screen. */
    public static synchronized void exit() {
        for (Activity activity : activities) {
            activity.finish();
        }
        activities.clear();
    }
}
