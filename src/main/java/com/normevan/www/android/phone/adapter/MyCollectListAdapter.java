/*
 * Binds a list of CollectInfo records to rows of a list screen. The host must be a
 * MyCollectListActivity, because the constructor casts the context to it and to BaseActivity.
 * getView reuses row views through a ViewHolder kept in the view tag, fills in avatar, name,
 * signature, title and time, and shows up to five attachment thumbnails. On every bind it reads
 * the host activity's allowDel flag and delCollectMap to choose between a check icon and a live
 * cancel button. Cancelling asks for confirmation and sends the item through CollectUtils. Tapping
 * a thumbnail opens VPBrowserImgActivity with the row's image URLs.
 */
package com.normevan.www.android.phone.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.normevan.www.android.phone.BaseActivity;
import com.normevan.www.android.phone.MyCollectListActivity;
import com.normevan.www.android.phone.R;
import com.normevan.www.android.phone.VPBrowserImgActivity;
import com.normevan.www.android.phone.custom.RoundImageView;
import com.normevan.www.android.phone.domain.CollectInfo;
import com.normevan.www.android.phone.utils.CollectUtils;
import com.normevan.www.android.phone.utils.CommonUtils;
import com.normevan.www.android.phone.utils.DateTimeUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyCollectListAdapter extends BaseAdapter {
	/**
	 * 上下文对象
	 */
	private Context context;
	/**
	 * 父Activity
	 */
	private BaseActivity mActivity;
	/**
	 * 系统配置文件对象
	 */
	private SharedPreferences sp;
	/**
	 * 
	 * 功能描述：数据源
	 *
	 */
	public List<CollectInfo> mCollectList;
	/**
	 * 父Activity对象
	 */
	private MyCollectListActivity myCollectListActivity;
	
	/**
	 * The context must be a MyCollectListActivity, which must also be a BaseActivity, or the casts
	 * throw ClassCastException. The list is held by reference, so removals here change the same
	 * list the activity passed in.
	 */
	public MyCollectListAdapter(Context context,List<CollectInfo> mCollectList) {
		this.context = context;
		mActivity = (BaseActivity) context;
		this.mCollectList = mCollectList;
		myCollectListActivity = (MyCollectListActivity) this.context;
		this.sp = CommonUtils.getSP(context, "config");
	}
	
	@Override
	public int getCount() {
		// The row count follows mCollectList directly, so the list must not be null.
		return mCollectList.size();
	}

	@Override
	public Object getItem(int position) {
		// Rows are read straight from mCollectList by position rather than through this method,
		// which returns null for every position.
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
		// A non-null convertView was inflated here earlier, so its tag already holds a ViewHolder
		// and no findViewById calls are repeated.
		if(convertView != null){
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}else{
			view = View.inflate(context, R.layout.item_collect_activity, null);
			holder = new ViewHolder();
			holder.riv_collect_head = (RoundImageView)view.findViewById(R.id.riv_collect_head);
			holder.tv_collect_name = (TextView)view.findViewById(R.id.tv_collect_name);
			holder.tv_collect_signture = (TextView)view.findViewById(R.id.tv_collect_signture);
			holder.rl_collect_cancle = (RelativeLayout)view.findViewById(R.id.rl_collect_cancle);
			holder.tv_collect_title = (TextView)view.findViewById(R.id.tv_collect_title);
			holder.tv_collect_time = (TextView)view.findViewById(R.id.tv_collect_time);
			holder.iv_img1 = (ImageView)view.findViewById(R.id.iv_img1);
			holder.iv_img2 = (ImageView)view.findViewById(R.id.iv_img2);
			holder.iv_img3 = (ImageView)view.findViewById(R.id.iv_img3);
			holder.iv_img4 = (ImageView)view.findViewById(R.id.iv_img4);
			holder.iv_img5 = (ImageView)view.findViewById(R.id.iv_img5);
			holder.iv_collect_rightimg = (ImageView)view.findViewById(R.id.iv_collect_rightimg);
			view.setTag(holder);
		}
		// All five thumbnails are hidden first so a recycled row that had more images shows no
		// stale ones. The loop below re-shows only as many as this row has.
		holder.iv_img1.setVisibility(View.GONE);
		holder.iv_img2.setVisibility(View.GONE);
		holder.iv_img3.setVisibility(View.GONE);
		holder.iv_img4.setVisibility(View.GONE);
		holder.iv_img5.setVisibility(View.GONE);
		
		CollectInfo collectInfo = mCollectList.get(position);
		mActivity.imageLoader.displayImage(collectInfo.getAvatar(), holder.riv_collect_head);
		holder.tv_collect_name.setText(collectInfo.getUserName());
		holder.tv_collect_signture.setText(collectInfo.getSignature());
		holder.tv_collect_title.setText(collectInfo.getTitle());
		// getCreated is turned into display text by DateTimeUtils before it is shown.
		holder.tv_collect_time.setText(DateTimeUtils.getStrTime(collectInfo.getCreated()));
		// In delete mode the right-hand icon shows whether this position is in delCollectMap, and
		// the cancel listener is cleared in this branch, so a recycled view does not keep a
		// listener from an earlier row set outside delete mode.
		if(myCollectListActivity.allowDel){
			holder.rl_collect_cancle.setOnClickListener(null);
			holder.rl_collect_cancle.setClickable(false);
			if(myCollectListActivity.delCollectMap.containsKey(position)){
				holder.iv_collect_rightimg.setBackgroundResource(R.drawable.my_check_yes_red);
			}else{
				holder.iv_collect_rightimg.setBackgroundResource(R.drawable.my_check_no);
			}
		}else{
			// Outside delete mode each bind attaches a fresh listener that captures this row's
			// position.
			holder.rl_collect_cancle.setOnClickListener(new MOnClickListener(position));
		}
		List<String> attachmentList = collectInfo.getAttachmentList();	
		if(attachmentList != null && attachmentList.size() > 0){
			int width = CommonUtils.getManageWidth(myCollectListActivity.getWindowManager());
			// 使用一个变量保存大小，让下面的图片都使用一个大小
			ViewGroup.LayoutParams imgParams = holder.iv_img1.getLayoutParams();
			// Each thumbnail is a square one third of the screen width after 80 sp of margin. For
			// example, at 1080 px wide with 80 sp equal to 240 px, (1080 - 240) / 3 gives 280 px
			// per side.
			imgParams.width = (width - CommonUtils.sp2px(context, 80))/3;
			imgParams.height = (width - CommonUtils.sp2px(context, 80))/3;
			// All thumbnails of a row share one listener, which tells them apart by view id.
			BrowserBIOnClick browserBIOnClick = new BrowserBIOnClick(attachmentList);
			for (int i=0; i<attachmentList.size(); i++) {
				switch (i) {
				case 0:
					holder.iv_img1.setVisibility(View.VISIBLE);
					holder.iv_img1.setLayoutParams(imgParams);
					holder.iv_img1.setOnClickListener(browserBIOnClick);
					mActivity.imageLoader.displayImage(attachmentList.get(i), holder.iv_img1);
					break;
				case 1:
					holder.iv_img2.setVisibility(View.VISIBLE);
					holder.iv_img2.setLayoutParams(imgParams);
					holder.iv_img2.setOnClickListener(browserBIOnClick);
					mActivity.imageLoader.displayImage(attachmentList.get(i), holder.iv_img2);
					break;
				case 2:
					holder.iv_img3.setVisibility(View.VISIBLE);
					holder.iv_img3.setLayoutParams(imgParams);
					holder.iv_img3.setOnClickListener(browserBIOnClick);
					mActivity.imageLoader.displayImage(attachmentList.get(i), holder.iv_img3);
					break;
				case 3:
					holder.iv_img4.setVisibility(View.VISIBLE);
					holder.iv_img4.setLayoutParams(imgParams);
					holder.iv_img4.setOnClickListener(browserBIOnClick);
					mActivity.imageLoader.displayImage(attachmentList.get(i), holder.iv_img4);
					break;
				case 4:
					holder.iv_img5.setVisibility(View.VISIBLE);
					holder.iv_img5.setLayoutParams(imgParams);
					holder.iv_img5.setOnClickListener(browserBIOnClick);
					mActivity.imageLoader.displayImage(attachmentList.get(i), holder.iv_img5);
					break;
				// Attachments after the fifth get no thumbnail, but they are still in the
				// listener's array, so the browser receives every URL.
				default:
					break;
				}
			}
		}
		return view;
	}
	
	/**
	 * Handles taps on a row's cancel area, using the position that was current when the row was
	 * bound.
	 */
	private class MOnClickListener implements View.OnClickListener{
		/**
		 * 当前位置
		 */
		private int position;
		public MOnClickListener(int position){
			this.position = position;
		}
		@Override
		public void onClick(View v) {
			switch(v.getId()){
				case R.id.rl_collect_cancle:// 取消按钮
					AlertDialog.Builder dialog = new AlertDialog.Builder(context);
					dialog.setTitle("提示");
					dialog.setMessage("您确定要取消关注吗？");
					dialog.setNegativeButton("确定", new AlertDialog.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The item is looked up when the user confirms, not when the dialog
							// opens.
							CollectInfo collectInfo = mCollectList.get(position);
							JSONArray jsonCancels = new JSONArray();
							JSONObject jsonCancel = new JSONObject();
							try {
								jsonCancel.put("sourceCode", collectInfo.getSourceCode());
								jsonCancel.put("sourceType", collectInfo.getSourceType());
								jsonCancels.put(jsonCancel);
								// The request carries a JSON array holding one object with the
								// item's source code and type. The token comes from the "config"
								// preferences and is an empty string if it is absent.
								CollectUtils mCollectUtils = new CollectUtils(context, sp.getString("token", ""), jsonCancels, null);
								mCollectUtils.setListener(new CollectUtils.FollowUpAction() {
									
									@Override
									public void canceledAction() {
										// The item leaves the list only in this callback, which
										// CollectUtils invokes. The notifyDataSetChanged call then
										// rebinds every row, so later rows move up one position
										// and get listeners with the new positions.
										mCollectList.remove(position);
										MyCollectListAdapter.this.notifyDataSetChanged();
									}
									
									@Override
									public void addAction() {
									}
								});
								// The listener is set before the request starts so that the
								// callback is in place when it fires.
								mCollectUtils.cancelCollect();
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}).setPositiveButton("取消", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}).show();
					break;
			}
		}
		
	}
	/**
	 * viewHolder
	 *
	 */
	static class ViewHolder{
		/**
		 * 头像
		 */
		RoundImageView riv_collect_head;
		/**
		 * 用户名
		 */
		TextView tv_collect_name;
		/**
		 * 签名
		 */
		TextView tv_collect_signture;
		/**
		 * 取消
		 */
		RelativeLayout rl_collect_cancle;
		/**
		 * 时间
		 */
		TextView tv_collect_time;
		/**
		 * 标题
		 */
		TextView tv_collect_title;
		/**
		 * 第一张图片
		 */
		ImageView iv_img1;
		/**
		 * 第二张图片
		 */
		ImageView iv_img2;
		/**
		 * 第三张图片
		 */
		ImageView iv_img3;
		/**
		 * 第四张图片
		 */
		ImageView iv_img4;
		/**
		 * 第五张图片
		 */
		ImageView iv_img5;
		/**
		 * 选中图标
		 */
		ImageView iv_collect_rightimg;
	}
	/**
	 * Copies the row's image URLs into a JSONArray once, when the row is bound. For a null or
	 * empty list, images stays null and taps start nothing.
	 */
	private class BrowserBIOnClick implements View.OnClickListener{
		/**
		 * 展示的第一个相片
		 */
		private int showNum;
		/**
		 * 图片Json数组对象
		 */
		private JSONArray images;
		public BrowserBIOnClick(List<String> images){
			if(images != null && images.size() > 0){
				this.images = new JSONArray();
				for(int i=0; i<images.size(); i++){
					this.images.put(images.get(i));
				}
			}
		}
		@Override
		public void onClick(View v) {
			// showNum is 1-based by thumbnail: iv_img1 gives 1 and iv_img5 gives 5. A tap on any
			// id not listed keeps the previous value, which starts at 0.
			switch(v.getId()){
				case R.id.iv_img1:
					showNum = 1;
					break;
				case R.id.iv_img2:
					showNum = 2;
					break;
				case R.id.iv_img3:
					showNum = 3;
					break;
				case R.id.iv_img4:
					showNum = 4;
					break;
				case R.id.iv_img5:
					showNum = 5;
					break;
				case R.id.iv_img6:
					showNum = 6;
					break;
				case R.id.iv_img7:
					showNum = 7;
					break;
				case R.id.iv_img8:
					showNum = 8;
					break;
				case R.id.iv_img9:
					showNum = 9;
					break;
			}
			if(images != null && images.length() > 0){
				Intent intent = new Intent(context, VPBrowserImgActivity.class);
				// The whole URL array goes as one JSON string under "images", and the tapped index
				// goes under "showNum".
				intent.putExtra("images", images.toString());
				intent.putExtra("showNum", showNum);
				// The browser is started through the host activity rather than the stored context;
				// both refer to the same object.
				myCollectListActivity.startActivity(intent);
			}
		}
		
	}
}
