/*
 * AsyncTask that calls ClientManager.clearCache on a background thread and returns null, keeping
 * the DeviceListFragment it was created for.
 */
package com.syrovan.home;

import android.os.AsyncTask;

import com.syrovan.task.ClientManager;

final class ClearCacheTask extends AsyncTask {
    final DeviceListFragment owner;

    ClearCacheTask(DeviceListFragment deviceListFragment) {
        super();
        owner = deviceListFragment;
    }

    @Override
    protected final Object doInBackground(Object[] objects) {
        ClientManager.getInstance().clearCache();
        return null;
    }
}
