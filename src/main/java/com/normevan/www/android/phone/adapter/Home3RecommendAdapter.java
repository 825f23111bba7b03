/*
 * Supplies the home feed rows. Position 0 is a banner pager that advances itself every four
 * seconds. Position 1 is a horizontal strip of recommended users whenever recommendUserList is
 * non-null. Every later position shows one Index2ListBean from index2List, in a layout picked by
 * its type value. getItemViewType maps each position to one of eleven layouts, and getView
 * inflates or recycles a holder, resets its reused views, then binds the bean. Inner listeners
 * keep the list index seen at bind time and call ZambiaUtils, CollectPersionUtils or DelInfoUtils;
 * on success they edit index2List in place, and notifyDataSetChanged rebinds the rows.
 */
package com.normevan.www.android.phone.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.normevan.www.android.phone.AddAddressBookActivity;
import com.normevan.www.android.phone.AskToBuyUpListActivity;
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
import com.normevan.www.android.phone.VPBrowserImgActivity;
import com.normevan.www.android.phone.custom.CircularBeadImageView;
import com.normevan.www.android.phone.custom.HorizontialListView;
import com.normevan.www.android.phone.custom.MyGridView;
import com.normevan.www.android.phone.custom.RoundImageView;
import com.normevan.www.android.phone.domain.BannerBean;
import com.normevan.www.android.phone.domain.Index2ListBean;
import com.normevan.www.android.phone.domain.RecommendUserBean;
import com.normevan.www.android.phone.domain.SendDataBean;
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

import org.json.JSONArray;

public class Home3RecommendAdapter extends BaseAdapter {
	/**
	 * TYPE1 to TYPE11 are the view-type ids 0 through 10 returned by getItemViewType. Each id must
	 * stay below getViewTypeCount (11), so adding a layout needs both a new constant and a higher
	 * count. TYPE1 is the banner header and TYPE2 the recommended-user strip. TYPE3 to TYPE10
	 * follow bean types 0 to 7, and TYPE11 takes every other bean type value.
	 */
	private final int TYPE1 = 0;
	private final int TYPE2 = 1;
	private final int TYPE3 = 2;
	private final int TYPE4 = 3;
	private final int TYPE5 = 4;
	private final int TYPE6 = 5;
	private final int TYPE7 = 6;
	private final int TYPE8 = 7;
	private final int TYPE9 = 8;
	private final int TYPE10 = 9;
	private final int TYPE11 = 10;
	/**
	 * Pager of the header row. It is assigned only when the header row is inflated fresh, and both
	 * initViewPagerImg and the auto-advance handler read it, so neither can run before position 0
	 * has been laid out once. A recycled header keeps the pager stored earlier.
	 */
	private ViewPager vp;
	/**
	 * Banner page views, one ImageView per banner, rebuilt by initViewPagerImg on every bind of
	 * the header. It stays null while indexBannerList is null, and the handler stops its chain
	 * when it is null or empty.
	 */
	private List<View> listView;
	private Context context;
	private BaseActivity mActivity;
	/**
	 * The constructor stores the caller's list itself, not a copy, so likes, follows and deletions
	 * made by the listeners below change the owner's list too. Row position p reads index p - 1
	 * without a user strip and p - 2 with one.
	 */
	private List<Index2ListBean> index2List; // 主体列表
	/**
	 * Whether it is null, not its size, decides if row 1 is the user strip. An empty but non-null
	 * list still takes a row and shifts every feed index by two.
	 */
	private List<RecommendUserBean> recommendUserList;


	/**
	 * Banner data for the header. When null, initViewPagerImg gives the pager no new adapter and
	 * leaves listView as it was.
	 */
	private List<BannerBean> indexBannerList;
	/**
	 * Screen width in pixels from CommonUtils.getManageWidth. Only the multi-picture grids of
	 * short-post and repost rows use it, to size their square cells.
	 */
	private int screenWidth = 0;
	private static final int AUTO_MOVE_PAGER = 100;
	/**
	 * Read for "usercode", to decide whose rows show a delete button, and "islogin", to gate likes
	 * and the wanted-to-buy links. A missing usercode reads as an empty string.
	 */
	private SharedPreferences sp; // 包含个人code、登陆状态
	/**
	 * Each AUTO_MOVE_PAGER message moves the banner one page forward and queues the next message
	 * four seconds later. The chain ends once listView is null or empty or the activity is
	 * finishing, and getView restarts it on the next bind of the header.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case AUTO_MOVE_PAGER: //定时器
				if (listView == null || listView.size() <= 0 || mActivity.isFinishing()) {
					return;
				}
				int totalcount = listView.size();//获取总数
				int currentItem = vp.getCurrentItem();
				// Wraps past the last page. With 4 banners at item 3, 3 + 1 equals 4, so the next
				// index is 0; from item 1 the next index is 2.
				int index = currentItem + 1 == totalcount ? 0 : currentItem + 1;
				vp.setCurrentItem(index, true);
				this.sendEmptyMessageDelayed(AUTO_MOVE_PAGER, 4 * 1000);
				break;
			}
		}
	};
	/**
	 * Replaced on every follow click by a new instance, so this field only ever holds the one made
	 * by the latest click.
	 */
	private CollectPersionUtils mCollectPersionUtils;
	/**
	 * Same object as context and mActivity, typed so listeners can call startActivity and
	 * overridePendingTransition on it.
	 */
	private Home3Activity mHome3Activity;

	/**
	 * The context must be a Home3Activity, because it is cast to both BaseActivity and
	 * Home3Activity; any other context throws ClassCastException here. The three lists are kept as
	 * given and may be null, which getCount and getItemViewType handle.
	 */
	public Home3RecommendAdapter(Context context,
			List<Index2ListBean> index2List,
			List<RecommendUserBean> recommendUserList,
			List<BannerBean> indexBannerList) {
		super();
		this.context = context;
		this.mActivity = (BaseActivity) context;
		this.mHome3Activity = (Home3Activity) context;
		this.index2List = index2List;
		this.recommendUserList = recommendUserList;
		this.indexBannerList = indexBannerList;
		// Preferences named config, opened once here. Binding compares each row's user code
		// against "usercode" from this object, and several listeners read "islogin" from it at
		// click time.
		sp = CommonUtils.getSP(context, "config");
		screenWidth = CommonUtils.getManageWidth((WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE));
	}

	/**
	 * One header row always, plus one for the user strip when recommendUserList is non-null, plus
	 * one per feed entry. Example: five entries with a user list give 2 + 5 = 7 rows. A null feed
	 * with no user list still gives 1, so the banner row is always present.
	 */
	@Override
	public int getCount() {
		if (index2List == null) {
			if (recommendUserList == null) {
				return 1;

			} else {
				return 2;
			}
		} else {
			if (recommendUserList == null) {
				return 1 + index2List.size();
			} else {
				return 2 + index2List.size();
			}
		}
	}
	/**
	 * Must match the ids getItemViewType can return, 0 to 10. The list only hands a recycled view
	 * back for a row of the same type, which keeps the holder casts in getView valid.
	 */
	@Override
	public int getViewTypeCount() {
		return 11;
	}

	@Override
	public int getItemViewType(int position) {

		// Position 0 is the banner header whether or not any banners exist.
		if (position == 0) {
			return TYPE1;
		} else {
			if (position == 1 && recommendUserList != null) {
				return TYPE2;
			} else {
				// 没有推荐用户时列表项从第二行开始
				int index = recommendUserList == null ? position - 1 : position - 2;
				// Example: with a user list, position 4 reads index2List.get(2), and a type of 5
				// there gives TYPE8. Any type outside 0 to 7, including negatives, falls through
				// to TYPE11, the repost layout. A null index2List never reaches this line, because
				// getCount then allows at most positions 0 and 1.
				if (index2List.get(index).getType() == 0) {
					return TYPE3;
				} else if (index2List.get(index).getType() == 1) {// 一口价
					return TYPE4;
				} else if (index2List.get(index).getType() == 2) {// 类型是议价
					return TYPE5;
				} else if (index2List.get(index).getType() == 3) {// 类型是急售
					return TYPE6;
				} else if (index2List.get(index).getType() == 4) {// 类型是鉴定
					return TYPE7;
				} else if (index2List.get(index).getType() == 5) {// 类型是求购
					return TYPE8;
				} else if (index2List.get(index).getType() == 6) {// 类型是说说
					return TYPE9;
				} else if (index2List.get(index).getType() == 7) {// 类型是活动
					return TYPE10;
				} else {
					return TYPE11;
				}
			}
		}
	}

