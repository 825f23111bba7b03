/*
 * Adapter that turns a list of SaySayBean posts into list rows with two layouts: repost rows (type
 * 10) and ordinary friend posts (every other type). getItemViewType picks the layout, and getView
 * inflates or recycles a row, resets its image slots, then binds text, avatars, up to nine images
 * and click listeners. Small inner listener classes carry each row's data to other screens:
 * comments, the image viewer, a user's page and a share dialog. Likes go through ZambiaUtils,
 * whose callbacks change the bean in saySList in place and then call notifyDataSetChanged so the
 * row redraws.
 */
package com.normevan.www.android.phone.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.normevan.www.android.phone.BaseActivity;
import com.normevan.www.android.phone.CommentListActivity;
import com.normevan.www.android.phone.MyFriendMsgActivity;
import com.normevan.www.android.phone.OtherUCenterActivity;
import com.normevan.www.android.phone.R;
import com.normevan.www.android.phone.VPBrowserImgActivity;
import com.normevan.www.android.phone.custom.CircularBeadImageView;
import com.normevan.www.android.phone.custom.MyGridView;
import com.normevan.www.android.phone.custom.RoundImageView;
import com.normevan.www.android.phone.domain.SaySayBean;
import com.normevan.www.android.phone.inteface.ZambiaUtilsInteface;
import com.normevan.www.android.phone.utils.CommonUtils;
import com.normevan.www.android.phone.utils.DateTimeUtils;
import com.normevan.www.android.phone.utils.ShowSharedDialog;
import com.normevan.www.android.phone.utils.ZambiaUtils;

import java.util.List;

import org.json.JSONArray;

/**
 * 我朋友的话列表页面的适配器
 */
public class MyFriendAdapter extends BaseAdapter{
	/**
	 * The constructor casts this same context to BaseActivity and to MyFriendMsgActivity, so it
	 * must be a MyFriendMsgActivity that extends BaseActivity; any other context throws
	 * ClassCastException.
	 */
	private Context context;
	/**
	 * The caller's list is kept as given, not copied. The like callbacks change its beans
	 * directly, and getCount and getView read it on every redraw.
	 */
	private List<SaySayBean> saySList;
	private BaseActivity mActivity;
	/**
	 * The "config" preferences, read only for the "islogin" flag before a like is sent.
	 */
	private SharedPreferences sp;
	private MyFriendMsgActivity myFriendMsgActivity;
	/**
	 * Read once in the constructor. Each bind uses it to size the grid image cells.
	 */
	private int screenWidth = 0;
	
	/**
	 * View type ids returned by getItemViewType. They must stay in 0..getViewTypeCount()-1, here 0
	 * and 1.
	 */
	private final int TYPE1 = 0,TYPE2 = 1 ;
	/**
	 * 构造方法
	 * context环境
	 * saySList：话列表
	 */
	public MyFriendAdapter(Context context,List<SaySayBean> saySList){
		// The activity casts below are the reason the context must be a MyFriendMsgActivity: it
		// supplies imageLoader and is used to start every activity this adapter opens.
		this.context = context;
		this.mActivity = (BaseActivity) context;
		this.saySList = saySList;
		this.myFriendMsgActivity = (MyFriendMsgActivity) context;
		sp = CommonUtils.getSP(context, "config");
		
		// 获取到窗口管理者
		WindowManager manager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);

