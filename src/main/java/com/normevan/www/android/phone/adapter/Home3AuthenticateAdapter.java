/*
 * Feeds a list whose row 0 is an auto-rotating banner pager and whose later rows each show one
 * AuthenticateBean. getView picks a layout through getItemViewType, caches child views in a holder
 * stored as the view tag, and binds the row. Adapter row n maps to authenticateList index n - 1. A
 * Handler message moves the pager every 4000 ms; it is scheduled on each banner bind and on
 * attach, and removed on detach. Follow, like and delete listeners edit authenticateList in place
 * from utility callbacks and then redraw, while the other listeners open activities or a share
 * dialog.
 */
package com.normevan.www.android.phone.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.normevan.www.android.phone.AuctionDetailsActivity;
import com.normevan.www.android.phone.BannerWebviewActivity;
import com.normevan.www.android.phone.BaseActivity;
import com.normevan.www.android.phone.CommentListActivity;
import com.normevan.www.android.phone.GoodsListActivity;
import com.normevan.www.android.phone.Home3Activity;
import com.normevan.www.android.phone.OtherUCenterActivity;
import com.normevan.www.android.phone.R;
import com.normevan.www.android.phone.ScheduleDetailActivity;
import com.normevan.www.android.phone.SilentAuctionActivity;
import com.normevan.www.android.phone.custom.CircularBeadImageView;
import com.normevan.www.android.phone.custom.RoundImageView;
import com.normevan.www.android.phone.domain.AuthenticateBean;
import com.normevan.www.android.phone.domain.BannerBean;
import com.normevan.www.android.phone.inteface.CollectPersionInteface;
import com.normevan.www.android.phone.inteface.DelInfoInteface;
import com.normevan.www.android.phone.inteface.ZambiaUtilsInteface;
import com.normevan.www.android.phone.utils.CollectPersionUtils;
import com.normevan.www.android.phone.utils.CommonUtils;
import com.normevan.www.android.phone.utils.DateTimeUtils;
import com.normevan.www.android.phone.utils.DelInfoUtils;
import com.normevan.www.android.phone.utils.ShowSharedDialog;
import com.normevan.www.android.phone.utils.ZambiaUtils;

import java.util.ArrayList;
import java.util.List;

public class Home3AuthenticateAdapter extends BaseAdapter {
	//type
	private final int TYPE1 = 0;
	/**
	 * TYPE1 is 0 and TYPE2 is 1, so both ids stay below getViewTypeCount() of 2, which the list
	 * view needs in order to recycle views by type.
	 */
	private final int TYPE2 = 1;
	/**
	 * What-code of the banner advance message; calling removeMessages with it before each send
	 * keeps at most one advance pending.
	 */
	private static final int AUTO_MOVE_PAGER = 100;
	/**
	 * Both fields hold the same context object cast to two types. mActivity supplies imageLoader,
	 * and mHome3Activity starts activities and builds the banner ImageViews.
	 */
	private Home3Activity mHome3Activity;
	private BaseActivity mActivity;
	private Context context;
	/**
	 * Banner page views built by initViewPagerImg. The handler reads its size to wrap the pager
	 * index and stops rescheduling while it is null or empty.
	 */
	private List<View> listView;
	/**
	 * Created on the first follow click and reused for every later one.
	 */
	private CollectPersionUtils mCollectPersionUtils;
	/**
	 * Pager from the most recently inflated banner row. initViewPagerImg and the handler both act
	 * on whichever pager was stored last.
	 */
	private ViewPager vp_marketlist;
	private List<AuthenticateBean> authenticateList;
	private List<BannerBean> authenticateBannerList;
	/**
	 * Preferences named config, read for the islogin flag and the current usercode.
	 */
	private SharedPreferences sp;
	
	/**
	 * The context must be an instance of both BaseActivity and Home3Activity, or a cast throws
	 * ClassCastException. The lists are kept by reference, so likes, follows and deletes change
	 * the caller's list.
	 */
	public Home3AuthenticateAdapter(Context context,
			List<AuthenticateBean> authenticateList,
			List<BannerBean> authenticateBannerList) {
		super();
		this.context = context;
		this.mActivity = (BaseActivity)context;
		this.mHome3Activity = (Home3Activity)context;
		this.authenticateList = authenticateList;
		this.authenticateBannerList = authenticateBannerList;
		sp = CommonUtils.getSP(context, "config");
	}