	/**
	 * Returns null here and 0 from getItemId. Rows are looked up in index2List by position
	 * instead, so callers of getItem or getItemId get no data.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// After the first switch only the holder that matches currType is non-null. The binding
		// switch below relies on that pairing, and a view whose tag held a different holder class
		// would throw ClassCastException at the cast.
		FirstViewHolder mFirstViewHolder = null;
		SecondViewHolder mSecondViewHolder = null;
		LastViewHolder0 middleViewHolder0 = null;
		LastViewHolder middleViewHolder = null;
		LastViewHolder5 middleViewHolder5 = null;
		LastViewHolder6 middleViewHolder6 = null;
		LastViewHolder7 middleViewHolder7 = null;
		LastViewHolder8 middleViewHolder8 = null;
		int currType = getItemViewType(position);
		// Fresh inflation: every child is found once and the holder is stored as the view's tag,
		// so a recycled view later skips findViewById.
		if (convertView == null) {
			switch (currType) {
			case TYPE1:
				convertView = View.inflate(context,
						R.layout.item_home3_layout1, null);
				mFirstViewHolder = new FirstViewHolder();
				
				mFirstViewHolder.vp = (ViewPager) convertView.findViewById(R.id.vp_home_ad);
				// Copies the pager into the adapter field so the handler and initViewPagerImg can
				// reach it. This runs only on fresh inflation, so the field keeps pointing at the
				// first header pager for as long as that view is reused.
				vp = mFirstViewHolder.vp;
				mFirstViewHolder.ll_market_oneprice = (LinearLayout) convertView.findViewById(R.id.ll_market_oneprice);
				mFirstViewHolder.ll_market_bargain = (LinearLayout) convertView.findViewById(R.id.ll_market_bargain);
				mFirstViewHolder.ll_market_suitable = (LinearLayout) convertView.findViewById(R.id.ll_market_suitable);
				convertView.setTag(mFirstViewHolder);
				break;
			case TYPE2:
				convertView = View.inflate(context,
						R.layout.item_home3_layout2, null);
				mSecondViewHolder = new SecondViewHolder();
				mSecondViewHolder.hlv_home3_push = (HorizontialListView) convertView
						.findViewById(R.id.hlv_home3_push);
				mSecondViewHolder.tv_home3_ysjmore = (TextView) convertView
						.findViewById(R.id.tv_home3_ysjmore);
				convertView.setTag(mSecondViewHolder);
				break;
			// Auction rows inflate the same layout as the goods rows but use their own holder
			// class. Because TYPE3 is a separate view type, a recycled auction view only comes
			// back for another auction row, and the cast to LastViewHolder0 holds.
			case TYPE3:
				convertView = View.inflate(context,
						R.layout.item_home3_layout3, null);
				middleViewHolder0 = new LastViewHolder0();
				middleViewHolder0.tv_goods_time = (TextView) convertView
						.findViewById(R.id.tv_goods_time);
				middleViewHolder0.cbiv_home3_img = (CircularBeadImageView) convertView
						.findViewById(R.id.cbiv_home3_img);
				middleViewHolder0.tv_goods_price = (TextView) convertView
						.findViewById(R.id.tv_goods_price);
				middleViewHolder0.riv_comment_head = (RoundImageView) convertView
						.findViewById(R.id.riv_comment_head);
				middleViewHolder0.tv_comment_type = (TextView) convertView
						.findViewById(R.id.tv_comment_type);
				middleViewHolder0.tv_comment_name = (TextView) convertView
						.findViewById(R.id.tv_comment_name);
				middleViewHolder0.iv_goods_coll = (ImageView) convertView
						.findViewById(R.id.iv_goods_coll);
				middleViewHolder0.tv_goods_title = (TextView) convertView
						.findViewById(R.id.tv_goods_title);
				middleViewHolder0.tv_goods_mess = (TextView) convertView
						.findViewById(R.id.tv_goods_mess);
				middleViewHolder0.tv_goods_endtime = (TextView) convertView
						.findViewById(R.id.tv_goods_endtime);
				middleViewHolder0.tv_comment_num = (TextView) convertView
						.findViewById(R.id.tv_comment_num);
				middleViewHolder0.tv_good_num = (TextView) convertView
						.findViewById(R.id.tv_good_num);
				middleViewHolder0.iv_goods_zambia = (ImageView) convertView
						.findViewById(R.id.iv_goods_zambia);
				middleViewHolder0.ll_clickzambia = (LinearLayout) convertView
						.findViewById(R.id.ll_clickzambia);
				middleViewHolder0.ll_layout3_morecom = (LinearLayout) convertView
						.findViewById(R.id.ll_layout3_morecom);
				middleViewHolder0.rl_layout3_del = (RelativeLayout) convertView
						.findViewById(R.id.rl_layout3_del);
				middleViewHolder0.rl_shared = (RelativeLayout) convertView
						.findViewById(R.id.rl_shared);
				convertView.setTag(middleViewHolder0);
				break;
			// Fixed-price, negotiable, urgent-sale and appraisal rows share this layout and
			// holder. The price badge that tells them apart is set in the binding step from the
			// bean type.
			case TYPE4:
			case TYPE5:
			case TYPE6:
			case TYPE7:
				convertView = View.inflate(context,
						R.layout.item_home3_layout3, null);
				middleViewHolder = new LastViewHolder();
				middleViewHolder.tv_goods_time = (TextView) convertView
						.findViewById(R.id.tv_goods_time);
				middleViewHolder.cbiv_home3_img = (CircularBeadImageView) convertView
						.findViewById(R.id.cbiv_home3_img);
				middleViewHolder.tv_goods_price = (TextView) convertView
						.findViewById(R.id.tv_goods_price);
				middleViewHolder.riv_comment_head = (RoundImageView) convertView
						.findViewById(R.id.riv_comment_head);
				middleViewHolder.tv_comment_type = (TextView) convertView
						.findViewById(R.id.tv_comment_type);
				middleViewHolder.tv_comment_name = (TextView) convertView
						.findViewById(R.id.tv_comment_name);
				middleViewHolder.iv_goods_coll = (ImageView) convertView
						.findViewById(R.id.iv_goods_coll);
				middleViewHolder.tv_goods_title = (TextView) convertView
						.findViewById(R.id.tv_goods_title);
				middleViewHolder.tv_goods_mess = (TextView) convertView
						.findViewById(R.id.tv_goods_mess);
				middleViewHolder.tv_goods_endtime = (TextView) convertView
						.findViewById(R.id.tv_goods_endtime);
				middleViewHolder.tv_comment_num = (TextView) convertView
						.findViewById(R.id.tv_comment_num);
				middleViewHolder.tv_good_num = (TextView) convertView
						.findViewById(R.id.tv_good_num);
				middleViewHolder.iv_goods_zambia = (ImageView) convertView
						.findViewById(R.id.iv_goods_zambia);
				middleViewHolder.ll_clickzambia = (LinearLayout) convertView
						.findViewById(R.id.ll_clickzambia);
				middleViewHolder.ll_layout3_morecom = (LinearLayout) convertView
						.findViewById(R.id.ll_layout3_morecom);
				middleViewHolder.rl_layout3_del = (RelativeLayout) convertView
						.findViewById(R.id.rl_layout3_del);
				middleViewHolder.rl_shared = (RelativeLayout) convertView
						.findViewById(R.id.rl_shared);
				convertView.setTag(middleViewHolder);
				break;
			// The wanted-to-buy layout has one main picture, seven numbered thumbnail slots and a
			// bottom row, ll_asktobuy_btmimg, that binding reveals once a fifth slot is needed.
			case TYPE8:
				convertView = View.inflate(context,
						R.layout.item_home3_asktobuy, null);
				middleViewHolder5 = new LastViewHolder5();
				middleViewHolder5.riv_asktobuy_head = (RoundImageView) convertView
						.findViewById(R.id.riv_asktobuy_head);
				middleViewHolder5.tv_asktobuy_name = (TextView) convertView
						.findViewById(R.id.tv_asktobuy_name);
				middleViewHolder5.tv_asktobuy_signture = (TextView) convertView
						.findViewById(R.id.tv_asktobuy_signture);
				middleViewHolder5.iv_asktobuy_collpersion = (ImageView) convertView
						.findViewById(R.id.iv_asktobuy_collpersion);
				middleViewHolder5.tv_asktobuy_desc = (TextView) convertView
						.findViewById(R.id.tv_asktobuy_desc);
				middleViewHolder5.iv_asktobuy_img = (ImageView) convertView
						.findViewById(R.id.iv_asktobuy_img);
				middleViewHolder5.iv_asktobuy_img1 = (ImageView) convertView
						.findViewById(R.id.iv_asktobuy_img1);
				middleViewHolder5.iv_asktobuy_img2 = (ImageView) convertView
						.findViewById(R.id.iv_asktobuy_img2);
				middleViewHolder5.iv_asktobuy_img3 = (ImageView) convertView
						.findViewById(R.id.iv_asktobuy_img3);
				middleViewHolder5.iv_asktobuy_img4 = (ImageView) convertView
						.findViewById(R.id.iv_asktobuy_img4);
				middleViewHolder5.iv_asktobuy_img5 = (ImageView) convertView
						.findViewById(R.id.iv_asktobuy_img5);
				middleViewHolder5.iv_asktobuy_img6 = (ImageView) convertView
						.findViewById(R.id.iv_asktobuy_img6);
				middleViewHolder5.iv_asktobuy_img7 = (ImageView) convertView
						.findViewById(R.id.iv_asktobuy_img7);
				middleViewHolder5.tv_asktobuy_time = (TextView) convertView
						.findViewById(R.id.tv_asktobuy_time);
				middleViewHolder5.ll_asktobuy_msg = (LinearLayout) convertView
						.findViewById(R.id.ll_asktobuy_msg);
				middleViewHolder5.tv_asktobuy_msg = (TextView) convertView
						.findViewById(R.id.tv_asktobuy_msg);
				middleViewHolder5.ll_asktobuy_zambia = (LinearLayout) convertView
						.findViewById(R.id.ll_asktobuy_zambia);
				middleViewHolder5.iv_asktobuy_zambia = (ImageView) convertView
						.findViewById(R.id.iv_asktobuy_zambia);
				middleViewHolder5.tv_asktobuy_zambia = (TextView) convertView
						.findViewById(R.id.tv_asktobuy_zambia);
				middleViewHolder5.ll_asktobuy_btmimg = (LinearLayout) convertView
						.findViewById(R.id.ll_asktobuy_btmimg);
				middleViewHolder5.ll_asktobuy_del = (LinearLayout) convertView
						.findViewById(R.id.ll_asktobuy_del);
				middleViewHolder5.ll_share = (LinearLayout) convertView
						.findViewById(R.id.ll_share);
				convertView.setTag(middleViewHolder5);
				break;
			// Short-post rows have one large picture view and nine grid cells. Which of them show
			// is decided per row during binding, from the size of the image list.
			case TYPE9:
				convertView = View.inflate(context,
						R.layout.item_myfriend, null);
				middleViewHolder6 = new LastViewHolder6();
				middleViewHolder6.tv_myfriend_time = (TextView) convertView
						.findViewById(R.id.tv_myfriend_time);
				middleViewHolder6.riv_myfriend_head = (RoundImageView) convertView
						.findViewById(R.id.riv_myfriend_head);
				middleViewHolder6.tv_myfriend_name = (TextView) convertView
						.findViewById(R.id.tv_myfriend_name);
				middleViewHolder6.tv_myfriend_sign = (TextView) convertView
						.findViewById(R.id.tv_myfriend_sign);
				middleViewHolder6.tv_myfriend_desc = (TextView) convertView
						.findViewById(R.id.tv_myfriend_desc);
				middleViewHolder6.iv_imgbig = (ImageView) convertView
						.findViewById(R.id.iv_imgbig);
				middleViewHolder6.iv_img1 = (ImageView) convertView
						.findViewById(R.id.iv_img1);
				middleViewHolder6.iv_img2 = (ImageView) convertView
						.findViewById(R.id.iv_img2);
				middleViewHolder6.iv_img3 = (ImageView) convertView
						.findViewById(R.id.iv_img3);
				middleViewHolder6.iv_img4 = (ImageView) convertView
						.findViewById(R.id.iv_img4);
				middleViewHolder6.iv_img5 = (ImageView) convertView
						.findViewById(R.id.iv_img5);
				middleViewHolder6.iv_img6 = (ImageView) convertView
						.findViewById(R.id.iv_img6);
				middleViewHolder6.iv_img7 = (ImageView) convertView
						.findViewById(R.id.iv_img7);
				middleViewHolder6.iv_img8 = (ImageView) convertView
						.findViewById(R.id.iv_img8);
				middleViewHolder6.iv_img9 = (ImageView) convertView
						.findViewById(R.id.iv_img9);
				middleViewHolder6.tv_myfriend_endtime = (TextView) convertView
						.findViewById(R.id.tv_myfriend_endtime);
				middleViewHolder6.ll_myfriend_msg = (LinearLayout) convertView
						.findViewById(R.id.ll_myfriend_msg);
				middleViewHolder6.tv_myfriend_msgnum = (TextView) convertView
						.findViewById(R.id.tv_myfriend_msgnum);
				middleViewHolder6.ll_myfriend_coll = (LinearLayout) convertView
						.findViewById(R.id.ll_myfriend_coll);
				middleViewHolder6.iv_myfriend_coll = (ImageView) convertView
						.findViewById(R.id.iv_myfriend_coll);
				middleViewHolder6.tv_myfriend_collnum = (TextView) convertView
						.findViewById(R.id.tv_myfriend_collnum);
				middleViewHolder6.ll_myfriend_del = (LinearLayout) convertView
						.findViewById(R.id.ll_myfriend_del);
				middleViewHolder6.ll_share = (LinearLayout) convertView
						.findViewById(R.id.ll_share);
				convertView.setTag(middleViewHolder6);
				break;
			// Activity rows keep both a pager and a single picture view in the holder; binding
			// always shows the picture and hides the pager.
			case TYPE10:
				convertView = View.inflate(context,
						R.layout.item_home3activity, null);
				middleViewHolder7 = new LastViewHolder7();
				middleViewHolder7.vp_activity_img = (ViewPager) convertView
						.findViewById(R.id.vp_activity_img);
				middleViewHolder7.iv_activity_img = (ImageView) convertView
						.findViewById(R.id.iv_activity_img);
				middleViewHolder7.tv_activity_title = (TextView) convertView
						.findViewById(R.id.tv_activity_title);
				middleViewHolder7.riv_activity_head = (RoundImageView) convertView
						.findViewById(R.id.riv_activity_head);
				middleViewHolder7.tv_activity_name = (TextView) convertView
						.findViewById(R.id.tv_activity_name);
				middleViewHolder7.ll_activity_msg = (LinearLayout) convertView
						.findViewById(R.id.ll_activity_msg);
				middleViewHolder7.tv_activity_msgnum = (TextView) convertView
						.findViewById(R.id.tv_activity_msgnum);
				middleViewHolder7.ll_activity_zambia = (LinearLayout) convertView
						.findViewById(R.id.ll_activity_zambia);
				middleViewHolder7.iv_activity_zambia = (ImageView) convertView
						.findViewById(R.id.iv_activity_zambia);
				middleViewHolder7.tv_activity_zambianum = (TextView) convertView
						.findViewById(R.id.tv_activity_zambianum);
				middleViewHolder7.tv_activity_type = (TextView) convertView
						.findViewById(R.id.tv_activity_type);
				middleViewHolder7.tv_activity_time = (TextView) convertView
						.findViewById(R.id.tv_activity_time);
				middleViewHolder7.tv_activity_addr = (TextView) convertView
						.findViewById(R.id.tv_activity_addr);
				middleViewHolder7.ll_activity_del = (LinearLayout) convertView
						.findViewById(R.id.ll_activity_del);
				middleViewHolder7.ll_share = (LinearLayout) convertView
						.findViewById(R.id.ll_share);
				convertView.setTag(middleViewHolder7);
				break;
			case TYPE11:
				//转载部分
				convertView = View.inflate(context,
						R.layout.item_home3reprint, null);
				// The repost holder collects views from several sections of one layout: the
				// reposter header, a goods block, a wanted-to-buy block and a short-post block.
				// Binding reveals only the section that matches getReprintType.
				middleViewHolder8 = new LastViewHolder8();
				//最上面一排
				middleViewHolder8.riv_reprint_head = (RoundImageView) convertView.findViewById(R.id.riv_reprint_head);
				middleViewHolder8.tv_reprint_name = (TextView) convertView.findViewById(R.id.tv_reprint_name);
				middleViewHolder8.tv_reprint_time = (TextView) convertView.findViewById(R.id.tv_reprint_time);
				middleViewHolder8.iv_reprint_coll = (ImageView) convertView.findViewById(R.id.iv_reprint_coll);
				
				middleViewHolder8.tv_nameleft = (TextView) convertView.findViewById(R.id.tv_nameleft);
				middleViewHolder8.tv_nameright = (TextView) convertView.findViewById(R.id.tv_nameright);
				
				//item_home3_layout3部分
				middleViewHolder8.cbiv_img = (CircularBeadImageView) convertView
						.findViewById(R.id.cbiv_img);
				middleViewHolder8.mgv_small_img = (MyGridView) convertView
						.findViewById(R.id.mgv_small_img);
				middleViewHolder8.tv_goods_price = (TextView) convertView
						.findViewById(R.id.tv_goods_price);
				middleViewHolder8.tv_goods_title = (TextView) convertView
						.findViewById(R.id.tv_goods_title);
				middleViewHolder8.tv_goods_mess = (TextView) convertView
						.findViewById(R.id.tv_goods_mess);
				middleViewHolder8.ll_reprint_udo = (LinearLayout) convertView
						.findViewById(R.id.ll_reprint_udo);
				
				//未转载上半部分
				middleViewHolder8.riv_head = (RoundImageView) convertView
						.findViewById(R.id.riv_head);
				middleViewHolder8.tv_comment_type = (TextView) convertView
						.findViewById(R.id.tv_comment_type);
				middleViewHolder8.tv_name = (TextView) convertView
						.findViewById(R.id.tv_name);
				middleViewHolder8.ll_layout3_morecom = (LinearLayout) convertView
						.findViewById(R.id.ll_layout3_morecom);
				middleViewHolder8.tv_comment_num = (TextView) convertView
						.findViewById(R.id.tv_comment_num);
				middleViewHolder8.ll_clickzambia = (LinearLayout) convertView
						.findViewById(R.id.ll_clickzambia);
				middleViewHolder8.ll_reprint_del = (LinearLayout) convertView
						.findViewById(R.id.ll_reprint_del);
				middleViewHolder8.iv_goods_zambia = (ImageView) convertView
						.findViewById(R.id.iv_goods_zambia);
				middleViewHolder8.tv_good_num = (TextView) convertView
						.findViewById(R.id.tv_good_num);
				
				//求购部分
				middleViewHolder8.reprint_ask = (LinearLayout) convertView.findViewById(R.id.reprint_ask);
				middleViewHolder8.tv_askinfo = (TextView) convertView.findViewById(R.id.tv_askinfo);
				
				//item_myfriend  说说部分
				middleViewHolder8.iv_imgbig = (ImageView) convertView.findViewById(R.id.iv_imgbig);
				middleViewHolder8.iv_img1 = (ImageView) convertView.findViewById(R.id.iv_img1);
				middleViewHolder8.iv_img2 = (ImageView) convertView.findViewById(R.id.iv_img2);
				middleViewHolder8.iv_img3 = (ImageView) convertView.findViewById(R.id.iv_img3);
				middleViewHolder8.iv_img4 = (ImageView) convertView.findViewById(R.id.iv_img4);
				middleViewHolder8.iv_img5 = (ImageView) convertView.findViewById(R.id.iv_img5);
				middleViewHolder8.iv_img6 = (ImageView) convertView.findViewById(R.id.iv_img6);
				middleViewHolder8.iv_img7 = (ImageView) convertView.findViewById(R.id.iv_img7);
				middleViewHolder8.iv_img8 = (ImageView) convertView.findViewById(R.id.iv_img8);
				middleViewHolder8.iv_img9 = (ImageView) convertView.findViewById(R.id.iv_img9);  
				
				middleViewHolder8.ll_reprint_says = (LinearLayout) convertView.findViewById(R.id.ll_reprint_says);
				middleViewHolder8.riv_myfriend_head = (RoundImageView) convertView.findViewById(R.id.riv_myfriend_head);
				middleViewHolder8.tv_myfriend_name = (TextView) convertView
						.findViewById(R.id.tv_myfriend_name);
				middleViewHolder8.tv_myfriend_sign = (TextView) convertView
						.findViewById(R.id.tv_myfriend_sign);
				middleViewHolder8.tv_myfriend_desc = (TextView) convertView
						.findViewById(R.id.tv_myfriend_desc);
				
				convertView.setTag(middleViewHolder8);
				break;

			default:
				break;
			}
		} else {
			// Recycled view: take the holder from the tag and undo what the previous row may have
			// left, mainly loaded pictures and revealed slots. The binding below only sets what
			// the new row needs and does not hide anything itself.
			switch (currType) {
			case TYPE1:
				mFirstViewHolder = (FirstViewHolder) convertView.getTag();
				break;
			case TYPE2:
				mSecondViewHolder = (SecondViewHolder) convertView.getTag();
				break;
			case TYPE3:
				middleViewHolder0 = (LastViewHolder0)convertView.getTag();
				// Clearing drawables keeps the previous row's pictures from showing until the
				// image loader fills in the new ones.
				if (middleViewHolder0.riv_comment_head != null) {
					middleViewHolder0.riv_comment_head.setImageDrawable(null);
				}
				if (middleViewHolder0.iv_goods_coll != null) {
					middleViewHolder0.iv_goods_coll.setImageDrawable(null);
				}
				if (middleViewHolder0.cbiv_home3_img != null) {
					middleViewHolder0.cbiv_home3_img.setImageDrawable(null);
				}
				break;
			case TYPE4:
			case TYPE5:
			case TYPE6:
			case TYPE7:
				middleViewHolder = (LastViewHolder) convertView.getTag();
				if (middleViewHolder.cbiv_home3_img != null)
					middleViewHolder.cbiv_home3_img.setImageDrawable(null);
				if (middleViewHolder.riv_comment_head != null)
					middleViewHolder.riv_comment_head.setImageDrawable(null);
				if (middleViewHolder.iv_goods_coll != null)
					middleViewHolder.iv_goods_coll.setImageDrawable(null);
				break;
			case TYPE8:
				middleViewHolder5 = (LastViewHolder5) convertView.getTag();
				if (middleViewHolder5.iv_asktobuy_img != null)
					middleViewHolder5.iv_asktobuy_img.setImageDrawable(null);
				// All seven numbered slots are hidden and reset to the placeholder image, and the
				// bottom row is hidden. Binding then reveals only the slots for this row's
				// thumbnails plus one placeholder slot.
				middleViewHolder5.iv_asktobuy_img1.setVisibility(View.GONE);
				if (middleViewHolder5.iv_asktobuy_img1 != null)
					middleViewHolder5.iv_asktobuy_img1
							.setImageResource(R.drawable.resecmdy_updefimg_30);
				middleViewHolder5.iv_asktobuy_img2.setVisibility(View.GONE);
				if (middleViewHolder5.iv_asktobuy_img2 != null)
					middleViewHolder5.iv_asktobuy_img2
							.setImageResource(R.drawable.resecmdy_updefimg_30);
				middleViewHolder5.iv_asktobuy_img3.setVisibility(View.GONE);
				if (middleViewHolder5.iv_asktobuy_img3 != null)
					middleViewHolder5.iv_asktobuy_img3
							.setImageResource(R.drawable.resecmdy_updefimg_30);
				middleViewHolder5.iv_asktobuy_img4.setVisibility(View.GONE);
				if (middleViewHolder5.iv_asktobuy_img4 != null)
					middleViewHolder5.iv_asktobuy_img4
							.setImageResource(R.drawable.resecmdy_updefimg_30);
				middleViewHolder5.iv_asktobuy_img5.setVisibility(View.GONE);
				if (middleViewHolder5.iv_asktobuy_img5 != null)
					middleViewHolder5.iv_asktobuy_img5
							.setImageResource(R.drawable.resecmdy_updefimg_30);
				middleViewHolder5.iv_asktobuy_img6.setVisibility(View.GONE);
				if (middleViewHolder5.iv_asktobuy_img6 != null)
					middleViewHolder5.iv_asktobuy_img6
							.setImageResource(R.drawable.resecmdy_updefimg_30);
				middleViewHolder5.iv_asktobuy_img7.setVisibility(View.GONE);
				if (middleViewHolder5.iv_asktobuy_img7 != null)
					middleViewHolder5.iv_asktobuy_img7
							.setImageResource(R.drawable.resecmdy_updefimg_30);
				middleViewHolder5.ll_asktobuy_btmimg.setVisibility(View.GONE);
				break;
			case TYPE9:
				middleViewHolder6 = (LastViewHolder6) convertView.getTag();
				// Every picture view is hidden and cleared, so a row with fewer pictures than the
				// previous one shows no leftover cells.
				middleViewHolder6.iv_imgbig.setVisibility(View.GONE);
				if (middleViewHolder6.iv_imgbig != null)
					middleViewHolder6.iv_imgbig.setImageDrawable(null);
				middleViewHolder6.iv_img1.setVisibility(View.GONE);
				if (middleViewHolder6.iv_img1 != null)
					middleViewHolder6.iv_img1.setImageDrawable(null);
				middleViewHolder6.iv_img2.setVisibility(View.GONE);
				if (middleViewHolder6.iv_img2 != null)
					middleViewHolder6.iv_img2.setImageDrawable(null);
				middleViewHolder6.iv_img3.setVisibility(View.GONE);
				if (middleViewHolder6.iv_img3 != null)
					middleViewHolder6.iv_img3.setImageDrawable(null);
				middleViewHolder6.iv_img4.setVisibility(View.GONE);
				if (middleViewHolder6.iv_img4 != null)
					middleViewHolder6.iv_img4.setImageDrawable(null);
				middleViewHolder6.iv_img5.setVisibility(View.GONE);
				if (middleViewHolder6.iv_img5 != null)
					middleViewHolder6.iv_img5.setImageDrawable(null);
				middleViewHolder6.iv_img6.setVisibility(View.GONE);
				if (middleViewHolder6.iv_img6 != null)
					middleViewHolder6.iv_img6.setImageDrawable(null);
				middleViewHolder6.iv_img7.setVisibility(View.GONE);
				if (middleViewHolder6.iv_img7 != null)
					middleViewHolder6.iv_img7.setImageDrawable(null);
				middleViewHolder6.iv_img8.setVisibility(View.GONE);
				if (middleViewHolder6.iv_img8 != null)
					middleViewHolder6.iv_img8.setImageDrawable(null);
				middleViewHolder6.iv_img9.setVisibility(View.GONE);
				if (middleViewHolder6.iv_img9 != null)
					middleViewHolder6.iv_img9.setImageDrawable(null);
				break;
			case TYPE10:
				middleViewHolder7 = (LastViewHolder7) convertView.getTag();
				if (middleViewHolder7.iv_activity_img != null) {
					middleViewHolder7.iv_activity_img.setImageDrawable(null);
				}
				break;
			case TYPE11:
				middleViewHolder8 = (LastViewHolder8) convertView.getTag();
				// Every optional section is hidden so that only the one picked by the new repost
				// type comes back. The reposter header, counters and names are rebound on every
				// call and need no reset.
				if(middleViewHolder8.reprint_ask != null){
					middleViewHolder8.reprint_ask.setVisibility(View.GONE);
				}
				if(middleViewHolder8.mgv_small_img != null){
					middleViewHolder8.mgv_small_img.setVisibility(View.GONE);
				}
				if(middleViewHolder8.iv_imgbig != null){
					middleViewHolder8.iv_imgbig.setVisibility(View.GONE);
				}
				if(middleViewHolder8.iv_img1 != null){
					middleViewHolder8.iv_img1.setVisibility(View.GONE);
				}
				if(middleViewHolder8.iv_img2 != null){
					middleViewHolder8.iv_img2.setVisibility(View.GONE);
				}
				if(middleViewHolder8.iv_img3 != null){
					middleViewHolder8.iv_img3.setVisibility(View.GONE);
				}
				if(middleViewHolder8.iv_img4 != null){
					middleViewHolder8.iv_img4.setVisibility(View.GONE);
				}
				if(middleViewHolder8.iv_img5 != null){
					middleViewHolder8.iv_img5.setVisibility(View.GONE);
				}
				if(middleViewHolder8.iv_img6 != null){
					middleViewHolder8.iv_img6.setVisibility(View.GONE);
				}
				if(middleViewHolder8.iv_img7 != null){
					middleViewHolder8.iv_img7.setVisibility(View.GONE);
				}
				if(middleViewHolder8.iv_img8 != null){
					middleViewHolder8.iv_img8.setVisibility(View.GONE);
				}
				if(middleViewHolder8.iv_img9 != null){
					middleViewHolder8.iv_img9.setVisibility(View.GONE);
				}
				if(middleViewHolder8.ll_reprint_udo != null){
					middleViewHolder8.ll_reprint_udo.setVisibility(View.GONE);
				}
				if(middleViewHolder8.tv_goods_price != null){
					middleViewHolder8.tv_goods_price.setVisibility(View.GONE);
				}
				if(middleViewHolder8.tv_goods_title != null){
					middleViewHolder8.tv_goods_title.setVisibility(View.GONE);
				}
				if(middleViewHolder8.tv_goods_mess != null){
					middleViewHolder8.tv_goods_mess.setVisibility(View.GONE);
				}
				if(middleViewHolder8.ll_reprint_says != null){
					middleViewHolder8.ll_reprint_says.setVisibility(View.GONE);
				}
				if(middleViewHolder8.cbiv_img != null){
					middleViewHolder8.cbiv_img.setImageDrawable(null);
				}
				break;
			default:
				break;
			}
		}

		switch (currType) {
		case TYPE1: // 第一个类型，轮播广告
		
			// Rebuilds all banner pages and a new pager adapter on every bind of the header, so
			// changes to indexBannerList show after the next bind of position 0.
			initViewPagerImg(); // 广告的处理方法
			// Cancels any pending advance before queuing a new one, so repeated binds of the
			// header keep a single message chain. Without the removal each bind would start
			// another chain and the banner would move faster and faster.
			mHandler.removeMessages(AUTO_MOVE_PAGER); // 定时切换viewpager
			mHandler.sendEmptyMessageDelayed(AUTO_MOVE_PAGER, 4 * 1000);
			break;
		case TYPE2:

			// A new ArtistPushAdapter is set on every bind of row 1. Item clicks go to
			// CollUserOnItem, which indexes recommendUserList by the strip position.
			mSecondViewHolder.hlv_home3_push.setAdapter(new ArtistPushAdapter(
					context, recommendUserList));
			mSecondViewHolder.hlv_home3_push
					.setOnItemClickListener(new CollUserOnItem());
			mSecondViewHolder.tv_home3_ysjmore
					.setOnClickListener(new YsjMoreOnClick());
			break;
		case TYPE3:// 拍卖布局
			Index2ListBean mProductBean;
			// The feed index is the position minus the number of rows above the feed: 1 without a
			// user strip, 2 with one. The same offset is used for every listener built for this
			// row, so all of them point at the same entry.
			if (recommendUserList == null) {
				mProductBean = index2List.get(position - 1);
			} else {
				mProductBean = index2List.get(position - 2);
			}
			middleViewHolder0.tv_goods_time.setText(DateTimeUtils
					.getdyhm(mProductBean.getStartTime()));
			mActivity.imageLoader.displayImage(mProductBean.getImages(),
					middleViewHolder0.cbiv_home3_img);
			middleViewHolder0.tv_goods_price.setText("拍卖："
					+ "￥" + mProductBean
							.getPrices());
			mActivity.imageLoader.displayImage(
					mProductBean.getAvatar(),
					middleViewHolder0.riv_comment_head);
			middleViewHolder0.riv_comment_head
					.setOnClickListener(new JumpOtherUcClick(mProductBean
							.getUserCode()));
			middleViewHolder0.tv_comment_name.setText(mProductBean
					.getUserName());
			middleViewHolder0.tv_goods_price
					.setBackgroundResource(R.drawable.home_pm);
			// A follow flag of 0 shows the follow icon, and any other value shows the followed
			// icon.
			if (mProductBean.getIsFollow() == 0) {
				middleViewHolder0.iv_goods_coll
						.setBackgroundResource(R.drawable.follow);			
			} else {
				middleViewHolder0.iv_goods_coll
						.setBackgroundResource(R.drawable.already_follow);
			}
			// The first view argument is null, so CollOnClickListener treats this as a goods row:
			// it follows the author, or the reposter for type 10, and updates iv_goods_coll in its
			// callbacks.
			if(recommendUserList == null){
				middleViewHolder0.iv_goods_coll
				.setOnClickListener(new CollOnClickListener(position-1,null,middleViewHolder0.iv_goods_coll));
			} else {
				middleViewHolder0.iv_goods_coll
				.setOnClickListener(new CollOnClickListener(position-2,null,middleViewHolder0.iv_goods_coll));
			}
			
			// A like flag of 0 shows the gray heart, and any other value shows the clicked heart.
			if (mProductBean.getIsGood() == 0) {
				middleViewHolder0.iv_goods_zambia
						.setBackgroundResource(R.drawable.gray_heart);
			} else {
				middleViewHolder0.iv_goods_zambia
						.setBackgroundResource(R.drawable.screen_zambia_clicked_30);
			}
			middleViewHolder0.tv_goods_title.setText(mProductBean.getTitle());
			middleViewHolder0.tv_goods_mess.setText(mProductBean
					.getDescription());
			middleViewHolder0.tv_goods_endtime.setText("结束时间："
					+ DateTimeUtils.getdyhm(mProductBean.getEndTime()));
			middleViewHolder0.tv_comment_num.setText(mProductBean
					.getComments() + "");
			middleViewHolder0.tv_good_num.setText(mProductBean
					.getGoodNum() + "");
			// Comments open with type 0, which matches the bean type of every TYPE3 row.
			middleViewHolder0.ll_layout3_morecom
					.setOnClickListener(new MsgOnClickListener(mProductBean
							.getCode(), 0, mProductBean.getUserCode()));
			if (recommendUserList == null) {
				middleViewHolder0.ll_clickzambia
						.setOnClickListener(new ZambidOnClickListener(
								mProductBean, position - 1));
			} else {
				middleViewHolder0.ll_clickzambia
						.setOnClickListener(new ZambidOnClickListener(
								mProductBean, position - 2));
			}
			
			if (mProductBean.getUserCode().equals(sp.getString("usercode", "")))
				// 当前拍品的发布者是登录用户时才显示删除按钮
			{
				middleViewHolder0.rl_layout3_del.setVisibility(View.VISIBLE);
				// 显示删除按钮
			} else {
				middleViewHolder0.rl_layout3_del.setVisibility(View.GONE);
			}
			// The delete listener is attached whether or not the button is shown; only the
			// visibility set above controls whether the button can be seen.
			if (recommendUserList == null) {
				middleViewHolder0.rl_layout3_del
						.setOnClickListener(new DelOnClickListener(
								mProductBean.getType(), mProductBean.getCode(),
								position - 1));
			} else {
				middleViewHolder0.rl_layout3_del
						.setOnClickListener(new DelOnClickListener(
								mProductBean.getType(), mProductBean.getCode(),
								position - 2));
			}		
			middleViewHolder0.rl_shared // 分享判断类型
					.setOnClickListener(new ShareOnClick(mProductBean
							.getTitle(), mProductBean.getDescription(),
							mProductBean.getImages(),
							"http://www.appsite.example/wap/appdown",
							mProductBean.getCode(), mProductBean.getType()));
			break; 
		case TYPE4:// 一口价
		case TYPE5:
		case TYPE6:
		case TYPE7:// 鉴定
			Index2ListBean mDirectBean;
			if (recommendUserList == null) {
				mDirectBean = index2List.get(position - 1);
			} else {
				mDirectBean = index2List.get(position - 2);
			}
			// These goods show their creation time instead of a start time, and tv_goods_endtime
			// is made INVISIBLE, which keeps its space in the row while hiding the text.
			middleViewHolder.tv_goods_time.setText(DateTimeUtils
					.getdyhm(mDirectBean.getCreated()));
			mActivity.imageLoader.displayImage(mDirectBean.getImages(),
					middleViewHolder.cbiv_home3_img);
			// Badge background and text follow the bean type: types 1 and 3 show a price with the
			// currency sign, and 2 and 4 show a fixed word with no price. Other values cannot
			// reach here, since getItemViewType sends them to other layouts.
			switch (mDirectBean.getType()) {
			case 1:// 一口价
				middleViewHolder.tv_goods_price
						.setBackgroundResource(R.drawable.home_ykj);
				middleViewHolder.tv_goods_price.setText("直售: "
						+ "￥" + mDirectBean
								.getPrices());
				break;
			case 2:// 议价
				middleViewHolder.tv_goods_price
						.setBackgroundResource(R.drawable.home_yj);
				middleViewHolder.tv_goods_price
						.setText("议价");
				break;
			case 3:// 急售
				middleViewHolder.tv_goods_price
						.setBackgroundResource(R.drawable.home_js);
				middleViewHolder.tv_goods_price.setText("急售: "
						+ "￥" + mDirectBean
								.getPrices());
				break;
			case 4:// 鉴定
				middleViewHolder.tv_goods_price
						.setBackgroundResource(R.drawable.home_jd);
				middleViewHolder.tv_goods_price.setText("鉴定");
				break;

			default:
				break;
			}
			mActivity.imageLoader.displayImage(mDirectBean.getAvatar(),
					middleViewHolder.riv_comment_head);
			middleViewHolder.riv_comment_head
					.setOnClickListener(new JumpOtherUcClick(mDirectBean
							.getUserCode()));
			middleViewHolder.tv_comment_name.setText(mDirectBean.getUserName());
			middleViewHolder.ll_layout3_morecom
					.setOnClickListener(new MsgOnClickListener(mDirectBean
							.getCode(), mDirectBean.getType(), mDirectBean
							.getUserCode()));
			if (mDirectBean.getIsGood() == 0) {
				middleViewHolder.iv_goods_zambia
						.setBackgroundResource(R.drawable.gray_heart);
			} else {
				middleViewHolder.iv_goods_zambia
						.setBackgroundResource(R.drawable.screen_zambia_clicked_30);
			}
			if (mDirectBean.getIsFollow() == 0) {
				middleViewHolder.iv_goods_coll
						.setBackgroundResource(R.drawable.follow);
			} else {
				middleViewHolder.iv_goods_coll
						.setBackgroundResource(R.drawable.already_follow);
			}
			middleViewHolder.tv_goods_title.setText(mDirectBean.getTitle());
			middleViewHolder.tv_goods_mess
					.setText(mDirectBean.getDescription());
			middleViewHolder.tv_goods_endtime.setVisibility(View.INVISIBLE);
			middleViewHolder.tv_comment_num.setText(mDirectBean
					.getComments() + "");
			middleViewHolder.tv_good_num.setText(mDirectBean.getGoodNum()
					+ "");
			if (recommendUserList == null) {
				middleViewHolder.ll_clickzambia
						.setOnClickListener(new ZambidOnClickListener(
								mDirectBean, position - 1));
			} else {
				middleViewHolder.ll_clickzambia
						.setOnClickListener(new ZambidOnClickListener(
								mDirectBean, position - 2));
			}
			
			if (mDirectBean.getUserCode()
					.equals(sp.getString("usercode", ""))) {
				middleViewHolder.rl_layout3_del.setVisibility(View.VISIBLE);
			} else {
				middleViewHolder.rl_layout3_del.setVisibility(View.GONE);
			}
			if (recommendUserList == null) {
				middleViewHolder.rl_layout3_del
						.setOnClickListener(new DelOnClickListener(mDirectBean
								.getType(), mDirectBean.getCode(),
								position - 1));
			} else {
				middleViewHolder.rl_layout3_del
						.setOnClickListener(new DelOnClickListener(mDirectBean
								.getType(), mDirectBean.getCode(),
								position - 2));
			}
			middleViewHolder.rl_shared
					.setOnClickListener(new ShareOnClick(mDirectBean
							.getTitle(), mDirectBean.getDescription(),
							mDirectBean.getImages(),
							"http://www.appsite.example/wap/appdown",
							mDirectBean.getCode(), mDirectBean.getType()));
			// Same follow binding as the auction row: the first view argument is null and
			// iv_goods_coll gets the icon updates.
			if(recommendUserList == null){
				middleViewHolder.iv_goods_coll.setOnClickListener(new CollOnClickListener(position -1,null,
						middleViewHolder.iv_goods_coll));
			} else {
				middleViewHolder.iv_goods_coll.setOnClickListener(new CollOnClickListener(position - 2,null,
						middleViewHolder.iv_goods_coll));
			}
			break;
		case TYPE8:// 求购布局
			Index2ListBean mAskToBuyBean;
			if (recommendUserList == null) {
				mAskToBuyBean = index2List.get(position - 1);
			} else {
				mAskToBuyBean = index2List.get(position - 2);
			}
			mActivity.imageLoader.displayImage(mAskToBuyBean.getAvatar(),
					middleViewHolder5.riv_asktobuy_head);
			middleViewHolder5.riv_asktobuy_head
					.setOnClickListener(new JumpOtherUcClick(mAskToBuyBean
							.getUserCode()));
			middleViewHolder5.tv_asktobuy_name.setText(mAskToBuyBean
					.getUserName());
			middleViewHolder5.tv_asktobuy_signture.setText(mAskToBuyBean
					.getSignature());
			if(recommendUserList == null){
				middleViewHolder5.iv_asktobuy_collpersion
				.setOnClickListener(new CollOnClickListener(position-1,middleViewHolder5.iv_asktobuy_collpersion,null));
			} else {
				middleViewHolder5.iv_asktobuy_collpersion
				.setOnClickListener(new CollOnClickListener(position-2,middleViewHolder5.iv_asktobuy_collpersion,null));
			}
			
			// At bind time a flag of 1 gets follow1 and anything else gets follow. After a click,
			// the follow callbacks switch this view between follow and already_follow.
			if (mAskToBuyBean.getIsFollow() == 1) {
				middleViewHolder5.iv_asktobuy_collpersion
						.setBackgroundResource(R.drawable.follow1);
			} else {
				middleViewHolder5.iv_asktobuy_collpersion
						.setBackgroundResource(R.drawable.follow);
			}
			middleViewHolder5.tv_asktobuy_desc
					.setText(mAskToBuyBean.getTitle());
			mActivity.imageLoader.displayImage(mAskToBuyBean.getImages(),
					middleViewHolder5.iv_asktobuy_img);
			middleViewHolder5.tv_asktobuy_time.setText(DateTimeUtils
					.getStrTime(mAskToBuyBean.getCreated()));
			// The like listener is built once here and attached further down to
			// ll_asktobuy_zambia.
			OnClickListener mOnClickListener = null;
			if (recommendUserList == null) {
				mOnClickListener = new ZambidOnClickListener(mAskToBuyBean,
						position - 1);
			} else {
				mOnClickListener = new ZambidOnClickListener(mAskToBuyBean,
						position - 2);
			}
			middleViewHolder5.ll_share //  分享
					.setOnClickListener(new ShareOnClick(mAskToBuyBean
							.getTitle(), mAskToBuyBean.getDescription(),
							mAskToBuyBean.getImages(),
							"http://www.appsite.example/wap/appdown",
							mAskToBuyBean.getCode(), mAskToBuyBean.getType()));
			middleViewHolder5.ll_asktobuy_msg
					.setOnClickListener(new MsgOnClickListener(mAskToBuyBean
							.getCode(), mAskToBuyBean.getType(), mAskToBuyBean
							.getUserCode()));
			middleViewHolder5.tv_asktobuy_msg.setText(mAskToBuyBean.getComments() + "");
			middleViewHolder5.ll_asktobuy_zambia
					.setOnClickListener(mOnClickListener);
			switch (mAskToBuyBean.getIsGood()) {
			case 0:
				middleViewHolder5.iv_asktobuy_zambia
						.setBackgroundResource(R.drawable.gray_heart);
				break;
			case 1:
				middleViewHolder5.iv_asktobuy_zambia
						.setBackgroundResource(R.drawable.screen_zambia_clicked_30);
				break;

			default:
				break;
			}
			if (mAskToBuyBean.getUserCode()
					.equals(sp.getString("usercode", ""))) {
				middleViewHolder5.ll_asktobuy_del.setVisibility(View.VISIBLE);
			} else {
				middleViewHolder5.ll_asktobuy_del.setVisibility(View.GONE);
			}
			if (recommendUserList == null) {
				middleViewHolder5.ll_asktobuy_del
						.setOnClickListener(new DelOnClickListener(
								mAskToBuyBean.getType(),
								mAskToBuyBean.getCode(), position - 1));
			} else {
				middleViewHolder5.ll_asktobuy_del
						.setOnClickListener(new DelOnClickListener(
								mAskToBuyBean.getType(),
								mAskToBuyBean.getCode(), position - 2));
			}
			middleViewHolder5.tv_asktobuy_zambia.setText(mAskToBuyBean
					.getGoodNum() + "");

			// Entry i of sendDataList fills slot i + 1 for i from 0 to 5, and entry 4 also reveals
			// the bottom row. Entries past the sixth are not drawn. Thumbnail slots get no click
			// listener here; only the placeholder slot set below opens the list.
			List<SendDataBean> sendDataList = mAskToBuyBean.getSendDataList(); 
			JumpOnClickListener jumpOnClickListener = new JumpOnClickListener(  
					mAskToBuyBean.getCode()); 
			if (sendDataList != null && sendDataList.size() > 0) {
				for (int i = 0; i < sendDataList.size(); i++) {
					SendDataBean sendDataBean = sendDataList.get(i);
					switch (i) {
					case 0:
						mActivity.imageLoader.displayImage(
								sendDataBean.getThumb(),
								middleViewHolder5.iv_asktobuy_img1);
						middleViewHolder5.iv_asktobuy_img1
								.setVisibility(View.VISIBLE);
						break;
					case 1:
						mActivity.imageLoader.displayImage(
								sendDataBean.getThumb(),
								middleViewHolder5.iv_asktobuy_img2);
						middleViewHolder5.iv_asktobuy_img2
								.setVisibility(View.VISIBLE);
						break;
					case 2:
						mActivity.imageLoader.displayImage(
								sendDataBean.getThumb(),
								middleViewHolder5.iv_asktobuy_img3);
						middleViewHolder5.iv_asktobuy_img3
								.setVisibility(View.VISIBLE);
						break;

					case 3:
						mActivity.imageLoader.displayImage(
								sendDataBean.getThumb(),
								middleViewHolder5.iv_asktobuy_img4);
						middleViewHolder5.iv_asktobuy_img4
								.setVisibility(View.VISIBLE);
						break;
					case 4:
						middleViewHolder5.ll_asktobuy_btmimg
								.setVisibility(View.VISIBLE);
						mActivity.imageLoader.displayImage(
								sendDataBean.getThumb(),
								middleViewHolder5.iv_asktobuy_img5);
						middleViewHolder5.iv_asktobuy_img5
								.setVisibility(View.VISIBLE);
						break;
					case 5:
						mActivity.imageLoader.displayImage(
								sendDataBean.getThumb(),
								middleViewHolder5.iv_asktobuy_img6);
						middleViewHolder5.iv_asktobuy_img6
								.setVisibility(View.VISIBLE);
						break;
					default:
						break;
					}
				}
				// The slot right after the last thumbnail gets the placeholder and opens
				// AskToBuyUpListActivity through jumpOnClickListener. Example: three entries fill
				// slots 1 to 3 and put the placeholder in slot 4; four entries also reveal the
				// bottom row for slot 5. Seven or more entries match no case and add no
				// placeholder.
				switch (sendDataList.size()) {
				case 1:
					middleViewHolder5.iv_asktobuy_img2
							.setBackgroundResource(R.drawable.resecmdy_updefimg_30);
					middleViewHolder5.iv_asktobuy_img2
							.setVisibility(View.VISIBLE); 
					middleViewHolder5.iv_asktobuy_img2
							.setOnClickListener(jumpOnClickListener);
					break;
				case 2:
					middleViewHolder5.iv_asktobuy_img3
							.setBackgroundResource(R.drawable.resecmdy_updefimg_30);
					middleViewHolder5.iv_asktobuy_img3
							.setVisibility(View.VISIBLE);
					middleViewHolder5.iv_asktobuy_img3
							.setOnClickListener(jumpOnClickListener);
					break;
				case 3:
					middleViewHolder5.iv_asktobuy_img4
							.setBackgroundResource(R.drawable.resecmdy_updefimg_30);
					middleViewHolder5.iv_asktobuy_img4
							.setVisibility(View.VISIBLE);
					middleViewHolder5.iv_asktobuy_img4
							.setOnClickListener(jumpOnClickListener);
					break;
				case 4:
					middleViewHolder5.ll_asktobuy_btmimg
							.setVisibility(View.VISIBLE);
					middleViewHolder5.iv_asktobuy_img5
							.setBackgroundResource(R.drawable.resecmdy_updefimg_30);
					middleViewHolder5.iv_asktobuy_img5
							.setVisibility(View.VISIBLE);
					middleViewHolder5.iv_asktobuy_img5
							.setOnClickListener(jumpOnClickListener);
					break;
				case 5:
					middleViewHolder5.iv_asktobuy_img6
							.setBackgroundResource(R.drawable.resecmdy_updefimg_30);
					middleViewHolder5.iv_asktobuy_img6
							.setVisibility(View.VISIBLE);
					middleViewHolder5.iv_asktobuy_img6
							.setOnClickListener(jumpOnClickListener);
					break;
				case 6:
					middleViewHolder5.iv_asktobuy_img7
							.setBackgroundResource(R.drawable.resecmdy_updefimg_30);
					middleViewHolder5.iv_asktobuy_img7
							.setVisibility(View.VISIBLE);
					middleViewHolder5.iv_asktobuy_img7
							.setOnClickListener(jumpOnClickListener);
					break;
				default:
					break;
				}
			} else {
				// With no entries, slot 1 alone shows the placeholder and opens the list.
				middleViewHolder5.iv_asktobuy_img1
						.setBackgroundResource(R.drawable.resecmdy_updefimg_30);
				middleViewHolder5.iv_asktobuy_img1.setVisibility(View.VISIBLE);
				middleViewHolder5.iv_asktobuy_img1
						.setOnClickListener(jumpOnClickListener);
			}
			break;
		case TYPE9:// 说说布局
			Index2ListBean mSayBean;
			if (recommendUserList == null) {
				mSayBean = index2List.get(position - 1);
			} else {
				mSayBean = index2List.get(position - 2);
			}
			middleViewHolder6.tv_myfriend_time.setText(DateTimeUtils
					.getStrTime(mSayBean.getCreated()));
			mActivity.imageLoader.displayImage(mSayBean.getAvatar(),
					middleViewHolder6.riv_myfriend_head);
			middleViewHolder6.riv_myfriend_head
					.setOnClickListener(new JumpOtherUcClick(mSayBean
							.getUserCode()));
			middleViewHolder6.tv_myfriend_name.setText(mSayBean.getUserName());
			middleViewHolder6.tv_myfriend_sign
					.setText(mSayBean.getSignature());
			middleViewHolder6.tv_myfriend_desc.setText(mSayBean
					.getDescription());
			// One picture goes in the large view. Two or more go in the grid, whose square cells
			// are (screenWidth - dip2px(85)) / 4 on each side. Example: a 1080-pixel screen where
			// 85 dp converts to 255 pixels gives 825 / 4 = 206 pixels.
			List<String> images = mSayBean.getImageList();
			if (images != null && images.size() > 0) {
				// One listener instance serves every picture view in the row and tells them apart
				// by view id.
				BrowserBIOnClick browserBIOnClick = new BrowserBIOnClick(images);
				if (images.size() == 1) {
					mActivity.imageLoader.displayImage(images.get(0),
							middleViewHolder6.iv_imgbig);
					middleViewHolder6.iv_imgbig
							.setOnClickListener(browserBIOnClick);
					middleViewHolder6.iv_imgbig.setVisibility(View.VISIBLE);
				} else {
					middleViewHolder6.iv_imgbig.setVisibility(View.GONE);
					// Every grid cell gets this same LayoutParams object, taken from iv_img1 and
					// changed in place, so all cells end up with the same size.
					ViewGroup.LayoutParams imgParams = middleViewHolder6.iv_img1
							.getLayoutParams();
					imgParams.width = (screenWidth - CommonUtils.dip2px(context, 85)) / 4;
					imgParams.height = (screenWidth - CommonUtils.dip2px(context, 85)) / 4;
					for (int i = 0; i < images.size(); i++) {
						switch (i) {
						case 0:
							mActivity.imageLoader.displayImage(images.get(i),
									middleViewHolder6.iv_img1);
							middleViewHolder6.iv_img1.setLayoutParams(imgParams);
							middleViewHolder6.iv_img1.setVisibility(View.VISIBLE);
							middleViewHolder6.iv_img1
									.setOnClickListener(browserBIOnClick);
							break;
						case 1:
							mActivity.imageLoader.displayImage(images.get(i),
									middleViewHolder6.iv_img2);
							middleViewHolder6.iv_img2.setLayoutParams(imgParams);
							middleViewHolder6.iv_img2.setVisibility(View.VISIBLE);
							middleViewHolder6.iv_img2
									.setOnClickListener(browserBIOnClick);
							break;
						case 2:
							// Exactly three pictures put the third one in slot 5 instead of slot
							// 3. BrowserBIOnClick maps a tap on slot 5 back to picture 3 when the
							// list has three entries.
							if(images.size() == 3){
								mActivity.imageLoader.displayImage(images.get(i),
										middleViewHolder6.iv_img5);
								middleViewHolder6.iv_img5.setLayoutParams(imgParams);
								middleViewHolder6.iv_img5
										.setOnClickListener(browserBIOnClick);
								middleViewHolder6.iv_img5.setVisibility(View.VISIBLE);
							} else {
								mActivity.imageLoader.displayImage(images.get(i),
										middleViewHolder6.iv_img3);
								middleViewHolder6.iv_img3.setLayoutParams(imgParams);
								middleViewHolder6.iv_img3.setVisibility(View.VISIBLE);
								middleViewHolder6.iv_img3
										.setOnClickListener(browserBIOnClick);
							}
							break;
						case 3:
							mActivity.imageLoader.displayImage(images.get(i),
									middleViewHolder6.iv_img4);
							middleViewHolder6.iv_img4.setLayoutParams(imgParams);
							middleViewHolder6.iv_img4.setVisibility(View.VISIBLE);
							middleViewHolder6.iv_img4
									.setOnClickListener(browserBIOnClick);
							break;
						case 4:
							mActivity.imageLoader.displayImage(images.get(i),
									middleViewHolder6.iv_img5);
							middleViewHolder6.iv_img5.setLayoutParams(imgParams);
							middleViewHolder6.iv_img5.setVisibility(View.VISIBLE);
							middleViewHolder6.iv_img5
									.setOnClickListener(browserBIOnClick);
							break;
						case 5:
							mActivity.imageLoader.displayImage(images.get(i),
									middleViewHolder6.iv_img6);
							middleViewHolder6.iv_img6.setLayoutParams(imgParams);
							middleViewHolder6.iv_img6.setVisibility(View.VISIBLE);
							middleViewHolder6.iv_img6
									.setOnClickListener(browserBIOnClick);
							break;
						case 6:
							mActivity.imageLoader.displayImage(images.get(i),
									middleViewHolder6.iv_img7);
							middleViewHolder6.iv_img7.setLayoutParams(imgParams);
							middleViewHolder6.iv_img7.setVisibility(View.VISIBLE);
							middleViewHolder6.iv_img7
									.setOnClickListener(browserBIOnClick);
							break;
						case 7:
							mActivity.imageLoader.displayImage(images.get(i),
									middleViewHolder6.iv_img8);
							middleViewHolder6.iv_img8.setLayoutParams(imgParams);
							middleViewHolder6.iv_img8.setVisibility(View.VISIBLE);
							middleViewHolder6.iv_img8
									.setOnClickListener(browserBIOnClick);
							break;
						case 8:
							mActivity.imageLoader.displayImage(images.get(i),
									middleViewHolder6.iv_img9);
							middleViewHolder6.iv_img9.setLayoutParams(imgParams);
							middleViewHolder6.iv_img9.setVisibility(View.VISIBLE);
							middleViewHolder6.iv_img9
									.setOnClickListener(browserBIOnClick);
							break;
						// Pictures past the ninth have no cell and are not shown.
						default:
							break;
						}
					}
				}
			}
			middleViewHolder6.ll_myfriend_msg
					.setOnClickListener(new MsgOnClickListener(mSayBean
							.getCode(), mSayBean.getType(), mSayBean
							.getUserCode()));

			middleViewHolder6.tv_myfriend_msgnum.setText(mSayBean.getComments() + "");
			// The like listener here is attached to ll_myfriend_coll, which holds the heart and
			// like count for short posts.
			if (recommendUserList == null) {
				middleViewHolder6.ll_myfriend_coll
						.setOnClickListener(new ZambidOnClickListener(mSayBean,
								position - 1));
			} else {
				middleViewHolder6.ll_myfriend_coll
						.setOnClickListener(new ZambidOnClickListener(mSayBean,
								position - 2));
			}
			switch (mSayBean.getIsGood()) {
			case 0:
				middleViewHolder6.iv_myfriend_coll
						.setBackgroundResource(R.drawable.gray_heart);
				break;
			case 1:
				middleViewHolder6.iv_myfriend_coll
						.setBackgroundResource(R.drawable.screen_zambia_clicked_30);
				break;

			default:
				break;
			}
			middleViewHolder6.tv_myfriend_collnum.setText(mSayBean
					.getGoodNum() + "");
			// The delete button shows only when the post's author code equals the stored usercode;
			// an empty stored code matches only an empty author code.
			if (mSayBean.getUserCode().equals(sp.getString("usercode", ""))) {
				middleViewHolder6.ll_myfriend_del.setVisibility(View.VISIBLE);
			} else {
				middleViewHolder6.ll_myfriend_del.setVisibility(View.GONE);
			}
			
			middleViewHolder6.ll_share
						.setOnClickListener(new ShareOnClick(mSayBean
								.getTitle(), mSayBean.getDescription(), mSayBean
								.getImages(),
								"http://www.appsite.example/wap/appdown", mSayBean
										.getCode(), mSayBean.getType()));
				// The listener is attached whether the button is visible or not, with the bean's
				// type and code.
				if (recommendUserList == null) {
					middleViewHolder6.ll_myfriend_del
							.setOnClickListener(new DelOnClickListener(mSayBean
									.getType(), mSayBean.getCode(),
									position - 1));
				} else {
					middleViewHolder6.ll_myfriend_del
							.setOnClickListener(new DelOnClickListener(mSayBean
									.getType(), mSayBean.getCode(),
									position - 2));
				}
			
			break;
		case TYPE10:// 活动布局
			Index2ListBean mActivityBean;
			if (recommendUserList == null) {
				mActivityBean = index2List.get(position - 1);
			} else {
				mActivityBean = index2List.get(position - 2);
			}
			// Activity rows always show the single picture and hide the pager view.
			middleViewHolder7.iv_activity_img.setVisibility(View.VISIBLE);
			middleViewHolder7.vp_activity_img.setVisibility(View.GONE);
			mActivity.imageLoader.displayImage(mActivityBean.getImages(),
					middleViewHolder7.iv_activity_img);
			middleViewHolder7.tv_activity_title.setText(mActivityBean
					.getTitle());
			mActivity.imageLoader.displayImage(mActivityBean.getAvatar(),
					middleViewHolder7.riv_activity_head);
			middleViewHolder7.riv_activity_head
					.setOnClickListener(new JumpOtherUcClick(mActivityBean
							.getUserCode()));
			middleViewHolder7.tv_activity_name.setText(mActivityBean
					.getUserName());
			// Comments open with type 7 given directly, not read from the bean; TYPE10 rows have
			// bean type 7.
			middleViewHolder7.ll_activity_msg
					.setOnClickListener(new MsgOnClickListener(mActivityBean
							.getCode(), 7, mActivityBean.getUserCode()));
			middleViewHolder7.tv_activity_msgnum.setText(mActivityBean
					.getComments() + "");
			if (recommendUserList == null) {
				middleViewHolder7.ll_activity_zambia
						.setOnClickListener(new ZambidOnClickListener(
								mActivityBean, position - 1));
			} else {
				middleViewHolder7.ll_activity_zambia
						.setOnClickListener(new ZambidOnClickListener(
								mActivityBean, position - 2));
			}
			// Activity rows use white and clicked heart drawables instead of the gray heart of the
			// other rows.
			switch (mActivityBean.getIsGood()) {
			case 0:
				middleViewHolder7.iv_activity_zambia
						.setBackgroundResource(R.drawable.heart_white);
				break;
			case 1:
				middleViewHolder7.iv_activity_zambia
						.setBackgroundResource(R.drawable.activity_lick_clicked);
				break;

			default:
				break;
			}
			if(mActivityBean.getUserCode().equals(sp.getString("usercode", ""))){
				middleViewHolder7.ll_activity_del.setVisibility(View.VISIBLE);
			} else {
				middleViewHolder7.ll_activity_del.setVisibility(View.GONE); 
			}
			middleViewHolder7.ll_share
						.setOnClickListener(new ShareOnClick(mActivityBean
								.getTitle(), mActivityBean.getDescription(),
								mActivityBean.getImages(),
								"http://www.appsite.example/wap/appdown",
								mActivityBean.getCode(), mActivityBean.getType())); 
			if (recommendUserList == null) {
				middleViewHolder7.ll_activity_del
						.setOnClickListener(new DelOnClickListener(
								mActivityBean.getType(),
								mActivityBean.getCode(), position - 1));
			} else {
				middleViewHolder7.ll_activity_del
						.setOnClickListener(new DelOnClickListener(
								mActivityBean.getType(),
								mActivityBean.getCode(), position - 2));
			}
			middleViewHolder7.tv_activity_zambianum.setText(mActivityBean
					.getGoodNum() + "");
			// getActivityBean must be non-null for activity rows, since its type name, start time
			// and address are read without a check.
			middleViewHolder7.tv_activity_type.setText("活动类型："
					+ mActivityBean.getActivityBean().getTypeName());
			middleViewHolder7.tv_activity_time.setText("活动时间："
					+ DateTimeUtils.getStrTime(mActivityBean
							.getActivityBean().getStartTime()));
			middleViewHolder7.tv_activity_addr.setText(mActivityBean
					.getActivityBean().getAddress());
			break;
		case TYPE11: //8种类型的转载;
			
			Index2ListBean mReprintBean;
			if (recommendUserList == null) {
				mReprintBean = index2List.get(position - 1);
			} else {
				mReprintBean = index2List.get(position - 2);
			}
			// The header row uses the reprint fields: the reposter's avatar, user code, name, time
			// and follow state.
			mActivity.imageLoader.displayImage(mReprintBean.getReprintAvatar(),
					middleViewHolder8.riv_reprint_head);
			middleViewHolder8.riv_reprint_head
					.setOnClickListener(new JumpOtherUcClick(mReprintBean
							.getReprintUserCode()));
			middleViewHolder8.tv_reprint_name.setText(mReprintBean
					.getReprintUserName());
			middleViewHolder8.tv_reprint_time.setText(DateTimeUtils.getStrTime
					(mReprintBean.getReprintCreated()));
			// The reposter's follow flag picks the icon: 0 shows follow, anything else
			// already_follow.
			if(mReprintBean.getReprintIsFollow() == 0){
				middleViewHolder8.iv_reprint_coll
				.setBackgroundResource(R.drawable.follow);
			}  else {
				middleViewHolder8.iv_reprint_coll
				.setBackgroundResource(R.drawable.already_follow);
			}
			if (recommendUserList == null) { // 用position -1 进行处理
				middleViewHolder8.iv_reprint_coll
						.setOnClickListener(new CollOnClickListener(position-1, null,
								middleViewHolder8.iv_reprint_coll));
			} else {
				middleViewHolder8.iv_reprint_coll
						.setOnClickListener(new CollOnClickListener(position-2, null,
								middleViewHolder8.iv_reprint_coll));
			}
			//点赞
			if(mReprintBean.getReprintIsGood() == 1){
				middleViewHolder8.iv_goods_zambia.setBackgroundResource(R.drawable.screen_zambia_clicked_30);
			} else {
				middleViewHolder8.iv_goods_zambia.setBackgroundResource(R.drawable.gray_heart);
			}
			if (recommendUserList == null) {
				middleViewHolder8.ll_clickzambia
						.setOnClickListener(new ZambidOnClickListener(
								mReprintBean, position - 1));
			} else {
				middleViewHolder8.ll_clickzambia
						.setOnClickListener(new ZambidOnClickListener(
								mReprintBean, position - 2));
			}
			// Delete shows only for the reposter. The listener is given type 6 and the repost's
			// own code, so removing a repost goes through DelInfoUtils.delDynamic, like a short
			// post.
			if(mReprintBean.getReprintUserCode().equals(sp.getString("usercode", ""))){
				middleViewHolder8.ll_reprint_del.setVisibility(View.VISIBLE);
			} else {
				middleViewHolder8.ll_reprint_del.setVisibility(View.GONE);
			}
			if (recommendUserList == null) {
				middleViewHolder8.ll_reprint_del.setOnClickListener(new DelOnClickListener(
						6,mReprintBean.getReprintCode(), 
								position - 1));
			} else {
				middleViewHolder8.ll_reprint_del.setOnClickListener(new DelOnClickListener(
						6,mReprintBean.getReprintCode(), 
								position - 2));
			}
			// Comments open on the repost's own code with type 0 and the reposter's user code.
			middleViewHolder8.ll_layout3_morecom
						.setOnClickListener(new MsgOnClickListener(mReprintBean
								.getReprintCode(), 0, mReprintBean
								.getReprintUserCode()));
			
			middleViewHolder8.tv_comment_num.setText(mReprintBean
					.getReprintComments() + "");
			middleViewHolder8.tv_good_num.setText(mReprintBean
					.getReprintGoodNum() + "");
			
			// tv_nameleft gets the reposter's name and tv_nameright the original author's name.
			middleViewHolder8.tv_nameleft.setText(mReprintBean
					.getReprintUserName());
			middleViewHolder8.tv_nameright.setText(mReprintBean
					.getUserName());
			// getReprintType picks the embedded section: 0 to 4 and 7 show the goods block, 5 the
			// wanted-to-buy block and 6 the short-post block. Any other value leaves every section
			// hidden after the reset.
			switch (mReprintBean.getReprintType()) {
			case 0://拍卖
				mActivity.imageLoader.displayImage(
						mReprintBean.getImages(),
						middleViewHolder8.cbiv_img);
				middleViewHolder8.tv_goods_price.setVisibility(View.VISIBLE);
				middleViewHolder8.tv_goods_title.setVisibility(View.VISIBLE);
				middleViewHolder8.tv_goods_mess.setVisibility(View.VISIBLE); 
				middleViewHolder8.ll_reprint_udo.setVisibility(View.VISIBLE); 
				middleViewHolder8.tv_goods_price.setVisibility(View.VISIBLE);
				middleViewHolder8.tv_goods_price
						.setBackgroundResource(R.drawable.home_pm);
				middleViewHolder8.tv_goods_price.setText("拍卖：" + '￥'                  
						+ mReprintBean.getPrices());
				middleViewHolder8.tv_goods_title.setText(mReprintBean.getTitle());
				middleViewHolder8.tv_goods_mess.setText(mReprintBean.getDescription());
				
				mActivity.imageLoader.displayImage(mReprintBean.getAvatar(), middleViewHolder8.riv_head);
				
				middleViewHolder8.riv_head.setOnClickListener(new JumpOtherUcClick(mReprintBean.getUserCode()));
				middleViewHolder8.tv_name.setText(mReprintBean.getUserName());
				break;
			case 1://直售
			case 2://议价
			case 3://急售
			case 4:
				mActivity.imageLoader.displayImage(
						mReprintBean.getImages(),
						middleViewHolder8.cbiv_img);
				middleViewHolder8.tv_goods_price.setVisibility(View.VISIBLE);
				middleViewHolder8.tv_goods_title.setVisibility(View.VISIBLE);
				middleViewHolder8.tv_goods_mess.setVisibility(View.VISIBLE); 
				middleViewHolder8.ll_reprint_udo.setVisibility(View.VISIBLE); 
				middleViewHolder8.tv_goods_price.setVisibility(View.VISIBLE);
				// Same badge rule as the goods rows: types 1 and 3 show a price, and 2 and 4 show
				// a fixed word.
				switch (mReprintBean.getReprintType()) {
				case 1:
					middleViewHolder8.tv_goods_price
					.setBackgroundResource(R.drawable.home_ykj);
					middleViewHolder8.tv_goods_price.setText("直售：" + '￥'                  
							+ mReprintBean.getPrices());
					break;
				case 2:
					middleViewHolder8.tv_goods_price
					.setBackgroundResource(R.drawable.home_yj);
					middleViewHolder8.tv_goods_price.setText("议价");
					break;
				case 3:
					middleViewHolder8.tv_goods_price
					.setBackgroundResource(R.drawable.home_js);
					middleViewHolder8.tv_goods_price.setText("急售：" + '￥'                  
							+ mReprintBean.getPrices());
					break;
				case 4:
					middleViewHolder8.tv_goods_price
					.setBackgroundResource(R.drawable.home_jd);
					middleViewHolder8.tv_goods_price.setText("鉴定");
				default:
					break;
				}
					middleViewHolder8.tv_goods_title.setText(mReprintBean.getTitle());
					middleViewHolder8.tv_goods_mess.setText(mReprintBean.getDescription());
				mActivity.imageLoader.displayImage(mReprintBean.getAvatar(), middleViewHolder8.riv_head);
				middleViewHolder8.riv_head.setOnClickListener(new JumpOtherUcClick(mReprintBean.getUserCode()));
				middleViewHolder8.tv_name.setText(mReprintBean.getUserName()); 
				break;
			case 5://求购
				// The cover picture loads only for a non-empty image URL. An empty or null URL
				// leaves cbiv_img as the reset left it, with its drawable cleared.
				if(!TextUtils.isEmpty(mReprintBean.getImages())){
					mActivity.imageLoader.displayImage(
							mReprintBean.getImages(),
							middleViewHolder8.cbiv_img);
					middleViewHolder8.cbiv_img.setVisibility(View.VISIBLE);
				}

				middleViewHolder8.reprint_ask.setVisibility(View.VISIBLE);
				middleViewHolder8.tv_askinfo.setText("[求购] " + mReprintBean.getTitle());
				List<SendDataBean> reprintSendData = mReprintBean.getSendDataList();
				// A null or empty list is swapped for an empty one, so the grid still gets a fresh
				// adapter and does not keep the previous row's pictures.
				if (reprintSendData == null || reprintSendData.size() <= 0) {
					reprintSendData = new ArrayList<SendDataBean>();
				}
				middleViewHolder8.mgv_small_img.setAdapter(new ShowImgAdapter(context,reprintSendData,"asktobuy"));
				middleViewHolder8.mgv_small_img
						.setOnItemClickListener(new OnUpAskToButItemClick(mReprintBean.getCode()));
				middleViewHolder8.mgv_small_img.setVisibility(View.VISIBLE);
				break;
			case 6: //说说
				middleViewHolder8.ll_reprint_says.setVisibility(View.VISIBLE);
				mActivity.imageLoader.displayImage(mReprintBean.getAvatar(),
						middleViewHolder8.riv_myfriend_head);
				middleViewHolder8.riv_myfriend_head
						.setOnClickListener(new JumpOtherUcClick(mReprintBean
								.getUserCode()));
				middleViewHolder8.tv_myfriend_name.setText(mReprintBean.getUserName());
				middleViewHolder8.tv_myfriend_sign
						.setText(mReprintBean.getSignature());
				middleViewHolder8.tv_myfriend_desc.setText(mReprintBean
						.getDescription());
				middleViewHolder8.tv_askinfo.setText(mReprintBean
						.getTitle());
				// Same layout rules as the short-post row: one picture goes in the large view, and
				// more go in the grid with square cells, where exactly three puts the third in
				// slot 5.
				List<String> reprintImages = mReprintBean.getImageList();
				if (reprintImages != null && reprintImages.size() > 0) {
					BrowserBIOnClick browserBIOnClick = new BrowserBIOnClick(reprintImages);
					if (reprintImages.size() == 1) {
						mActivity.imageLoader.displayImage(reprintImages.get(0),
								middleViewHolder8.iv_imgbig);
						middleViewHolder8.iv_imgbig
								.setOnClickListener(browserBIOnClick);
						middleViewHolder8.iv_imgbig.setVisibility(View.VISIBLE);
					} else {
						middleViewHolder8.iv_imgbig.setVisibility(View.GONE);
						ViewGroup.LayoutParams imgParams = middleViewHolder8.iv_img1
								.getLayoutParams();
						imgParams.width = (screenWidth - CommonUtils.dip2px(context, 85)) / 4;
						imgParams.height = (screenWidth - CommonUtils.dip2px(context, 85)) / 4;
						for (int i = 0; i < reprintImages.size(); i++) {
							switch (i) {
							case 0:
								mActivity.imageLoader.displayImage(reprintImages.get(i),
										middleViewHolder8.iv_img1);
								middleViewHolder8.iv_img1.setLayoutParams(imgParams);
								middleViewHolder8.iv_img1.setVisibility(View.VISIBLE);
								middleViewHolder8.iv_img1
										.setOnClickListener(browserBIOnClick);
								break;
							case 1:
								mActivity.imageLoader.displayImage(reprintImages.get(i),
										middleViewHolder8.iv_img2);
								middleViewHolder8.iv_img2.setLayoutParams(imgParams);
								middleViewHolder8.iv_img2.setVisibility(View.VISIBLE);
								middleViewHolder8.iv_img2
										.setOnClickListener(browserBIOnClick);
								break;
							case 2:
								if(reprintImages.size() == 3){
									mActivity.imageLoader.displayImage(reprintImages.get(i),
											middleViewHolder8.iv_img5);
									middleViewHolder8.iv_img5.setLayoutParams(imgParams);
									middleViewHolder8.iv_img5
											.setOnClickListener(browserBIOnClick);
									middleViewHolder8.iv_img5.setVisibility(View.VISIBLE);
								} else {
									mActivity.imageLoader.displayImage(reprintImages.get(i),
											middleViewHolder8.iv_img3);
									middleViewHolder8.iv_img3.setLayoutParams(imgParams);
									middleViewHolder8.iv_img3.setVisibility(View.VISIBLE);
									middleViewHolder8.iv_img3
											.setOnClickListener(browserBIOnClick);
								}
								break;
							case 3:
								mActivity.imageLoader.displayImage(reprintImages.get(i),
										middleViewHolder8.iv_img4);
								middleViewHolder8.iv_img4.setLayoutParams(imgParams);
								middleViewHolder8.iv_img4.setVisibility(View.VISIBLE);
								middleViewHolder8.iv_img4
										.setOnClickListener(browserBIOnClick);
								break;
							case 4:
								mActivity.imageLoader.displayImage(reprintImages.get(i),
										middleViewHolder8.iv_img5);
								middleViewHolder8.iv_img5.setLayoutParams(imgParams);
								middleViewHolder8.iv_img5.setVisibility(View.VISIBLE);
								middleViewHolder8.iv_img5
										.setOnClickListener(browserBIOnClick);
								break;
							case 5:
								mActivity.imageLoader.displayImage(reprintImages.get(i),
										middleViewHolder8.iv_img6);
								middleViewHolder8.iv_img6.setLayoutParams(imgParams);
								middleViewHolder8.iv_img6.setVisibility(View.VISIBLE);
								middleViewHolder8.iv_img6
										.setOnClickListener(browserBIOnClick);
								break;
							case 6:
								mActivity.imageLoader.displayImage(reprintImages.get(i),
										middleViewHolder8.iv_img7);
								middleViewHolder8.iv_img7.setLayoutParams(imgParams);
								middleViewHolder8.iv_img7.setVisibility(View.VISIBLE);
								middleViewHolder8.iv_img7
										.setOnClickListener(browserBIOnClick);
								break;
							case 7:
								mActivity.imageLoader.displayImage(reprintImages.get(i),
										middleViewHolder8.iv_img8);
								middleViewHolder8.iv_img8.setLayoutParams(imgParams);
								middleViewHolder8.iv_img8.setVisibility(View.VISIBLE);
								middleViewHolder8.iv_img8
										.setOnClickListener(browserBIOnClick);
								break;
							case 8:
								mActivity.imageLoader.displayImage(reprintImages.get(i),
										middleViewHolder8.iv_img9);
								middleViewHolder8.iv_img9.setLayoutParams(imgParams);
								middleViewHolder8.iv_img9.setVisibility(View.VISIBLE);
								middleViewHolder8.iv_img9
										.setOnClickListener(browserBIOnClick);
								break;
							default:
								break;
							}
						}
					}
				}
				break;
			case 7: //活动
				mActivity.imageLoader.displayImage(
						mReprintBean.getImages(),
						middleViewHolder8.cbiv_img);
				middleViewHolder8.tv_goods_price.setVisibility(View.VISIBLE);
				middleViewHolder8.tv_goods_title.setVisibility(View.VISIBLE);
				middleViewHolder8.tv_goods_mess.setVisibility(View.VISIBLE); 
				middleViewHolder8.ll_reprint_udo.setVisibility(View.VISIBLE); 
				middleViewHolder8.tv_goods_price
						.setBackgroundResource(R.drawable.home_hd); 
				middleViewHolder8.tv_goods_price.setText("活动"); 
				middleViewHolder8.tv_goods_title.setText(mReprintBean.getTitle());
				// getActivityBean must be non-null for reposted activities, since its address is
				// read without a check.
				middleViewHolder8.tv_goods_mess.setText("活动地点："+mReprintBean.getActivityBean().getAddress());
				mActivity.imageLoader.displayImage(mReprintBean.getAvatar(), middleViewHolder8.riv_head);
				middleViewHolder8.riv_head.setOnClickListener(new JumpOtherUcClick(mReprintBean.getUserCode()));
				middleViewHolder8.tv_name.setText(mReprintBean.getUserName());
				break;
				default :
					break;
			}
			break;
		}
		return convertView;
	}

	/** VIewpager初始化 */
	private void initViewPagerImg() {
		
		// Builds one FIT_XY ImageView per banner, each with a click listener for that banner's
		// type, target and title, and sets a new BannerAdapter on vp. It needs vp to be set
		// already, which getView does before calling it.
		if (indexBannerList != null) {
			listView = new ArrayList<View>();
			
			for (int i = 0; i < indexBannerList.size(); i++) {
				ImageView iv_goodsdetail_img = new ImageView(mHome3Activity);
				iv_goodsdetail_img.setScaleType(ScaleType.FIT_XY);
				mActivity.imageLoader.displayImage(indexBannerList.get(i).getThumb(), iv_goodsdetail_img);
				iv_goodsdetail_img
						.setOnClickListener(new BannerOnClickListener(indexBannerList.get(i)
								.getType(), indexBannerList.get(i).getTarget(),
								indexBannerList.get(i).getTitle()));
				listView.add(iv_goodsdetail_img);
			}
			vp.setAdapter(new BannerAdapter(listView));
		}
	}

