/*
 * Cancel action of the add-item dialog; it dismisses the dialog through the fragment field that
 * the add button sets when showing it.
 */
package com.syrovan.home;

import android.content.DialogInterface;

final class DismissDialogListener implements android.content.DialogInterface.OnClickListener
{
    final PatrolFragment fragment;

    DismissDialogListener(PatrolFragment patrolfragment)
    {
        fragment = patrolfragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        fragment.dialog.dismiss();
    }
}
