/*
 * Binds a list of ActivityBean records into rows of the item_home3activity layout, and wires each
 * row's avatar, comment, like, share and delete controls to click listeners that are built again
 * on every bind. Two host screens share the adapter: the fromPage value given at construction
 * decides whether navigation goes through the GoodsListActivity reference or the Home3Activity
 * reference, and only one of the two is ever set. The list passed in is held directly, so
 * deletions and like changes made by the listeners change the caller's list before
 * notifyDataSetChanged redraws the rows. The "config" preferences supply the login flag and the
 * stored user code.
 */
package com.normevan.www.android.phone.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.normevan.www.android.phone.BaseActivity;
import com.normevan.www.android.phone.CommentListActivity;
import com.normevan.www.android.phone.GoodsListActivity;
import com.normevan.www.android.phone.Home3Activity;
import com.normevan.www.android.phone.OtherUCenterActivity;
import com.normevan.www.android.phone.R;
import com.normevan.www.android.phone.custom.RoundImageView;
import com.normevan.www.android.phone.domain.ActivityBean;
import com.normevan.www.android.phone.inteface.DelInfoInteface;
import com.normevan.www.android.phone.inteface.ZambiaUtilsInteface;
import com.normevan.www.android.phone.utils.CommonUtils;
import com.normevan.www.android.phone.utils.DateTimeUtils;
import com.normevan.www.android.phone.utils.DelInfoUtils;
import com.normevan.www.android.phone.utils.ShowSharedDialog;
import com.normevan.www.android.phone.utils.ZambiaUtils;

import java.util.List;

public class Home3ActivityListAdapter extends BaseAdapter {
	private Context context;
	private List<ActivityBean> activityList;
	private BaseActivity mActivity;
	private SharedPreferences sp;
	/**
	 * Only the exact value "goodslist" selects the goods-list host; any other value, null
	 * included, falls through to the Home3Activity branch in the constructor and in both
	 * navigation listeners.
	 */
	private String fromPage;
	private GoodsListActivity mGoodsListActicity;
	private Home3Activity mHome3Activity;
	public Home3ActivityListAdapter(Context context,List<ActivityBean> activityList,String fromPage) {
		this.context = context;
		// The context must be a BaseActivity because getView uses its imageLoader. It must also be
		// a GoodsListActivity when fromPage is "goodslist" and a Home3Activity otherwise, or these
		// casts throw ClassCastException.
		mActivity = (BaseActivity) context;
		this.fromPage = fromPage;
		if ("goodslist".equals(fromPage)) {
			mGoodsListActicity = (GoodsListActivity) context;
		}else{
			mHome3Activity = (Home3Activity) context;
		}
		this.activityList = activityList;
		sp = CommonUtils.getSP(context, "config");
	}