	/**
	 * Handles a like click for one row. It checks login, then calls zambia2Server only when the
	 * row's current like flag is 0; a flag of 1 shows a toast instead. The bean is kept to choose
	 * fields and codes, and the position to update index2List.
	 */
	private class ZambidOnClickListener implements OnClickListener {
		private Index2ListBean indexIndex;
		/**
		 * Index into index2List as it was at bind time. Each notifyDataSetChanged rebinds the
		 * rows, so later clicks carry fresh indexes.
		 */
		private int position;

		public ZambidOnClickListener(Index2ListBean indexIndex, int position) {
			super();
			this.indexIndex = indexIndex;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// Logged-out users only get the login dialog. The flag is read at click time, not at
			// bind time.
			if (!sp.getBoolean("islogin", false)) {
				CommonUtils.loginDialog(context);
			} else{
				ZambiaUtils mZambiaUtils = new ZambiaUtils(context);
				mZambiaUtils.setZambiaInteface(new ZambiaUtilsInteface() {

					@Override
					public void zambiaSuccess() {
						// Rows of type 10 keep their like state in the reprint fields, and other
						// rows in isGood and goodNum. The update goes through
						// index2List.get(position), and notifyDataSetChanged redraws the row from
						// it. Example: goodNum 4 becomes 5 and the heart switches to the clicked
						// drawable.
						if (indexIndex.getType() == 10) {
							index2List.get(position).setReprintIsGood(1);
							index2List.get(position).setReprintGoodNum(index2List.get(position)
									.getReprintGoodNum() + 1);
							notifyDataSetChanged();
						} else {
							index2List.get(position).setIsGood(1);
							index2List.get(position).setGoodNum(index2List.get(position)
									.getGoodNum() + 1);
							notifyDataSetChanged();
						}
						
					}

					@Override
					public void fial() {
						CommonUtils.showToast(context, "点赞失败，请稍后再试..",
								Toast.LENGTH_LONG);
					}

					@Override
					public void delZambiaSuccess() {
						// Reverses the same fields: the flag goes back to 0 and the count drops by
						// one, for example from 5 to 4.
						if (indexIndex.getType() == 10) {
							index2List.get(position).setReprintIsGood(0);
							index2List.get(position).setReprintGoodNum(index2List.get(position)
									.getReprintGoodNum() - 1);
							notifyDataSetChanged();
						} else {
							index2List.get(position).setIsGood(0);
							index2List.get(position).setGoodNum(index2List.get(position)
									.getGoodNum() - 1);
							notifyDataSetChanged();
						}
						
					}
				});
				if (indexIndex.getType() == 10) { //点赞拿到那个转载的code
					switch (indexIndex.getReprintIsGood()) {
					case 0:
						mZambiaUtils.zambia2Server(
								indexIndex.getReprintCode(),
								indexIndex.getType(), 1);// 直接调用点赞方法
						break;
					case 1:
						CommonUtils.showToast(context, "您已赞过",
								Toast.LENGTH_LONG);
						break;

					default:
						break;
					}
				} else {
					// Non-repost rows send their own code and type; the third argument is 1 in
					// every call made by this class.
					switch (indexIndex.getIsGood()) {
					case 0:
						mZambiaUtils.zambia2Server(indexIndex.getCode(),
								indexIndex.getType(), 1);// 直接调用点赞方法
						break;
					case 1:
						CommonUtils.showToast(context, "您已赞过",
								Toast.LENGTH_LONG);
						break;

					default:
						break;
					}
				}
				
			}

		}
	}

