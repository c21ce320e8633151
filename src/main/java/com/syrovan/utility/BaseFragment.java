/*
 * Base for list fragments whose handlers are made in initHandlers, which runs through loadData;
 * the host must call loadData before attaching. Subclasses override initHandlers and reload.
 */
package com.syrovan.utility;

import android.os.Handler;
import android.support.v4.app.Fragment;

/**
 * Base of the list fragments. The host calls loadData() before adding the fragment, which lets the
 * fragment make its handlers.
 */
public abstract class BaseFragment extends Fragment {

    /** The fragment's handlers: results for the list, and its own refresh and timeout messages. */
    public static class Handlers {
        public Handler homeHandler;
        public Handler refreshHandler;
    }

    /**
     * Being final keeps the holder object fixed; only its two handler fields change.
     */
    public final Handlers handlers = new Handlers();

    /** Called by the host before the fragment is attached. */
    public void loadData() {
        initHandlers();
    }

    /** Makes the fragment's handlers; runs from loadData(). */
    public void initHandlers() {
    }

    /** Loads the fragment's data again; nothing by default. */
    public void reload() {
    }
}
