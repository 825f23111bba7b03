/*
 * Fills a bid list from PriceRecordBean entries. getView inflates item_bidrecord_new only when no
 * recycled view is passed, keeps the child views in a ViewHolder stored as the view's tag, and
 * rebinds all five fields on every call. Avatars load through the image loader of the hosting
 * BaseActivity.
 */
package com.normevan.www.android.phone.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.normevan.www.android.phone.BaseActivity;
import com.normevan.www.android.phone.R;
import com.normevan.www.android.phone.custom.RoundImageView;
import com.normevan.www.android.phone.domain.PriceRecordBean;

import java.util.List;

public class BidNewAdapter extends BaseAdapter{
	private Context context;
	private List<PriceRecordBean> priceRecoreList;
	private BaseActivity mActivity;
	public BidNewAdapter(Context context,List<PriceRecordBean> priceRecoreList){
		this.context=context;
		this.priceRecoreList=priceRecoreList;
		// The cast throws ClassCastException unless the context is a BaseActivity, and getView
		// needs this reference for its image loader.
		mActivity = (BaseActivity) context;
	}
	@Override
	public int getCount() {
		// A null list counts as empty, so no rows are drawn.
		return priceRecoreList==null?0:priceRecoreList.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view;
		ViewHolder holder;
		if (convertView != null) {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		} else {
			view = View.inflate(context, R.layout.item_bidrecord_new, null);
			holder = new ViewHolder();
			holder.riv_bc_head=(RoundImageView) view.findViewById(R.id.riv_bc_head);//竞标用户头像
			holder.tv_bc_name=(TextView) view.findViewById(R.id.tv_bc_name);//竞标用户名称
			holder.tv_bc_time=(TextView) view.findViewById(R.id.tv_bc_time);//竞标时间
			holder.tv_bc_price=(TextView) view.findViewById(R.id.tv_bc_price);//金额
			holder.tv_bc_num=(TextView) view.findViewById(R.id.tv_bc_num);//排名
			view.setTag(holder);
		}
		PriceRecordBean pRecordBean=priceRecoreList.get(position);
		mActivity.imageLoader.displayImage(pRecordBean.getAvatar(), holder.riv_bc_head);//竞标用户头像
		holder.tv_bc_name.setText(pRecordBean.getUsername());//竞标用户名称
		holder.tv_bc_time.setText(pRecordBean.getDate());//竞标时间
		holder.tv_bc_price.setText(pRecordBean.getPrice()+"");//金额
		// Rank is one-based and follows list order: position 0 shows "1" and position 4 shows "5".
		// Adding "" turns it into text, because setText with a bare int would read it as a string
		// resource id.
		holder.tv_bc_num.setText((position+1)+"");
		return view;
	}
	
	private class ViewHolder{
		RoundImageView riv_bc_head;//竞标用户头像
		TextView tv_bc_name;//竞标用户名称
		TextView tv_bc_time;//竞标时间
		TextView tv_bc_price;//金额
		TextView tv_bc_num;//竞拍排名
	}
}
