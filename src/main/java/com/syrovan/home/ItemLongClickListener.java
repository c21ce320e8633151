/*
 * On a long press, finds the pressed row from the group and child positions stored in the view's
 * tags. It saves that row as the fragment's selectedItem and asks for delete confirmation when the
 * row is a type 1 or type 4 node.
 */
package com.syrovan.home;

import android.view.View;
import android.widget.AdapterView;

import com.syrovan.client.yun.R;

final class ItemLongClickListener implements AdapterView.OnItemLongClickListener{
	final DeviceListFragment host;
	ItemLongClickListener(DeviceListFragment fragment) {
		host = fragment;
	}
	
	public final boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		int groupId = (Integer) view.getTag(R.id.group_id);
		int childId = (Integer) view.getTag(R.id.child_id);

		// A child tag of -1 marks a group row. Otherwise the group's child list is indexed; for
		// example, tags 2 and 0 give childList.get(2).get(0).
		if (childId == -1) {// 长按的是父项
			host.selectedItem = host.groupList.get(groupId);
		} else {
			host.selectedItem = host.childList.get(groupId).get(childId);
		}
		switch (host.selectedItem.type) {
		case 1:
			host.confirmDelete();
			break;
		case 4:
			host.confirmDelete();
			break;
		}
		return false;
	}
}
