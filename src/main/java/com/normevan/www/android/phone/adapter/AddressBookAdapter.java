/*
 * Turns a list of UnReadMsgBean entries into list rows, each showing an avatar, a name, a
 * signature, a time and an unread-count badge. The constructor keeps the caller's list and casts
 * the context to BaseActivity so that getView can use that activity's shared imageLoader. getView
 * reuses recycled rows through a ViewHolder stored as the row's tag, and getCount reads the list
 * size on every call.
 */
package com.normevan.www.android.phone.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.normevan.www.android.phone.BaseActivity;
import com.normevan.www.android.phone.R;
import com.normevan.www.android.phone.custom.CircularBeadImageView;
import com.normevan.www.android.phone.domain.UnReadMsgBean;

import java.util.List;

public class AddressBookAdapter extends BaseAdapter {
	
	private Context context;
	/**
	 * Kept by reference. Changes the caller makes to this list show in the list once the adapter
	 * is notified.
	 */
	private List<UnReadMsgBean> unReadMsgList;
	private BaseActivity mActivity;
	
	public AddressBookAdapter(Context context,List<UnReadMsgBean> unReadMsgList){
		this.context = context;
		this.unReadMsgList = unReadMsgList;
		// The context must be a BaseActivity, or this cast throws ClassCastException.
		mActivity = (BaseActivity) context;
	}

	@Override
	public int getCount() {
		return unReadMsgList.size();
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
		ViewHolder holder;
		if(convertView!=null){
			holder = (ViewHolder) convertView.getTag();
			// A recycled row still shows the previous item's avatar. Clearing it first keeps that
			// picture from standing in for the new item's image.
			if(holder.riv_addrbook_item_head!=null){
				holder.riv_addrbook_item_head.setImageDrawable(null);
			}
		}else{
			convertView = View.inflate(context,R.layout.item_addressbook,null);
			holder = new ViewHolder();
			holder.riv_addrbook_item_head = (CircularBeadImageView)
					convertView.findViewById(R.id.riv_addrbook_item_head);
			holder.tv_addrbook_item_name = (TextView)
					convertView.findViewById(R.id.tv_addrbook_item_name);
			holder.tv_addrbook_item_sign = (TextView)
					convertView.findViewById(R.id.tv_addrbook_item_sign);
			holder.tv_addrbook_item_num = (TextView)
					convertView.findViewById(R.id.tv_addrbook_item_num);
			holder.tv_addrbook_item_time = (TextView)
					convertView.findViewById(R.id.tv_addrbook_item_time);
			convertView.setTag(holder);
		}
		UnReadMsgBean unReadMsg = unReadMsgList.get(position);
		// Row 0 always shows a fixed local icon, and its bean's avatar field is ignored. Every
		// other row loads its avatar through the activity's imageLoader.
		if(position == 0){
			holder.riv_addrbook_item_head.setImageResource(R.drawable.system_icon);
		}else{
			mActivity.imageLoader.displayImage(unReadMsg.getAvater(),holder.riv_addrbook_item_head);
		}
		holder.tv_addrbook_item_name.setText(unReadMsg.getUserName());
		holder.tv_addrbook_item_sign.setText(unReadMsg.getSignture());
		holder.tv_addrbook_item_time.setText(unReadMsg.getTime());
		// Visibility is set in both branches because a recycled row keeps its old state. A count
		// of 3 shows "3", while 0 or a negative count hides the badge. INVISIBLE still reserves
		// the badge's space, so the row layout does not shift.
		if(unReadMsg.getUnNum()<=0){
			holder.tv_addrbook_item_num.setVisibility(View.INVISIBLE);
		}else{
			holder.tv_addrbook_item_num.setVisibility(View.VISIBLE);
			holder.tv_addrbook_item_num.setText(unReadMsg.getUnNum()+"");
		}
		return convertView;
	}
	
	/**
	 * Built once per inflated row, so rebinding a reused row skips the findViewById lookups.
	 */
	private class ViewHolder{
		CircularBeadImageView riv_addrbook_item_head;
		TextView tv_addrbook_item_name;
		TextView tv_addrbook_item_sign;
		TextView tv_addrbook_item_time;
		TextView tv_addrbook_item_num;
	}

}
