package com.syrovan.home;

import com.syrovan.webservice.ConfigInfo;
import com.syrovan.webservice.DeviceService;

/**
 * Worker thread: adds the item on the server, reloads the item list even on failure, then posts
 * the outcome.
 */
final class AddPatrolTask implements Runnable {
    final String name;
    final AddPatrolClickListener task;


    AddPatrolTask(AddPatrolClickListener addPatrolClickListener, String s) {
        task = addPatrolClickListener;
        name = s;
    }

    @Override
    public final void run() {
        ConfigInfo newConfigInfo = DeviceService.addConfig(name);
        // Refreshed before posting so the adapter already sees the new list when it redraws.
        PatrolFragment.refreshPatrolItems();
        task.fragment.handler.post(new AddPatrolResultTask(AddPatrolTask.this, newConfigInfo));
    }
}