	/**
	 * Exactly one of the two view arguments is expected to be non-null: the first for
	 * wanted-to-buy rows, the second for the other rows. The non-null one decides both which user
	 * is followed and which icon the callbacks change.
	 */
	private class CollOnClickListener implements OnClickListener {
		private ImageView iv_asktobuy_collpersion;
		private ImageView iv;
		private int position;

		public CollOnClickListener(int position,ImageView iv_asktobuy_collpersion,ImageView iv) {
			super();
			this.position = position;
			this.iv_asktobuy_collpersion = iv_asktobuy_collpersion;
			this.iv = iv;
			
		}

		@Override
		public void onClick(View v) {

			// A new utility and callback are created on every click, so the callback keeps the
			// position and views of the row that was tapped.
				mCollectPersionUtils = new CollectPersionUtils(context);
				mCollectPersionUtils
						.setmCollectPersionInteface(new CollectPersionInteface() {
							@Override
							public void cancleCollectSuccess() {
								CommonUtils.showToast(context, "取消关注成功.",
										Toast.LENGTH_LONG);
								
								// The flag is written to the reprint fields for type 10 and to
								// isFollow otherwise. The icon is changed directly on the captured
								// view, with no notifyDataSetChanged, so other rows by the same
								// user keep their old icon until they are rebound.
								if (index2List.get(position).getType() == 10) {
									index2List.get(position).setReprintIsFollow(0);
								} else {
									index2List.get(position).setIsFollow(0);
								}
								if(iv_asktobuy_collpersion !=null){
									iv_asktobuy_collpersion.setBackgroundResource(R.drawable.follow);
								}else{
									iv.setBackgroundResource(R.drawable.follow);
								}
							}

							@Override
							public void collectSuccess() {
								CommonUtils
										.showToast(context, "关注成功.", Toast.LENGTH_LONG);
								if (index2List.get(position).getType() == 10) {
									index2List.get(position).setReprintIsFollow(1);
								} else {
									index2List.get(position).setIsFollow(1);
								}
								if(iv_asktobuy_collpersion != null){
									iv_asktobuy_collpersion.setBackgroundResource(R.drawable.already_follow);
								} else{
									iv.setBackgroundResource(R.drawable.already_follow);
								}
							}

							@Override
							public void fial() {
								CommonUtils.showToast(context, "关注失败,请稍后重试.",
										Toast.LENGTH_LONG);
							}
						});

			// A wanted-to-buy row toggles by isFollow and the author's code. Any other row uses
			// the reposter's code and flag when its type is 10, and the author's otherwise. A flag
			// of 1 removes the follow, and any other value adds one.
			if(iv_asktobuy_collpersion != null){
				if (index2List.get(position).getIsFollow() == 1) {
					mCollectPersionUtils.removeCollPersion(index2List
							.get(position).getUserCode());
				} else {
					mCollectPersionUtils.addCollPersion(index2List.get(position)
							.getUserCode());
				}
				
			} else {
				if(index2List.get(position).getType() == 10){ // 转载关注转载人
					if(index2List.get(position).getReprintIsFollow() == 1){
						mCollectPersionUtils.removeCollPersion(index2List.get(position).getReprintUserCode());
					} else {
						mCollectPersionUtils.addCollPersion(index2List.get(position).getReprintUserCode());
					}
				} else {
					if(index2List.get(position).getIsFollow() == 1){
						mCollectPersionUtils.removeCollPersion(index2List.get(position).getUserCode());
					} else {
						mCollectPersionUtils.addCollPersion(index2List.get(position).getUserCode());
					}
				}
			}

		}
	}

