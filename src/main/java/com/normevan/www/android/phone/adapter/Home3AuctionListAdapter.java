/*
 * Drives a home feed list: row 0 is a header with an auto-scrolling banner pager and two entry
 * buttons, and every later row shows one auction from auctionList. getView binds each row and
 * attaches a fresh listener object for each action; the like, follow and delete listeners call
 * helper utilities whose callbacks edit the shared auctionList and then refresh the list or an
 * icon. A Handler loop advances the banner pager every 4000 ms, reading listView and
 * vp_auctionlist, which getView and initViewPagerImg set when the header row is bound. The context
 * must be a Home3Activity usable as a BaseActivity, since the constructor casts it to both.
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
import com.normevan.www.android.phone.domain.AuctionListBean;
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

public class Home3AuctionListAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Shared with the listeners; row n shows element n-1, and the like, follow and delete
	 * callbacks edit it in place.
	 */
	private List<AuctionListBean> auctionList;
	private List<BannerBean> bannerList;
	/**
	 * Banner page views built by initViewPagerImg; the handler reads its size to wrap the pager,
	 * and it stays null until a header is bound with a non-null bannerList.
	 */
	private List<View> listView;
	/**
	 * Pager of the most recently inflated header row; getView sets it before initViewPagerImg and
	 * the handler use it.
	 */
	private ViewPager vp_auctionlist;
	/**
	 * View type ids must lie in 0..getViewTypeCount()-1 for the ListView's recycling to accept
	 * them.
	 */
	private final int TYPE1 = 0;
	private final int TYPE2 = 1;
	private BaseActivity mActivity;
	/**
	 * Same object as context and mActivity, cast to the concrete host used to start activities.
	 */
	private Home3Activity mHome3Activity;
	/**
	 * The "config" preferences, read for "usercode" to decide row ownership and for "islogin" to
	 * gate likes.
	 */
	private SharedPreferences sp;
	/**
	 * Created by the first follow click and then reused for every row.
	 */
	private CollectPersionUtils mCollectPersionUtils;

	private static final int AUTO_MOVE_PAGER = 100;
	/**
	 * A default-constructed Handler is bound to the Looper of the thread that creates the adapter,
	 * so page moves run on that thread.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case AUTO_MOVE_PAGER:
				// The chain stops when there are no banner pages or the host is finishing, so an
				// empty or missing banner list never schedules another move.
				if (listView != null && listView.size() > 0 && !mActivity.isFinishing()) {
					int totalcount = listView.size();
					int currentItem = vp_auctionlist.getCurrentItem();
					// Wraps to the first page after the last: with 3 pages, item 2 gives 3 ==
					// totalcount and moves to 0, while item 0 moves to 1.
					currentItem = (currentItem + 1) == totalcount ? 0: currentItem + 1;
					vp_auctionlist.setCurrentItem(currentItem,true);
					// Re-arming here keeps the loop alive, since each message schedules exactly
					// one successor.
					sendEmptyMessageDelayed(AUTO_MOVE_PAGER, 4000);
				}
				break;
			default:
				break;
			}
		}

	};

	public Home3AuctionListAdapter(Context context,
			List<AuctionListBean> auctionList, List<BannerBean> bannerList) {
		this.context = context;
		this.mActivity = (BaseActivity) context;
		this.mHome3Activity = (Home3Activity) context;
		this.auctionList = auctionList;
		this.bannerList = bannerList;
		sp = CommonUtils.getSP(context, "config");
	}

	@Override
	public int getCount() {
		// One header row plus one row per auction: 5 auctions give 6 rows, and a null list still
		// yields the header alone.
		return auctionList == null ? 1 : auctionList.size() + 1;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Only row 0 is the header; every other row is an auction card.
		return position == 0 ? TYPE1 : TYPE2;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolderType1 viewHolderType1 = null;
		ViewHolderType2 viewHolderType2 = null;
		// Because the type is reported to the ListView, a recycled convertView comes from a row of
		// the same type, so its tag holds the matching holder class.
		int currType = getItemViewType(position);
		if (convertView == null) {
			switch (currType) {
			case TYPE1:
				convertView = View.inflate(context,
						R.layout.item_home3_auctionlist_layout1, null);
				viewHolderType1 = new ViewHolderType1();
				viewHolderType1.vp_auctionlist = (ViewPager) convertView
						.findViewById(R.id.vp_auctionlist);
				viewHolderType1.ll_home3_auction_silent = (LinearLayout) convertView
						.findViewById(R.id.ll_home3_auction_silent);
				viewHolderType1.ll_home3_auction_silentsync = (LinearLayout) convertView
						.findViewById(R.id.ll_home3_auction_silentsync);
				// Remembers this header's pager so the handler and banner setup act on it.
				this.vp_auctionlist = viewHolderType1.vp_auctionlist;
				// Keeping the holder in the tag lets reuse skip every findViewById lookup.
				convertView.setTag(viewHolderType1);
				break;
			case TYPE2:
				convertView = View.inflate(context,
						R.layout.item_home3_layout3, null);
				viewHolderType2 = new ViewHolderType2();
				viewHolderType2.tv_goods_time = (TextView) convertView
						.findViewById(R.id.tv_goods_time);// 时间
				viewHolderType2.cbiv_home3_img = (CircularBeadImageView) convertView
						.findViewById(R.id.cbiv_home3_img); // 主图
				viewHolderType2.tv_goods_price = (TextView) convertView
						.findViewById(R.id.tv_goods_price);// 拍卖价格
				viewHolderType2.riv_comment_head = (RoundImageView) convertView
						.findViewById(R.id.riv_comment_head); // 头像
				viewHolderType2.tv_comment_type = (TextView) convertView
						.findViewById(R.id.tv_comment_type);// 角色
				viewHolderType2.tv_comment_name = (TextView) convertView
						.findViewById(R.id.tv_comment_name);// 昵称
				viewHolderType2.iv_goods_coll = (ImageView) convertView
						.findViewById(R.id.iv_goods_coll); // 关注
				viewHolderType2.tv_goods_title = (TextView) convertView
						.findViewById(R.id.tv_goods_title);// 标题
				viewHolderType2.tv_goods_mess = (TextView) convertView
						.findViewById(R.id.tv_goods_mess);// 描述
				viewHolderType2.tv_goods_endtime = (TextView) convertView
						.findViewById(R.id.tv_goods_endtime);// 结束时间
				viewHolderType2.tv_comment_num = (TextView) convertView
						.findViewById(R.id.tv_comment_num);// 评论数量
				viewHolderType2.tv_good_num = (TextView) convertView
						.findViewById(R.id.tv_good_num);// 点赞数量
				viewHolderType2.iv_goods_zambia = (ImageView) convertView
						.findViewById(R.id.iv_goods_zambia);// 点赞图标
				viewHolderType2.ll_clickzambia = (LinearLayout) convertView
						.findViewById(R.id.ll_clickzambia); // 点赞点击事件
				viewHolderType2.ll_layout3_morecom = (LinearLayout) convertView
						.findViewById(R.id.ll_layout3_morecom);
				viewHolderType2.rl_layout3_del = (RelativeLayout) convertView
						.findViewById(R.id.rl_layout3_del);
				viewHolderType2.rl_shared = (RelativeLayout) convertView
						.findViewById(R.id.rl_shared);
				convertView.setTag(viewHolderType2);
				break;
			}
		} else {
			switch (currType) {
			case TYPE1:
				viewHolderType1 = (ViewHolderType1) convertView.getTag();
				break;
			case TYPE2:
				viewHolderType2 = (ViewHolderType2) convertView.getTag();
				// 清空复用视图中的旧图片
				if (viewHolderType2.cbiv_home3_img != null) {
					// Images are loaded asynchronously, so clearing first keeps a recycled row
					// from briefly showing the previous auction's pictures.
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
			// Banner pages and their adapter are rebuilt every time the header is bound, replacing
			// listView.
			initViewPagerImg();
			// Removing pending moves first leaves one auto-move message queued, so repeated binds
			// of the header do not stack timers and speed up scrolling.
			mHandler.removeMessages(AUTO_MOVE_PAGER);
			mHandler.sendEmptyMessageDelayed(AUTO_MOVE_PAGER, 4000);
			viewHolderType1.ll_home3_auction_silent
					.setOnClickListener(new SilentClickListener());
			viewHolderType1.ll_home3_auction_silentsync
					.setOnClickListener(new SilentClickListener());
			break;
		case TYPE2:
			// TYPE2 rows exist only when auctionList is non-null, because getCount returns 1
			// otherwise; row 1 maps to element 0.
			final AuctionListBean auction = auctionList.get(position - 1);

			// 时间
			viewHolderType2.tv_goods_time.setText(DateTimeUtils.getdyhm(auction
					.getStartTime()));
			// 图片
			mActivity.imageLoader.displayImage(auction.getThumb(),
					viewHolderType2.cbiv_home3_img);
			// 当前价格
			viewHolderType2.tv_goods_price.setText("拍卖：" + auction.getCurrentPrice());

			mActivity.imageLoader.displayImage(auction.getAvatar(),
					viewHolderType2.riv_comment_head);// 头像
			viewHolderType2.riv_comment_head
					.setOnClickListener(new JumpOtherUcClick(auction
							.getUserCode()));
			viewHolderType2.tv_comment_name.setText(auction.getUserName());// 昵称
			viewHolderType2.tv_goods_price
					.setBackgroundResource(R.drawable.home_pm);
			// An isFollow of 0 shows the follow icon and any other value shows the
			// already-followed one.
			if (auction.getIsFollow() == 0) {
				viewHolderType2.iv_goods_coll
						.setBackgroundResource(R.drawable.follow); // 关注
			} else {
				viewHolderType2.iv_goods_coll
						.setBackgroundResource(R.drawable.already_follow);
			}
			// Listeners are created anew on every bind, so each holds the index and icon of the
			// auction this recycled view currently shows.
			viewHolderType2.iv_goods_coll.setOnClickListener(new CollOnClickListener(
					position - 1, viewHolderType2.iv_goods_coll));

			// An isGood of 0 shows the gray heart and any other value shows the liked heart.
			if (auction.getIsGood() == 0) {
				viewHolderType2.iv_goods_zambia
						.setBackgroundResource(R.drawable.gray_heart);
			} else {
				viewHolderType2.iv_goods_zambia
						.setBackgroundResource(R.drawable.screen_zambia_clicked_30);
			}
			viewHolderType2.tv_goods_title.setText(auction.getTitle());// 标题
			viewHolderType2.tv_goods_mess.setText(auction.getDesc()); // 描述
			viewHolderType2.tv_goods_endtime.setText("结束时间："
					+ DateTimeUtils.getdyhm(auction.getEndTime()));// 结束时间
			viewHolderType2.tv_comment_num.setText(auction.getComments() + ""); // 评论数量
			viewHolderType2.tv_good_num.setText(auction.getGoodNum() + "");
			viewHolderType2.ll_clickzambia
					.setOnClickListener(new ZambidOnClickListener(auction,
							position - 1));
			// The comment list opens with type 0 and the author's user code as sendCode.
			viewHolderType2.ll_layout3_morecom
					.setOnClickListener(new MsgOnClickListener(auction
							.getCode(), 0, auction.getUserCode()));
			// Sharing uses the auction title, description, thumbnail and code, a fixed download
			// page address, and the auction type.
			viewHolderType2.rl_shared
					.setOnClickListener(new ShareOnClick(auction.getTitle(),
							auction.getDesc(), auction.getThumb(),
							"http://www.appsite.example/wap/appdown", auction.getCode(), auction
									.getType()));
			// The delete control appears only when the stored "usercode" equals the auction
			// author's code.
			if (sp.getString("usercode", "").equals(auction.getUserCode())) {
				viewHolderType2.rl_layout3_del.setVisibility(View.VISIBLE);
				viewHolderType2.rl_layout3_del
						.setOnClickListener(new DelOnClickListener(auction
								.getCode(), position - 1));
			} else {
				// Hidden explicitly because a recycled view may come from a row the user owns.
				viewHolderType2.rl_layout3_del.setVisibility(View.GONE);
			}

			break;
		}

		return convertView;
	}

	/**
	 * Handles the heart tap for one row, keeping the bound bean and its index in auctionList.
	 */
	private class ZambidOnClickListener implements View.OnClickListener {
		private AuctionListBean auction;
		private int position;

		public ZambidOnClickListener(AuctionListBean auction, int position) {
			this.auction = auction;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// When the login flag is missing or false, only the login dialog is shown and no
			// request is sent.
			if (!sp.getBoolean("islogin", false)) {
				CommonUtils.loginDialog(context);
			} else {
				ZambiaUtils mZambiaUtils = new ZambiaUtils(context);
				mZambiaUtils.setZambiaInteface(new ZambiaUtilsInteface() {

					@Override
					public void zambiaSuccess() {
						// Callbacks edit auctionList at the index captured at bind time, then
						// notifyDataSetChanged rebinds the rows so the heart and count redraw:
						// goodNum 4 becomes 5.
						auctionList.get(position).setIsGood(1);
						auctionList.get(position).setGoodNum(
								auctionList.get(position).getGoodNum() + 1);
						notifyDataSetChanged();
					}

					@Override
					public void fial() {
						CommonUtils.showToast(context, "点赞失败，请稍后再试..",
								1);
					}

					@Override
					public void delZambiaSuccess() {
						auctionList.get(position).setIsGood(0);
						auctionList.get(position).setGoodNum(
								auctionList.get(position).getGoodNum() - 1);
						notifyDataSetChanged();
					}
				});
				// Only isGood 0 sends a request, with arguments code, 0 and 1; a value of 1 shows
				// a toast, and any other value does nothing.
				switch (auction.getIsGood()) {
				case 0:
					mZambiaUtils.zambia2Server(auction.getCode(), 0, 1);
					break;
				case 1:
					CommonUtils.showToast(context, "您已赞过.",
							1);
					break;
				default:
					break;
				}

			}
		}
	};
	/**
	 * Toggles following the author of one row; it keeps that row's index and the follow icon to
	 * repaint.
	 */
	private class CollOnClickListener implements View.OnClickListener {
		private int position;
		private ImageView iv;

		public CollOnClickListener(int position, ImageView iv) {
			this.position = position;
			this.iv = iv;
		}

		@Override
		public void onClick(View v) {
			// The follow helper is created on the first click; the callback is set again on every
			// click, so success updates the data and icon of the clicked row.
			if (mCollectPersionUtils == null) {
				mCollectPersionUtils = new CollectPersionUtils(context);
			}
				mCollectPersionUtils
						.setmCollectPersionInteface(new CollectPersionInteface() {

							@Override
							public void fial() {
								CommonUtils.showToast(context, "关注失败,请稍后重试.",
										1);
							}

							@Override
							public void collectSuccess() {
								CommonUtils.showToast(context, "关注成功.",
										1);
								auctionList.get(position).setIsFollow(1);
								iv.setBackgroundResource(R.drawable.already_follow);
							}

							@Override
							public void cancleCollectSuccess() {
								CommonUtils.showToast(context, "取消关注成功.",
										1);
								auctionList.get(position).setIsFollow(0);
								iv.setBackgroundResource(R.drawable.follow);
							}
						});
			// The direction comes from the data at click time: isFollow 1 unfollows, anything else
			// follows. The success callbacks flip the flag and repaint only the captured icon,
			// without refreshing the list.
			if (auctionList.get(position).getIsFollow() == 1) {
				mCollectPersionUtils.removeCollPersion(auctionList
						.get(position).getUserCode());
			} else {
				mCollectPersionUtils.addCollPersion(auctionList.get(position)
						.getUserCode());
			}
		}
	}

	/**
	 * Opens the comment list for one auction, passing its code, a type and the author's code as
	 * extras.
	 */
	private class MsgOnClickListener implements View.OnClickListener {
		private String code;
		private int type;
		private String sendCode = "";

		public MsgOnClickListener(String code, int type, String sendCode) {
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
			mHome3Activity.overridePendingTransition(R.anim.tran_left_in,
					R.anim.tran_left_out);
		}
	}

	/**
	 * Acts as both the click listener and the result callback given to DelInfoUtils.
	 */
	private class DelOnClickListener implements View.OnClickListener,
			DelInfoInteface {
		private String code;
		private int position;

		public DelOnClickListener(String code, int position) {
			this.code = code;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// Passes the row's own index along; delSuccess receives a position back as its
			// parameter, which shadows the field.
			new DelInfoUtils(context, this).delProduct("auction", code,
					position, "");
		}

		@Override
		public void delSuccess(int position, boolean isBalance) {
			CommonUtils.showToast(context, "删除成功.", 1);
			// Removal shifts later auctions down by one, and the refresh rebinds their listeners
			// with the new indexes: after removing index 1 of 4, row 2 shows the former index 2.
			auctionList.remove(position);
			notifyDataSetChanged();
		}

		@Override
		public void delFial() {
			CommonUtils.showToast(context, "删除失败,请稍后再试.", 1);
		}

	}

	/**
	 * Opens another user's center page for the given user code.
	 */
	private class JumpOtherUcClick implements View.OnClickListener {
		private String userCode;

		public JumpOtherUcClick(String userCode) {
			this.userCode = userCode;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(mHome3Activity,
					OtherUCenterActivity.class);
			intent.putExtra("userCode", userCode);
			mHome3Activity.startActivity(intent);
			mHome3Activity.overridePendingTransition(R.anim.tran_left_in,
					R.anim.tran_left_out);
		}
	}

	/**
	 * Holds everything needed to share one auction until the share control is tapped.
	 */
	private class ShareOnClick implements View.OnClickListener {
		private String title;
		private String text;
		private String pic;
		private String url;
		private String code;
		private int type;

		public ShareOnClick(String title, String text, String pic, String url,
				String code, int type) {
			this.title = title;
			this.text = text;
			this.pic = pic;
			this.url = url;
			this.code = code;
			this.type = type;
		}

		@Override
		public void onClick(View v) {
			// Constructing the dialog is the whole action; the instance is not kept.
			new ShowSharedDialog(context, title, text, pic, url, code, type);
		}
	}
	/**
	 * Cached views of the header row, stored in the row's tag.
	 */
	private class ViewHolderType1 {
		ViewPager vp_auctionlist;
		LinearLayout ll_home3_auction_silent;
		LinearLayout ll_home3_auction_silentsync;
	}
	/**
	 * Cached views of an auction card, stored in the row's tag so recycled rows skip the lookups.
	 */
	private class ViewHolderType2 {
		TextView tv_goods_time;// 时间
		CircularBeadImageView cbiv_home3_img; // 图片

		TextView tv_goods_price; // 价格
		RoundImageView riv_comment_head; // 头像
		TextView tv_comment_type; // 角色
		TextView tv_comment_name; // 昵称
		ImageView iv_goods_coll; // 关注

		TextView tv_goods_title; // 标题
		TextView tv_goods_mess; // 描述
		TextView tv_goods_endtime;// 结束时间

		TextView tv_comment_num; // 评论数量
		TextView tv_good_num; // 点赞数量
		ImageView iv_goods_zambia; // 点赞图标
		LinearLayout ll_clickzambia; // 点赞的点击事件

		LinearLayout ll_layout3_morecom;
		RelativeLayout rl_layout3_del;
		RelativeLayout rl_shared;
	}

	/**
	 * A single listener class serves both header buttons and dispatches on the view id; the title
	 * extra and type 0 or 1 tell SilentAuctionActivity which list to show.
	 */
	private class SilentClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ll_home3_auction_silent:
				Intent intent = new Intent(context, SilentAuctionActivity.class);
				intent.putExtra("title", "变现专场");
				intent.putExtra("type", 0);
				mHome3Activity.startActivity(intent);
				mHome3Activity.overridePendingTransition(R.anim.tran_left_in,
						R.anim.tran_left_out);
				break;
			case R.id.ll_home3_auction_silentsync:
				Intent intent2 = new Intent(context, SilentAuctionActivity.class);
				intent2.putExtra("title", "同步拍卖会");
				intent2.putExtra("type", 1);
				mHome3Activity.startActivity(intent2);
				mHome3Activity.overridePendingTransition(R.anim.tran_left_in,
						R.anim.tran_left_out);
				break;
			}
		}
	}

	/**
	 * Builds one full-size ImageView per banner with its thumbnail and its own click listener,
	 * then installs them in the current header pager.
	 */
	private void initViewPagerImg() {
		// With a null bannerList neither listView nor the pager adapter changes, so earlier pages
		// stay; with none at all, the handler stops at its size check.
		if (bannerList != null) {
			// A fresh list on each call; the handler's wrap-around uses its size.
			listView = new ArrayList<View>();
			for (int i = 0; i < bannerList.size(); i++) {
				ImageView iv_goodsdetail_img = new ImageView(mHome3Activity);
				iv_goodsdetail_img
						.setScaleType(ImageView.ScaleType.FIT_XY);
				mActivity.imageLoader.displayImage(bannerList.get(i).getThumb(),
						iv_goodsdetail_img);
				iv_goodsdetail_img
						.setOnClickListener(new BannerOnClickListener(
								bannerList.get(i).getType(), bannerList.get(i)
										.getTarget(),
								bannerList.get(i).getTitle()));
				listView.add(iv_goodsdetail_img);
			}
			// Relies on getView having set vp_auctionlist for this header before calling here.
			vp_auctionlist
					.setAdapter(new BannerAdapter(listView));
		}
	}

	/**
	 * Routes a banner tap by its type string, using target as a code, address or category id, and
	 * title only for web pages.
	 */
	private class BannerOnClickListener implements View.OnClickListener {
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
			// Comparing with the constant on the left means a null type matches nothing, and an
			// unrecognized type leaves the tap without effect.
			if ("schedule".equals(type)) {// 跳转到专场详情
				bannerIntent = new Intent(mHome3Activity,
						ScheduleDetailActivity.class);
				bannerIntent.putExtra("code", target);
				mHome3Activity.startActivity(bannerIntent);
				mHome3Activity.overridePendingTransition(R.anim.tran_left_in,
						R.anim.tran_left_out);
			} else if ("product".equals(type)) {// 跳转到商品详情
				bannerIntent = new Intent(mHome3Activity,
						AuctionDetailsActivity.class);
				bannerIntent.putExtra("code", target);
				mHome3Activity.startActivity(bannerIntent);
				mHome3Activity.overridePendingTransition(R.anim.tran_left_in,
						R.anim.tran_left_out);
			} else if ("web".equals(type)) {
				bannerIntent = new Intent(mHome3Activity,
						BannerWebviewActivity.class);
				bannerIntent.putExtra("weburl", target);
				bannerIntent.putExtra("title", title);
				mHome3Activity.startActivity(bannerIntent);
				mHome3Activity.overridePendingTransition(R.anim.tran_left_in,
						R.anim.tran_left_out);
			} else if ("product_list".equals(type)) {// 跳转到商品列表
				bannerIntent = new Intent(mHome3Activity, GoodsListActivity.class);
				// A target of "0" leaves out pId; any other target must parse as an int, or
				// Integer.parseInt throws NumberFormatException.
				if (!"0".equals(target)) {
					bannerIntent.putExtra("pId", Integer.parseInt(target));
				}
				mHome3Activity.startActivity(bannerIntent);
				mHome3Activity.overridePendingTransition(R.anim.tran_left_in,
						R.anim.tran_left_out);
			} else if ("schedule_list".equals(type)) {// 跳转到拍卖专场列表
				// The auction-session list ignores both target and title.
				bannerIntent = new Intent(mHome3Activity,
						SilentAuctionActivity.class);
				mHome3Activity.startActivity(bannerIntent);
				mHome3Activity.overridePendingTransition(R.anim.tran_left_in,
						R.anim.tran_left_out);
			}
		}
	};
}