	@Override
	public int getCount() {
		// The row count reads the shared list directly, so an item removed by the delete callback
		// disappears after notifyDataSetChanged without a separate counter.
		return activityList.size();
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
		// A recycled row reuses the ViewHolder kept in its tag, which avoids repeated findViewById
		// lookups. Its picture is cleared first so the previous item's image is not left showing
		// while the new one loads.
		if (null != convertView) {
			view =convertView;
			holder =(ViewHolder) view.getTag();
			if(null!=holder.iv_activity_img)
				holder.iv_activity_img.setImageDrawable(null);
		}else{
			view = View.inflate(context, R.layout.item_home3activity, null);			
			holder = new ViewHolder();
			holder.iv_activity_img = (ImageView) view.findViewById(R.id.iv_activity_img);
			holder.tv_activity_title = (TextView) view.findViewById(R.id.tv_activity_title);
			holder.riv_activity_head = (RoundImageView) view.findViewById(R.id.riv_activity_head);
			holder.tv_activity_name = (TextView) view.findViewById(R.id.tv_activity_name);
			holder.ll_activity_msg = (LinearLayout) view.findViewById(R.id.ll_activity_msg);
			holder.tv_activity_msgnum = (TextView) view.findViewById(R.id.tv_activity_msgnum);
			holder.ll_activity_zambia = (LinearLayout) view.findViewById(R.id.ll_activity_zambia);
			holder.iv_activity_zambia = (ImageView) view.findViewById(R.id.iv_activity_zambia);
			holder.tv_activity_zambianum = (TextView) view.findViewById(R.id.tv_activity_zambianum);
			holder.tv_activity_addr = (TextView) view.findViewById(R.id.tv_activity_addr);
			holder.tv_activity_type = (TextView) view.findViewById(R.id.tv_activity_type);
			holder.tv_activity_time = (TextView) view.findViewById(R.id.tv_activity_time);
			holder.ll_activity_del = (LinearLayout) view.findViewById(R.id.ll_activity_del);
			holder.ll_share = (LinearLayout) view.findViewById(R.id.ll_share);
			// Storing the holder as the tag is what lets the recycled-view branch above get it
			// back.
			view.setTag(holder);
		}
		ActivityBean activityBean = activityList.get(position);
		holder.iv_activity_img.setVisibility(View.VISIBLE);
		// Only the item's first image is shown here, and the same image is passed as the share
		// picture further down.
		mActivity.imageLoader.displayImage(activityBean.getImages().get(0), holder.iv_activity_img);
		holder.tv_activity_title.setText(activityBean.getTitle());
		mActivity.imageLoader.displayImage(activityBean.getAvatar(), holder.riv_activity_head);
		holder.riv_activity_head.setOnClickListener(new JumpOtherUcClick(activityBean.getUserCode()));
		holder.tv_activity_name.setText(activityBean.getUserName());
		// Listeners are created on every bind, so the code, user code and position they capture
		// always match the item last drawn in this row. The constant 7 is passed unchanged to the
		// comment screen as dynamictype.
		holder.ll_activity_msg.setOnClickListener(new MsgOnClickListener(activityBean.getCode(), 7, activityBean.getUserCode()));
		holder.tv_activity_msgnum.setText(activityBean.getComments()+"");
		
		holder.ll_activity_zambia.setOnClickListener(new ZambiaOnClickListener(activityList, position));
		// Any value other than 0 or 1 leaves whatever background the recycled row already had.
		switch (activityBean.getIsGood()) {
		case 0://未点过赞
			holder.iv_activity_zambia.setBackgroundResource(R.drawable.heart_white);
			break;
		case 1://点过赞
			holder.iv_activity_zambia.setBackgroundResource(R.drawable.activity_lick_clicked);
			break;

		default:
			break;
		}
		holder.tv_activity_zambianum.setText(activityBean.getGoodNum()+"");
		holder.tv_activity_addr.setText(activityBean.getAddress());
		holder.tv_activity_type.setText("活动类型："+activityBean.getTypeName());
		String startTime = DateTimeUtils.getStrTime(activityBean.getStartTime());
		String endTime = DateTimeUtils.getStrTime(activityBean.getEndTime());
		// Each formatted time is cut at its last colon, keeping only the text before it, so both
		// times lose their final colon-separated field. A formatted time with no colon would make
		// substring throw.
		holder.tv_activity_time.setText("活动时间："+startTime.substring(0, startTime.lastIndexOf(":"))+" ~ "+endTime.substring(0, endTime.lastIndexOf(":")));
		
		holder.ll_share.setOnClickListener(new ShareOnClick(activityBean.getTitle(), activityBean.getText(), activityBean.getImages().get(0), "http://www.appsite.example/wap/appdown", activityBean.getCode(), 7));
		
		// The delete control appears only on items whose user code equals the "usercode" stored in
		// preferences. Other rows hide it with GONE, so it takes no space in the layout.
		if(sp.getString("usercode", "").equals(activityBean.getUserCode())){
			holder.ll_activity_del.setVisibility(View.VISIBLE);
			holder.ll_activity_del.setOnClickListener(new DelOnClickListener(activityBean.getCode(), position));
		}else{
			holder.ll_activity_del.setVisibility(View.GONE);
		}
		return view;
	}
	
	/**
	 * Caches a row's child views so a recycled row can be refilled without searching the layout
	 * again.
	 */
	private class ViewHolder{
		ImageView iv_activity_img;
		TextView tv_activity_title;
		RoundImageView riv_activity_head;
		TextView tv_activity_name;
		LinearLayout ll_activity_msg;
		TextView tv_activity_msgnum;
		LinearLayout ll_activity_zambia;
		ImageView iv_activity_zambia;
		TextView tv_activity_zambianum;
		TextView tv_activity_addr;
		TextView tv_activity_type;
		TextView tv_activity_time;
		LinearLayout ll_activity_del;
		LinearLayout ll_share;
	}
	/**
	 * 删除
	 */
	private class DelOnClickListener implements View.OnClickListener,DelInfoInteface{
		private String code;
		private int position;
		public DelOnClickListener(String code, int position) {
			this.code = code;
			this.position = position;
		}
		@Override
		public void onClick(View v) {
			// Hands the delete request to DelInfoUtils with this listener as the callback; the
			// result comes back later through delSuccess or delFial.
			new DelInfoUtils(context, this).delActivity(code, position);
		}

