/*
 * Backs the patrol-item grid from the fragment's static item list, drawing each name with a
 * pressed or normal background according to its enabled flag. Taps in edit mode flip that flag.
 * Every notifyDataSetChanged also sets the fragment's select-all label to match.
 */
package com.syrovan.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syrovan.client.yun.R;
import com.syrovan.webservice.ConfigInfo;

import java.util.Iterator;

/**
 * 巡查项列表的适配器
 */
final class PatrolItemAdapter extends BaseAdapter implements
        AdapterView.OnItemClickListener {
    final PatrolFragment fragment;

    private PatrolItemAdapter(PatrolFragment patrolFragment) {
        super();
        fragment =patrolFragment;
    }

    PatrolItemAdapter(final PatrolFragment patrolFragment, final byte b)
    {
        this( patrolFragment);
    }

    @Override
    public final int getCount() {
        return PatrolFragment.patrolItems.size();
    }

    @Override
    public final Object getItem(int position) {
        // Returns the position itself, boxed, not the ConfigInfo; code that needs the item reads
        // patrolItems directly.
        return position;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        // A new row gets a holder stored as its tag; recycled rows reuse it, so only the text and
        // background change per bind.
        if (view == null) {
            view = View.inflate(fragment.getActivity(), R.layout.item_patrol, null);
            PatrolItemHolder holder = new PatrolItemHolder(this, (byte) 0);
            holder.nameText = (TextView) view.findViewById(R.id.tv_name);
            view.setTag(holder);
        }
        PatrolItemHolder holder = (PatrolItemHolder) view.getTag();
        ConfigInfo configInfo = (ConfigInfo) PatrolFragment.patrolItems.get(position);
        holder.nameText.setText(configInfo.value);
        if(configInfo.enabled){
            holder.nameText
                    .setBackgroundResource(R.drawable.inspect_record_options_press);
        }else{
            holder.nameText
                    .setBackgroundResource(R.drawable.inspect_record_options_nor);
        }
        return view;
    }

    @Override
    public final void notifyDataSetChanged() {
        // 如果isSelectAll为true则表示全选按钮也选中，如果中间有未选中的，则变为未选中状态
        boolean isSelectAll = true;
        Iterator iterator = PatrolFragment.patrolItems.iterator();
        while(iterator.hasNext()){
            ConfigInfo configInfo = (ConfigInfo)iterator.next();
            // Stays true only if every item is enabled. An empty list also leaves it true, so the
            // label shows 取消 with nothing to select.
            isSelectAll = isSelectAll && (configInfo.enabled == true);
        }
        if (isSelectAll) {
            fragment.selectAllText.setText("取消");
        } else {
            fragment.selectAllText.setText("全选");
        }
        super.notifyDataSetChanged();
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view,
                                  int position, long id) {
        // Outside edit mode taps are ignored, so selection only changes while the edit bar is
        // visible.
        if(fragment.editLayout.getVisibility() ==View.VISIBLE){
            ((ConfigInfo) PatrolFragment.patrolItems.get(position)).enabled = !((ConfigInfo) PatrolFragment.patrolItems.get(position)).enabled;
            notifyDataSetChanged();
        }
    }
}
