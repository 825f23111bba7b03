/*
 * Shows bargaining messages as a two-sided chat. Messages whose user code matches the stored
 * "usercode" use a right-hand layout, and all others use a left-hand one. getViewTypeCount and
 * getItemViewType tell the ListView about the two layouts, so a recycled view handed to getView
 * always comes from a row of the same type. This keeps each tag cast to its matching holder class.
 * The context must be a BaseActivity, whose imageLoader loads avatars, and the "config"
 * preferences supply the current user's code.
 */
package com.normevan.www.android.phone.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.normevan.www.android.phone.BaseActivity;
import com.normevan.www.android.phone.R;
import com.normevan.www.android.phone.custom.RoundImageView;
import com.normevan.www.android.phone.domain.BargainMsgBean;
import com.normevan.www.android.phone.utils.CommonUtils;
import com.normevan.www.android.phone.utils.DateTimeUtils;

import java.util.List;

public class BargainMsgAdapter extends BaseAdapter {
	
	private Context context;
	private List<BargainMsgBean> bargainMsgList;
	/**
	 * The type values must stay within 0 to getViewTypeCount()-1, because ListView uses them as
	 * indexes into its per-type pools of recycled views.
	 */
	private final int TYPE1 = 0;
	private final int TYPE2 = 1;
	private BaseActivity mActivity;
	/**
	 * The stored user code is read fresh on every getItemViewType call, so a change to it applies
	 * to rows bound afterwards.
	 */
	private SharedPreferences sp;
	
	public BargainMsgAdapter(Context context, List<BargainMsgBean> bargainMsgList) {
		this.context = context;
		this.bargainMsgList = bargainMsgList;
		sp = CommonUtils.getSP(context,"config");
		mActivity = (BaseActivity) context;
	}

	@Override
	public int getCount() {
		return bargainMsgList.size();
	}
	
	@Override
	public int getViewTypeCount() {
		//两种布局，所以只有两种类型
		return 2;
	}
	
	@Override
	public int getItemViewType(int position) {
		BargainMsgBean bargainMsg = bargainMsgList.get(position);
		//当前用户发的消息用右侧布局，其余用左侧布局
		return bargainMsg.getUserCode().equals(sp.getString("usercode","")) ? TYPE2:TYPE1;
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
		ViewHolderType1 viewHolderType1 = null;
		ViewHolderType2 viewHolderType2 = null;
		//得到当前类型
		int currType = getItemViewType(position);
		// Only the holder matching currType is assigned, and the other stays null. The binding
		// switch below reads only the matching one.
		if(convertView==null){
			switch(currType){
			case TYPE1:
				convertView = View.inflate(context,R.layout.item_bargainmsgleft,null);
				viewHolderType1 = new ViewHolderType1();
				viewHolderType1.riv_bargainmsgleft_head = (RoundImageView)
						convertView.findViewById(R.id.riv_bargainmsgleft_head);
				viewHolderType1.tv_bargainmsgleft_name = (TextView)
						convertView.findViewById(R.id.tv_bargainmsgleft_name);
				viewHolderType1.tv_bargainmsgleft_prices = (TextView)
						convertView.findViewById(R.id.tv_bargainmsgleft_prices);
				viewHolderType1.tv_bargainmsgleft_content = (TextView)
						convertView.findViewById(R.id.tv_bargainmsgleft_content);
				viewHolderType1.tv_bargainmsgleft_time = (TextView)
						convertView.findViewById(R.id.tv_bargainmsgleft_time);
				convertView.setTag(viewHolderType1);
				break;
			case TYPE2:
				convertView = View.inflate(context,R.layout.item_bargainmsgright,null);
				viewHolderType2 = new ViewHolderType2();
				viewHolderType2.riv_bargainmsgright_head = (RoundImageView)
						convertView.findViewById(R.id.riv_bargainmsgright_head);
				viewHolderType2.tv_bargainmsgright_name = (TextView)
						convertView.findViewById(R.id.tv_bargainmsgright_name);
				viewHolderType2.tv_bargainmsgright_prices = (TextView)
						convertView.findViewById(R.id.tv_bargainmsgright_prices);
				viewHolderType2.tv_bargainmsgright_content = (TextView)
						convertView.findViewById(R.id.tv_bargainmsgright_content);
				viewHolderType2.tv_bargainmsgright_time = (TextView)
						convertView.findViewById(R.id.tv_bargainmsgright_time);
				convertView.setTag(viewHolderType2);
				
				break;
			}
		}else{
			switch(currType){
			case TYPE1:
				viewHolderType1 = (ViewHolderType1) convertView.getTag();
				// Clears the recycled avatar before loading, so the previous message's picture
				// does not remain on this row.
				if(viewHolderType1.riv_bargainmsgleft_head!=null){
					viewHolderType1.riv_bargainmsgleft_head.setImageDrawable(null);
				}
				break;
			case TYPE2:
				viewHolderType2 = (ViewHolderType2) convertView.getTag();
				if(viewHolderType2.riv_bargainmsgright_head!=null){
					viewHolderType2.riv_bargainmsgright_head.setImageDrawable(null);
				}
				break;
			}
		}
		// Both branches bind the same fields in the same way, differing only in which layout's
		// views they fill. The price gets a currency sign prefixed, so a price of 50 shows as that
		// sign followed by 50, and the created time is formatted by DateTimeUtils.
		switch(currType){
		case TYPE1:
			BargainMsgBean bargainMsgLeft = bargainMsgList.get(position);
			mActivity.imageLoader.displayImage(bargainMsgLeft.getAvatar(),
					viewHolderType1.riv_bargainmsgleft_head);
			viewHolderType1.tv_bargainmsgleft_name.setText(bargainMsgLeft.getUserName());
			viewHolderType1.tv_bargainmsgleft_prices.setText("￥"+bargainMsgLeft.getPrices());
			viewHolderType1.tv_bargainmsgleft_content.setText(bargainMsgLeft.getRemark());
			viewHolderType1.tv_bargainmsgleft_time.setText(DateTimeUtils.getStrTime(
					bargainMsgLeft.getCreated()));
			break;
		case TYPE2:
			BargainMsgBean bargainMsgRight = bargainMsgList.get(position);
			mActivity.imageLoader.displayImage(bargainMsgRight.getAvatar(),
					viewHolderType2.riv_bargainmsgright_head);
			viewHolderType2.tv_bargainmsgright_name.setText(bargainMsgRight.getUserName());
			viewHolderType2.tv_bargainmsgright_prices.setText("￥"+bargainMsgRight.getPrices());
			viewHolderType2.tv_bargainmsgright_content.setText(bargainMsgRight.getRemark());
			viewHolderType2.tv_bargainmsgright_time.setText(DateTimeUtils.getStrTime(
					bargainMsgRight.getCreated()));
			break;
		}
		return convertView;
	}
	
	/**
	 * Views of the left-hand layout, used for messages from anyone but the current user.
	 */
	private class ViewHolderType1{
		RoundImageView riv_bargainmsgleft_head;
		TextView tv_bargainmsgleft_name;
		TextView tv_bargainmsgleft_prices;
		TextView tv_bargainmsgleft_content;
		TextView tv_bargainmsgleft_time;
	}
	
	/**
	 * Views of the right-hand layout, used for the current user's own messages.
	 */
	private class ViewHolderType2{
		RoundImageView riv_bargainmsgright_head;
		TextView tv_bargainmsgright_name;
		TextView tv_bargainmsgright_prices;
		TextView tv_bargainmsgright_content;
		TextView tv_bargainmsgright_time;
	}

}