		@Override
		public void delSuccess(int position,boolean isBalance) {
			CommonUtils.showToast(context, "删除成功.", Toast.LENGTH_LONG);
			activityList.remove(position);
			Home3ActivityListAdapter.this.notifyDataSetChanged();
		}
		@Override
		public void delFial() {
			CommonUtils.showToast(context, "删除失败,请稍后再试.", Toast.LENGTH_LONG);
		}
	}
	/**
	 * 点赞
	 */
	private class ZambiaOnClickListener implements View.OnClickListener{
		/**
		 * Holds the same list object the adapter displays, so changes made in the callbacks below
		 * are seen by getView on redraw.
		 */
		private List<ActivityBean> activityList;
		private int position;
		public ZambiaOnClickListener (List<ActivityBean> activityList,int position) {
			this.activityList = activityList;
			this.position = position;
		}
		@Override
		public void onClick(View v) {
			// When the "islogin" flag is missing or false, nothing is sent and the login dialog is
			// shown instead.
			boolean islogin = sp.getBoolean("islogin", false);
			if (!islogin) {//用户未登录
				CommonUtils.loginDialog(context);
			}else{
				ZambiaUtils mZambiaUtils = new ZambiaUtils(context);
				mZambiaUtils.setZambiaInteface(new ZambiaUtilsInteface() {
					
					@Override
					public void zambiaSuccess() {
						activityList.get(position).setIsGood(1);
						activityList.get(position).setGoodNum(activityList.get(position).getGoodNum()+1);
						Home3ActivityListAdapter.this.notifyDataSetChanged();
					}
					
					@Override
					public void fial() {
						CommonUtils.showToast(context, "点赞失败，请稍后再试..",1);
					}

					@Override
					public void delZambiaSuccess() {
						activityList.get(position).setIsGood(0);
						activityList.get(position).setGoodNum(activityList.get(position).getGoodNum()-1);
						Home3ActivityListAdapter.this.notifyDataSetChanged();
					}
				});
				// Only an unliked item (0) sends a server request, passing the item code, the
				// constant 7 and 1. An item already liked only gets a toast, and any other value
				// does nothing. For example, an item at 0 with 5 likes becomes 1 with 6 after
				// zambiaSuccess.
				switch (activityList.get(position).getIsGood()) {
				case 0://未点过赞
					mZambiaUtils.zambia2Server(activityList.get(position).getCode(), 7, 1);
					break;
				case 1://已点过赞

					CommonUtils.showToast(context, "您已赞过.",1);
					break;

				default:
					break;
				}
			}
		}
		
	}
	/**
	 * 进入评论页面
	 */
	private class MsgOnClickListener implements View.OnClickListener{
		private String code;
		private int type;
		private String sendCode;
		public MsgOnClickListener (String code,int type,String sendCode) {
			this.code = code;
			this.type = type;
			this.sendCode = sendCode;
		}
		@Override
		public void onClick(View v) {
			// Both branches build the same intent, with the item code as "dynamiccode", the type
			// as "dynamictype" and the poster's user code as "sendCode". They differ only in which
			// host activity starts it and plays the left-slide transition.
			if ("goodslist".equals(fromPage)) {
				Intent intent = new Intent(mGoodsListActicity,CommentListActivity.class);
				intent.putExtra("dynamiccode", code);
				intent.putExtra("dynamictype", type);
				intent.putExtra("sendCode", sendCode);
				mGoodsListActicity.startActivity(intent);
				mGoodsListActicity.overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
			}else{
				Intent intent = new Intent(mHome3Activity,CommentListActivity.class);
				intent.putExtra("dynamiccode", code);
				intent.putExtra("dynamictype", type);
				intent.putExtra("sendCode", sendCode);
				mHome3Activity.startActivity(intent);
				mHome3Activity.overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
			}
		}
	}
	/**
	 * 跳转他人个人中心
	 */
	private class JumpOtherUcClick implements View.OnClickListener{
		private String userCode;
		public JumpOtherUcClick (String userCode) {
			this.userCode = userCode;
		}
		@Override
		public void onClick(View v) {
			// Opens OtherUCenterActivity for the poster's user code from whichever host is set,
			// using the same slide animation as the comment screen.
			if ("goodslist".equals(fromPage)) {
				Intent intent = new Intent(mGoodsListActicity, OtherUCenterActivity.class);
				intent.putExtra("userCode", userCode);
				mGoodsListActicity.startActivity(intent);
				mGoodsListActicity.overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
			}else{
				Intent intent = new Intent(mHome3Activity, OtherUCenterActivity.class);
				intent.putExtra("userCode", userCode);
				mHome3Activity.startActivity(intent);
				mHome3Activity.overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
			}
		}
	}
	/**
	 * 分享
	 */
	private class ShareOnClick implements View.OnClickListener{
		private String title;
		private String text;
		private String pic;
		private String url;
		private String code;
		private int type;
		
		public ShareOnClick(String title, String text, String pic, String url,String code,int type) {
			this.title = title;
			this.text = text;
			this.pic = pic;
			this.url = url;
			this.code = code;
			this.type = type;
		}
		@Override
		public void onClick(View v) {
			// A new dialog is built on each click, and all share data was fixed when the row was
			// bound.
			new ShowSharedDialog(context, title, text, pic, url,code,type);
		}
		
	}
}
