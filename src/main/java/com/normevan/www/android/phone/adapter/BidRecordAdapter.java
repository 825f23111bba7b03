/*
 * Shows one bid row per PriceRecordBean with avatar, user name and price. getView reuses a
 * recycled row and its tagged ViewHolder when one is given, or otherwise inflates item_bidrecord
 * and stores a new holder. Avatars load through the hosting BaseActivity's image loader.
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
import com.normevan.www.android.phone.domain.PriceRecordBean;

import java.util.List;

public class BidRecordAdapter extends BaseAdapter{
	private Context context;
	private List<PriceRecordBean> priceRecordList;
	private BaseActivity mActivity;
	public BidRecordAdapter(Context context,List<PriceRecordBean> priceRecordList){
		this.context=context;
		this.priceRecordList=priceRecordList;
		// The context must be a BaseActivity or this cast throws, and getView uses it to load
		// avatars.
		mActivity = (BaseActivity) context;
	}
	@Override
	public int getCount() {
		// The list must be non-null here because size() is called on it directly.
		return priceRecordList.size();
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
		View view;
		ViewHolder holder;
		if (convertView != null) {
			view = convertView;
			// Every view this adapter inflates gets its holder set before it is returned, so a
			// recycled view always has one.
			holder = (ViewHolder) view.getTag();
		} else {
			view = View.inflate(context, R.layout.item_bidrecord, null);
			holder = new ViewHolder();
			holder.riv_bidrecord_head=(CircularBeadImageView) view.findViewById(R.id.riv_bidrecord_head);//竞标用户头像
			holder.tv_bidrecord_name=(TextView) view.findViewById(R.id.tv_bidrecord_name);//竞标用户名称
			holder.tv_bidrecord_price=(TextView) view.findViewById(R.id.tv_bidrecord_price);//金额
			view.setTag(holder);
		}
		PriceRecordBean pRecordBean=priceRecordList.get(position);
		mActivity.imageLoader.displayImage(pRecordBean.getAvatar(), holder.riv_bidrecord_head);//竞标用户头像
		holder.tv_bidrecord_name.setText(pRecordBean.getUsername());//竞标用户名称
		// Concatenating with "" passes text to setText, so the price is shown as written.
		holder.tv_bidrecord_price.setText(pRecordBean.getPrice()+"");//金额
		
		return view;
	}
	
	private class ViewHolder{
		CircularBeadImageView riv_bidrecord_head;//竞标用户头像
		TextView tv_bidrecord_name;//竞标用户名称
		TextView tv_bidrecord_price;//金额
	}
}
