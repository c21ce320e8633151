/*
 * Draws one row per loaded record: the name, the count, and a colored bar. The bar's width is the
 * count relative to the fragment's maxCount, and the name column is sized by the longest name.
 */
package com.syrovan.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrovan.client.yun.R;
import com.syrovan.utility.DisplayUtil;
import com.syrovan.webservice.ChannelInfo;

/**
 * 巡查统计列表的适配器
 */
final class PatrolRecordAdapter extends BaseAdapter {

    final PatrolFragment fragment;

	private PatrolRecordAdapter(PatrolFragment patrolFragment) {
        super();
		fragment =patrolFragment;
	}

    PatrolRecordAdapter(final PatrolFragment patrolFragment, final byte b)
    {
        this( patrolFragment);
    }

    @Override
	public final int getCount() {
		return fragment.records.size();
	}

	@Override
	public final Object getItem(int position) {
		// Returns the position, not the record.
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = View.inflate(fragment.getActivity(), R.layout.item_patrol_analytics, null);
			PatrolRecordHolder holder = new PatrolRecordHolder(this, (byte) 0);
			holder.nameText = (TextView) view.findViewById(R.id.tv_name);
			holder.progressImage = (ImageView) view.findViewById(R.id.iv_progress);
			holder.countText = (TextView) view.findViewById(R.id.tv_number);
			view.setTag(holder);
		}
		PatrolRecordHolder holder = (PatrolRecordHolder) view.getTag();
        int barDrawable = R.drawable.inspect_record_length_red;
		// Colors cycle through six drawables by position, so rows 0 and 6 are both red.
		switch (position % 6) {
		case 0:
			barDrawable= R.drawable.inspect_record_length_red;
			break;
		case 1:
			barDrawable = R.drawable.inspect_record_length_green;
			break;
		case 2:
			barDrawable = R.drawable.inspect_record_length_purple;
			break;
		case 3:
			barDrawable =R.drawable.inspect_record_length_azure;
			break;
		case 4:
			barDrawable = R.drawable.inspect_record_length_violet;
			break;
		case 5:
			barDrawable =R.drawable.inspect_record_length_yellow;
			break;
		default:
			barDrawable = R.drawable.inspect_record_length_red;
			break;
		}

        holder.progressImage.setBackgroundResource(barDrawable);
		ChannelInfo record = (ChannelInfo) fragment.records.get(position);
		holder.nameText.setText(record.url);
		holder.countText.setText(String.valueOf(record.type));
		android.view.ViewGroup.LayoutParams recordImageParams = holder.progressImage.getLayoutParams();
		// The 1000 factors cancel, so the width is dip2px(200) × type / maxCount. If dip2px
		// returns 400, a count of 5 against a maximum of 20 gives 100 px, and the largest record
		// fills all 400.
		float f = (float) fragment.maxCount * 1000F;
        float barFixer = (float)DisplayUtil.dip2px(fragment.getActivity(), 200F) / f;
        float ratio = 1000F * (float) record.type;
		recordImageParams.width =(int)(ratio * barFixer);
		f = 1000F * (float) fragment.maxNameLength;
		// Name width is dip2px(120) × maxNameLength / 8, so an 8-character longest name gets the
		// whole dip2px(120) width and a 4-character one gets half. Every row gets the same width.
		float dis = (float) DisplayUtil.dip2px(fragment.getActivity(), 120F) / 8000F;
		ViewGroup.LayoutParams nameParams = holder.nameText.getLayoutParams();
		nameParams.width = (int) (dis * f);

		return view;
	}
}
