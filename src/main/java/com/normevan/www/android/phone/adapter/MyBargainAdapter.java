/*
 * Fills item_mybargain rows from a list of BargainBean records, showing each bargain's thumbnail,
 * title, nums value, message count and the first part of its creation time. The caller's list is
 * held directly, and rows are reused through a ViewHolder stored in the view tag. The context must
 * be a BaseActivity because thumbnails load through its imageLoader.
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
import com.normevan.www.android.phone.domain.BargainBean;
import com.normevan.www.android.phone.utils.DateTimeUtils;

import java.util.List;

public class MyBargainAdapter extends BaseAdapter {
	private Context context;
	private List<BargainBean> bargainList;
	private BaseActivity mActivity;
	
	public MyBargainAdapter(Context context, List<BargainBean> bargainList) {
		this.context = context;
		this.bargainList = bargainList;
		mActivity = (BaseActivity) context;
	}
	@Override
	public int getCount() {
		return bargainList.size();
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
		View view =null;
		ViewHolder holder = null;
		if (null != convertView) {
			view =convertView;
			holder =(ViewHolder) view.getTag();
		}else{
			view = View.inflate(context, R.layout.item_mybargain, null);			
			holder = new ViewHolder();
			holder.iv_mybargain_imgdesc = (ImageView) view.findViewById(R.id.iv_mybargain_imgdesc);
			holder.tv_mybargain_msgnum = (TextView) view.findViewById(R.id.tv_mybargain_msgnum);
			holder.tv_mybargain_title = (TextView) view.findViewById(R.id.tv_mybargain_title);
			holder.tv_mybargain_persionnum = (TextView) view.findViewById(R.id.tv_mybargain_persionnum);
			holder.tv_mybargain_time = (TextView) view.findViewById(R.id.tv_mybargain_time);
			view.setTag(holder);
		}
		BargainBean bargain =bargainList.get(position);
		// Every status value lands in the default branch, so all bargains are drawn the same way.
		switch (bargain.getStatus()) {
			default:
				mActivity.imageLoader.displayImage(bargain.getThumb(), holder.iv_mybargain_imgdesc);
				
				// A zero message count hides the badge with GONE and any other count shows it
				// again. This matters because a recycled row may have had the badge hidden for an
				// earlier item.
				if (bargain.getMessages() == 0) {
					holder.tv_mybargain_msgnum.setVisibility(View.GONE);
				}else{
					holder.tv_mybargain_msgnum.setVisibility(View.VISIBLE);
					holder.tv_mybargain_msgnum.setText(bargain.getMessages() + "");
				}
				
				holder.tv_mybargain_title.setText(bargain.getTitle());
				holder.tv_mybargain_persionnum.setText(bargain.getNums()+ "");
				String created = DateTimeUtils.getStrTime(bargain.getCreated());
				// Only the text before the first space of the formatted creation time is shown; a
				// formatted value with no space would make substring throw.
				holder.tv_mybargain_time.setText(created.substring(0, created.indexOf(" ")));
				
				switch (bargain.getComposite_status()) {
				default:
					break;
				}
				break;
		}
		
		return view;
	}
	
	/**
	 * Child views of one row, looked up once when the row is first inflated.
	 */
	private class ViewHolder{
		ImageView iv_mybargain_imgdesc;
		TextView tv_mybargain_title;
		TextView tv_mybargain_persionnum;
		TextView tv_mybargain_time;
		TextView tv_mybargain_msgnum;
	}
}
