/*
 * Shows the recommended users with the first user left out. Row n displays userList entry n+1 and
 * the rank number n+2. The constructor casts the context to BaseActivity, and getView uses that
 * activity's imageLoader to fill each avatar. A row's rank badge background depends on its
 * position, and its follow icon depends on the user's isFollow value.
 */
package com.normevan.www.android.phone.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.normevan.www.android.phone.BaseActivity;
import com.normevan.www.android.phone.R;
import com.normevan.www.android.phone.custom.RoundImageView;
import com.normevan.www.android.phone.domain.RecommendUserBean;

import java.util.List;

/**
 * 发现界面推荐大咖ListView的适配器
 */
public class DiscoverExpertAdapter extends BaseAdapter{

	private Context context;
	private List<RecommendUserBean> userList;
	private BaseActivity mActivity;

	public DiscoverExpertAdapter(Context mContext, List<RecommendUserBean> userList) {
		this.context = mContext;
		this.userList=userList;
		// The cast throws ClassCastException unless the context is a BaseActivity.
		this.mActivity = (BaseActivity)mContext;

	}

	@Override
	public int getCount() {
		// There is one row fewer than users because entry 0 is not listed here; for example, 5
		// users give 4 rows.
		return userList.size()-1;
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

		final View view;
		ViewHolder holder = null;

		if(convertView != null){
			view = convertView;
			holder = (ViewHolder) convertView.getTag();
		}else{
			view = View.inflate(context, R.layout.item_discoverexpert, null);
			holder = new ViewHolder();

			holder.iv_discoverexpert_banyuan = (ImageView) view.findViewById(R.id.iv_discoverexpert_banyuan);
			holder.tv_discoverexpert_num=(TextView)view.findViewById(R.id.tv_discoverexpert_num);
			holder.riv_discover_head=(RoundImageView)view.findViewById(R.id.riv_discover_head);
			holder.tv_discover_name=(TextView)view.findViewById(R.id.tv_discover_name);
			holder.tv_discover_sign=(TextView)view.findViewById(R.id.tv_discover_sign);
			holder.iv_discover_coll=(ImageView)view.findViewById(R.id.iv_discover_coll);

			view.setTag(holder);
		}

		//推荐大咖数字 圆点显示 样式 以及数字内容的添加
		if(position==0){
			// Rows 0 and 1, ranked 2 and 3, each get their own badge background, and all later
			// rows share gray_banyuan.
			holder.iv_discoverexpert_banyuan.setBackgroundResource(R.drawable.croci_banyuan);
		}else if(position==1){
			holder.iv_discoverexpert_banyuan.setBackgroundResource(R.drawable.yellow_banyuan);
		}else{
			holder.iv_discoverexpert_banyuan.setBackgroundResource(R.drawable.gray_banyuan);
		}
		// For example, position 0 shows "2" and binds userList.get(1), which matches the offset
		// used in getCount.
		holder.tv_discoverexpert_num.setText(position+2+"");

		RecommendUserBean user=userList.get(position+1);

		//用户头像
		mActivity.imageLoader.displayImage(user.getAvatar(),holder.riv_discover_head);
		//用户名
		holder.tv_discover_name.setText(user.getUsername());
		//个人签名
		holder.tv_discover_sign.setText(user.getSignature());
		//关注状态判断
		switch (user.getIsFollow()){
			// An isFollow value other than 0 or 1 sets no icon, so the row keeps the icon from its
			// previous use.
			case 0:
				holder.iv_discover_coll.setBackgroundResource(R.drawable.follow_white); //未关注
				break;
			case 1:
				holder.iv_discover_coll.setBackgroundResource(R.drawable.follow1); //已关注
		}

		return view;
	}

	private class ViewHolder {
		ImageView iv_discoverexpert_banyuan;
		TextView tv_discoverexpert_num;
		RoundImageView riv_discover_head;
		TextView tv_discover_name;
		TextView tv_discover_sign;
		ImageView iv_discover_coll;
	}

}
