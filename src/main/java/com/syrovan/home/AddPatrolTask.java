/*
 * Worker-thread step of adding an item: it asks the service to create the item, reloads the shared
 * item list whether or not that worked, then posts the outcome to the fragment's handler for the
 * UI update.
 */
package com.syrovan.home;

import com.syrovan.webservice.ConfigInfo;
import com.syrovan.webservice.DeviceService;

final class AddPatrolTask implements Runnable {
    final String name;
    final AddPatrolClickListener listener;


    AddPatrolTask(AddPatrolClickListener addPatrolClickListener, String itemName) {
        listener = addPatrolClickListener;
        name = itemName;
    }

    @Override
    public final void run() {
        ConfigInfo newConfigInfo = DeviceService.addConfig(name);
        PatrolFragment.refreshPatrolItems();
        listener.fragment.handler.post(new AddPatrolResultTask(AddPatrolTask.this, newConfigInfo));
    }
}
