/*
 * Feeds a ListView in one of two modes, chosen by whether a banner list is passed. With banners,
 * the host is a Home3Activity: row 0 is a header with a ViewPager that scrolls itself and three
 * category shortcuts, and each later row shows marketList entry position - 1. Without banners, the
 * host is a MaketListActivity and row n shows entry n. getView binds each item row and gives it
 * click listeners that hold the list index, so the follow, like and delete callbacks can change
 * marketList in place and then redraw. Binding the header rebuilds the banner pages and restarts a
 * 4-second Handler loop that moves the pager forward and wraps to the first page.
 */
package com.normevan.www.android.phone.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.normevan.www.android.phone.AuctionDetailsActivity;
import com.normevan.www.android.phone.BannerWebviewActivity;
import com.normevan.www.android.phone.BaseActivity;
import com.normevan.www.android.phone.CommentListActivity;
import com.normevan.www.android.phone.GoodsListActivity;
import com.normevan.www.android.phone.Home3Activity;
import com.normevan.www.android.phone.MaketListActivity;
import com.normevan.www.android.phone.OtherUCenterActivity;
import com.normevan.www.android.phone.R;
import com.normevan.www.android.phone.ScheduleDetailActivity;
import com.normevan.www.android.phone.SilentAuctionActivity;
import com.normevan.www.android.phone.custom.CircularBeadImageView;
import com.normevan.www.android.phone.custom.RoundImageView;
import com.normevan.www.android.phone.domain.BannerBean;
import com.normevan.www.android.phone.domain.MarketListBean;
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

public class Home3MarketListAdapter extends BaseAdapter {

	/**
	 * Null means list mode and non-null means home mode with a header row. This one null check
	 * drives getCount, getItemViewType, the row-to-index offset and which host activity field is
	 * used.
	 */
	private List<BannerBean> marketBannerList;
	private List<MarketListBean> marketList;
	private BaseActivity mActivity;
	private Context context;
	/**
	 * The two view types must be 0 and 1, because ListView needs each type in the range [0,
	 * getViewTypeCount()), which here is [0, 2).
	 */
	private final int TYPE1 = 0;
	private final int TYPE2 = 1;
	/**
	 * Set only when a header view is inflated fresh. initViewPagerImg and mHandler both use this
	 * reference, so it stays the pager of the most recently inflated header.
	 */
	private ViewPager vp_marketlist;
	/**
	 * Banner page views, rebuilt on every header bind. mHandler reads their count to decide when
	 * to wrap and whether to keep going.
	 */
	private List<View> listView;
	/**
	 * Follow helper shared by every row, created on the first follow click.
	 */
	private CollectPersionUtils mCollectPersionUtils;
	private SharedPreferences sp;

	/**
	 * The context is cast to BaseActivity, and also to Home3Activity when banners are given or to
	 * MaketListActivity when they are null. A host of another type throws ClassCastException here.
	 */
	public Home3MarketListAdapter(Context activity, List<MarketListBean> marketList, List<BannerBean> marketBannerList) {
		this.context = activity;
		this.mActivity = (BaseActivity) activity;
		this.marketList = marketList;
		this.marketBannerList = marketBannerList;
		// Holds the "usercode" and "islogin" values read later to show the delete control and to
		// gate likes.
		sp = CommonUtils.getSP(context, "config");
		if (marketBannerList == null) {
			mMaketListActivity = (MaketListActivity) activity;
		} else {
			mHome3Activity = (Home3Activity) activity;
		}
	}

	/**
	 * Only one of these two is set for each adapter, and which one matches the mode chosen by
	 * marketBannerList.
	 */
	private MaketListActivity mMaketListActivity;
	private Home3Activity mHome3Activity;

	@Override
	public int getCount() {
		// In home mode the header adds one row, so 5 items give 6 rows and a null marketList gives
		// only the header row.
		if (marketBannerList == null) {
			return marketList.size();
		} else {
			if (marketList == null) {
				return 1;
			} else {
				return marketList.size() + 1;
			}
		}

	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Only position 0 in home mode is the header; every other row in either mode is an item
		// row.
		if (marketBannerList != null) {
			if (position == 0) {
				return TYPE1;
			} else {
				return TYPE2;
			}
		}
		return TYPE2;
	}

