/*
 * Posted to the fragment's handler by DeletePatrolTask, so it runs on the main thread. On success
 * it confirms with a toast, redraws the grid from the list the task already reloaded and closes
 * the dialog; on failure it only shows a toast.
 */
package com.syrovan.home;

import android.widget.Toast;

final class DeletePatrolResultTask implements Runnable
{
    final DeletePatrolTask task;
    final boolean success;

    DeletePatrolResultTask(DeletePatrolTask deletePatrolTask, boolean deleted)
    {
        task = deletePatrolTask;
        success = deleted;
    }

    @Override
    public final void run()
    {
        if(success)
        {
            Toast.makeText(task.listener.fragment.getActivity(), "删除成功", Toast.LENGTH_SHORT).show();
            task.listener.fragment.itemAdapter.notifyDataSetChanged();
            task.listener.fragment.dialog.dismiss();
        } else
        {
            Toast.makeText(task.listener.fragment.getActivity(), "删除失败，如果是子帐号，可能因为您没有权限", Toast.LENGTH_SHORT).show();
        }
    }
}