	/**
	 * One extra row holds the banner. A list of 5 items gives 6 rows; a null list gives only the
	 * banner row, so TYPE2 is never requested and the null list is never read.
	 */
	@Override
	public int getCount() {
		if(authenticateList == null){
			return 1;
		}else{
			return authenticateList.size() + 1;
		}
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}
	
	@Override
	public int getItemViewType(int position) {
		if(position == 0){
			return TYPE1;
		}else{
			return TYPE2;
		}
	}
	
	/**
	 * Rows are bound straight from authenticateList in getView, so no item object or stable id is
	 * exposed.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * On first use of each type it inflates the layout and caches a holder; otherwise it reuses
	 * the tagged holder. The list view only hands back a convertView with the same type id, so the
	 * holder cast matches.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolderType1 viewHolderType1 = null;
		ViewHolderType2 viewHolderType2 = null;
		int currType = getItemViewType(position);
		if(convertView == null){
			switch (currType) {
			case TYPE1:
				convertView = View.inflate(context, R.layout.item_home3_market_layout1, null);
				viewHolderType1 = new ViewHolderType1();
				viewHolderType1.vp_marketlist = (ViewPager) convertView.findViewById(R.id.vp_marketlist);
				vp_marketlist = viewHolderType1.vp_marketlist;
				// Restarts the four-second rotation when the pager is attached to the window and
				// cancels it on detach.
				vp_marketlist.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
					@Override
					public void onViewAttachedToWindow(View v) {
						mHandler.removeMessages(AUTO_MOVE_PAGER);
						mHandler.sendEmptyMessageDelayed(AUTO_MOVE_PAGER, 4000);
					}
					@Override
					public void onViewDetachedFromWindow(View v) {
						mHandler.removeMessages(AUTO_MOVE_PAGER);
					}
				});
				viewHolderType1.ll_tit_domain = (LinearLayout) convertView.findViewById(R.id.ll_tit_domain);
				viewHolderType1.ll_market_oneprice = (LinearLayout) convertView.findViewById(R.id.ll_market_oneprice);
				viewHolderType1.ll_market_bargain = (LinearLayout) convertView.findViewById(R.id.ll_market_bargain);
				viewHolderType1.ll_market_suitable = (LinearLayout) convertView.findViewById(R.id.ll_market_suitable);
				convertView.setTag(viewHolderType1);
				break;
				
			case TYPE2:
				convertView = View.inflate(context, R.layout.item_home3_layout3, null);
				viewHolderType2 = new ViewHolderType2();
				viewHolderType2.tv_goods_time = (TextView) convertView.findViewById(R.id.tv_goods_time);
				viewHolderType2.cbiv_home3_img  = (CircularBeadImageView) convertView.findViewById(R.id.cbiv_home3_img);
				viewHolderType2.tv_goods_price = (TextView) convertView.findViewById(R.id.tv_goods_price);
				viewHolderType2.riv_comment_head = (RoundImageView) convertView.findViewById(R.id.riv_comment_head);
				viewHolderType2.tv_comment_type = (TextView) convertView.findViewById(R.id.tv_comment_type);
				viewHolderType2.tv_comment_name = (TextView) convertView.findViewById(R.id.tv_comment_name);
				viewHolderType2.iv_goods_coll = (ImageView) convertView.findViewById(R.id.iv_goods_coll);
				viewHolderType2.tv_goods_title = (TextView) convertView.findViewById(R.id.tv_goods_title);
				viewHolderType2.tv_goods_mess = (TextView) convertView.findViewById(R.id.tv_goods_mess);
				viewHolderType2.tv_goods_endtime = (TextView) convertView.findViewById(R.id.tv_goods_endtime);
				viewHolderType2.tv_comment_num = (TextView) convertView.findViewById(R.id.tv_comment_num);
				viewHolderType2.tv_good_num = (TextView) convertView.findViewById(R.id.tv_good_num);
				viewHolderType2.iv_goods_zambia = (ImageView) convertView.findViewById(R.id.iv_goods_zambia);
				viewHolderType2.ll_clickzambia = (LinearLayout)convertView.findViewById(R.id.ll_clickzambia);
				viewHolderType2.ll_layout3_morecom = (LinearLayout) convertView.findViewById(R.id.ll_layout3_morecom);
				viewHolderType2.rl_layout3_del = (RelativeLayout) convertView.findViewById(R.id.rl_layout3_del);
				viewHolderType2.rl_shared = (RelativeLayout) convertView.findViewById(R.id.rl_shared);
				convertView.setTag(viewHolderType2);
				break;
			}
		}else{
			switch (currType) {
			case TYPE1:
				viewHolderType1 = (ViewHolderType1) convertView.getTag();
				break;
				
			case TYPE2:
				viewHolderType2 = (ViewHolderType2) convertView.getTag();
				// A recycled row may still show another item's pictures; clearing them keeps stale
				// images off screen until the loader sets the new ones.
				if (viewHolderType2.cbiv_home3_img != null) {
					viewHolderType2.cbiv_home3_img.setImageDrawable(null);
				}
				if (viewHolderType2.riv_comment_head != null) {
					viewHolderType2.riv_comment_head.setImageDrawable(null);
				}
				if (viewHolderType2.iv_goods_coll != null) {
					viewHolderType2.iv_goods_coll.setImageDrawable(null);
				}
				break;
			}
		}
		switch (currType) {
		case TYPE1:
			// Each bind rebuilds every banner page and sets a new BannerAdapter. Any pending
			// advance is removed before one is scheduled in 4000 ms, so repeated binds never stack
			// timers.
			initViewPagerImg();
			mHandler.removeMessages(AUTO_MOVE_PAGER);
			mHandler.sendEmptyMessageDelayed(AUTO_MOVE_PAGER, 4000);
			viewHolderType1.ll_tit_domain.setVisibility(View.GONE);
			break;

		case TYPE2:
			// Adapter position p reads list index p - 1, e.g. row 3 shows authenticateList.get(2).
			AuthenticateBean authenticate = authenticateList.get(position-1);
			// The delete control is shown only when the stored usercode equals the item's owner
			// code. Otherwise it is hidden, and any listener from an earlier binding stays on the
			// hidden view.
			if(sp.getString("usercode", "").equals(authenticate.getUserCode())){
				viewHolderType2.rl_layout3_del.setVisibility(View.VISIBLE);
				// This listener gets the list index (position - 1), not the adapter position.
				viewHolderType2.rl_layout3_del.setOnClickListener(new DelOnClickListener(authenticate.getCode(), position-1));
			}else{
				viewHolderType2.rl_layout3_del.setVisibility(View.GONE);
			}
			viewHolderType2.tv_goods_time.setText(DateTimeUtils.getdyhm(authenticate.getCreated()));
			this.mActivity.imageLoader.displayImage(authenticate.getThumb(), viewHolderType2.cbiv_home3_img);
			// Types 1 to 4 each set a background and a label on the price view. Any other value
			// leaves both as the recycled view last had them.
			switch (authenticate.getType()) {
			case 1:
				viewHolderType2.tv_goods_price.setBackgroundResource(R.drawable.home_ykj);
				viewHolderType2.tv_goods_price.setText("直售");
				break;
			case 2:
				viewHolderType2.tv_goods_price.setBackgroundResource(R.drawable.home_yj);
				viewHolderType2.tv_goods_price.setText("议价");
				break;
			case 3:
				viewHolderType2.tv_goods_price.setBackgroundResource(R.drawable.home_js);
				viewHolderType2.tv_goods_price.setText("急售");
				break;
			case 4:
				viewHolderType2.tv_goods_price.setBackgroundResource(R.drawable.home_jd);
				viewHolderType2.tv_goods_price.setText("鉴定");
				break;
			}
			this.mActivity.imageLoader.displayImage(authenticate.getAvatar(), viewHolderType2.riv_comment_head);
			viewHolderType2.riv_comment_head.setOnClickListener(new JumpOtherUcClick(authenticate.getUserCode()));
			viewHolderType2.tv_comment_name.setText(authenticate.getUserName());
			// isFollow 0 shows the follow icon and any other value the followed icon. isGood
			// drives the heart icon below in the same way.
			if(authenticate.getIsFollow() == 0){
				viewHolderType2.iv_goods_coll.setBackgroundResource(R.drawable.follow);
			}else{
				viewHolderType2.iv_goods_coll.setBackgroundResource(R.drawable.already_follow);
			}
			// Listeners are created on every bind, so each one captures this row's index and bean
			// rather than those of the item the view showed before.
			viewHolderType2.iv_goods_coll.setOnClickListener(new CollOnClickListener(position-1, viewHolderType2.iv_goods_coll));
			if(authenticate.getIsGood() == 0){
				viewHolderType2.iv_goods_zambia.setBackgroundResource(R.drawable.gray_heart);
			}else{
				viewHolderType2.iv_goods_zambia.setBackgroundResource(R.drawable.screen_zambia_clicked_30);
			}
			viewHolderType2.tv_goods_title.setText(authenticate.getTitle());
			viewHolderType2.tv_goods_mess.setText(authenticate.getDesc());
			// The end-time field keeps its space in the layout but stays hidden for these rows.
			viewHolderType2.tv_goods_endtime.setVisibility(View.INVISIBLE);
			viewHolderType2.tv_comment_num.setText(authenticate.getComments()+"");
			viewHolderType2.tv_good_num.setText(authenticate.getGoodNum()+"");
			viewHolderType2.rl_shared.setOnClickListener(new ShareOnClick(authenticate.getTitle(),authenticate.getDesc(),authenticate.getThumb(),"http://www.shopapp.example/wap/appdown",authenticate.getCode(),authenticate.getType()));
			viewHolderType2.ll_clickzambia.setOnClickListener(new ZambidOnClickListener(authenticate, position-1));
			viewHolderType2.ll_layout3_morecom.setOnClickListener(new MsgOnClickListener(authenticate.getCode(), authenticate.getType(), authenticate.getUserCode()));
			break;
			
		default:
			break;
		}
		return convertView;
	}
	
	/**
	 * 初始化 标头图片
	 */
	private void initViewPagerImg() {
		// A null banner list leaves the pager and listView as they were, so no pages are built on
		// this bind.
		if(authenticateBannerList != null){
			listView = new ArrayList<View>();
			for (int i = 0; i < authenticateBannerList.size(); i++) {
				// Each banner gets its own ImageView, stretched to the page with FIT_XY, and a
				// listener that carries that banner's type, target and title.
				ImageView iv_goodsdetail_img = new ImageView(mHome3Activity);
				iv_goodsdetail_img.setScaleType(ImageView.ScaleType.FIT_XY);

				//通过第三方框架网络加载图片
				mActivity.imageLoader.displayImage(authenticateBannerList.get(i).getThumb(), iv_goodsdetail_img);
				iv_goodsdetail_img.setOnClickListener(new BannerOnClickListener(authenticateBannerList.get(i).getType(),authenticateBannerList.get(i).getTarget(),authenticateBannerList.get(i).getTitle()));
				//将imageview设置给集合
				listView.add(iv_goodsdetail_img);
			}
			//设置给viewpager
			vp_marketlist.setAdapter(new BannerAdapter(listView));
		}
	}
	
