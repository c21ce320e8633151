/*
 * Runs on the fragment's handler after AddPatrolTask finishes. A non-null result means the item
 * was added, so the grid is redrawn from the already reloaded list and the add dialog is closed;
 * null only shows a failure toast.
 */
package com.syrovan.home;

import android.widget.Toast;

final class AddPatrolResultTask implements Runnable
{
    final AddPatrolTask task;
    final Object result;

    AddPatrolResultTask(AddPatrolTask addPatrolTask, Object addedItem)
    {
        task = addPatrolTask;
        result = addedItem;
    }

    @Override
    public final void run()
    {
        if(result !=null)
        {
            task.listener.fragment.itemAdapter.notifyDataSetChanged();
            task.listener.fragment.dialog.dismiss();
            return;
        } else
        {
            Toast.makeText(task.listener.fragment.getActivity(), "添加失败，请检查输入后重试，如果是子帐号，可能因为您没有权限", Toast.LENGTH_SHORT).show();
            return;
        }
    }
}
