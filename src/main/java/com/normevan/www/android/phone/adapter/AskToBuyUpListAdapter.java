/*
 * Lists ReleaseGoodsInfo items as rows with an image, a title, a description, a price and a
 * selection marker. The marker reads AskToBuyUpListActivity.upGoodsMap, which is keyed by row
 * position, so this adapter only works inside that activity. The same context is cast both to that
 * activity and to BaseActivity, the second cast being used for the shared imageLoader. Rows are
 * recycled through a ViewHolder tag.
 */
package com.normevan.www.android.phone.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.normevan.www.android.phone.AskToBuyUpListActivity;
import com.normevan.www.android.phone.BaseActivity;
import com.normevan.www.android.phone.R;
import com.normevan.www.android.phone.custom.CircularBeadImageView;
import com.normevan.www.android.phone.domain.ReleaseGoodsInfo;

import java.util.List;

public class AskToBuyUpListAdapter extends BaseAdapter {
	
	private Context context;
	private List<ReleaseGoodsInfo> goodsInfoList;
	/**
	 * The same object as mActivity, kept under its specific type so that getView can read
	 * upGoodsMap.
	 */
	private AskToBuyUpListActivity mAskToBuyUpListActivity;
	private BaseActivity mActivity;
	
	public AskToBuyUpListAdapter(Context context, List<ReleaseGoodsInfo> goodsInfoList) {
		this.context = context;
		this.goodsInfoList = goodsInfoList;
		mAskToBuyUpListActivity = (AskToBuyUpListActivity) context;
		mActivity = (BaseActivity) context;
	}

	@Override
	public int getCount() {
		return goodsInfoList.size();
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
		}else{
			convertView = View.inflate(context,R.layout.item_asktobuyuplist,null);
			holder = new ViewHolder();
			holder.iv_atbuplist_selimg = (ImageView)
					convertView.findViewById(R.id.iv_atbuplist_selimg);
			holder.cbiv_atbuplist_img = (CircularBeadImageView)
					convertView.findViewById(R.id.cbiv_atbuplist_img);
			holder.tv_atbuplist_title = (TextView)
					convertView.findViewById(R.id.tv_atbuplist_title);
			holder.tv_atbuplist_desc = (TextView)
					convertView.findViewById(R.id.tv_atbuplist_desc);
			holder.tv_atbuplist_price = (TextView)
					convertView.findViewById(R.id.tv_atbuplist_price);
			convertView.setTag(holder);
		}
		// Selection is looked up by position, not by item, so the map's keys must stay in step
		// with the list's order. Both branches set visibility because a recycled row would
		// otherwise keep the previous row's marker.
		if(mAskToBuyUpListActivity.upGoodsMap.containsKey(position)){
			holder.iv_atbuplist_selimg.setVisibility(View.VISIBLE);
		}else{
			holder.iv_atbuplist_selimg.setVisibility(View.GONE);
		}
		ReleaseGoodsInfo releaseGoodsInfo = goodsInfoList.get(position);
		// Only the first attachment is shown, and it is cast to String. An item whose attachment
		// list is empty throws here.
		mActivity.imageLoader.displayImage((String) releaseGoodsInfo.getAttachment().get(0),
				holder.cbiv_atbuplist_img);
		holder.tv_atbuplist_title.setText(releaseGoodsInfo.getTitle());
		holder.tv_atbuplist_desc.setText(releaseGoodsInfo.getDescription());
		holder.tv_atbuplist_price.setText(releaseGoodsInfo.getPrices());
		return convertView;
	}
	
	private class ViewHolder{
		ImageView iv_atbuplist_selimg;
		CircularBeadImageView cbiv_atbuplist_img;
		TextView tv_atbuplist_title;
		TextView tv_atbuplist_desc;
		TextView tv_atbuplist_price;
	}

}
