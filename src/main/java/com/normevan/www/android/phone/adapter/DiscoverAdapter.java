/*
 * Feeds the discover screen's list a fixed seven rows in three layouts. Row 0 uses the first
 * layout, row 1 the second, and rows 2 to 6 the third, which holds a horizontal list. Only
 * third-layout rows receive data: each time one is shown, a new DisconverClassAdapter is set on
 * its horizontal list. The other two layouts are inflated and returned unchanged.
 */
package com.normevan.www.android.phone.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.normevan.www.android.phone.R;
import com.normevan.www.android.phone.custom.HorizontialListView;

/**
 * 发现界面Listview的适配器
 */
public class DiscoverAdapter extends BaseAdapter {

	private Context mContext;
	private final int FIRST_TYPE=0;
	private final int SECOND_TYPE=1;
	private final int LAST_TYPE=2;

	public DiscoverAdapter(Context mContext) {
		this.mContext=mContext;

	}

	@Override
	public int getCount() {
		// The row count is fixed and not tied to any data, so positions 2 to 6 all use LAST_TYPE.
		return 7;
	}

	@Override
	public int getViewTypeCount() {
		// This has to equal the number of distinct values getItemViewType returns (0, 1 and 2),
		// because ListView keeps a separate recycle pool for each type.
		return 3;
	}

	@Override
	public int getItemViewType(int position) {

		int result;
		if(position==0)
			result=FIRST_TYPE;
		else if (position==1 )
			result=SECOND_TYPE;
		else
			result=LAST_TYPE;

		return result;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		FirstViewHolder firstViewHolder = null;
		SecondViewHolder secondViewHolder = null;
		LastViewHolder lastViewHolder=null;

		// Recycling is per type, so a non-null convertView was inflated for this same type, and
		// the tag casts in the else branch match.
		int currType=this.getItemViewType(position);

		if(convertView==null){

			switch (currType){
				case FIRST_TYPE:

					convertView=View.inflate(mContext, R.layout.item_discover_layout1, null);
					firstViewHolder=new FirstViewHolder();
					convertView.setTag(firstViewHolder);

					break;
				case SECOND_TYPE:
					convertView=View.inflate(mContext, R.layout.item_discover_layout2, null);
					secondViewHolder = new SecondViewHolder();
					convertView.setTag(secondViewHolder);
					break;
				case LAST_TYPE:
					convertView=View.inflate(mContext, R.layout.item_discover_layout3, null);
					lastViewHolder = new LastViewHolder();
					// Only the third layout has a child view to cache; the first two holders are
					// empty.
					lastViewHolder.hlv_discover=(HorizontialListView)convertView.findViewById(R.id.hlv_discover);
					convertView.setTag(lastViewHolder);
					break;
			}
		}else{
			switch (currType){
				case FIRST_TYPE:
					firstViewHolder=(FirstViewHolder)convertView.getTag();
					break;
				case SECOND_TYPE:
					secondViewHolder=(SecondViewHolder)convertView.getTag();
					break;
				case LAST_TYPE:
					lastViewHolder=(LastViewHolder)convertView.getTag();
					break;
			}
		}

		// Only LAST_TYPE rows are bound, and they get a new adapter on every call.
		switch (currType){
			case LAST_TYPE:
				lastViewHolder.hlv_discover.setAdapter(new DisconverClassAdapter(mContext));
		}

		return convertView;
	}

	private class FirstViewHolder{
	}

	private class SecondViewHolder{
	}

	private  class LastViewHolder{
		HorizontialListView hlv_discover;

	}

}