		// 获取屏幕宽度
		screenWidth = CommonUtils.getManageWidth(manager);
	}
	
	@Override
	public int getViewTypeCount() {
		return 2;
	}
	
	@Override
	public int getCount() {
		return saySList.size();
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
	public int getItemViewType(int position) {
		int type = TYPE1;
		switch (saySList.get(position).getType()) {
		case 10:
			type = TYPE1;
			break;
		default:
			type = TYPE2;
			break;
		}
	    return type;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		LastViewHolder8 lastViewHolder8 = null;
		int currType = getItemViewType(position);
		// A new row: each child is looked up once with findViewById and stored in the holder,
		// which rides on the view as its tag.
		if (convertView==null) {
			switch (currType) {
			case TYPE1:
				// The repost layout holds more views than this adapter binds. Some of them are
				// only hidden on recycle and never filled here.
				convertView = View.inflate(context, R.layout.item_home3reprint, null);
				
				lastViewHolder8 = new LastViewHolder8();
				
				lastViewHolder8.riv_reprint_head = (RoundImageView) convertView.findViewById(R.id.riv_reprint_head);
				lastViewHolder8.tv_reprint_name = (TextView) convertView.findViewById(R.id.tv_reprint_name);
				lastViewHolder8.tv_reprint_time = (TextView) convertView.findViewById(R.id.tv_reprint_time);
				lastViewHolder8.iv_reprint_coll = (ImageView) convertView.findViewById(R.id.iv_reprint_coll);
				lastViewHolder8.tv_nameleft = (TextView) convertView.findViewById(R.id.tv_nameleft);
				lastViewHolder8.tv_nameright = (TextView) convertView.findViewById(R.id.tv_nameright);
				lastViewHolder8.cbiv_img = (CircularBeadImageView) convertView.findViewById(R.id.cbiv_img);
				lastViewHolder8.mgv_small_img = (MyGridView) convertView.findViewById(R.id.mgv_small_img);
				lastViewHolder8.tv_goods_price = (TextView) convertView.findViewById(R.id.tv_goods_price);
				lastViewHolder8.tv_goods_title = (TextView) convertView.findViewById(R.id.tv_goods_title);
				lastViewHolder8.tv_goods_mess = (TextView) convertView.findViewById(R.id.tv_goods_mess);
				lastViewHolder8.ll_reprint_udo = (LinearLayout) convertView.findViewById(R.id.ll_reprint_udo);
				lastViewHolder8.riv_head = (RoundImageView) convertView.findViewById(R.id.riv_head);
				lastViewHolder8.tv_comment_type = (TextView) convertView.findViewById(R.id.tv_comment_type);
				lastViewHolder8.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
				lastViewHolder8.ll_layout3_morecom = (LinearLayout) convertView.findViewById(R.id.ll_layout3_morecom);
				lastViewHolder8.tv_comment_num = (TextView) convertView.findViewById(R.id.tv_comment_num);
				lastViewHolder8.ll_clickzambia = (LinearLayout) convertView.findViewById(R.id.ll_clickzambia);
				
				lastViewHolder8.ll_reprint_del = (LinearLayout) convertView.findViewById(R.id.ll_reprint_del);
				lastViewHolder8.iv_goods_zambia = (ImageView) convertView.findViewById(R.id.iv_goods_zambia);
				lastViewHolder8.tv_good_num = (TextView) convertView.findViewById(R.id.tv_good_num);
				
				lastViewHolder8.reprint_ask = (LinearLayout) convertView.findViewById(R.id.reprint_ask);
				lastViewHolder8.tv_askinfo = (TextView) convertView.findViewById(R.id.tv_askinfo);
				
				lastViewHolder8.iv_imgbig = (ImageView) convertView.findViewById(R.id.iv_imgbig);
				lastViewHolder8.iv_img1 = (ImageView) convertView.findViewById(R.id.iv_img1);
				lastViewHolder8.iv_img2 = (ImageView) convertView.findViewById(R.id.iv_img2);
				lastViewHolder8.iv_img3 = (ImageView) convertView.findViewById(R.id.iv_img3);
				lastViewHolder8.iv_img4 = (ImageView) convertView.findViewById(R.id.iv_img4);
				lastViewHolder8.iv_img5 = (ImageView) convertView.findViewById(R.id.iv_img5);
				lastViewHolder8.iv_img6 = (ImageView) convertView.findViewById(R.id.iv_img6);
				lastViewHolder8.iv_img7 = (ImageView) convertView.findViewById(R.id.iv_img7);
				lastViewHolder8.iv_img8 = (ImageView) convertView.findViewById(R.id.iv_img8);
				lastViewHolder8.iv_img9 = (ImageView) convertView.findViewById(R.id.iv_img9);
			
				lastViewHolder8.ll_reprint_says = (LinearLayout) convertView.findViewById(R.id.ll_reprint_says);
				lastViewHolder8.riv_myfriend_head = (RoundImageView) convertView.findViewById(R.id.riv_myfriend_head);
				lastViewHolder8.tv_myfriend_name = (TextView) convertView.findViewById(R.id.tv_myfriend_name);
				lastViewHolder8.tv_myfriend_sign = (TextView) convertView.findViewById(R.id.tv_myfriend_sign);
				lastViewHolder8.tv_myfriend_desc = (TextView) convertView.findViewById(R.id.tv_myfriend_desc);
				convertView.setTag(lastViewHolder8);
				break;

			case TYPE2:
				convertView = View.inflate(context,
						R.layout.item_myfriend, null);
				
				// Plain post layout. It holds nine grid slots plus one large image slot, as the
				// repost layout does.
				holder = new ViewHolder();
				holder.tv_myfriend_time = (TextView) convertView.findViewById(R.id.tv_myfriend_time);
				holder.riv_myfriend_head  = (RoundImageView) convertView.findViewById(R.id.riv_myfriend_head);
				holder.tv_myfriend_sign = (TextView) convertView.findViewById(R.id.tv_myfriend_sign);
				holder.tv_myfriend_rightnote = (TextView) convertView.findViewById(R.id.tv_myfriend_rightnote);
				holder.tv_myfriend_name = (TextView) convertView.findViewById(R.id.tv_myfriend_name);
				holder.tv_myfriend_desc = (TextView) convertView.findViewById(R.id.tv_myfriend_desc);
				
				holder.iv_imgbig = (ImageView) convertView.findViewById(R.id.iv_imgbig);
				holder.iv_img1 = (ImageView) convertView.findViewById(R.id.iv_img1);
				holder.iv_img2 = (ImageView) convertView.findViewById(R.id.iv_img2);
				holder.iv_img3 = (ImageView) convertView.findViewById(R.id.iv_img3);
				holder.iv_img4 = (ImageView) convertView.findViewById(R.id.iv_img4);
				holder.iv_img5 = (ImageView) convertView.findViewById(R.id.iv_img5);
				holder.iv_img6 = (ImageView) convertView.findViewById(R.id.iv_img6);
				holder.iv_img7 = (ImageView) convertView.findViewById(R.id.iv_img7);
				holder.iv_img8 = (ImageView) convertView.findViewById(R.id.iv_img8);
				holder.iv_img9 = (ImageView) convertView.findViewById(R.id.iv_img9);
				
				holder.tv_myfriend_endtime = (TextView) convertView.findViewById(R.id.tv_myfriend_endtime);
				holder.ll_share = (LinearLayout) convertView.findViewById(R.id.ll_share);
				holder.ll_myfriend_msg = (LinearLayout) convertView.findViewById(R.id.ll_myfriend_msg);
				holder.tv_myfriend_msgnum = (TextView) convertView.findViewById(R.id.tv_myfriend_msgnum);
				holder.ll_myfriend_coll = (LinearLayout) convertView.findViewById(R.id.ll_myfriend_coll);
				holder.iv_myfriend_coll = (ImageView) convertView.findViewById(R.id.iv_myfriend_coll);
				holder.tv_myfriend_collnum = (TextView) convertView.findViewById(R.id.tv_myfriend_collnum);
				
				convertView.setTag(holder);
				break;
			}
		}else{
			// A recycled row still shows its last bean's content, so the image slots and optional
			// sections are hidden first. Binding then shows only what the new bean has.
			switch (currType) {
			case TYPE1:
				lastViewHolder8 = (LastViewHolder8) convertView.getTag();
				// findViewById returns null when the inflated layout has no view with that id, so
				// each reset here is guarded.
				if(lastViewHolder8.reprint_ask!=null){lastViewHolder8.reprint_ask.setVisibility(View.GONE);}
				if(lastViewHolder8.mgv_small_img!=null){lastViewHolder8.mgv_small_img.setVisibility(View.GONE);}
				
				if(lastViewHolder8.iv_imgbig != null)lastViewHolder8.iv_imgbig.setVisibility(View.GONE);
				if(lastViewHolder8.iv_img1 != null)lastViewHolder8.iv_img1.setVisibility(View.GONE);
				if(lastViewHolder8.iv_img2 != null)lastViewHolder8.iv_img2.setVisibility(View.GONE);
				if(lastViewHolder8.iv_img3 != null)lastViewHolder8.iv_img3.setVisibility(View.GONE);
				if(lastViewHolder8.iv_img4 != null)lastViewHolder8.iv_img4.setVisibility(View.GONE);
				if(lastViewHolder8.iv_img5 != null)lastViewHolder8.iv_img5.setVisibility(View.GONE);
				if(lastViewHolder8.iv_img6 != null)lastViewHolder8.iv_img6.setVisibility(View.GONE);
				if(lastViewHolder8.iv_img7 != null)lastViewHolder8.iv_img7.setVisibility(View.GONE);
				if(lastViewHolder8.iv_img8 != null)lastViewHolder8.iv_img8.setVisibility(View.GONE);
				if(lastViewHolder8.iv_img9 != null)lastViewHolder8.iv_img9.setVisibility(View.GONE);
				
				if(lastViewHolder8.ll_reprint_udo != null)lastViewHolder8.ll_reprint_udo.setVisibility(View.GONE);
				if(lastViewHolder8.tv_goods_price != null)lastViewHolder8.tv_goods_price.setVisibility(View.GONE);
				if(lastViewHolder8.tv_goods_title != null)lastViewHolder8.tv_goods_title.setVisibility(View.GONE);
				if(lastViewHolder8.tv_goods_mess != null)lastViewHolder8.tv_goods_mess.setVisibility(View.GONE);
				if(lastViewHolder8.ll_reprint_says != null)lastViewHolder8.ll_reprint_says.setVisibility(View.GONE);
				
				// Clears the rounded image's drawable so the previous row's picture cannot stay
				// visible.
				if(lastViewHolder8.cbiv_img != null)lastViewHolder8.cbiv_img.setImageDrawable(null);
				break;

			case TYPE2:
				// Hides all ten image slots and drops their drawables. This stops an earlier row's
				// images from showing while new ones load.
				holder = (ViewHolder) convertView.getTag();
				holder.iv_imgbig.setVisibility(View.GONE);if(holder.iv_imgbig != null)holder.iv_imgbig.setImageDrawable(null);
				holder.iv_img1.setVisibility(View.GONE);if(holder.iv_img1 != null)holder.iv_img1.setImageDrawable(null);
				holder.iv_img2.setVisibility(View.GONE);if(holder.iv_img2 != null)holder.iv_img2.setImageDrawable(null);
				holder.iv_img3.setVisibility(View.GONE);if(holder.iv_img3 != null)holder.iv_img3.setImageDrawable(null);
				holder.iv_img4.setVisibility(View.GONE);if(holder.iv_img4 != null)holder.iv_img4.setImageDrawable(null);
				holder.iv_img5.setVisibility(View.GONE);if(holder.iv_img5 != null)holder.iv_img5.setImageDrawable(null);
				holder.iv_img6.setVisibility(View.GONE);if(holder.iv_img6 != null)holder.iv_img6.setImageDrawable(null);
				holder.iv_img7.setVisibility(View.GONE);if(holder.iv_img7 != null)holder.iv_img7.setImageDrawable(null);
				holder.iv_img8.setVisibility(View.GONE);if(holder.iv_img8 != null)holder.iv_img8.setImageDrawable(null);
				holder.iv_img9.setVisibility(View.GONE);if(holder.iv_img9 != null)holder.iv_img9.setImageDrawable(null);
				break;
			}
		}
		
		// Binding step. TYPE1 fills the reposter's header plus the embedded original post. TYPE2
		// fills a single post with its comment, like and share controls.
		switch (currType) {
		case TYPE1:
			SaySayBean reprint = saySList.get(position);
			// One listener serves both the like area and the comment area. Its onClick tells them
			// apart by view id.
			MOnClickListener mReprintOnClickListener = new MOnClickListener(reprint,position);
			
			lastViewHolder8.iv_reprint_coll.setVisibility(View.GONE);//屏蔽此按钮
			
			// Reposter avatar; tapping it opens the reposter's user page, keyed by
			// getReprintUserCode.
			mActivity.imageLoader.displayImage(reprint.getReprintAvatar(), lastViewHolder8.riv_reprint_head);
			lastViewHolder8.riv_reprint_head.setOnClickListener(new OtherUCClickListener(reprint.getReprintUserCode()));
			lastViewHolder8.tv_reprint_name.setText(reprint.getReprintUserName());
			lastViewHolder8.tv_reprint_time.setText(DateTimeUtils.getStrTime(reprint.getReprintCreated()));
			
			// Like state of the repost itself: 1 shows the filled icon, and any other value shows
			// the gray heart.
			if(reprint.getReprintIsGood() == 1){
				lastViewHolder8.iv_goods_zambia.setBackgroundResource(R.drawable.screen_zambia_clicked_30);
			}else {
				lastViewHolder8.iv_goods_zambia.setBackgroundResource(R.drawable.gray_heart);
			}
			lastViewHolder8.ll_clickzambia.setOnClickListener(mReprintOnClickListener);//点击点赞
			lastViewHolder8.ll_layout3_morecom.setOnClickListener(mReprintOnClickListener);//点击评论
			
			// The count is turned into a String first, because TextView.setText(int) would treat
			// the number as a string resource id.
			lastViewHolder8.tv_comment_num.setText(new StringBuilder().append(reprint.getReprintComments()).toString());
			lastViewHolder8.tv_good_num.setText(new StringBuilder().append(reprint.getReprintGoodNum()).toString());
			
			// Left name is the reposter and right name is the original author.
			lastViewHolder8.tv_nameleft.setText(reprint.getReprintUserName());
			lastViewHolder8.tv_nameright.setText(reprint.getUsername());
			
			// Turned back on because the recycle reset hides it.
			lastViewHolder8.ll_reprint_says.setVisibility(View.VISIBLE);
			
			// From here on, the fields belong to the original post: its author's avatar, name,
			// signature and text.
			mActivity.imageLoader.displayImage(reprint.getAvatar(), lastViewHolder8.riv_myfriend_head);
			lastViewHolder8.riv_myfriend_head.setOnClickListener(new OtherUCClickListener(reprint.getUserCode()));
			lastViewHolder8.tv_myfriend_name.setText(reprint.getUsername());
			lastViewHolder8.tv_myfriend_sign.setText(reprint.getSignature());
			lastViewHolder8.tv_myfriend_desc.setText(reprint.getText());
			// A null or empty image list leaves every slot hidden. One image goes into the large
			// slot. Two to nine images go into the small square slots.
			List<String> reprintImages = reprint.getImages();
			if(reprintImages != null && reprintImages.size() > 0){
				BrowserBIOnClick browserBIOnClick = new BrowserBIOnClick(reprintImages);
				if(reprintImages.size()==1){
					mActivity.imageLoader.displayImage(reprintImages.get(0), lastViewHolder8.iv_imgbig);
					lastViewHolder8.iv_imgbig.setOnClickListener(browserBIOnClick);
					lastViewHolder8.iv_imgbig.setVisibility(View.VISIBLE);
				}else {
					lastViewHolder8.iv_imgbig.setVisibility(View.GONE);
			
					// The same LayoutParams object taken from iv_img1 is set on each slot used, so
					// all cells share one size.
					ViewGroup.LayoutParams imgParams = lastViewHolder8.iv_img1.getLayoutParams();
					// The cell side is screen width minus 85dp, divided by 4, using integer
					// division. For example, with 1080 px width and dip2px returning 255,
					// (1080-255)/4 = 206 px.
					imgParams.width = (screenWidth - CommonUtils.dip2px(context, 85))/4;
					imgParams.height = (screenWidth - CommonUtils.dip2px(context, 85))/4;
					
					// Image index i goes to slot i+1 (index 0 to iv_img1, index 8 to iv_img9). The
					// only exception is index 2 when there are exactly three images. Indexes past
					// 8 match no case and are skipped.
					for (int i = 0; i < reprintImages.size(); i++) {
						switch (i) {
						case 0:
							mActivity.imageLoader.displayImage(reprintImages.get(i), lastViewHolder8.iv_img1);
							lastViewHolder8.iv_img1.setLayoutParams(imgParams);
							lastViewHolder8.iv_img1.setVisibility(View.VISIBLE);
							lastViewHolder8.iv_img1.setOnClickListener(browserBIOnClick);
							break;
						case 1:
							mActivity.imageLoader.displayImage(reprintImages.get(i), lastViewHolder8.iv_img2);
							lastViewHolder8.iv_img2.setLayoutParams(imgParams);
							lastViewHolder8.iv_img2.setVisibility(View.VISIBLE);
							lastViewHolder8.iv_img2.setOnClickListener(browserBIOnClick);
							break;
						case 2:
							// With exactly three images the third goes to iv_img5, not iv_img3.
							// BrowserBIOnClick maps a tap on iv_img5 back to picture 3 in that
							// case.
							if(reprintImages.size()==3){
								mActivity.imageLoader.displayImage(reprintImages.get(i), lastViewHolder8.iv_img5);
								lastViewHolder8.iv_img5.setLayoutParams(imgParams);
								lastViewHolder8.iv_img5.setOnClickListener(browserBIOnClick);
								lastViewHolder8.iv_img5.setVisibility(View.VISIBLE);
							}else {
								mActivity.imageLoader.displayImage(reprintImages.get(i), lastViewHolder8.iv_img3);
								lastViewHolder8.iv_img3.setLayoutParams(imgParams);
								lastViewHolder8.iv_img3.setVisibility(View.VISIBLE);
								lastViewHolder8.iv_img3.setOnClickListener(browserBIOnClick);
							}
							break;
						case 3:
							mActivity.imageLoader.displayImage(reprintImages.get(i), lastViewHolder8.iv_img4);
							lastViewHolder8.iv_img4.setLayoutParams(imgParams);
							lastViewHolder8.iv_img4.setVisibility(View.VISIBLE);
							lastViewHolder8.iv_img4.setOnClickListener(browserBIOnClick);
							break;
						case 4:
							mActivity.imageLoader.displayImage(reprintImages.get(i), lastViewHolder8.iv_img5);
							lastViewHolder8.iv_img5.setLayoutParams(imgParams);
							lastViewHolder8.iv_img5.setVisibility(View.VISIBLE);
							lastViewHolder8.iv_img5.setOnClickListener(browserBIOnClick);
							break;
						case 5:
							mActivity.imageLoader.displayImage(reprintImages.get(i), lastViewHolder8.iv_img6);
							lastViewHolder8.iv_img6.setLayoutParams(imgParams);
							lastViewHolder8.iv_img6.setVisibility(View.VISIBLE);
							lastViewHolder8.iv_img6.setOnClickListener(browserBIOnClick);
							break;
						case 6:
							mActivity.imageLoader.displayImage(reprintImages.get(i), lastViewHolder8.iv_img7);
							lastViewHolder8.iv_img7.setLayoutParams(imgParams);
							lastViewHolder8.iv_img7.setVisibility(View.VISIBLE);
							lastViewHolder8.iv_img7.setOnClickListener(browserBIOnClick);
							break;
						case 7:
							mActivity.imageLoader.displayImage(reprintImages.get(i), lastViewHolder8.iv_img8);
							lastViewHolder8.iv_img8.setLayoutParams(imgParams);
							lastViewHolder8.iv_img8.setVisibility(View.VISIBLE);
							lastViewHolder8.iv_img8.setOnClickListener(browserBIOnClick);
							break;
						case 8:
							mActivity.imageLoader.displayImage(reprintImages.get(i), lastViewHolder8.iv_img9);
							lastViewHolder8.iv_img9.setLayoutParams(imgParams);
							lastViewHolder8.iv_img9.setVisibility(View.VISIBLE);
							lastViewHolder8.iv_img9.setOnClickListener(browserBIOnClick);
							break;
						}
					}
					
				}
			}
			
			break;
		case TYPE2:
			// Plain post: the time, avatar, signature, name and text come straight from this bean.
			SaySayBean sayS = saySList.get(position);
			
			holder.tv_myfriend_time.setText(DateTimeUtils.getStrTime(sayS.getCreated()));
			mActivity.imageLoader.displayImage(sayS.getAvatar(), holder.riv_myfriend_head);
			holder.riv_myfriend_head.setOnClickListener(new OtherUCClickListener(sayS.getUserCode()));
			holder.tv_myfriend_sign.setText(sayS.getSignature());
			holder.tv_myfriend_name.setText(sayS.getUsername());
			holder.tv_myfriend_desc.setText(sayS.getText());
			
			// The same slot layout as the repost branch: large slot for one image, grid slots for
			// two to nine.
			List<String> images = sayS.getImages();
			if(images != null && images.size() > 0){
				BrowserBIOnClick browserBIOnClick1 = new BrowserBIOnClick(images);
				if(images.size()==1){
					mActivity.imageLoader.displayImage(images.get(0), holder.iv_imgbig);
					holder.iv_imgbig.setOnClickListener(browserBIOnClick1);
					holder.iv_imgbig.setVisibility(View.VISIBLE);
				}else {
					holder.iv_imgbig.setVisibility(View.GONE);
					
					// The same shared cell size as above: (screenWidth - 85dp) / 4 on each side.
					ViewGroup.LayoutParams imgParams = holder.iv_img1.getLayoutParams();
					imgParams.width = (screenWidth - CommonUtils.dip2px(context, 85))/4;
					imgParams.height = (screenWidth - CommonUtils.dip2px(context, 85))/4;
					
					for (int i = 0; i < images.size(); i++) {
						switch (i) {
						case 0:
							mActivity.imageLoader.displayImage(images.get(i), holder.iv_img1);
							holder.iv_img1.setLayoutParams(imgParams);
							holder.iv_img1.setVisibility(View.VISIBLE);
							holder.iv_img1.setOnClickListener(browserBIOnClick1);
							break;
						case 1:
							mActivity.imageLoader.displayImage(images.get(i), holder.iv_img2);
							holder.iv_img2.setLayoutParams(imgParams);
							holder.iv_img2.setVisibility(View.VISIBLE);
							holder.iv_img2.setOnClickListener(browserBIOnClick1);
							break;
						case 2:
							// As in the repost branch, three images put the third in iv_img5.
							if(images.size()==3){
								mActivity.imageLoader.displayImage(images.get(i), holder.iv_img5);
								holder.iv_img5.setLayoutParams(imgParams);
								holder.iv_img5.setOnClickListener(browserBIOnClick1);
								holder.iv_img5.setVisibility(View.VISIBLE);
							}else {
								mActivity.imageLoader.displayImage(images.get(i), holder.iv_img3);
								holder.iv_img3.setLayoutParams(imgParams);
								holder.iv_img3.setVisibility(View.VISIBLE);
								holder.iv_img3.setOnClickListener(browserBIOnClick1);
							}
							break;
						case 3:
							mActivity.imageLoader.displayImage(images.get(i), holder.iv_img4);
							holder.iv_img4.setLayoutParams(imgParams);
							holder.iv_img4.setVisibility(View.VISIBLE);
							holder.iv_img4.setOnClickListener(browserBIOnClick1);
							break;
						case 4:
							mActivity.imageLoader.displayImage(images.get(i), holder.iv_img5);
							holder.iv_img5.setLayoutParams(imgParams);
							holder.iv_img5.setVisibility(View.VISIBLE);
							holder.iv_img5.setOnClickListener(browserBIOnClick1);
							break;
						case 5:
							mActivity.imageLoader.displayImage(images.get(i), holder.iv_img6);
							holder.iv_img6.setLayoutParams(imgParams);
							holder.iv_img6.setVisibility(View.VISIBLE);
							holder.iv_img6.setOnClickListener(browserBIOnClick1);
							break;
						case 6:
							mActivity.imageLoader.displayImage(images.get(i), holder.iv_img7);
							holder.iv_img7.setLayoutParams(imgParams);
							holder.iv_img7.setVisibility(View.VISIBLE);
							holder.iv_img7.setOnClickListener(browserBIOnClick1);
							break;
						case 7:
							mActivity.imageLoader.displayImage(images.get(i), holder.iv_img8);
							holder.iv_img8.setLayoutParams(imgParams);
							holder.iv_img8.setVisibility(View.VISIBLE);
							holder.iv_img8.setOnClickListener(browserBIOnClick1);
							break;
						case 8:
							mActivity.imageLoader.displayImage(images.get(i), holder.iv_img9);
							holder.iv_img9.setLayoutParams(imgParams);
							holder.iv_img9.setVisibility(View.VISIBLE);
							holder.iv_img9.setOnClickListener(browserBIOnClick1);
							break;
						}
					}
					
				}
			}
			// One listener handles both the comment area and the like area of this row, told apart
			// by view id.
			MOnClickListener mOnClickListener = new MOnClickListener(sayS,position);
			
			holder.ll_myfriend_msg.setOnClickListener(mOnClickListener);
			holder.tv_myfriend_msgnum.setText(new StringBuilder().append(sayS.getComments()).toString());
			
			holder.ll_myfriend_coll.setOnClickListener(mOnClickListener);
			
			// The share dialog gets the post text as both title and text, the first image or ""
			// when there are no images, a fixed download link, and the post's code and type.
			holder.ll_share.setOnClickListener(new ShareOnClick(sayS.getText(),sayS.getText(),
					((sayS.getImages()!=null&&sayS.getImages().size()>0)? sayS.getImages().get(0) : ""), 
					"http://www.share.example/wap/appdown", sayS.getCode(),sayS.getType()));//点击分享
			// The like icon: 0 gives zambia and 1 gives zambia1. Any other value sets no
			// background.
			switch (sayS.getIsGood()) {
			case 0:
				holder.iv_myfriend_coll.setBackgroundResource(R.drawable.zambia);
				break;

			case 1:
				holder.iv_myfriend_coll.setBackgroundResource(R.drawable.zambia1);
				break;
			}
			// Converted to String for the same setText(int) reason as the counts above.
			holder.tv_myfriend_collnum.setText(new StringBuilder().append(sayS.getGoodNum()).toString());
			
			break;
		}
		
		return convertView;
	}
	
	/**
	 * Cached child views of a TYPE2 row, stored as the row's tag. Some fields are looked up but
	 * never bound in getView.
	 */
	private class ViewHolder{
		RoundImageView riv_myfriend_head;
		TextView tv_myfriend_time;
		TextView tv_myfriend_sign;
		TextView tv_myfriend_name;
		TextView tv_myfriend_desc;
		
		ImageView iv_imgbig;
		ImageView iv_img1;
		ImageView iv_img2;
		ImageView iv_img3;
		ImageView iv_img4;
		ImageView iv_img5;
		ImageView iv_img6;
		ImageView iv_img7;
		ImageView iv_img8;
		ImageView iv_img9;
		
		TextView tv_myfriend_rightnote;
		TextView tv_myfriend_endtime;
		LinearLayout ll_share;
		LinearLayout ll_myfriend_msg;
		TextView tv_myfriend_msgnum;
		LinearLayout ll_myfriend_coll;
		ImageView iv_myfriend_coll;
		TextView tv_myfriend_collnum;
		
	}
	
	/**
	 * 持有者
	 */
	private class LastViewHolder8{
		RoundImageView riv_reprint_head;
		TextView tv_reprint_name;
		TextView tv_reprint_time;
		ImageView iv_reprint_coll;
		
		TextView tv_nameleft;
		TextView tv_nameright;
		CircularBeadImageView cbiv_img;
		
		MyGridView mgv_small_img;
		
		TextView tv_goods_price;
		TextView tv_goods_title;
		TextView tv_goods_mess;
		
		LinearLayout ll_reprint_udo;
		RoundImageView riv_head;
		TextView tv_comment_type;
		TextView tv_name;
		
		LinearLayout ll_layout3_morecom;
		TextView tv_comment_num;
		LinearLayout ll_clickzambia;
		
		LinearLayout ll_reprint_del;
		ImageView iv_goods_zambia;
		TextView tv_good_num;
		
		LinearLayout reprint_ask;
		TextView tv_askinfo;
		
		ImageView iv_imgbig;
		ImageView iv_img1;
		ImageView iv_img2;
		ImageView iv_img3;
		ImageView iv_img4;
		ImageView iv_img5;
		ImageView iv_img6;
		ImageView iv_img7;
		ImageView iv_img8;
		ImageView iv_img9;
	
		LinearLayout ll_reprint_says;
		RoundImageView riv_myfriend_head;
		TextView tv_myfriend_name;
		TextView tv_myfriend_sign;
		TextView tv_myfriend_desc;
		
	}
	
	
	
	/**
	 * Keeps the share values taken at bind time, so a tap shares the bean the row showed when it
	 * was bound.
	 */
	private class ShareOnClick implements View.OnClickListener{
		private String title,text,pic,url,code;
		private int type;

		public ShareOnClick(String title, String text, String pic,
				String url, String code,int type) {
			super();
			this.title = title;
			this.text = text;
			this.pic = pic;
			this.url = url;
			this.code = code;
			this.type = type;
		}

		@Override
		public void onClick(View v) {
			// Creates a ShowSharedDialog from the stored values. The object is not kept.
			new ShowSharedDialog(context,title, text, pic, url,code,type);
		}
		
	}
	/**
	 * 点赞、评论点击监听
	 *
	 */
	private class MOnClickListener implements View.OnClickListener {
		/**
		 * Handles the comment and like areas of both layouts. The bean and position are captured
		 * when the row is bound.
		 */
		private SaySayBean sayS;
		private int position;

		public MOnClickListener(SaySayBean sayS, int position) {
			this.sayS = sayS;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			
			// Dispatch by view id. The repost and plain layouts use different ids for the same
			// action, so each action lists two cases.
			switch (v.getId()) {
			case R.id.ll_layout3_morecom://评论
			case R.id.ll_myfriend_msg://点击评论
				// Opens the comment list with the post's code, type and the poster's code under
				// the keys "dynamiccode", "dynamictype" and "sendCode".
				Intent intent = new Intent(context,CommentListActivity.class);
				// For type 10 rows the comment list is keyed by the repost's code and the reposter's
				// user code; for other rows it uses the post code and the author's user code.
				if(saySList.get(position).getType() == 10){
					intent.putExtra("dynamiccode", sayS.getReprintCode());
					intent.putExtra("dynamictype", sayS.getType());
					intent.putExtra("sendCode", sayS.getReprintUserCode());
				}else{
					intent.putExtra("dynamiccode", sayS.getCode());
					intent.putExtra("dynamictype", sayS.getType());
					intent.putExtra("sendCode", sayS.getUserCode());
				}
				
				// Started from the activity so the slide-in transition can be applied right after.
				myFriendMsgActivity.startActivity(intent);
				myFriendMsgActivity.overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
				break;

			case R.id.ll_clickzambia://点赞
			case R.id.ll_myfriend_coll://点击点赞
				// A user who is not logged in gets the login dialog, and nothing is sent.
				boolean isLogin = sp.getBoolean("islogin", false);
				if (!isLogin) {
					CommonUtils.loginDialog(context);
				} else {
					// A new ZambiaUtils is built on each tap. Its callback looks the bean up again
					// in saySList by the captured position, then updates the like fields that
					// match its type.
					ZambiaUtils mZambiaUtils = new ZambiaUtils(context);
					mZambiaUtils.setZambiaInteface(new ZambiaUtilsInteface() {
						
						@Override
						public void zambiaSuccess() {
							// On success, type 10 rows set the repost's like flag and add one to
							// the repost count. Other rows change the post's own flag and count.
							// Both then redraw.
							int type = saySList.get(position).getType();
							if(type == 10){
								saySList.get(position).setReprintIsGood(1);
								saySList.get(position).setReprintGoodNum(saySList.get(position).getReprintGoodNum()+1);
							}else{
								saySList.get(position).setIsGood(1);
								saySList.get(position).setGoodNum(saySList.get(position).getGoodNum()+1);
								notifyDataSetChanged();
							}
							notifyDataSetChanged();

						}

						@Override
						public void fial() {
							// Only a toast is shown. The bean and the row stay as they were.
							CommonUtils.showToast(context, "点赞失败，请稍后再试..", Toast.LENGTH_LONG);
						}

						@Override
						public void delZambiaSuccess() {
							// Reverses a like: flag set to 0 and count lowered by one, on the
							// repost fields for type 10 and on the post fields otherwise.
							if(saySList.get(position).getType() == 10){
								saySList.get(position).setReprintIsGood(0);
								saySList.get(position).setReprintGoodNum(saySList.get(position).getReprintGoodNum()-1);
							}else{
								saySList.get(position).setIsGood(0);
								saySList.get(position).setGoodNum(saySList.get(position).getGoodNum()-1);
							}
							
							notifyDataSetChanged();
						}
					});
					
					// Only an unliked item (flag 0) is sent to the server with value 1. A flag of
					// 1 only shows a toast, and any other flag does nothing.
					if(sayS.getType() == 10){
						switch (sayS.getReprintIsGood()) {
						case 0://未喜欢，点击确定喜欢
							mZambiaUtils.zambia2Server(sayS.getReprintCode(), sayS.getType(), 1);
							break;

						case 1://已喜欢，提示已赞过
							CommonUtils.showToast(context, "您已赞过", Toast.LENGTH_LONG);
							break;

						}
					}else{
						switch (sayS.getIsGood()) {
						case 0://未喜欢，点击确定喜欢
							mZambiaUtils.zambia2Server(sayS.getCode(), sayS.getType(), 1);
							break;

						case 1://已喜欢，提示已赞过
							CommonUtils.showToast(context, "您已赞过.", Toast.LENGTH_LONG);
							break;

						}
					}
				}
				break;

			}
				
				
		}

	}
	/**
	 * Item图片点击浏览大图
	 */
	private class BrowserBIOnClick implements View.OnClickListener{
		/**
		 * The row's image URLs as a JSONArray, passed to the viewer as a string. It stays null
		 * when the row has no images.
		 */
		private JSONArray images;
		/** 展示那张图片 */
		private int showNum;
		
		/**
		 * Copies the URLs in order, so JSON index k matches list index k.
		 */
		public BrowserBIOnClick(List<String> images){
			if (images != null && images.size()>0) {
				this.images = new JSONArray();
				for (int i = 0; i < images.size(); i++) {
					this.images.put(images.get(i));
				}
			}
			
		}

		@Override
		public void onClick(View v) {
			// Picks a 1-based picture number from the tapped slot. The large slot and iv_img1 both
			// mean picture 1. showNum is a field, so an id not listed here keeps the previous
			// tap's value.
			switch (v.getId()) {
			case R.id.iv_imgbig:
			case R.id.iv_img1://1
				showNum = 1;
				break;
			case R.id.iv_img2://2
				showNum = 2;
				break;
			case R.id.iv_img3://3
				showNum = 3;
				break;
			case R.id.iv_img4://4
				showNum = 4;
				break;
			case R.id.iv_img5://5
				// With exactly three images, slot 5 holds the third one.
				showNum = (images != null && images.length() == 3) ? 3 : 5;
				break;
			case R.id.iv_img6://6
				showNum = 6;
				break;
			case R.id.iv_img7://7
				showNum = 7;
				break;
			case R.id.iv_img8://8
				showNum = 8;
				break;
			case R.id.iv_img9://9
				showNum = 9;
				break;
			}
			
			// Opens the viewer only when there are images, passing the JSON text under "images"
			// and the 1-based "showNum".
			if (images!=null && images.length()>0) {
				Intent intent = new Intent(context, VPBrowserImgActivity.class);
				intent.putExtra("images",images.toString());
				intent.putExtra("showNum", showNum);
				myFriendMsgActivity.startActivity(intent);
			}
			
		}
		
	}
	
	/**
	 * Opens a user's page for the user code captured at bind time, either the reposter's or the
	 * author's.
	 */
	private class OtherUCClickListener implements View.OnClickListener{
		private String userCode;
		public OtherUCClickListener(String userCode){
			this.userCode = userCode;
		}
		@Override
		public void onClick(View v) {
			// The user code is passed under the "userCode" key, then the same slide-in transition
			// as the comment screen is applied.
			Intent intent = new Intent(context, OtherUCenterActivity.class);
			intent.putExtra("userCode", userCode);
			myFriendMsgActivity.startActivity(intent);
			myFriendMsgActivity.overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
		}
		
	}
}