	/**
	 * Opens CommentListActivity with the item code, its type and the author's user code as the
	 * dynamiccode, dynamictype and sendCode extras, then plays the left-slide transition.
	 */
	private class MsgOnClickListener implements OnClickListener {
		private String code;
		private int type;
		private String sendCode;

		public MsgOnClickListener(String code, int type, String sendCode) {
			super();
			this.code = code;
			this.type = type;
			this.sendCode = sendCode;
		}

		@Override
		public void onClick(View v) {
			mHome3Activity.startActivity(new Intent(mHome3Activity,
					CommentListActivity.class).putExtra("dynamiccode", code)
					.putExtra("dynamictype", type)
					.putExtra("sendCode", sendCode));
			mHome3Activity.overridePendingTransition(R.anim.tran_left_in,
					R.anim.tran_left_out);
		}

	}

	/**
	 * Attached to the placeholder slot of wanted-to-buy rows. Logged-out users get the login
	 * dialog instead of AskToBuyUpListActivity.
	 */
	private class JumpOnClickListener implements OnClickListener {

		private String buyCode;

		public JumpOnClickListener(String buyCode) {
			super();
			this.buyCode = buyCode;
		}

		@Override
		public void onClick(View v) {
			if (!sp.getBoolean("islogin", false)) {
				CommonUtils.loginDialog(context);
			} else {
				Intent intent = new Intent(context, AskToBuyUpListActivity.class);
				intent.putExtra("buyCode", buyCode);  
				mHome3Activity.startActivity(intent);
				mHome3Activity.overridePendingTransition(R.anim.tran_left_in,
						R.anim.tran_left_out);
			}
		}

	}

