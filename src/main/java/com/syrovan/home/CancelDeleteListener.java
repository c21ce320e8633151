/*
 * Closes whatever dialog is stored in the fragment's dialog field, which the delete confirmation
 * sets when it is shown.
 */
package com.syrovan.home;

import android.content.DialogInterface;

final class CancelDeleteListener implements android.content.DialogInterface.OnClickListener
{
    final PatrolFragment fragment;

    CancelDeleteListener(PatrolFragment patrolfragment)
    {
        fragment = patrolfragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        fragment.dialog.dismiss();
    }
}
