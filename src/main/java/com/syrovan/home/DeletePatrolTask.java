/*
 * Runs off the main thread: deletes the keys gathered by the listener, reloads the shared item
 * list even when deletion failed, then posts the result back through the fragment's handler.
 */
package com.syrovan.home;

import com.syrovan.webservice.DeviceService;

final class DeletePatrolTask implements Runnable
{
    final DeletePatrolClickListener listener;

    DeletePatrolTask(DeletePatrolClickListener deletePatrolClickListener)
    {
        listener = deletePatrolClickListener;
    }

    @Override
    public final void run()
    {
        boolean deleted = DeviceService.deleteConfigs(listener.keys);
        PatrolFragment.refreshPatrolItems();
        listener.fragment.handler.post(new DeletePatrolResultTask(DeletePatrolTask.this, deleted));
    }
}