	/** 点击转载求购的图片进入求购应征列表 */
	private class OnUpAskToButItemClick implements OnItemClickListener {

		private String buyCode;

		public OnUpAskToButItemClick(String buyCode) {
			super();
			this.buyCode = buyCode;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Same login gate and destination as JumpOnClickListener. The tapped cell's position
			// is not passed on, so every cell opens the same list for buyCode.
			if (!sp.getBoolean("islogin", false)) {
				CommonUtils.loginDialog(context);
			} else {
				Intent intent = new Intent(context, AskToBuyUpListActivity.class);
				intent.putExtra("buyCode", buyCode);
				mHome3Activity.startActivity(intent);
				mHome3Activity.overridePendingTransition(R.anim.tran_left_in,
						R.anim.tran_left_out);
			}
		}

	}

	/**
	 * Copies the picture URLs into a JSONArray once, so the viewer receives them as a single JSON
	 * string extra.
	 */
	private class BrowserBIOnClick implements OnClickListener {
		private int showNum;
		private JSONArray images;

		public BrowserBIOnClick(List<String> images) {
			super();
			// Every caller in getView passes a non-null, non-empty list, so the array is created
			// before the loop below fills it.
			if(images != null && images.size() > 0) this.images = new JSONArray();
			for (int i = 0; i < images.size(); i++) {
				this.images.put(images.get(i));
			}
		}

