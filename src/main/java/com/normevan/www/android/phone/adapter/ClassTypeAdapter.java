/*
 * Shows a grid or list of categories, each with a picture and a name, from ClassTypeBean entries.
 * getView reuses recycled rows through a tagged ViewHolder, or inflates item_classtype on first
 * use. Pictures load through the hosting BaseActivity's image loader.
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
import com.normevan.www.android.phone.domain.ClassTypeBean;

import java.util.List;

public class ClassTypeAdapter extends BaseAdapter{
	private Context context;
	private List<ClassTypeBean> classTypeList;
	private BaseActivity mActivity;
	public ClassTypeAdapter(Context context,List<ClassTypeBean>  classTypeList){
		this.context=context;
		this.classTypeList=classTypeList;
		// The cast throws unless the context is a BaseActivity.
		mActivity = (BaseActivity) context;
	}
	@Override
	public int getCount() {
		// The list must be non-null, since its size is read directly.
		return classTypeList.size();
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
			holder = (ViewHolder) view.getTag();
			// A recycled row still shows the previous category's picture, so it is cleared first
			// and an old image stays hidden until displayImage sets the new one.
			if (holder.iv_classtype!=null) {
				holder.iv_classtype.setImageDrawable(null);
			}
		} else {
			view = View.inflate(context, R.layout.item_classtype, null);
			holder = new ViewHolder();
			holder.iv_classtype=(ImageView) view.findViewById(R.id.iv_classtype);//分类图片
			holder.tv_classtype=(TextView) view.findViewById(R.id.tv_classtype);//分类名称
			view.setTag(holder);
		}
		ClassTypeBean classTypeBean=classTypeList.get(position);
		mActivity.imageLoader.displayImage(classTypeBean.getImages(), holder.iv_classtype);//分类图片
		holder.tv_classtype.setText(classTypeBean.getName());//分类名称
		return view;
	}
	
	private class ViewHolder{
		private ImageView iv_classtype;//分类图片
		private TextView tv_classtype;//分类名称
	}
}
