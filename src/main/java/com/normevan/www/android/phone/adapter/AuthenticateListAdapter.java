/*
 * Shows a list of GradeBean ratings as rows with an avatar, a name, a signature, a creation date,
 * a description and five labelled scores. A tag string passed to the constructor selects between
 * two display modes: "pub" hides the price area and one icon, and any other value shows both. The
 * context is cast to BaseActivity for its shared imageLoader, and rows are recycled through a
 * ViewHolder tag. Because each mode sets visibility explicitly, a recycled row shows correctly
 * whichever mode produced it.
 */
package com.normevan.www.android.phone.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normevan.www.android.phone.BaseActivity;
import com.normevan.www.android.phone.R;
import com.normevan.www.android.phone.custom.RoundImageView;
import com.normevan.www.android.phone.domain.GradeBean;
import com.normevan.www.android.phone.utils.DateTimeUtils;

import java.util.List;

public class AuthenticateListAdapter extends BaseAdapter {
	
	private Context context;
	/**
	 * Compared in getView with "pub".equals(tag), so a null tag counts as the non-"pub" mode and
	 * does not throw.
	 */
	private String tag;
	private List<GradeBean> gradeList;
	private BaseActivity mActivity;

	public AuthenticateListAdapter(Context context,String tag,List<GradeBean> gradeList) {
		this.context = context;
		this.tag = tag;
		this.gradeList = gradeList;
		mActivity = (BaseActivity) context;
	}

	@Override
	public int getCount() {
		return gradeList.size();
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
			convertView = View.inflate(context,R.layout.item_authenticatelist,null);
			holder = new ViewHolder();
			holder.riv_authlist_head = (RoundImageView)
					convertView.findViewById(R.id.riv_authlist_head);
			holder.tv_authlist_name = (TextView)
					convertView.findViewById(R.id.tv_authlist_name);
			holder.iv_authlist_zheng = (ImageView)
					convertView.findViewById(R.id.iv_authlist_zheng);
			holder.tv_authlist_signature = (TextView)
					convertView.findViewById(R.id.tv_authlist_signature);
			holder.tv_authlist_time = (TextView)
					convertView.findViewById(R.id.tv_authlist_time);
			holder.ll_authlist_pricedomain = (LinearLayout)
					convertView.findViewById(R.id.ll_authlist_pricedomain);
			holder.tv_authlist_price = (TextView)
					convertView.findViewById(R.id.tv_authlist_price);
			holder.tv_authlist_desc = (TextView)
					convertView.findViewById(R.id.tv_authlist_desc);
			holder.tv_authlist_jz = (TextView)
					convertView.findViewById(R.id.tv_authlist_jz);
			holder.tv_authlist_scz = (TextView)
					convertView.findViewById(R.id.tv_authlist_scz);
			holder.tv_authlist_qw = (TextView)
					convertView.findViewById(R.id.tv_authlist_qw);
			holder.tv_authlist_gs = (TextView)
					convertView.findViewById(R.id.tv_authlist_gs);
			holder.tv_authlist_jf = (TextView)
					convertView.findViewById(R.id.tv_authlist_jf);
			convertView.setTag(holder);
		}
		GradeBean grade = gradeList.get(position);
		// Both branches set visibility on the price area and the icon, since recycled rows keep
		// whatever state they had before.
		if("pub".equals(tag)){
			holder.ll_authlist_pricedomain.setVisibility(View.GONE);
			holder.iv_authlist_zheng.setVisibility(View.GONE);
		}else{
			holder.ll_authlist_pricedomain.setVisibility(View.VISIBLE);
			holder.iv_authlist_zheng.setVisibility(View.VISIBLE);
			// The price text is set only when the price area is visible. In "pub" mode the hidden
			// view may still hold an earlier row's text, but it is not shown.
			holder.tv_authlist_price.setText(grade.getEvaluate());
		}
		mActivity.imageLoader.displayImage(grade.getAvatar(),holder.riv_authlist_head);
		holder.tv_authlist_name.setText(grade.getUserName());
		holder.tv_authlist_signature.setText(grade.getSignature());
		// The timestamp is formatted by DateTimeUtils, and only the part before the first space is
		// shown. If the formatted string has no space, indexOf returns -1 and substring throws
		// StringIndexOutOfBoundsException.
		String createdStr = DateTimeUtils.getStrTime(grade.getCreated());
		holder.tv_authlist_time.setText(createdStr.substring(0,createdStr.indexOf(" ")));
		holder.tv_authlist_desc.setText(grade.getDescription());
		// Each score line is a fixed label, a space, the raw score and a unit character. A score
		// of 8 therefore prints the label, then "8", then the unit, with no rounding or
		// formatting.
		holder.tv_authlist_jz.setText("价值 "+grade.getIncrease()+"分");
		holder.tv_authlist_scz.setText("收藏 "+grade.getCollection()+"分");
		holder.tv_authlist_qw.setText("趣味 "+grade.getInterest()+"分");
		holder.tv_authlist_gs.setText("构思 "+grade.getDesign()+"分");
		holder.tv_authlist_jf.setText("技法 "+grade.getSkill()+"分");
		return convertView;
	}
	
	/**
	 * Thirteen view references per row, all found once when the row is first inflated.
	 */
	private class ViewHolder{
		RoundImageView riv_authlist_head;
		TextView tv_authlist_name;
		ImageView iv_authlist_zheng;
		TextView tv_authlist_signature;
		TextView tv_authlist_time;
		LinearLayout ll_authlist_pricedomain;
		TextView tv_authlist_price;
		TextView tv_authlist_desc;
		TextView tv_authlist_jz;
		TextView tv_authlist_scz;
		TextView tv_authlist_qw;
		TextView tv_authlist_gs;
		TextView tv_authlist_jf;
	}

}