		@Override
		public void onClick(View view) {
			// showNum is a 1-based picture number taken from the tapped view's id. Example:
			// iv_img5 in a three-picture post gives 3, since that slot holds the third picture;
			// with five pictures it gives 5. A view not listed, such as iv_imgbig, keeps the
			// previous value, which stays 0 for a single-picture post.
			switch (view.getId()) {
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
				showNum = images != null && images.length() == 3 ? 3 : 5;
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

			default:
				break;
			}
			// The viewer opens only when at least one URL was captured.
			if (images != null && images.length() > 0){
				Intent intent = new Intent(context, VPBrowserImgActivity.class);
			intent.putExtra("images", images.toString());

			intent.putExtra("showNum", showNum);

			mHome3Activity.startActivity(intent);
			}
		}

	}

	// 分享
	private class ShareOnClick implements OnClickListener {
		/**
		 * All six values are captured at bind time. Every caller in getView passes the same fixed
		 * address as url, together with the item's code and type.
		 */
		private String title;
		private String text;
		private String pic;
		private String url;
		private String code;
		private int type;

		public ShareOnClick(String title, String text, String pic, String url,
				String code, int type) {
			super();
			this.title = title;
			this.text = text;
			this.pic = pic;
			this.url = url;
			this.code = code;
			this.type = type;
		}

		@Override
		public void onClick(View view) {
			// Creating the dialog is the whole action here; no reference to it is kept.
			new ShowSharedDialog(context, title, text, pic, url, code, type);
		}

	}

