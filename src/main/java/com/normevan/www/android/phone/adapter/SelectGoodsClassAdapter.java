/*
 * Lists goods classes by name and shows or hides a trailing image on each row according to the
 * class level.
 */
package com.normevan.www.android.phone.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.normevan.www.android.phone.R;
import com.normevan.www.android.phone.domain.GoodsClassBean;

import java.util.List;

public class SelectGoodsClassAdapter extends BaseAdapter {
	
	private Context context;
	private List<GoodsClassBean> goodsClsList;

	public SelectGoodsClassAdapter(Context context, List<GoodsClassBean> goodsClsList) {
		this.context = context;
		this.goodsClsList = goodsClsList;
	}

	@Override
	public int getCount() {
		return goodsClsList.size();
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
		// Reuses the tagged holder when ListView supplies a recycled row; otherwise it inflates a
		// new row and stores its holder in the tag.
		if(convertView != null){	//复用
			v = convertView;
			holder = (ViewHolder) v.getTag();
		} else {	//第一次创建
			v = View.inflate(context, R.layout.item_selectgoodscls, null);
			holder = new ViewHolder();
			holder.tv_selectgoodscls_name = (TextView) v.findViewById(R.id.tv_selectgoodscls_name);
			holder.iv_selectgoodscls_rjt = (ImageView) v.findViewById(R.id.iv_selectgoodscls_rjt);
			v.setTag(holder);
		}
		
		GoodsClassBean goodsCls = goodsClsList.get(position);
		
		holder.tv_selectgoodscls_name.setText(goodsCls.getName());
		
		// Level 0 hides the image and level 1 shows it. Any other level leaves whatever visibility
		// the recycled view already had, and a freshly inflated view keeps its layout default.
		switch (goodsCls.getLevel()) {
		case 0:	//隐藏
			holder.iv_selectgoodscls_rjt.setVisibility(View.GONE);
			break;
		case 1:	//展示
			holder.iv_selectgoodscls_rjt.setVisibility(View.VISIBLE);
			break;
		}
		
		return v;
	}
	
	private class ViewHolder{
		TextView tv_selectgoodscls_name;
		ImageView iv_selectgoodscls_rjt;
	}
	
}
