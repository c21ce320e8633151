/*
 * Deletes the chosen device after the confirm button is pressed. The dialog is closed first; users
 * without delete rights get a toast. Otherwise a fresh progress dialog is shown and ClientManager
 * deletes fragment.deleteNodeId.
 */
package com.syrovan.home;

import android.view.View;
import android.widget.Toast;

import com.syrovan.client.yun.R;
import com.syrovan.task.ClientManager;

final class DeleteClickListener
  implements View.OnClickListener
{
  final DeviceListFragment fragment;
  
  DeleteClickListener(DeviceListFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final void onClick(View view)
  {
    this.fragment.dialog.dismiss();
    if (!ClientManager.getInstance().getSession().canDelete)
    {
      Toast.makeText(this.fragment.getActivity(), "对不起，你没有删除权限", Toast.LENGTH_SHORT).show();
      return;
    }
    // Dismissing first clears any progress dialog already showing before it is reopened with the
    // delete message.
    this.fragment.progressDialog.dismiss();
    this.fragment.progressDialog.show(-1, R.string.loading_delete);
    ClientManager.getInstance().deleteDevice(this.fragment.deleteNodeId);
  }
}