	/**
	 * Handles taps in the recommended-user strip.
	 */
	private class CollUserOnItem implements OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent,
				View view, int position, long id) {
			// The strip position is used directly as an index into recommendUserList, so the
			// strip's adapter must list users in the same order.
			Intent localIntent = new Intent(context, OtherUCenterActivity.class);
			localIntent
					.putExtra("userCode", recommendUserList.get(position)
							.getCode());
			mHome3Activity.startActivity(localIntent);
			mHome3Activity.overridePendingTransition(R.anim.tran_left_in,
					R.anim.tran_left_out);
		}

	}

	

	/**
	 * Opens OtherUCenterActivity for the captured user code. Repost rows pass the reposter's code
	 * for the header avatar and the author's code for the embedded avatars.
	 */
	private class JumpOtherUcClick implements OnClickListener {
		private String userCode;

		public JumpOtherUcClick(String userCode) {
			super();
			this.userCode = userCode;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(mHome3Activity, OtherUCenterActivity.class);
			intent.putExtra("userCode", userCode);
			mHome3Activity.startActivity(intent);
			mHome3Activity.overridePendingTransition(R.anim.tran_left_in,
					R.anim.tran_left_out);
		}

	}

	

	/**
	 * Opens AddAddressBookActivity with no extras, from the link next to the user strip.
	 */
	private class YsjMoreOnClick implements OnClickListener {

		@Override
		public void onClick(View v) {
			Intent localIntent = new Intent(context,
					AddAddressBookActivity.class);
			mHome3Activity.startActivity(localIntent);
			mHome3Activity.overridePendingTransition(R.anim.tran_left_in,
					R.anim.tran_left_out);
		}

	}

	 
	
	// 点击广告进入对应页面
	private class BannerOnClickListener implements OnClickListener {

		/**
		 * Values captured from one banner at page-build time; the intent is created fresh on every
		 * click.
		 */
		private String type = "";
		private String target = "";
		private String title = "";
		private Intent bannerIntent;

		public BannerOnClickListener(String type, String target, String title) {
			super();
			this.type = type;
			this.target = target;
			this.title = title;
		}

		@Override
		public void onClick(View v) {

			// Each banner type opens its own screen, and an unknown type does nothing. Example:
			// type "product" with target "123" opens AuctionDetailsActivity with code "123"; type
			// "web" passes the target as weburl along with the title.
			if ("schedule".equals(type)) {
				//场次
				bannerIntent = new Intent(mHome3Activity,
						ScheduleDetailActivity.class);
				bannerIntent.putExtra("code", target);
				mHome3Activity.startActivity(bannerIntent);
				mHome3Activity.overridePendingTransition(R.anim.tran_left_in,
						R.anim.tran_left_out);

			} else if ("product".equals(type)) {
				//商品详情
				bannerIntent = new Intent(mHome3Activity,
						AuctionDetailsActivity.class);
				bannerIntent.putExtra("code", target);
				mHome3Activity.startActivity(bannerIntent);
				mHome3Activity.overridePendingTransition(R.anim.tran_left_in,
						R.anim.tran_left_out);

			} else if ("web".equals(type)) {
				//web
				bannerIntent = new Intent(mHome3Activity,
						BannerWebviewActivity.class);
				bannerIntent.putExtra("weburl", target);
				bannerIntent.putExtra("title", title);
				mHome3Activity.startActivity(bannerIntent);
				mHome3Activity.overridePendingTransition(R.anim.tran_left_in,
						R.anim.tran_left_out);

			} else if ("product_list".equals(type)) {
				//商品列表
				bannerIntent = new Intent(mHome3Activity, GoodsListActivity.class);
				// A target of "0" opens the goods list without a pId. Any other target must parse
				// as an int, or Integer.parseInt throws NumberFormatException. Example: "12" puts
				// pId 12.
				if (!"0".equals(target)) {
					bannerIntent.putExtra("pId", Integer.parseInt(target));
				}
				mHome3Activity.startActivity(bannerIntent);
				mHome3Activity.overridePendingTransition(R.anim.tran_left_in,
						R.anim.tran_left_out); 

			} else if ("schedule_list".equals(type)) {
				//场次列表
				bannerIntent = new Intent(mHome3Activity,
						SilentAuctionActivity.class);
				mHome3Activity.startActivity(bannerIntent);
				mHome3Activity.overridePendingTransition(R.anim.tran_left_in,
						R.anim.tran_left_out);

			}

		}

	}

	/**
	 * Also acts as the DelInfoUtils callback: delSuccess removes whatever position DelInfoUtils
	 * reports back, and delFial only shows a toast.
	 */
	private class DelOnClickListener implements OnClickListener,
			DelInfoInteface {
		private int type;
		private String code;
		private int position;

		public DelOnClickListener(int type, String code, int position) {
			super();
			this.type = type;
			this.code = code;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// Types 0 to 5 call delProduct with "auction", "direct" for 1 to 4, or "buy"; type 6
			// calls delDynamic and type 7 delActivity. Any other type does nothing.
			switch (type) {
			case 0: // 拍卖
				new DelInfoUtils(context, this).delProduct("auction", code,
						position, "");
				break;
			case 1:// 一口价
				new DelInfoUtils(context, this).delProduct("direct", code,
						position, "");
				break;
			case 2:// 议价
				new DelInfoUtils(context, this).delProduct("direct", code,
						position, "");
				break;
			case 3:// 急售
				new DelInfoUtils(context, this).delProduct("direct", code,
						position, "");
				break;
			case 4:// 鉴定
				new DelInfoUtils(context, this).delProduct("direct", code,
						position, "");
				break;
			case 5:// 是求购
				new DelInfoUtils(context, this).delProduct("buy", code,
						position, "");
				break;
			case 6: // 是说说
				new DelInfoUtils(context, this).delDynamic(code, position);
				break;
			case 7:// 是活动
				new DelInfoUtils(context, this).delActivity(code, position);
				break;
			}
		}

		@Override
		public void delSuccess(int position, boolean isBalance) {
			CommonUtils.showToast(context, "删除成功.", Toast.LENGTH_LONG);
			// Removes the entry and rebinds. Every row after it moves up by one, and the rebind
			// gives their listeners the new indexes.
			index2List.remove(position);
			notifyDataSetChanged();
		}

		@Override
		public void delFial() {
			CommonUtils
					.showToast(context, "删除失败,请稍后再试.", Toast.LENGTH_LONG);
		}

	}

	/*
	 * 拍卖
	 */
	private class LastViewHolder0 {
		TextView tv_goods_time; // 时间
		/**
		 * Main item picture; it is cleared on reuse before the loader sets the new one.
		 */
		CircularBeadImageView cbiv_home3_img;
		TextView tv_goods_price; // 商品价格
		RoundImageView riv_comment_head; // 卖家头像
		TextView tv_comment_type; // 关注
		TextView tv_comment_name; // 卖家名称
		ImageView iv_goods_coll; // 关注的图片
		TextView tv_goods_title; // 标题
		TextView tv_goods_mess; // 简介

		TextView tv_goods_endtime; // 结束时间
		TextView tv_comment_num; // 评论的数量
		TextView tv_good_num; // 点赞的数量
		ImageView iv_goods_zambia; // 点赞的图片
		LinearLayout ll_clickzambia; // 点击赞
		LinearLayout ll_layout3_morecom; // 展开评论的布局

		RelativeLayout rl_layout3_del; // 删除布局
		RelativeLayout rl_shared; // 分享布局
	}

	/**
	 * 一口价、议价、急售、鉴定的viewholder
	 */
	private class LastViewHolder {
		TextView tv_goods_time; // 时间
		/**
		 * Main item picture for fixed-price, negotiable, urgent-sale and appraisal rows; it is
		 * cleared on reuse.
		 */
		CircularBeadImageView cbiv_home3_img;
		TextView tv_goods_price; // 商品价格
		RoundImageView riv_comment_head; // 卖家头像
		TextView tv_comment_type; // 关注
		TextView tv_comment_name; // 卖家名称
		ImageView iv_goods_coll; // 关注的图片
		TextView tv_goods_title; // 标题
		TextView tv_goods_mess; // 简介

		TextView tv_goods_endtime; // 结束时间
		TextView tv_comment_num; // 评论的数量
		TextView tv_good_num; // 点赞的数量
		ImageView iv_goods_zambia; // 点赞的图片
		LinearLayout ll_clickzambia; // 点击赞
		LinearLayout ll_layout3_morecom; // 展开评论的布局

		RelativeLayout rl_layout3_del; // 删除布局
		RelativeLayout rl_shared; // 分享布局
	}

	/**
	 * 求购ViewHolder
	 */
	private class LastViewHolder5 {
		RoundImageView riv_asktobuy_head; // 头像
		TextView tv_asktobuy_name; // 用户名
		TextView tv_asktobuy_signture; // 个性签名
		ImageView iv_asktobuy_collpersion; // 关注的标志
		TextView tv_asktobuy_desc; // 描述

		/**
		 * Main request picture, loaded from getImages and cleared on reuse.
		 */
		ImageView iv_asktobuy_img; // 图片
		/**
		 * Slots 1 to 7 hold entry thumbnails plus one placeholder. Slot n shows entry n - 1, and
		 * the slot after the last thumbnail gets the placeholder.
		 */
		ImageView iv_asktobuy_img1;
		ImageView iv_asktobuy_img2;
		ImageView iv_asktobuy_img3;
		ImageView iv_asktobuy_img4;
		ImageView iv_asktobuy_img5;
		ImageView iv_asktobuy_img6;
		ImageView iv_asktobuy_img7;
		TextView tv_asktobuy_time; // 时间

		LinearLayout ll_asktobuy_msg; // 消息
		TextView tv_asktobuy_msg; // 消息的条数

		LinearLayout ll_asktobuy_zambia; // 点赞
		ImageView iv_asktobuy_zambia;
		TextView tv_asktobuy_zambia; // 点赞的条数

		/**
		 * Container revealed when slot 5 is needed, either for the fifth thumbnail or for the
		 * placeholder after four thumbnails.
		 */
		LinearLayout ll_asktobuy_btmimg;
		LinearLayout ll_asktobuy_del; // 删除
		LinearLayout ll_share; // 分享
	}
   /**
    * 
    * @Description 说说的viewholder
    */
	private class LastViewHolder6 {
		TextView tv_myfriend_time;
		RoundImageView riv_myfriend_head;
		TextView tv_myfriend_name;
		TextView tv_myfriend_sign;
		TextView tv_myfriend_desc;
		/**
		 * Used only when a post has exactly one picture; otherwise it stays hidden.
		 */
		ImageView iv_imgbig;
		ImageView iv_img1;
		ImageView iv_img2;
		ImageView iv_img3;
		ImageView iv_img4;
		/**
		 * Holds picture 5, or picture 3 when a post has exactly three pictures.
		 */
		ImageView iv_img5;
		ImageView iv_img6;
		ImageView iv_img7;
		ImageView iv_img8;
		ImageView iv_img9;

		TextView tv_myfriend_endtime;

		LinearLayout ll_myfriend_msg;
		TextView tv_myfriend_msgnum;
		LinearLayout ll_myfriend_coll;
		ImageView iv_myfriend_coll;

		TextView tv_myfriend_collnum;

		LinearLayout ll_myfriend_del;

		LinearLayout ll_share; // 分享
	}

	/**
	 * 
	 * @Description 活动ViewHolder
	 */
	private class LastViewHolder7 {
		/**
		 * Hidden on every bind; iv_activity_img is shown instead.
		 */
		ViewPager vp_activity_img;
		ImageView iv_activity_img;
		TextView tv_activity_title;
		RoundImageView riv_activity_head;
		TextView tv_activity_name;
		LinearLayout ll_activity_msg;
		TextView tv_activity_msgnum;
		LinearLayout ll_activity_zambia;
		ImageView iv_activity_zambia;
		TextView tv_activity_zambianum;
		TextView tv_activity_type;
		TextView tv_activity_time;
		TextView tv_activity_addr;
		LinearLayout ll_activity_del;

		LinearLayout ll_share; // 分享
	}

	/**
	 * 
	 * @Description 转载
	 */
	private class LastViewHolder8 {
		//最上面一排item_my_friend
		RoundImageView riv_reprint_head;   //头像
		TextView tv_reprint_name;   //转载的昵称
		TextView tv_reprint_time;   //转载的时间
		/**
		 * Shows the reposter's follow state, and its click toggles the follow on the reposter for
		 * type 10 rows.
		 */
		ImageView iv_reprint_coll; //关注
		
		TextView tv_nameleft;     //转载人的名字A，;
		TextView tv_nameright;    //原创人的名字B
		
		//item_home3_layout3
		CircularBeadImageView cbiv_img;
		TextView tv_goods_price; // 商品价格
		TextView tv_goods_title; // 标题
		TextView tv_goods_mess; // 简介
		LinearLayout ll_reprint_udo; //做最外面一层的隐藏显示
		
		//关于前面8种的运营部分
		RoundImageView riv_head; // 卖家头像，分享的头像
		TextView tv_comment_type; // 关注/该文章的code
		TextView tv_name; // 卖家名称/说说的名字当前登录的用户名
		
		
		LinearLayout ll_layout3_morecom; //点击进入评论
		
		TextView tv_comment_num;   //评论的数量
		LinearLayout ll_clickzambia; // 点击赞
		LinearLayout ll_reprint_del; // 删除布局
		ImageView iv_goods_zambia; // 点赞的图片
		TextView tv_good_num; // 点赞的数量
		
		//求购部分
		LinearLayout reprint_ask;  //隐藏显示
		TextView tv_askinfo; //求购的标题
		
		//说说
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
		
		LinearLayout ll_reprint_says;  // 最外面一层
		/**
		 * Grid for a reposted wanted-to-buy entry, given a new ShowImgAdapter on every bind; any
		 * cell opens the response list.
		 */
		MyGridView mgv_small_img;
		RoundImageView riv_myfriend_head;
		TextView tv_myfriend_name;
		TextView tv_myfriend_sign;
		TextView tv_myfriend_desc;
	}
	/*
	 * 首页轮播
	 */
	private class FirstViewHolder {
		/**
		 * Also copied into the adapter's vp field when the header is inflated, where the
		 * auto-advance handler drives it.
		 */
		ViewPager vp;
		LinearLayout ll_market_oneprice; // 一口价
		LinearLayout ll_market_bargain; // 特惠
		LinearLayout ll_market_suitable; // 鉴定

	}

	private class SecondViewHolder {
		/**
		 * Receives a new ArtistPushAdapter over recommendUserList on every bind of row 1.
		 */
		HorizontialListView hlv_home3_push;
		TextView tv_home3_ysjmore;
	}

}
