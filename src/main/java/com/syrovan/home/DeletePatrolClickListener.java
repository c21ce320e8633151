/*
 * Confirms deletion by joining the keys of every item marked enabled into one comma-separated
 * string. If none is marked it shows a toast; otherwise it starts DeletePatrolTask on a new thread
 * to delete them.
 */
package com.syrovan.home;

import android.content.DialogInterface;
import android.widget.Toast;

import com.syrovan.webservice.ConfigInfo;

import java.util.Iterator;

/**
 * keys is built here and read by DeletePatrolTask on its own thread, so it is set before that
 * thread starts.
 */
final class DeletePatrolClickListener implements android.content.DialogInterface.OnClickListener
{
    String keys;
    final PatrolFragment fragment;

    DeletePatrolClickListener(PatrolFragment patrolfragment)
    {
        fragment = patrolfragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        // Reset on each click so keys from an earlier confirmation never carry into this one.
        keys = "";
        Iterator<ConfigInfo> it = PatrolFragment.getPatrolItems().iterator();
        do
        {
            if (!it.hasNext())
                break;
            ConfigInfo configInfo = it.next();
            if (configInfo.enabled){
                // The first key goes in bare and later ones are prefixed with a comma, so enabled
                // keys A and C out of A, B, C give "A,C".
                if (keys.equals(""))
                {
                    keys = configInfo.key;
                } else
                {
                    keys = (new StringBuilder(String.valueOf(keys))).append(",").append(configInfo.key).toString();
                }
            }
        } while (true);
        if (keys.equals(""))
        {
            Toast.makeText(fragment.getActivity(), "请选择要删除的巡查项", Toast.LENGTH_SHORT).show();
            return;
        } else
        {
            new Thread(new DeletePatrolTask(DeletePatrolClickListener.this)).start();
            return;
        }
    }
}
