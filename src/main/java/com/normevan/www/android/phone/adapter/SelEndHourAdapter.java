/*
 * Shows a list of hour strings as selectable chips, highlighting the row whose index equals
 * clickPosition and giving every other row the plain look.
 */
package com.normevan.www.android.phone.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.normevan.www.android.phone.R;

import java.util.List;

public class SelEndHourAdapter extends BaseAdapter {
	
	private Context context;
	private List<String> hourList;
	/**
	 * Index of the highlighted row; -1, or any index outside the list, highlights nothing. It is
	 * public so callers can change it, and a change takes effect when each row is next bound.
	 */
	public int clickPosition = -1;
	
	public SelEndHourAdapter(Context context, List<String> hourList, int selectedHour) {
		this.context = context;
		this.hourList = hourList;
		clickPosition = selectedHour;
	}

	@Override
	public int getCount() {
		return hourList.size();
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
		if(convertView != null){	//复用
			v = convertView;
			holder = (ViewHolder) v.getTag();
		} else {	//第一次创建
			v = View.inflate(context, R.layout.item_selendtimehour, null);
			holder = new ViewHolder();
			holder.tv_selendtime_hour = (TextView) v.findViewById(R.id.tv_selendtime_hour);
			
			v.setTag(holder);
		}
		
		// Both branches set the background and the text colour, so a recycled view never keeps a
		// previous row's highlight.
		if(clickPosition == position){	//选中当前条目
			holder.tv_selendtime_hour.setBackgroundResource(R.drawable.textview_f5636d_border10);
			holder.tv_selendtime_hour.setTextColor(0xFFf5636d);
		}else{	//未选中
			holder.tv_selendtime_hour.setBackgroundResource(R.drawable.textview_a4a4a4_border10);
			holder.tv_selendtime_hour.setTextColor(0xFFA4A4A4);
		}
		
		String hour = hourList.get(position);
		holder.tv_selendtime_hour.setText(hour);
		
		return v;
	}
	
	private class ViewHolder{
		TextView tv_selendtime_hour;
	}
	
}
