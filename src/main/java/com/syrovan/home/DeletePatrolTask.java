package com.syrovan.home;

import com.syrovan.webservice.DeviceService;

final class DeletePatrolTask implements Runnable
{
    final DeletePatrolClickListener task;

    DeletePatrolTask(DeletePatrolClickListener deletePatrolClickListener)
    {
        task = deletePatrolClickListener;
    }

    @Override
    public final void run()
    {
        // Sends the comma-joined keys, then refreshes the list even on failure so the grid matches
        // the server.
        boolean flag = DeviceService.deleteConfigs(task.name);
        PatrolFragment.refreshPatrolItems();
        task.fragment.handler.post(new DeletePatrolResultTask(DeletePatrolTask.this, flag));
    }
}
