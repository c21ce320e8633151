/*
 * Handles the confirm button of the add-item dialog. It trims the typed name and rejects it with a
 * toast if it breaks the length, character or uniqueness rules. Otherwise it hands the name to
 * AddPatrolTask on a new thread, so the network call stays off the main thread.
 */
package com.syrovan.home;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.syrovan.webservice.ConfigInfo;

import java.util.Iterator;

final class AddPatrolClickListener implements android.content.DialogInterface.OnClickListener {
    final PatrolFragment fragment;
    final EditText nameInput;

    AddPatrolClickListener(PatrolFragment patrolfragment, EditText edittext) {
        fragment = patrolfragment;
        nameInput = edittext;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
		String content = nameInput.getText().toString().trim();
		// Length is counted after trimming, so "  ab  " passes as "ab", while "a" or a
		// nine-character name is refused.
		if (content.length() < 2 || content.length() > 8 || PatrolFragment.containsSpecialChar(content)) {
			Toast.makeText(fragment.getActivity(), "请输入2-8个字符或汉字，不能包含特殊字符", Toast.LENGTH_SHORT).show();
            return;
		}
		Iterator iterator = PatrolFragment.getPatrolItems().iterator();
        ConfigInfo configInfo;
		while (iterator.hasNext()) {
            configInfo = (ConfigInfo)iterator.next();
            // Each existing item's display value is compared with exact, case-sensitive equals.
            if (configInfo.value.equals(content)) {
                Toast.makeText(fragment.getActivity(), "巡查项命名不能相同",
                        Toast.LENGTH_SHORT).show();
                return;
            }
        }
        new Thread(new AddPatrolTask(AddPatrolClickListener.this, content)).start();
    }
}
