/*
 * Shows five fixed service buttons on the discover screen, one drawable resource per row, in the
 * order they are added in the constructor. The list is filled once and never changed, so getCount
 * always returns 5.
 */
package com.normevan.www.android.phone.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.normevan.www.android.phone.R;

import java.util.ArrayList;
import java.util.List;

public class DiscoverServerAdapter extends BaseAdapter{

	private Context context;
	/**
	 * Drawable resource ids; list index n supplies the image for row n.
	 */
	private List<Integer> imgList=new ArrayList<Integer>();
	public DiscoverServerAdapter(Context mContext) {
        this.context = mContext;


		imgList.add(R.drawable.button_server_auction);

		imgList.add(R.drawable.button_server_market);

		imgList.add(R.drawable.button_server_asktobuy);

		imgList.add(R.drawable.button_server_authenicate);

		imgList.add(R.drawable.button_server_activity);

	}

	@Override
	public int getCount() {
		return imgList.size();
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

        final View view;
        ViewHolder holder = null;

        if(convertView != null){
            view = convertView;
            holder = (ViewHolder) convertView.getTag();
			//复用时先清空图片
			if(holder.iv_discover_img!=null){
				// Clears the reused row's foreground drawable; this row's image is then applied as
				// the background further down.
				holder.iv_discover_img.setImageDrawable(null);
			}
        }else{
            view = View.inflate(context, R.layout.item_discoverserver, null);
            holder = new ViewHolder();

            holder.iv_discover_img = (ImageView) view.findViewById(R.id.iv_discover_img);

            view.setTag(holder);
        }

		// The list is built in the constructor and never changed, so no position outside 0 to 4
		// reaches this line.
		Integer imgId=imgList.get(position);

		holder.iv_discover_img.setBackgroundResource(imgId);


		return view;
	}


	private class ViewHolder {
		ImageView iv_discover_img;
	}

}