	/**
	 * Rows are looked up through marketList directly, so getItem and getItemId give no real data.
	 */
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
		ViewHolderType1 viewHolderType1 = null;
		ViewHolderType2 viewHolderType2 = null;
		int currType = getItemViewType(position);
		// A fresh view is inflated for its type, and its holder is stored in the tag so that
		// recycled views of the same type skip the findViewById calls.
		if (convertView == null) {
			switch (currType) {
			case TYPE1:
				convertView = View.inflate(context, R.layout.item_home3_market_layout1, null);
				viewHolderType1 = new ViewHolderType1();
				viewHolderType1.vp_marketlist = (ViewPager) convertView.findViewById(R.id.vp_marketlist);
				vp_marketlist = viewHolderType1.vp_marketlist;
				viewHolderType1.ll_market_oneprice = (LinearLayout) convertView.findViewById(R.id.ll_market_oneprice);
				viewHolderType1.ll_market_bargain = (LinearLayout) convertView.findViewById(R.id.ll_market_bargain);
				viewHolderType1.ll_market_suitable = (LinearLayout) convertView.findViewById(R.id.ll_market_suitable);
				convertView.setTag(viewHolderType1);
				break;
			case TYPE2:
				convertView = View.inflate(context, R.layout.item_home3_layout3, null);
				viewHolderType2 = new ViewHolderType2();
				viewHolderType2.tv_goods_time = (TextView) convertView.findViewById(R.id.tv_goods_time);
				viewHolderType2.cbiv_home3_img = (CircularBeadImageView) convertView.findViewById(R.id.cbiv_home3_img);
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
				viewHolderType2.ll_clickzambia = (LinearLayout) convertView.findViewById(R.id.ll_clickzambia);
				viewHolderType2.ll_layout3_morecom = (LinearLayout) convertView.findViewById(R.id.ll_layout3_morecom);
				viewHolderType2.rl_layout3_del = (RelativeLayout) convertView.findViewById(R.id.rl_layout3_del);
				viewHolderType2.rl_shared = (RelativeLayout) convertView.findViewById(R.id.rl_shared);
				convertView.setTag(viewHolderType2);
				break;
			default:
				break;
			}
		} else {
			switch (currType) {
			case TYPE1:
				viewHolderType1 = (ViewHolderType1) convertView.getTag();
				break;
			case TYPE2:
				viewHolderType2 = (ViewHolderType2) convertView.getTag();
				// Clearing the images stops a recycled row from showing the last row's pictures
				// while the image loader fetches the new ones.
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
			default:
				break;
			}
		}
		switch (currType) {
		case TYPE1:
			// Each header bind rebuilds the pager adapter and removes any pending auto-move, so
			// only one delayed message is queued. The first advance then comes 4000 ms later.
			initViewPagerImg();
			mHandler.removeMessages(AUTO_MOVE_PAGER);
			mHandler.sendEmptyMessageDelayed(AUTO_MOVE_PAGER, 4000);
			// All three shortcuts share one listener class, which tells them apart by view id.
			viewHolderType1.ll_market_oneprice.setOnClickListener(new JumpOnClickListenre());
			viewHolderType1.ll_market_bargain.setOnClickListener(new JumpOnClickListenre());
			viewHolderType1.ll_market_suitable.setOnClickListener(new JumpOnClickListenre());
			break;
		case TYPE2:
			MarketListBean market;
			// Row positions are turned into list indexes here. For example, in home mode row 3
			// reads marketList index 2.
			if (marketBannerList == null) {
				market = marketList.get(position);
			} else {
				market = marketList.get(position - 1);
			}

			viewHolderType2.tv_goods_time.setText(DateTimeUtils.getdyhm(market.getCreated()));
			mActivity.imageLoader.displayImage(market.getThumb(), viewHolderType2.cbiv_home3_img);
			// Type 1 shows the price after a fixed prefix, and types 2 and 3 show fixed labels.
			// For any other value the price view keeps whatever text and background the recycled
			// view had.
			switch (market.getType()) {
			case 1: // 一口价
				viewHolderType2.tv_goods_price.setBackgroundResource(R.drawable.home_ykj);
				viewHolderType2.tv_goods_price.setText("直售 ￥" + market.getPrices());
				break;
			case 2: // 议价
				viewHolderType2.tv_goods_price.setBackgroundResource(R.drawable.home_yj);
				viewHolderType2.tv_goods_price.setText("议价");
				break;
			case 3: // 捡漏
				viewHolderType2.tv_goods_price.setBackgroundResource(R.drawable.home_js);
				viewHolderType2.tv_goods_price.setText("急售");
				break;

			default:
				break;
			}
			mActivity.imageLoader.displayImage(market.getAvatar(), viewHolderType2.riv_comment_head);
			viewHolderType2.riv_comment_head.setOnClickListener(new JumpOtherUcClick(market.getUserCode()));
			viewHolderType2.tv_comment_name.setText(market.getUserName());
			// isFollow 0 shows the follow icon; any other value shows the already-followed icon.
			if (market.getIsFollow() == 0) {
				viewHolderType2.iv_goods_coll.setBackgroundResource(R.drawable.follow);
			} else {
				viewHolderType2.iv_goods_coll.setBackgroundResource(R.drawable.already_follow);
			}
			// The listener gets the list index, with the header offset removed, and the icon view,
			// so its callback can swap the icon without a full rebind.
			viewHolderType2.iv_goods_coll.setOnClickListener(new CollOnClickListener(
					marketBannerList == null ? position : position - 1, viewHolderType2.iv_goods_coll));
			if (market.getIsGood() == 0) {
				viewHolderType2.iv_goods_zambia.setBackgroundResource(R.drawable.gray_heart);
			} else {
				viewHolderType2.iv_goods_zambia.setBackgroundResource(R.drawable.screen_zambia_clicked_30);
			}
			viewHolderType2.tv_goods_title.setText(market.getTitle());
			viewHolderType2.tv_goods_mess.setText(market.getDesc());
			// The end-time view is always hidden in these rows.
			viewHolderType2.tv_goods_endtime.setVisibility(View.INVISIBLE);
			viewHolderType2.tv_comment_num.setText(market.getComments() + "");
			viewHolderType2.tv_good_num.setText(market.getGoodNum() + "");
			// The share listener holds the title, description, thumbnail, code and type as they
			// were when this row was bound.
			viewHolderType2.rl_shared.setOnClickListener(new ShareOnClick(market.getTitle(), market.getDesc(), market
					.getThumb(), "http://www.shop.example/wap/appdown", market.getCode(), market.getType()));
			// The like listener gets the bean itself and its list index, with the same header
			// offset as the other listeners.
			if (marketBannerList == null) { // marketlist
				viewHolderType2.ll_clickzambia.setOnClickListener(new ZambidOnClickListener(market, position));
			} else { // home3
				viewHolderType2.ll_clickzambia.setOnClickListener(new ZambidOnClickListener(market, position - 1));
			}
			viewHolderType2.ll_layout3_morecom.setOnClickListener(new MsgOnClickListener(market.getCode(), market
					.getType(), market.getUserCode()));
			// The delete control shows only when the saved usercode equals this post's user code.
			// Its listener then gets the list index to remove on success.
			if (sp.getString("usercode", "").equals(market.getUserCode())) {
				viewHolderType2.rl_layout3_del.setVisibility(View.VISIBLE);
				if (marketBannerList == null) { // marketlist
					viewHolderType2.rl_layout3_del.setOnClickListener(new DelOnClickListener(market.getCode(), position));
				} else { // home3
					viewHolderType2.rl_layout3_del.setOnClickListener(new DelOnClickListener(market.getCode(),
							position - 1));
				}
			} else {
				viewHolderType2.rl_layout3_del.setVisibility(View.GONE);
			}
			break;
		}
		return convertView;
	}

	/**
	 * Holds the views of the header row.
	 */
	private class ViewHolderType1 {
		ViewPager vp_marketlist;
		LinearLayout ll_market_oneprice;
		LinearLayout ll_market_bargain;
		LinearLayout ll_market_suitable;
	}

	/**
	 * Holds the views of an item row, filled once when the view is inflated.
	 */
	private class ViewHolderType2 {
		TextView tv_goods_price;
		CircularBeadImageView cbiv_home3_img;
		RelativeLayout rl_layout3_del;
		TextView tv_goods_time;
		RoundImageView riv_comment_head;
		TextView tv_comment_type;
		TextView tv_comment_name;
		ImageView iv_goods_coll;
		TextView tv_goods_title;
		TextView tv_goods_mess;
		TextView tv_goods_endtime;
		TextView tv_comment_num;
		TextView tv_good_num;
		ImageView iv_goods_zambia;
		LinearLayout ll_clickzambia;
		LinearLayout ll_layout3_morecom;
		RelativeLayout rl_shared;
	}

	/**
	 * Makes one FIT_XY ImageView per banner, each with its own click router, and sets a new
	 * BannerAdapter on the current pager. It needs vp_marketlist to be set first. With an empty
	 * banner list, listView ends up empty and mHandler stops the scroll loop.
	 */
	private void initViewPagerImg() {
		if (marketBannerList != null) {
			listView = new ArrayList<View>();
			for (int i = 0; i < marketBannerList.size(); i++) {
				ImageView iv_goodsdetail_img = new ImageView(mHome3Activity);
				iv_goodsdetail_img.setScaleType(ImageView.ScaleType.FIT_XY);
				mActivity.imageLoader.displayImage(marketBannerList.get(i).getThumb(), iv_goodsdetail_img);
				iv_goodsdetail_img.setOnClickListener(new BannerOnClickListener(marketBannerList.get(i).getType(),
						marketBannerList.get(i).getTarget(), marketBannerList.get(i).getTitle()));
				listView.add(iv_goodsdetail_img);
			}
			vp_marketlist.setAdapter(new BannerAdapter(listView));
		}
	}

	/**
	 * Opens a share dialog built from the values this row held when it was bound.
	 */
	private class ShareOnClick implements OnClickListener {
		private String title;
		private String text;
		private String pic;
		private String url;
		private String code;
		private int type;

		public ShareOnClick(String title, String text, String pic, String url, String code, int type) {
			this.title = title;
			this.text = text;
			this.pic = pic;
			this.url = url;
			this.code = code;
			this.type = type;
		}

		@Override
		public void onClick(View v) {
			new ShowSharedDialog(context, title, text, pic, url, code, type);
		}
	}

	/**
	 * Serves both as the click listener and as the delete callback, so DelInfoUtils reports the
	 * result straight back to this object.
	 */
	private class DelOnClickListener implements OnClickListener, DelInfoInteface {
		private String code;
		private int position;

		public DelOnClickListener(String code, int position) {
			this.code = code;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// Passes this object as the callback, together with the post code and the list index
			// held for this row.
			new DelInfoUtils(context, this).delProduct("direct", code, position, "");
		}

		@Override
		public void delSuccess(int position, boolean isBalance) {
			CommonUtils.showToast(context, "删除成功.", Toast.LENGTH_LONG);
			// Removes the entry at the index the callback reports, which is a marketList index and
			// not a row position. notifyDataSetChanged then shifts the later rows up.
			marketList.remove(position);
			notifyDataSetChanged();
		}

		@Override
		public void delFial() {
			CommonUtils.showToast(context, "删除失败,请稍后再试.", Toast.LENGTH_LONG);
		}
	}

	/**
	 * Opens the comment list for a post with its code, type and poster's user code, started from
	 * whichever host matches the mode.
	 */
	private class MsgOnClickListener implements OnClickListener {
		private String code;
		private int type;
		private String sendCode;

		public MsgOnClickListener(String code, int type, String sendCode) {
			this.code = code;
			this.type = type;
			this.sendCode = sendCode;
		}

		@Override
		public void onClick(View v) {
			// The intent is built and started from the same host, Home3Activity in home mode and
			// MaketListActivity in list mode.
			Intent intent;
			if (marketBannerList == null) {
				intent = new Intent(mMaketListActivity, CommentListActivity.class);
			} else {
				intent = new Intent(mHome3Activity, CommentListActivity.class);
			}
			intent.putExtra("dynamiccode", code);
			intent.putExtra("dynamictype", type);
			intent.putExtra("sendCode", sendCode);
			if (marketBannerList == null) {
				mMaketListActivity.startActivity(intent);
				mMaketListActivity.overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
			} else {
				mHome3Activity.startActivity(intent);
				mHome3Activity.overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
			}

		}
	}

	/**
	 * Opens another user's page. It goes through mActivity, so it works in both modes.
	 */
	private class JumpOtherUcClick implements OnClickListener {
		private String userCode;

		public JumpOtherUcClick(String userCode) {
			this.userCode = userCode;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(mActivity, OtherUCenterActivity.class);
			intent.putExtra("userCode", userCode);
			mActivity.startActivity(intent);
			mActivity.overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
		}
	}

	/**
	 * Toggles following the row's poster. It holds the marketList index and the icon view so the
	 * callback can update both.
	 */
	private class CollOnClickListener implements OnClickListener {
		private int position;
		private ImageView iv;

		public CollOnClickListener(int position, ImageView iv) {
			this.position = position;
			this.iv = iv;
		}

		@Override
		public void onClick(View v) {
			// The follow helper is created only on the first click; the callback is set again on
			// every click, so success updates the data and icon of the clicked row.
			if (mCollectPersionUtils == null) {
				mCollectPersionUtils = new CollectPersionUtils(context);
			}
				mCollectPersionUtils.setmCollectPersionInteface(new CollectPersionInteface() {
					@Override
					public void fial() {
						CommonUtils.showToast(context, "关注失败,请稍后重试.", Toast.LENGTH_LONG);
					}

					@Override
					public void collectSuccess() {
						CommonUtils.showToast(context, "关注成功.", Toast.LENGTH_LONG);
						marketList.get(position).setIsFollow(1);
						iv.setBackgroundResource(R.drawable.already_follow);
					}

					@Override
					public void cancleCollectSuccess() {
						CommonUtils.showToast(context, "取消关注成功.", Toast.LENGTH_LONG);
						marketList.get(position).setIsFollow(0);
						iv.setBackgroundResource(R.drawable.follow);
					}
				});
			// The current isFollow value picks the request: 1 sends an unfollow, and any other
			// value sends a follow.
			if (marketList.get(position).getIsFollow() == 1) {
				mCollectPersionUtils.removeCollPersion(marketList.get(position).getUserCode());
			} else {
				mCollectPersionUtils.addCollPersion(marketList.get(position).getUserCode());
			}
		}
	}

	/**
	 * Sends a like for a row's post. The request goes out only when the user is logged in and the
	 * post has not been liked yet.
	 */
	private class ZambidOnClickListener implements OnClickListener {
		private MarketListBean market;
		private int position;

		public ZambidOnClickListener(MarketListBean market, int position) {
			this.market = market;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// Without a saved login flag, a login dialog is shown and no request is sent.
			if (!sp.getBoolean("islogin", false)) {
				CommonUtils.loginDialog(context);
			} else {
				// A new ZambiaUtils is made on each click, so each request has its own callback
				// tied to this row's index.
				ZambiaUtils mZambiaUtils = new ZambiaUtils(context);
				mZambiaUtils.setZambiaInteface(new ZambiaUtilsInteface() {

					@Override
					public void zambiaSuccess() {
						// On success the entry is marked liked and its count goes up by one, for
						// example 7 to 8. The full refresh then redraws the heart icon and the
						// count.
						marketList.get(position).setIsGood(1);
						marketList.get(position).setGoodNum(marketList.get(position).getGoodNum() + 1);
						notifyDataSetChanged();
					}

					@Override
					public void fial() {
						CommonUtils.showToast(context, "点赞失败，请稍后再试..", Toast.LENGTH_LONG);
					}

					@Override
					public void delZambiaSuccess() {
						// Reverses the success case, marking the entry not liked and lowering its
						// count by one, for example 8 to 7.
						marketList.get(position).setIsGood(0);
						marketList.get(position).setGoodNum(marketList.get(position).getGoodNum() - 1);
						notifyDataSetChanged();

					}
				});
				// Uses the bean held at bind time. isGood 1 shows a toast instead of sending a
				// request, so no unlike is sent from this listener.
				switch (market.getIsGood()) {
				case 0: // 没赞过
					mZambiaUtils.zambia2Server(market.getCode(), market.getType(), 1);
					break;
				case 1: // 赞过
					CommonUtils.showToast(context, "您已赞过.", Toast.LENGTH_LONG);
					break;
				default:
					break;
				}
			}
		}
	}

	/**
	 * Sends a banner tap to a screen chosen by its type string. A type that matches none of the
	 * five checks does nothing.
	 */
	private class BannerOnClickListener implements OnClickListener {
		private String type = "";
		private String target = "";
		private String title = "";
		private int intTarget = 0;
		private Intent bannerIntent;

		public BannerOnClickListener(String type, String target, String title) {
			this.type = type;
			this.target = target;
			this.title = title;
		}

		@Override
		public void onClick(View v) {
			/** 点击banner后，根据不同的类型进入不同的界面. */
			if ("schedule".equals(type)) { // 档期详情
				bannerIntent = new Intent(mHome3Activity, ScheduleDetailActivity.class);
				bannerIntent.putExtra("code", target);
				mHome3Activity.startActivity(bannerIntent);
				mHome3Activity.overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
			} else if ("product".equals(type)) { // 拍卖详情
				bannerIntent = new Intent(mHome3Activity, AuctionDetailsActivity.class);
				bannerIntent.putExtra("code", target);
				mHome3Activity.startActivity(bannerIntent);
				mHome3Activity.overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
			} else if ("web".equals(type)) { // webview
				bannerIntent = new Intent(mHome3Activity, BannerWebviewActivity.class);
				bannerIntent.putExtra("weburl", target);
				bannerIntent.putExtra("title", title);
				mHome3Activity.startActivity(bannerIntent);
				mHome3Activity.overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
			} else if ("product_list".equals(type)) { // 拍品列表
				bannerIntent = new Intent(mHome3Activity, GoodsListActivity.class);
				// A target of "0" opens the goods list with no pId extra. Any other target is
				// parsed as an int, and a non-numeric one throws NumberFormatException.
				if (!"0".equals(target)) {
					intTarget = Integer.parseInt(target);
					bannerIntent.putExtra("pId", intTarget);
				}
				mHome3Activity.startActivity(bannerIntent);
				mHome3Activity.overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);

			} else if ("schedule_list".equals(type)) { // 档期列表
				bannerIntent = new Intent(mHome3Activity, SilentAuctionActivity.class);
				mHome3Activity.startActivity(bannerIntent);
				mHome3Activity.overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
			}
		}
	}

	/**
	 * Maps the three shortcut view ids to a title and a type of 1, 2 or 3 for MaketListActivity.
	 * These are the same type codes that getView uses for price labels.
	 */
	private class JumpOnClickListenre implements OnClickListener {
		@Override
		public void onClick(View v) {
			// The intent is built with the adapter's context but started from mHome3Activity,
			// since these shortcuts exist only in the home-mode header.
			Intent intent = new Intent(context, MaketListActivity.class);
			switch (v.getId()) {
			case R.id.ll_market_oneprice: // 一口价
				intent.putExtra("title", "一口价");
				intent.putExtra("type", 1);
				break;
			case R.id.ll_market_bargain: // 议价
				intent.putExtra("title", "议价");
				intent.putExtra("type", 2);
				break;
			case R.id.ll_market_suitable: // 捡漏
				intent.putExtra("title", "捡漏");
				intent.putExtra("type", 3);
				break;
			}
			mHome3Activity.startActivity(intent);
			mHome3Activity.overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
		}
	}

	/**
	 * Built with the no-argument Handler constructor, so it posts to the Looper of the thread that
	 * made the adapter. It reads the shared listView and vp_marketlist fields.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case AUTO_MOVE_PAGER:
				// The chain stops when there are no banners or the host is finishing, and it does
				// not restart until the header is bound again.
				if (listView != null && listView.size() > 0 && !mActivity.isFinishing()) {
					int totalcount = listView.size();
					int currentItem = vp_marketlist.getCurrentItem();
					// Moves to the next page and wraps at the end. For example, with 3 banners
					// page 1 goes to 2 and page 2 goes back to 0.
					int i = currentItem + 1 == totalcount ? 0 : currentItem + 1;
					vp_marketlist.setCurrentItem(i, true);
					// The handler reschedules itself every 4 s while it runs, and it keeps running
					// until the banner list is empty or the host is finishing.
					sendEmptyMessageDelayed(AUTO_MOVE_PAGER, 4000);
				}
				break;
			default:
				break;
			}
		};
	};

	/**
	 * Message code that getView clears and queues, and that handleMessage matches to run the
	 * auto-scroll.
	 */
	private static final int AUTO_MOVE_PAGER = 100;
}