	/**	自动跳转viewpager 索引值
	 * 
	 */
	private Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			
			// Advances one page and wraps to the first after the last. With 3 pages, index 2 gives
			// 2 + 1 == 3, so it moves to 0. It then schedules itself again, so the loop runs until
			// removeMessages or an empty listView stops it.
			case AUTO_MOVE_PAGER:
			    //真正来实现viewpager的指向下一个索引值
				if(listView != null && listView.size() > 0){
					int totalcount = listView.size();
					int item = vp_marketlist.getCurrentItem();
					int moveitem = item + 1 == totalcount ? 0 : item+1;
					vp_marketlist.setCurrentItem(moveitem, true);
					
					 //循环又来再一次发送消息
					mHandler.sendEmptyMessageDelayed(AUTO_MOVE_PAGER, 4000);
				}
				break;

			default:
				break;
			}
		};
	};
	
	/**
	 * Holder for the banner row. Binding touches only the pager and the title row, and it hides
	 * the title row each time.
	 */
	private class ViewHolderType1{
		ViewPager vp_marketlist;
		LinearLayout ll_tit_domain, ll_market_oneprice, ll_market_bargain, ll_market_suitable;
	}
	
	/**
	 * Holder that caches every child view of a goods row, so rebinding needs no findViewById
	 * calls.
	 */
	private class ViewHolderType2{
		RelativeLayout rl_layout3_del, rl_shared;
		TextView tv_goods_time, tv_goods_price, tv_comment_type, tv_comment_name, tv_goods_title, tv_goods_mess, tv_goods_endtime, tv_comment_num, tv_good_num;
		CircularBeadImageView cbiv_home3_img;
		RoundImageView riv_comment_head;
		ImageView iv_goods_coll, iv_goods_zambia;
		LinearLayout ll_clickzambia, ll_layout3_morecom;
	}
	
	/**
	 * Opens the comment list for one item and passes its code, type and owner user code as extras.
	 */
	private class MsgOnClickListener implements View.OnClickListener{
		private String code;
		private int type;
		private String sendCode;
		public MsgOnClickListener(String code, int type, String sendCode){
			this.code = code;
			this.type = type;
			this.sendCode = sendCode;
		}
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(mHome3Activity, CommentListActivity.class);
			intent.putExtra("dynamiccode", code);
			intent.putExtra("dynamictype", type);
			intent.putExtra("sendCode", sendCode);
			mHome3Activity.startActivity(intent);
			mHome3Activity.overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
		}
	}
	
	/**
	 * Sends a like only when the bean's isGood is 0. isGood 1 shows a toast, other values do
	 * nothing, and a user who is not logged in gets the login dialog instead.
	 */
	private class ZambidOnClickListener implements View.OnClickListener{
		private AuthenticateBean authenticate; 
		private int position;
		public ZambidOnClickListener(AuthenticateBean authenticate, int position){
			this.authenticate = authenticate;
			this.position = position;
		}
		@Override
		public void onClick(View v) {
			if(!sp.getBoolean("islogin", false)){
				CommonUtils.loginDialog(context);
			}else{
				// A new helper is made per click, so its callbacks are tied to this row's index.
				ZambiaUtils mZambiaUtils = new ZambiaUtils(context);
				mZambiaUtils.setZambiaInteface(new ZambiaUtilsInteface() {

					// Success callbacks edit the list entry by index, e.g. goodNum 7 becomes 8
					// after a like and 6 after a removal. They then redraw so the icon and the
					// count match.
					@Override
					public void zambiaSuccess() {
						authenticateList.get(position).setIsGood(1);
						authenticateList.get(position).setGoodNum(authenticateList.get(position).getGoodNum()+1);
						notifyDataSetChanged();
					}

					@Override
					public void fial() {
						CommonUtils.showToast(context, "点赞失败，请稍后再试..", 1);						
					}

					@Override
					public void delZambiaSuccess() {
						authenticateList.get(position).setIsGood(0);
						authenticateList.get(position).setGoodNum(authenticateList.get(position).getGoodNum()-1);
						notifyDataSetChanged();
					}
				});
				switch (authenticate.getIsGood()) {
				case 0://点赞
					mZambiaUtils.zambia2Server(authenticate.getCode(), authenticate.getType(), 1);
					break;

				case 1://已赞过
					CommonUtils.showToast(context, "您已赞过.", 1);
					break;
				}
			}
		}
	}
	
	private class CollOnClickListener implements View.OnClickListener{
		private int position;
		private ImageView iv;
		public CollOnClickListener(int position, ImageView iv){
			this.position = position;
			this.iv = iv;
		}
		@Override
		public void onClick(View v) {
			// One helper is shared across all rows.
			if(mCollectPersionUtils == null){
				mCollectPersionUtils = new CollectPersionUtils(context);
			}
			// 每次点击都重新设置回调，使结果作用于当前条目
			mCollectPersionUtils.setmCollectPersionInteface(new CollectPersionInteface() {
				
				@Override
				public void fial() {
					CommonUtils.showToast(context, "关注失败,请稍后重试.", 1);
				}
				
				@Override
				public void collectSuccess() {
					CommonUtils.showToast(context, "关注成功.", 1);
					authenticateList.get(position).setIsFollow(1);
					iv.setBackgroundResource(R.drawable.already_follow);
				}
				
				@Override
				public void cancleCollectSuccess() {
					CommonUtils.showToast(context, "取消关注成功.", 1);
					authenticateList.get(position).setIsFollow(0);
					iv.setBackgroundResource(R.drawable.follow);
				}
			});
			// The current isFollow picks the request: 1 unfollows the item's user and any other
			// value follows. Success updates the bean and the icon directly, with no
			// notifyDataSetChanged.
			if(authenticateList.get(position).getIsFollow() == 1){
				mCollectPersionUtils.removeCollPersion(authenticateList.get(position).getUserCode());
			}else{
				mCollectPersionUtils.addCollPersion(authenticateList.get(position).getUserCode());
			}
		}
	}
	
	/**
	 * Opens the owner's user center screen when the avatar is tapped.
	 */
	private class JumpOtherUcClick implements View.OnClickListener{
		private String userCode;
		public JumpOtherUcClick(String userCode){
			this.userCode = userCode;
		}
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(mHome3Activity, OtherUCenterActivity.class);
			intent.putExtra("userCode", userCode);
			mHome3Activity.startActivity(intent);
			mHome3Activity.overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
		}
	}
	
	/**
	 * Serves as both the click listener and the delete callback, so the helper reports back to
	 * this same object.
	 */
	private class DelOnClickListener implements View.OnClickListener, DelInfoInteface{
		private String code;
		private int position;
		public DelOnClickListener(String code, int position){
			this.code = code;
			this.position = position;
		}
		@Override
		public void onClick(View v) {
			// Passes the list index captured at bind time. delSuccess removes the index the helper
			// reports and redraws, which shifts every later row up by one.
			new DelInfoUtils(context, this).delProduct("direct", code, position, "");
		}
		@Override
		public void delSuccess(int position, boolean isBalance) {
			CommonUtils.showToast(context, "删除成功.", 1);
			authenticateList.remove(position);
			Home3AuthenticateAdapter.this.notifyDataSetChanged();
		}
		@Override
		public void delFial() {
			CommonUtils.showToast(context, "删除失败,请稍后再试.", 1);
		}
	}
	
	/**
	 * Routes a banner tap by its type string; an unmatched type starts nothing.
	 */
	private class BannerOnClickListener implements View.OnClickListener{
		private String type = "";
		private String target = "";
		private String title = "";
		private int intTarget = 0;		
		private Intent bannerIntent;		
		public BannerOnClickListener(String type,String target,String title){
			this.type = type;
			this.target = target;
			this.title = title;
		}
		@Override
		public void onClick(View v) {
			
			// schedule and product pass target as the code extra; web passes target as the page
			// address and title as the screen title.
			if("schedule".equals(type)){
				bannerIntent = new Intent(mHome3Activity,ScheduleDetailActivity.class);
				bannerIntent.putExtra("code", target);
				mHome3Activity.startActivity(bannerIntent);
				mHome3Activity.overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
			}else if("product".equals(type)){
				bannerIntent = new Intent(mHome3Activity,AuctionDetailsActivity.class);
				bannerIntent.putExtra("code", target);
				mHome3Activity.startActivity(bannerIntent);
				mHome3Activity.overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
			}else if("web".equals(type)){
				bannerIntent = new Intent(mHome3Activity,BannerWebviewActivity.class);
				bannerIntent.putExtra("weburl", target);
				bannerIntent.putExtra("title", title);
				mHome3Activity.startActivity(bannerIntent);
				mHome3Activity.overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
			}else if("product_list".equals(type)){
				bannerIntent = new Intent(mHome3Activity,GoodsListActivity.class);
				// A target of 0 opens the goods list with no pId extra. Otherwise target is parsed
				// as an int, e.g. 12 becomes pId 12; a non-numeric target makes parseInt throw
				// NumberFormatException.
				if(!"0".equals(target)){
					bannerIntent.putExtra("pId", Integer.parseInt(target));
				}
				mHome3Activity.startActivity(bannerIntent);
				mHome3Activity.overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
			}else if("schedule_list".equals(type)){
				bannerIntent = new Intent(mHome3Activity,SilentAuctionActivity.class);
				mHome3Activity.startActivity(bannerIntent);
				mHome3Activity.overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
			}
		}
	}
	
	/**
	 * Holds one item's share fields and opens a new share dialog with them on every tap. The url
	 * is the fixed address passed in at bind time.
	 */
	private class ShareOnClick implements View.OnClickListener{
		
		private String title;
		private String text;
		private String pic;
		private String url;
		private String code;
		private int type;
		
		public ShareOnClick(String title,String text, String pic,String url,String code,int type ){
			this.title = title;
			this.text = text;
			this.pic = pic;
			this.url = url;
			this.code = code;
			this.type = type;
		}
		
		@Override
		public void onClick(View v) {
			new ShowSharedDialog(context, title, text, pic, url,code,type);
		}
		
	}
	
}
