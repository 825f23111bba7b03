/*
 * Lists day strings and marks the one at clickPosition with a bordered background and coloured
 * text.
 */
package com.normevan.www.android.phone.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.normevan.www.android.phone.R;

import java.util.List;

public class SelEndTimeAdapter extends BaseAdapter {
	
	private Context context;
	private List<String> sevenDayList;
	/**
	 * Starts as the selectedDate index given to the constructor; a value that matches no row
	 * leaves every row unmarked.
	 */
	public int clickPosition = -1;
	
	public SelEndTimeAdapter(Context context, List<String> sevenDayList, int selectedDate) {
		this.context = context;
		this.sevenDayList = sevenDayList;
		clickPosition = selectedDate;
	}

	@Override
	public int getCount() {
		return sevenDayList.size();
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
		View v = null;
		ViewHolder holder = null;
		// Reuses convertView's holder when ListView supplies a recycled row; otherwise it inflates
		// a new row and tags it with a new holder.
		if(convertView != null){	//复用
			v = convertView;
			holder = (ViewHolder) v.getTag();
		} else {	//第一次创建
			v = View.inflate(context, R.layout.item_selendtime, null);
			holder = new ViewHolder();
			holder.tv_selendtime = (TextView) v.findViewById(R.id.tv_selendtime);
			
			v.setTag(holder);
		}
		if(clickPosition == position){	//选中当前position
			holder.tv_selendtime.setBackgroundResource(R.drawable.textview_f5636d_border10);
			holder.tv_selendtime.setTextColor(0xFFf5636d);
		}else{	//未选中
			// Resource id 0 removes the background, undoing any highlight a recycled view carries
			// from a selected row.
			holder.tv_selendtime.setBackgroundResource(0);
			holder.tv_selendtime.setTextColor(0xFF333333);
		}
		String dayStr = sevenDayList.get(position);
		holder.tv_selendtime.setText(dayStr);
		
		return v;
	}
	
	private class ViewHolder{
		TextView tv_selendtime;
	}
	
}
