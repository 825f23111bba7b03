/*
 * Turns a list of RecommendUserBean entries into list rows, each with an avatar, a username and a
 * follow button. The context is cast to BaseActivity so that its shared imageLoader can load
 * avatars. getView inflates a row only when no recycled view is offered, and keeps the row's child
 * views in a ViewHolder tag for later reuse.
 */
package com.normevan.www.android.phone.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.normevan.www.android.phone.BaseActivity;
import com.normevan.www.android.phone.R;
import com.normevan.www.android.phone.custom.RoundImageView;
import com.normevan.www.android.phone.domain.RecommendUserBean;

import java.util.List;

public class ArtistPushAdapter extends BaseAdapter {
	
	private Context context;
	private List<RecommendUserBean> recommendUserList;
	private BaseActivity mActivity;
	
	public ArtistPushAdapter(Context context,List<RecommendUserBean> recommendUserList){
		this.context = context;
		this.recommendUserList = recommendUserList;
		mActivity = (BaseActivity) context;
	}

	@Override
	public int getCount() {
		return recommendUserList.size();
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
			// On reuse, the default head image goes back in before the new avatar is requested.
			// This way the previous user's picture is not left in place.
			if(holder.riv_artistpush_head!=null){
				holder.riv_artistpush_head.setImageResource(R.drawable.default_head_img);
			}
		}else{
			convertView = View.inflate(context,R.layout.item_artistpush,null);
			holder = new ViewHolder();
			holder.riv_artistpush_head = (RoundImageView)
					convertView.findViewById(R.id.riv_artistpush_head);
			holder.tv_artistpush_sign = (TextView)
					convertView.findViewById(R.id.tv_artistpush_sign);
			holder.tv_artistpush_name = (TextView)
					convertView.findViewById(R.id.tv_artistpush_name);
			holder.bt_artistpush_coll = (Button)
					convertView.findViewById(R.id.bt_artistpush_coll);
			convertView.setTag(holder);
		}
		RecommendUserBean recommendUser = recommendUserList.get(position);
		mActivity.imageLoader.displayImage(recommendUser.getAvatar(),holder.riv_artistpush_head);
		holder.tv_artistpush_name.setText(recommendUser.getUsername());
		// getIsFollow picks the button background: 0 and 1 each map to their own drawable. Any
		// other value leaves whatever background the recycled or freshly inflated button already
		// had.
		switch(recommendUser.getIsFollow()){
		case 0:
			holder.bt_artistpush_coll.setBackgroundResource(R.drawable.follow);
			break;
		case 1:
			holder.bt_artistpush_coll.setBackgroundResource(R.drawable.already_follow);
			break;
		}
		return convertView;
	}
	
	/**
	 * Caches the row's views, including a signature TextView that getView looks up but never
	 * fills.
	 */
	private class ViewHolder{
		RoundImageView riv_artistpush_head;
		TextView tv_artistpush_sign;
		TextView tv_artistpush_name;
		Button bt_artistpush_coll;
	}

}
