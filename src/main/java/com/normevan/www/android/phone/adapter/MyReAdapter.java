/*
 * Builds the rows of a list of posts from Index2ListBean records. In one mode a menu row of eight
 * shortcut buttons comes first. getCount and getItemViewType decide whether that header row is
 * present and map each bean's getType() to one of ten row layouts. getView then inflates or
 * recycles that layout through a matching holder class, clears what the previous row left behind,
 * and binds text, images and click listeners. The listeners are inner classes that share the
 * adapter's context, activity, preferences and list: they open other screens, show the login
 * dialog when the "islogin" flag is false, or call helper classes and then change the list and
 * call notifyDataSetChanged so the rows are drawn again.
 */
package com.normevan.www.android.phone.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.normevan.www.android.phone.ActivityDetailsActivity;
import com.normevan.www.android.phone.AskToBuyUpListActivity;
import com.normevan.www.android.phone.BaseActivity;
import com.normevan.www.android.phone.CommentListActivity;
import com.normevan.www.android.phone.MyReleaseOtherActivity;
import com.normevan.www.android.phone.OtherUCenterActivity;
import com.normevan.www.android.phone.R;
import com.normevan.www.android.phone.ReleaseAskToBuyActivity;
import com.normevan.www.android.phone.ReleaseCommodityActivity;
import com.normevan.www.android.phone.VPBrowserImgActivity;
import com.normevan.www.android.phone.custom.CircularBeadImageView;
import com.normevan.www.android.phone.custom.MyGridView;
import com.normevan.www.android.phone.custom.RoundImageView;
import com.normevan.www.android.phone.domain.Index2ListBean;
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

/**
 * Every listener created here stores a list index rather than a row position, because getView
 * removes the header offset before it builds them.
 */
public class MyReAdapter extends BaseAdapter {
	private Context context;
	/**
	 * The same object as context, cast once in the constructor; its imageLoader loads every
	 * picture in the rows and it starts every screen the listeners open.
	 */
	private BaseActivity mActivity;
	private List<Index2ListBean> index2List;
	/**
	 * Preferences file "config". The code reads "usercode" to decide whether the delete controls
	 * show, and "islogin" before the actions that need a signed-in user.
	 */
	private SharedPreferences sp;
	/**
	 * Created on the first follow click and then kept for all later follow clicks on any row; see
	 * CollOnClickListener.
	 */
	private CollectPersionUtils mCollectPersionUtils;
	/**
	 * TYPE1 is the header menu row. TYPE2 to TYPE9 stand for bean types 0 to 7, and TYPE10 for any
	 * other type value. The values must run from 0 without gaps, because getViewTypeCount returns
	 * 10 and the list's recycler expects view types in the range 0 to 9.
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
	/**
	 * Screen width in pixels, read once in the constructor. The multi-image grids size their cells
	 * from it on every bind, so a later rotation or resize is not picked up by this adapter.
	 */
	private int screenWidth = 0;
	/**
	 * Selects the layout mode. The exact string "notit" means no header row, so the list index
	 * equals the row position. Any other value, null included, puts the menu row at position 0 and
	 * shifts every bean down by one row.
	 */
	private String from;

	/**
	 * The context must be a BaseActivity, because the cast below throws ClassCastException
	 * otherwise. The list is kept by reference, so later changes the caller makes to it appear
	 * after notifyDataSetChanged, and the listeners' removals and flag changes show in the
	 * caller's list too.
	 */
	public MyReAdapter(Context context, List<Index2ListBean> index2List,
			String from) {
		this.context = context;
		mActivity = (BaseActivity) context;
		this.index2List = index2List;
		sp = CommonUtils.getSP(context, "config");
		screenWidth = CommonUtils.getManageWidth((WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE));
		this.from = from;
	}

	/**
	 * Row count. With "notit" it is just the list size. Otherwise one row is added for the header.
	 * For example, four beans give five rows, and a null or empty list still gives one row, so the
	 * menu alone stays on screen.
	 */
	public int getCount() {
		if ("notit".equals(from)) {
			return index2List.size();
		} else {
			if (index2List != null && index2List.size() > 0) {
				return index2List.size() + 1;
			} else {
				return 1;
			}
		}
	}

	/**
	 * Must equal the number of distinct values getItemViewType can return (TYPE1 to TYPE10). The
	 * recycler keeps one pool per type, so getView only ever receives a convertView that was
	 * inflated for the same type.
	 */
	@Override
	public int getViewTypeCount() {
		return 10;
	}

	/**
	 * Picks a layout from the bean's type: 0 gives TYPE2, 1 to 4 give TYPE3 to TYPE6, 5 gives
	 * TYPE7, 6 gives TYPE8, 7 gives TYPE9, and every other value gives TYPE10. TYPE3 to TYPE6
	 * inflate the same layout but stay separate view types.
	 */
	@Override
	public int getItemViewType(int position) {
		if ("notit".equals(from)) {
			return index2List.get(position).getType() == 0 ? TYPE2
					: index2List.get(position).getType() == 1 ? TYPE3
					: index2List.get(position).getType() == 2 ? TYPE4
					: index2List.get(position).getType() == 3 ? TYPE5
					: index2List.get(position).getType() == 4 ? TYPE6
					: index2List.get(position).getType() == 5 ? TYPE7
					: index2List.get(position).getType() == 6 ? TYPE8
					: index2List.get(position).getType() == 7 ? TYPE9
					: TYPE10;
		} else {
			// In header mode, position 0 is always the menu, and any other position reads the bean
			// at position - 1. For example, position 3 holding a bean of type 5 reads index 2 and
			// returns TYPE7, whose value is 6.
			return position == 0 ? TYPE1
					: index2List.get(position - 1).getType() == 0 ? TYPE2
					: index2List.get(position - 1).getType() == 1 ? TYPE3
					: index2List.get(position - 1).getType() == 2 ? TYPE4
					: index2List.get(position - 1).getType() == 3 ? TYPE5
					: index2List.get(position - 1).getType() == 4 ? TYPE6
					: index2List.get(position - 1).getType() == 5 ? TYPE7
					: index2List.get(position - 1).getType() == 6 ? TYPE8
					: index2List.get(position - 1).getType() == 7 ? TYPE9
					: TYPE10;
		}
	}

	/**
	 * Returns null, and the id below is always 0, so nothing can look beans up through the
	 * adapter. The listeners capture the bean or its list index at bind time instead.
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
	 * Works in three phases: create or recycle the row for currType, reset the recycled parts that
	 * a previous bean may have changed, then bind the current bean. Only the holder local that
	 * matches currType is ever set; the others stay null, so each case may touch only its own
	 * holder.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		LastViewHolderAuction lastViewHolderAuction = null;
		LastViewHolder lastViewHolder = null;
		LastViewHolder5 lastViewHolder5 = null;
		LastViewHolder6 lastViewHolder6 = null;
		LastViewHolder7 lastViewHolder7 = null;
		LastViewHolder8 lastViewHolder8 = null;
		// Computed once and used by all three switches, so a row is always inflated, reset and
		// bound as the same type.
		int currType = getItemViewType(position);
		// New rows inflate their layout, look up every child view once, and keep the holder in the
		// view's tag so that recycled rows skip findViewById.
		if (convertView == null) {
			switch (currType) {
			case TYPE1:
				convertView = View.inflate(context,
						R.layout.item_myrelease_layouttitle, null);
				viewHolder = new ViewHolder();
				viewHolder.ll_releasehome_auction = (LinearLayout) convertView
						.findViewById(R.id.ll_releasehome_auction);
				viewHolder.ll_releasehome_xs = (LinearLayout) convertView
						.findViewById(R.id.ll_releasehome_xs);
				viewHolder.ll_releasehome_activity = (LinearLayout) convertView
						.findViewById(R.id.ll_releasehome_activity);
				viewHolder.ll_releasehome_qj = (LinearLayout) convertView
						.findViewById(R.id.ll_releasehome_qj);
				viewHolder.ll_releasehome_yj = (LinearLayout) convertView
						.findViewById(R.id.ll_releasehome_yj);
				viewHolder.ll_releasehome_qg = (LinearLayout) convertView
						.findViewById(R.id.ll_releasehome_qg);
				viewHolder.ll_releasehome_ykj = (LinearLayout) convertView
						.findViewById(R.id.ll_releasehome_ykj);
				viewHolder.ll_releasehome_ss = (LinearLayout) convertView
						.findViewById(R.id.ll_releasehome_ss);
				convertView.setTag(viewHolder);
				break;
			case TYPE2:
				convertView = View.inflate(context,
						R.layout.item_home3_layout3, null);
				lastViewHolderAuction = new LastViewHolderAuction();
				lastViewHolderAuction.rl_fail_domain = (RelativeLayout) convertView
						.findViewById(R.id.rl_fail_domain);
				lastViewHolderAuction.rl_fail_del = (RelativeLayout) convertView
						.findViewById(R.id.rl_fail_del);
				lastViewHolderAuction.tv_repeat_up = (TextView) convertView
						.findViewById(R.id.tv_repeat_up);
				lastViewHolderAuction.tv_goods_time = (TextView) convertView
						.findViewById(R.id.tv_goods_time);
				lastViewHolderAuction.cbiv_home3_img = (CircularBeadImageView) convertView
						.findViewById(R.id.cbiv_home3_img);
				lastViewHolderAuction.tv_goods_price = (TextView) convertView
						.findViewById(R.id.tv_goods_price);
				lastViewHolderAuction.riv_comment_head = (RoundImageView) convertView
						.findViewById(R.id.riv_comment_head);
				lastViewHolderAuction.tv_comment_type = (TextView) convertView
						.findViewById(R.id.tv_comment_type);
				lastViewHolderAuction.tv_comment_name = (TextView) convertView
						.findViewById(R.id.tv_comment_name);
				lastViewHolderAuction.iv_goods_coll = (ImageView) convertView
						.findViewById(R.id.iv_goods_coll);
				// The follow icon is hidden as soon as the row is created; the bind phase still
				// sets its drawable and click listener.
				lastViewHolderAuction.iv_goods_coll.setVisibility(View.GONE);
				lastViewHolderAuction.tv_goods_title = (TextView) convertView
						.findViewById(R.id.tv_goods_title);
				lastViewHolderAuction.tv_goods_mess = (TextView) convertView
						.findViewById(R.id.tv_goods_mess);
				lastViewHolderAuction.tv_goods_endtime = (TextView) convertView
						.findViewById(R.id.tv_goods_endtime);
				lastViewHolderAuction.tv_comment_num = (TextView) convertView
						.findViewById(R.id.tv_comment_num);
				lastViewHolderAuction.tv_good_num = (TextView) convertView
						.findViewById(R.id.tv_good_num);
				lastViewHolderAuction.iv_goods_zambia = (ImageView) convertView
						.findViewById(R.id.iv_goods_zambia);
				lastViewHolderAuction.ll_clickzambia = (LinearLayout) convertView
						.findViewById(R.id.ll_clickzambia);
				lastViewHolderAuction.ll_layout3_morecom = (LinearLayout) convertView
						.findViewById(R.id.ll_layout3_morecom);
				lastViewHolderAuction.rl_layout3_del = (RelativeLayout) convertView
						.findViewById(R.id.rl_layout3_del);
				lastViewHolderAuction.rl_shared = (RelativeLayout) convertView
						.findViewById(R.id.rl_shared);
				convertView.setTag(lastViewHolderAuction);
				break;
			// Bean types 1 to 4 use the auction layout but a different holder class. Because their
			// view types differ from TYPE2, a recycled auction view is never cast to
			// LastViewHolder.
			case TYPE3:
			case TYPE4:
			case TYPE5:
			case TYPE6:
				convertView = View.inflate(context,
						R.layout.item_home3_layout3, null);
				lastViewHolder = new LastViewHolder();
				lastViewHolder.rl_fail_domain = (RelativeLayout) convertView
						.findViewById(R.id.rl_fail_domain);
				lastViewHolder.rl_fail_del = (RelativeLayout) convertView
						.findViewById(R.id.rl_fail_del);
				lastViewHolder.tv_repeat_up = (TextView) convertView
						.findViewById(R.id.tv_repeat_up);
				lastViewHolder.tv_goods_time = (TextView) convertView
						.findViewById(R.id.tv_goods_time);
				lastViewHolder.cbiv_home3_img = (CircularBeadImageView) convertView
						.findViewById(R.id.cbiv_home3_img);
				lastViewHolder.tv_goods_price = (TextView) convertView
						.findViewById(R.id.tv_goods_price);
				lastViewHolder.riv_comment_head = (RoundImageView) convertView
						.findViewById(R.id.riv_comment_head);
				lastViewHolder.tv_comment_type = (TextView) convertView
						.findViewById(R.id.tv_comment_type);
				lastViewHolder.tv_comment_name = (TextView) convertView
						.findViewById(R.id.tv_comment_name);
				lastViewHolder.iv_goods_coll = (ImageView) convertView
						.findViewById(R.id.iv_goods_coll);
				lastViewHolder.iv_goods_coll.setVisibility(View.GONE);
				lastViewHolder.tv_goods_title = (TextView) convertView
						.findViewById(R.id.tv_goods_title);
				lastViewHolder.tv_goods_mess = (TextView) convertView
						.findViewById(R.id.tv_goods_mess);
				lastViewHolder.tv_goods_endtime = (TextView) convertView
						.findViewById(R.id.tv_goods_endtime);
				lastViewHolder.tv_comment_num = (TextView) convertView
						.findViewById(R.id.tv_comment_num);
				lastViewHolder.tv_good_num = (TextView) convertView
						.findViewById(R.id.tv_good_num);
				lastViewHolder.iv_goods_zambia = (ImageView) convertView
						.findViewById(R.id.iv_goods_zambia);
				lastViewHolder.ll_clickzambia = (LinearLayout) convertView
						.findViewById(R.id.ll_clickzambia);
				lastViewHolder.ll_layout3_morecom = (LinearLayout) convertView
						.findViewById(R.id.ll_layout3_morecom);
				lastViewHolder.rl_layout3_del = (RelativeLayout) convertView
						.findViewById(R.id.rl_layout3_del);
				lastViewHolder.rl_shared = (RelativeLayout) convertView
						.findViewById(R.id.rl_shared);
				convertView.setTag(lastViewHolder);
				break;
			// The ask-to-buy layout has one main picture, seven small slots and a bottom row
			// (ll_asktobuy_btmimg) that the bind phase shows whenever slot 5 is used.
			case TYPE7:
				convertView = View.inflate(context,
						R.layout.item_home3_asktobuy, null);
				lastViewHolder5 = new LastViewHolder5();
				lastViewHolder5.rl_fail_domain = (RelativeLayout) convertView
						.findViewById(R.id.rl_fail_domain);
				lastViewHolder5.rl_fail_del = (RelativeLayout) convertView
						.findViewById(R.id.rl_fail_del);
				lastViewHolder5.tv_repeat_up = (TextView) convertView
						.findViewById(R.id.tv_repeat_up);
				lastViewHolder5.riv_asktobuy_head = (RoundImageView) convertView
						.findViewById(R.id.riv_asktobuy_head);
				lastViewHolder5.tv_asktobuy_name = (TextView) convertView
						.findViewById(R.id.tv_asktobuy_name);
				lastViewHolder5.tv_asktobuy_signture = (TextView) convertView
						.findViewById(R.id.tv_asktobuy_signture);
				lastViewHolder5.iv_asktobuy_collpersion = (ImageView) convertView
						.findViewById(R.id.iv_asktobuy_collpersion);
				lastViewHolder5.iv_asktobuy_collpersion.setVisibility(View.GONE);
				lastViewHolder5.tv_asktobuy_desc = (TextView) convertView
						.findViewById(R.id.tv_asktobuy_desc);
				lastViewHolder5.iv_asktobuy_img = (ImageView) convertView
						.findViewById(R.id.iv_asktobuy_img);
				lastViewHolder5.iv_asktobuy_img1 = (ImageView) convertView
						.findViewById(R.id.iv_asktobuy_img1);
				lastViewHolder5.iv_asktobuy_img2 = (ImageView) convertView
						.findViewById(R.id.iv_asktobuy_img2);
				lastViewHolder5.iv_asktobuy_img3 = (ImageView) convertView
						.findViewById(R.id.iv_asktobuy_img3);
				lastViewHolder5.iv_asktobuy_img4 = (ImageView) convertView
						.findViewById(R.id.iv_asktobuy_img4);
				lastViewHolder5.iv_asktobuy_img5 = (ImageView) convertView
						.findViewById(R.id.iv_asktobuy_img5);
				lastViewHolder5.iv_asktobuy_img6 = (ImageView) convertView
						.findViewById(R.id.iv_asktobuy_img6);
				lastViewHolder5.iv_asktobuy_img7 = (ImageView) convertView
						.findViewById(R.id.iv_asktobuy_img7);
				lastViewHolder5.tv_asktobuy_time = (TextView) convertView
						.findViewById(R.id.tv_asktobuy_time);
				lastViewHolder5.ll_asktobuy_msg = (LinearLayout) convertView
						.findViewById(R.id.ll_asktobuy_msg);
				lastViewHolder5.tv_asktobuy_msg = (TextView) convertView
						.findViewById(R.id.tv_asktobuy_msg);
				lastViewHolder5.ll_asktobuy_zambia = (LinearLayout) convertView
						.findViewById(R.id.ll_asktobuy_zambia);
				lastViewHolder5.iv_asktobuy_zambia = (ImageView) convertView
						.findViewById(R.id.iv_asktobuy_zambia);
				lastViewHolder5.tv_asktobuy_zambia = (TextView) convertView
						.findViewById(R.id.tv_asktobuy_zambia);
				lastViewHolder5.ll_asktobuy_btmimg = (LinearLayout) convertView
						.findViewById(R.id.ll_asktobuy_btmimg);
				lastViewHolder5.ll_asktobuy_del = (LinearLayout) convertView
						.findViewById(R.id.ll_asktobuy_del);
				lastViewHolder5.ll_share = (LinearLayout) convertView
						.findViewById(R.id.ll_share);
				convertView.setTag(lastViewHolder5);
				break;
			// The layout for type 6 beans has one large picture for a single image and nine small
			// slots for two or more images.
			case TYPE8:
				convertView = View.inflate(context, R.layout.item_myfriend,
						null);
				lastViewHolder6 = new LastViewHolder6();
				lastViewHolder6.rl_fail_domain = (RelativeLayout) convertView
						.findViewById(R.id.rl_fail_domain);
				lastViewHolder6.rl_fail_del = (RelativeLayout) convertView
						.findViewById(R.id.rl_fail_del);
				lastViewHolder6.tv_myfriend_time = (TextView) convertView
						.findViewById(R.id.tv_myfriend_time);
				lastViewHolder6.riv_myfriend_head = (RoundImageView) convertView
						.findViewById(R.id.riv_myfriend_head);
				lastViewHolder6.tv_myfriend_name = (TextView) convertView
						.findViewById(R.id.tv_myfriend_name);
				lastViewHolder6.tv_myfriend_sign = (TextView) convertView
						.findViewById(R.id.tv_myfriend_sign);
				lastViewHolder6.tv_myfriend_desc = (TextView) convertView
						.findViewById(R.id.tv_myfriend_desc);
				lastViewHolder6.iv_imgbig = (ImageView) convertView
						.findViewById(R.id.iv_imgbig);
				lastViewHolder6.iv_img1 = (ImageView) convertView
						.findViewById(R.id.iv_img1);
				lastViewHolder6.iv_img2 = (ImageView) convertView
						.findViewById(R.id.iv_img2);
				lastViewHolder6.iv_img3 = (ImageView) convertView
						.findViewById(R.id.iv_img3);
				lastViewHolder6.iv_img4 = (ImageView) convertView
						.findViewById(R.id.iv_img4);
				lastViewHolder6.iv_img5 = (ImageView) convertView
						.findViewById(R.id.iv_img5);
				lastViewHolder6.iv_img6 = (ImageView) convertView
						.findViewById(R.id.iv_img6);
				lastViewHolder6.iv_img7 = (ImageView) convertView
						.findViewById(R.id.iv_img7);
				lastViewHolder6.iv_img8 = (ImageView) convertView
						.findViewById(R.id.iv_img8);
				lastViewHolder6.iv_img9 = (ImageView) convertView
						.findViewById(R.id.iv_img9);
				lastViewHolder6.tv_myfriend_endtime = (TextView) convertView
						.findViewById(R.id.tv_myfriend_endtime);
				lastViewHolder6.ll_myfriend_msg = (LinearLayout) convertView
						.findViewById(R.id.ll_myfriend_msg);
				lastViewHolder6.tv_myfriend_msgnum = (TextView) convertView
						.findViewById(R.id.tv_myfriend_msgnum);
				lastViewHolder6.ll_myfriend_coll = (LinearLayout) convertView
						.findViewById(R.id.ll_myfriend_coll);
				lastViewHolder6.iv_myfriend_coll = (ImageView) convertView
						.findViewById(R.id.iv_myfriend_coll);
				lastViewHolder6.tv_myfriend_collnum = (TextView) convertView
						.findViewById(R.id.tv_myfriend_collnum);
				lastViewHolder6.ll_myfriend_del = (LinearLayout) convertView
						.findViewById(R.id.ll_myfriend_del);
				lastViewHolder6.ll_share = (LinearLayout) convertView
						.findViewById(R.id.ll_share);
				convertView.setTag(lastViewHolder6);
				break;
			// The activity layout holds both a ViewPager and a single ImageView. The bind phase
			// always hides the pager and shows the ImageView.
			case TYPE9:
				convertView = View.inflate(context,
						R.layout.item_home3activity, null);
				lastViewHolder7 = new LastViewHolder7();
				lastViewHolder7.rl_fail_domain = (RelativeLayout) convertView
						.findViewById(R.id.rl_fail_domain);
				lastViewHolder7.rl_fail_del = (RelativeLayout) convertView
						.findViewById(R.id.rl_fail_del);
				lastViewHolder7.tv_repeat_up = (TextView) convertView
						.findViewById(R.id.tv_repeat_up);
				lastViewHolder7.vp_activity_img = (ViewPager) convertView
						.findViewById(R.id.vp_activity_img);
				lastViewHolder7.iv_activity_img = (ImageView) convertView
						.findViewById(R.id.iv_activity_img);
				lastViewHolder7.tv_activity_title = (TextView) convertView
						.findViewById(R.id.tv_activity_title);
				lastViewHolder7.riv_activity_head = (RoundImageView) convertView
						.findViewById(R.id.riv_activity_head);
				lastViewHolder7.tv_activity_name = (TextView) convertView
						.findViewById(R.id.tv_activity_name);
				lastViewHolder7.ll_activity_msg = (LinearLayout) convertView
						.findViewById(R.id.ll_activity_msg);
				lastViewHolder7.tv_activity_msgnum = (TextView) convertView
						.findViewById(R.id.tv_activity_msgnum);
				lastViewHolder7.ll_activity_zambia = (LinearLayout) convertView
						.findViewById(R.id.ll_activity_zambia);
				lastViewHolder7.iv_activity_zambia = (ImageView) convertView
						.findViewById(R.id.iv_activity_zambia);
				lastViewHolder7.tv_activity_zambianum = (TextView) convertView
						.findViewById(R.id.tv_activity_zambianum);
				lastViewHolder7.tv_activity_type = (TextView) convertView
						.findViewById(R.id.tv_activity_type);
				lastViewHolder7.tv_activity_time = (TextView) convertView
						.findViewById(R.id.tv_activity_time);
				lastViewHolder7.tv_activity_addr = (TextView) convertView
						.findViewById(R.id.tv_activity_addr);
				lastViewHolder7.ll_activity_del = (LinearLayout) convertView
						.findViewById(R.id.ll_activity_del);
				lastViewHolder7.ll_share = (LinearLayout) convertView
						.findViewById(R.id.ll_share);
				convertView.setTag(lastViewHolder7);
				break;
			// The layout for any type outside 0 to 7 has a header built from the reprint fields,
			// plus separate inner sections: priced goods, an ask-to-buy grid and an image grid.
			// The bind phase shows only the section that suits getReprintType.
			case TYPE10:
				convertView = View
						.inflate(context, R.layout.item_home3reprint, null);
				lastViewHolder8 = new LastViewHolder8();
				lastViewHolder8.rl_fail_domain = (RelativeLayout) convertView
						.findViewById(R.id.rl_fail_domain);
				lastViewHolder8.rl_fail_del = (RelativeLayout) convertView
						.findViewById(R.id.rl_fail_del);
				lastViewHolder8.riv_reprint_head = (RoundImageView) convertView
						.findViewById(R.id.riv_reprint_head);
				lastViewHolder8.tv_reprint_name = (TextView) convertView
						.findViewById(R.id.tv_reprint_name);
				lastViewHolder8.tv_reprint_time = (TextView) convertView
						.findViewById(R.id.tv_reprint_time);
				lastViewHolder8.iv_reprint_coll = (ImageView) convertView
						.findViewById(R.id.iv_reprint_coll);
				lastViewHolder8.iv_reprint_coll.setVisibility(View.GONE);
				lastViewHolder8.tv_nameleft = (TextView) convertView
						.findViewById(R.id.tv_nameleft);
				lastViewHolder8.tv_nameright = (TextView) convertView
						.findViewById(R.id.tv_nameright);
				lastViewHolder8.cbiv_img = (CircularBeadImageView) convertView
						.findViewById(R.id.cbiv_img);
				lastViewHolder8.mgv_small_img = (MyGridView) convertView
						.findViewById(R.id.mgv_small_img);
				lastViewHolder8.tv_goods_price = (TextView) convertView
						.findViewById(R.id.tv_goods_price);
				lastViewHolder8.tv_goods_title = (TextView) convertView
						.findViewById(R.id.tv_goods_title);
				lastViewHolder8.tv_goods_mess = (TextView) convertView
						.findViewById(R.id.tv_goods_mess);
				lastViewHolder8.ll_reprint_udo = (LinearLayout) convertView
						.findViewById(R.id.ll_reprint_udo);
				lastViewHolder8.riv_head = (RoundImageView) convertView
						.findViewById(R.id.riv_head);
				lastViewHolder8.tv_comment_type = (TextView) convertView
						.findViewById(R.id.tv_comment_type);
				lastViewHolder8.tv_name = (TextView) convertView
						.findViewById(R.id.tv_name);
				lastViewHolder8.ll_layout3_morecom = (LinearLayout) convertView
						.findViewById(R.id.ll_layout3_morecom);
				lastViewHolder8.tv_comment_num = (TextView) convertView
						.findViewById(R.id.tv_comment_num);
				lastViewHolder8.ll_clickzambia = (LinearLayout) convertView
						.findViewById(R.id.ll_clickzambia);
				lastViewHolder8.ll_reprint_del = (LinearLayout) convertView
						.findViewById(R.id.ll_reprint_del);
				lastViewHolder8.iv_goods_zambia = (ImageView) convertView
						.findViewById(R.id.iv_goods_zambia);
				lastViewHolder8.tv_good_num = (TextView) convertView
						.findViewById(R.id.tv_good_num);
				lastViewHolder8.reprint_ask = (LinearLayout) convertView
						.findViewById(R.id.reprint_ask);
				lastViewHolder8.tv_askinfo = (TextView) convertView
						.findViewById(R.id.tv_askinfo);
				lastViewHolder8.iv_imgbig = (ImageView) convertView
						.findViewById(R.id.iv_imgbig);
				lastViewHolder8.iv_img1 = (ImageView) convertView
						.findViewById(R.id.iv_img1);
				lastViewHolder8.iv_img2 = (ImageView) convertView
						.findViewById(R.id.iv_img2);
				lastViewHolder8.iv_img3 = (ImageView) convertView
						.findViewById(R.id.iv_img3);
				lastViewHolder8.iv_img4 = (ImageView) convertView
						.findViewById(R.id.iv_img4);
				lastViewHolder8.iv_img5 = (ImageView) convertView
						.findViewById(R.id.iv_img5);
				lastViewHolder8.iv_img6 = (ImageView) convertView
						.findViewById(R.id.iv_img6);
				lastViewHolder8.iv_img7 = (ImageView) convertView
						.findViewById(R.id.iv_img7);
				lastViewHolder8.iv_img8 = (ImageView) convertView
						.findViewById(R.id.iv_img8);
				lastViewHolder8.iv_img9 = (ImageView) convertView
						.findViewById(R.id.iv_img9);
				lastViewHolder8.ll_reprint_says = (LinearLayout) convertView
						.findViewById(R.id.ll_reprint_says);
				lastViewHolder8.riv_myfriend_head = (RoundImageView) convertView
						.findViewById(R.id.riv_myfriend_head);
				lastViewHolder8.tv_myfriend_name = (TextView) convertView
						.findViewById(R.id.tv_myfriend_name);
				lastViewHolder8.tv_myfriend_sign = (TextView) convertView
						.findViewById(R.id.tv_myfriend_sign);
				lastViewHolder8.tv_myfriend_desc = (TextView) convertView
						.findViewById(R.id.tv_myfriend_desc);
				convertView.setTag(lastViewHolder8);
				break;
			}

		} else {
			switch (currType) {
			case TYPE1:
				viewHolder = (ViewHolder) convertView.getTag();
				break;
			case TYPE2:
				lastViewHolderAuction = (LastViewHolderAuction) convertView
						.getTag();
				// Clearing the avatar and follow icon first keeps the previous bean's images from
				// showing while the loader fetches the new ones.
				if (lastViewHolderAuction.riv_comment_head != null) {
					lastViewHolderAuction.riv_comment_head
							.setImageDrawable(null);
				}
				if (lastViewHolderAuction.iv_goods_coll != null) {
					lastViewHolderAuction.iv_goods_coll.setImageDrawable(null);
				}
				break;
			case TYPE3:
			case TYPE4:
			case TYPE5:
			case TYPE6:
				lastViewHolder = (LastViewHolder) convertView.getTag();
				if (lastViewHolder.riv_comment_head != null) {
					lastViewHolder.riv_comment_head.setImageDrawable(null);
				}
				if (lastViewHolder.iv_goods_coll != null) {
					lastViewHolder.iv_goods_coll.setImageDrawable(null);
				}
				break;
			// All seven small slots go back to hidden with the default placeholder drawable, and
			// the bottom row is hidden too. Binding then shows only the slots the current bean
			// fills.
			case TYPE7:
				lastViewHolder5 = (LastViewHolder5) convertView.getTag();
				if (lastViewHolder5.iv_asktobuy_img != null) {
					lastViewHolder5.iv_asktobuy_img.setImageDrawable(null);
				}
				lastViewHolder5.iv_asktobuy_img1.setVisibility(View.GONE);
				if (lastViewHolder5.iv_asktobuy_img1 != null) {
					lastViewHolder5.iv_asktobuy_img1
							.setImageResource(R.drawable.resecmdy_updefimg_30);
				}
				lastViewHolder5.iv_asktobuy_img2.setVisibility(View.GONE);
				if (lastViewHolder5.iv_asktobuy_img2 != null) {
					lastViewHolder5.iv_asktobuy_img2
							.setImageResource(R.drawable.resecmdy_updefimg_30);
				}
				lastViewHolder5.iv_asktobuy_img3.setVisibility(View.GONE);
				if (lastViewHolder5.iv_asktobuy_img3 != null) {
					lastViewHolder5.iv_asktobuy_img3
							.setImageResource(R.drawable.resecmdy_updefimg_30);
				}
				lastViewHolder5.iv_asktobuy_img4.setVisibility(View.GONE);
				if (lastViewHolder5.iv_asktobuy_img4 != null) {
					lastViewHolder5.iv_asktobuy_img4
							.setImageResource(R.drawable.resecmdy_updefimg_30);
				}
				lastViewHolder5.iv_asktobuy_img5.setVisibility(View.GONE);
				if (lastViewHolder5.iv_asktobuy_img5 != null) {
					lastViewHolder5.iv_asktobuy_img5
							.setImageResource(R.drawable.resecmdy_updefimg_30);
				}
				lastViewHolder5.iv_asktobuy_img6.setVisibility(View.GONE);
				if (lastViewHolder5.iv_asktobuy_img6 != null) {
					lastViewHolder5.iv_asktobuy_img6
							.setImageResource(R.drawable.resecmdy_updefimg_30);
				}
				lastViewHolder5.iv_asktobuy_img7.setVisibility(View.GONE);
				if (lastViewHolder5.iv_asktobuy_img7 != null) {
					lastViewHolder5.iv_asktobuy_img7
							.setImageResource(R.drawable.resecmdy_updefimg_30);
				}
				lastViewHolder5.ll_asktobuy_btmimg.setVisibility(View.GONE);
				break;
			// Every picture slot, the large one included, is hidden and cleared. A bean with fewer
			// images than the previous one therefore leaves no stale pictures, and binding shows
			// again just the slots it uses.
			case TYPE8:
				lastViewHolder6 = (LastViewHolder6) convertView.getTag();
				lastViewHolder6.iv_imgbig.setVisibility(View.GONE);
				if (lastViewHolder6.iv_imgbig != null) {
					lastViewHolder6.iv_imgbig.setImageDrawable(null);
				}
				lastViewHolder6.iv_img1.setVisibility(View.GONE);
				if (lastViewHolder6.iv_img1 != null) {
					lastViewHolder6.iv_img1.setImageDrawable(null);
				}
				lastViewHolder6.iv_img2.setVisibility(View.GONE);
				if (lastViewHolder6.iv_img2 != null) {
					lastViewHolder6.iv_img2.setImageDrawable(null);
				}
				lastViewHolder6.iv_img3.setVisibility(View.GONE);
				if (lastViewHolder6.iv_img3 != null) {
					lastViewHolder6.iv_img3.setImageDrawable(null);
				}
				lastViewHolder6.iv_img4.setVisibility(View.GONE);
				if (lastViewHolder6.iv_img4 != null) {
					lastViewHolder6.iv_img4.setImageDrawable(null);
				}
				lastViewHolder6.iv_img5.setVisibility(View.GONE);
				if (lastViewHolder6.iv_img5 != null) {
					lastViewHolder6.iv_img5.setImageDrawable(null);
				}
				lastViewHolder6.iv_img6.setVisibility(View.GONE);
				if (lastViewHolder6.iv_img6 != null) {
					lastViewHolder6.iv_img6.setImageDrawable(null);
				}
				lastViewHolder6.iv_img7.setVisibility(View.GONE);
				if (lastViewHolder6.iv_img7 != null) {
					lastViewHolder6.iv_img7.setImageDrawable(null);
				}
				lastViewHolder6.iv_img8.setVisibility(View.GONE);
				if (lastViewHolder6.iv_img8 != null) {
					lastViewHolder6.iv_img8.setImageDrawable(null);
				}
				lastViewHolder6.iv_img9.setVisibility(View.GONE);
				if (lastViewHolder6.iv_img9 != null) {
					lastViewHolder6.iv_img9.setImageDrawable(null);
				}
				break;
			case TYPE9:
				lastViewHolder7 = (LastViewHolder7) convertView.getTag();
				if (lastViewHolder7.iv_activity_img != null) {
					lastViewHolder7.iv_activity_img.setImageDrawable(null);
				}
				break;
			// Each inner kind uses a different subset of parts, so every optional section is
			// hidden here. The bind switch on getReprintType then turns on only its own parts. The
			// main picture is cleared, but its visibility is left unchanged.
			case TYPE10:
				lastViewHolder8 = (LastViewHolder8) convertView.getTag();
				if (lastViewHolder8.reprint_ask != null) {
					lastViewHolder8.reprint_ask.setVisibility(View.GONE);
				}
				if (lastViewHolder8.mgv_small_img != null) {
					lastViewHolder8.mgv_small_img.setVisibility(View.GONE);
				}
				if (lastViewHolder8.iv_imgbig != null) {
					lastViewHolder8.iv_imgbig.setVisibility(View.GONE);
				}
				if (lastViewHolder8.iv_img1 != null) {
					lastViewHolder8.iv_img1.setVisibility(View.GONE);
				}
				if (lastViewHolder8.iv_img2 != null) {
					lastViewHolder8.iv_img2.setVisibility(View.GONE);
				}
				if (lastViewHolder8.iv_img3 != null) {
					lastViewHolder8.iv_img3.setVisibility(View.GONE);
				}
				if (lastViewHolder8.iv_img4 != null) {
					lastViewHolder8.iv_img4.setVisibility(View.GONE);
				}
				if (lastViewHolder8.iv_img5 != null) {
					lastViewHolder8.iv_img5.setVisibility(View.GONE);
				}
				if (lastViewHolder8.iv_img6 != null) {
					lastViewHolder8.iv_img6.setVisibility(View.GONE);
				}
				if (lastViewHolder8.iv_img7 != null) {
					lastViewHolder8.iv_img7.setVisibility(View.GONE);
				}
				if (lastViewHolder8.iv_img8 != null) {
					lastViewHolder8.iv_img8.setVisibility(View.GONE);
				}
				if (lastViewHolder8.iv_img9 != null) {
					lastViewHolder8.iv_img9.setVisibility(View.GONE);
				}
				if (lastViewHolder8.ll_reprint_udo != null) {
					lastViewHolder8.ll_reprint_udo.setVisibility(View.GONE);
				}
				if (lastViewHolder8.tv_goods_price != null) {
					lastViewHolder8.tv_goods_price.setVisibility(View.GONE);
				}
				if (lastViewHolder8.tv_goods_title != null) {
					lastViewHolder8.tv_goods_title.setVisibility(View.GONE);
				}
				if (lastViewHolder8.tv_goods_mess != null) {
					lastViewHolder8.tv_goods_mess.setVisibility(View.GONE);
				}
				if (lastViewHolder8.ll_reprint_says != null) {
					lastViewHolder8.ll_reprint_says.setVisibility(View.GONE);
				}
				if (lastViewHolder8.cbiv_img != null) {
					lastViewHolder8.cbiv_img.setImageDrawable(null);
				}
				break;
			}
		}
		// Bind phase. Each bean case first turns position into a list index by subtracting 1 in
		// header mode. That index, not the row position, is what the delete, follow and isGood
		// listeners store.
		switch (currType) {
		case TYPE1:
			// One listener instance serves all eight menu buttons and tells them apart by view id.
			// A new instance is made on each bind of the header row.
			MuneOnClickListener muneOnClickListener = new MuneOnClickListener();
			viewHolder.ll_releasehome_auction
					.setOnClickListener(muneOnClickListener);
			viewHolder.ll_releasehome_xs.setOnClickListener(muneOnClickListener);
			viewHolder.ll_releasehome_activity
					.setOnClickListener(muneOnClickListener);
			viewHolder.ll_releasehome_qj.setOnClickListener(muneOnClickListener);
			viewHolder.ll_releasehome_yj.setOnClickListener(muneOnClickListener);
			viewHolder.ll_releasehome_qg.setOnClickListener(muneOnClickListener);
			viewHolder.ll_releasehome_ykj
					.setOnClickListener(muneOnClickListener);
			viewHolder.ll_releasehome_ss.setOnClickListener(muneOnClickListener);
			break;
		case TYPE2:
			// From here on, position is a list index. For example, row 1 in header mode binds
			// index2List.get(0).
			if (!"notit".equals(from)) {
				position = position - 1;
			}
			Index2ListBean auction = index2List.get(position);
			// Auction rows show the start time here and the end time further down, both formatted
			// by DateTimeUtils.getdyhm. Rows for types 1 to 4 show getCreated() in the same view
			// instead.
			lastViewHolderAuction.tv_goods_time.setText(DateTimeUtils
					.getdyhm(auction.getStartTime()));
			mActivity.imageLoader.displayImage(auction.getImages(),
					lastViewHolderAuction.cbiv_home3_img);
			lastViewHolderAuction.tv_goods_price
					.setText("拍卖：￥" + auction.getPrices());
			mActivity.imageLoader.displayImage(auction.getAvatar(),
					lastViewHolderAuction.riv_comment_head);
			lastViewHolderAuction.riv_comment_head
					.setOnClickListener(new JumpOtherUcClick(auction
							.getUserCode()));
			lastViewHolderAuction.tv_comment_name.setText(auction.getUserName());
			lastViewHolderAuction.tv_goods_price
					.setBackgroundResource(R.drawable.home_pm);
			// A getIsFollow value of 0 selects the follow drawable, and any other value selects
			// already_follow. CollOnClickListener reads the same field to choose between adding
			// and removing.
			if (auction.getIsFollow() == 0) {
				lastViewHolderAuction.iv_goods_coll
						.setBackgroundResource(R.drawable.follow);
			} else {
				lastViewHolderAuction.iv_goods_coll
						.setBackgroundResource(R.drawable.already_follow);
			}
			lastViewHolderAuction.iv_goods_coll
					.setOnClickListener(new CollOnClickListener(position, null,
							lastViewHolderAuction.iv_goods_coll));
			// 0 selects the grey heart and any other value the highlighted one.
			// ZambidOnClickListener checks the same field and sends a request only when it is 0.
			if (auction.getIsGood() == 0) {
				lastViewHolderAuction.iv_goods_zambia
						.setBackgroundResource(R.drawable.gray_heart);
			} else {
				lastViewHolderAuction.iv_goods_zambia
						.setBackgroundResource(R.drawable.screen_zambia_clicked_30);
			}
			lastViewHolderAuction.tv_goods_title.setText(auction.getTitle());
			lastViewHolderAuction.tv_goods_mess.setText(auction
					.getDescription());
			lastViewHolderAuction.tv_goods_endtime.setText("结束时间："
					+ DateTimeUtils.getdyhm(auction.getEndTime()));
			lastViewHolderAuction.tv_comment_num.setText(auction.getComments()
					+ "");
			lastViewHolderAuction.tv_good_num
					.setText(auction.getGoodNum() + "");
			// The comment list for an auction opens with type 0, the bean's code and the author's
			// user code as the sendCode extra.
			lastViewHolderAuction.ll_layout3_morecom
					.setOnClickListener(new MsgOnClickListener(auction
							.getCode(), 0, auction.getUserCode()));
			lastViewHolderAuction.ll_clickzambia
					.setOnClickListener(new ZambidOnClickListener(auction,
							position));
			// The delete control shows only when the bean's author matches the user code saved in
			// preferences. The listener is attached in both cases, but a view that is GONE
			// receives no clicks.
			if (auction.getUserCode().equals(sp.getString("usercode", ""))) {
				lastViewHolderAuction.rl_layout3_del.setVisibility(View.VISIBLE);
			} else {
				lastViewHolderAuction.rl_layout3_del.setVisibility(View.GONE);
			}
			lastViewHolderAuction.rl_layout3_del
					.setOnClickListener(new DelOnClickListener(auction
							.getType(), auction.getCode(), position));
			// A review value of 1 shows the failed-review overlay with its own delete button. Here
			// the edit button inside the overlay stays hidden, which matches EditOnClickListener
			// having no case for type 0.
			if (auction.getReview() == 1) {
				lastViewHolderAuction.rl_fail_domain.setVisibility(View.VISIBLE);
				lastViewHolderAuction.rl_fail_del
						.setOnClickListener(new DelOnClickListener(auction
								.getType(), auction.getCode(), position));
				lastViewHolderAuction.tv_repeat_up.setVisibility(View.GONE);
			} else {
				lastViewHolderAuction.rl_fail_domain.setVisibility(View.GONE);
			}
			// The share dialog receives the title, description, image, a fixed address string, and
			// the bean's code and type.
			lastViewHolderAuction.rl_shared.setOnClickListener(new ShareOnClick(auction.getTitle(), auction.getDescription(), auction.getImages(), "http://www.artmarket.example/wap/appdown", auction.getCode(), auction.getType()));
			break;
		case TYPE3:
		case TYPE4:
		case TYPE5:
		case TYPE6:
			if (!"notit".equals(from)) {
				position = position - 1;
			}
			Index2ListBean indexIndex = index2List.get(position);
			lastViewHolder.tv_goods_time.setText(DateTimeUtils
					.getdyhm(indexIndex.getCreated()));
			mActivity.imageLoader.displayImage(indexIndex.getImages(),
					lastViewHolder.cbiv_home3_img);
			// Types 1 and 3 show the price after a text label, while types 2 and 4 show a label
			// only. Each of the four types sets its own background drawable; any other type value
			// keeps the previous text and background.
			switch (indexIndex.getType()) {
			case 1:
				lastViewHolder.tv_goods_price
						.setBackgroundResource(R.drawable.home_ykj);
				lastViewHolder.tv_goods_price
						.setText("直售: ￥" + indexIndex.getPrices());
				break;
			case 2:
				lastViewHolder.tv_goods_price
						.setBackgroundResource(R.drawable.home_yj);
				lastViewHolder.tv_goods_price.setText("议价");
				break;
			case 3:
				lastViewHolder.tv_goods_price
						.setBackgroundResource(R.drawable.home_js);
				lastViewHolder.tv_goods_price
						.setText("急售: ￥" + indexIndex.getPrices());
				break;
			case 4:
				lastViewHolder.tv_goods_price
						.setBackgroundResource(R.drawable.home_jd);
				lastViewHolder.tv_goods_price.setText("鉴定");
				break;
			}
			mActivity.imageLoader.displayImage(indexIndex.getAvatar(),
					lastViewHolder.riv_comment_head);
			lastViewHolder.riv_comment_head
					.setOnClickListener(new JumpOtherUcClick(indexIndex
							.getUserCode()));
			lastViewHolder.tv_comment_name.setText(indexIndex.getUserName());
			lastViewHolder.ll_layout3_morecom
					.setOnClickListener(new MsgOnClickListener(indexIndex
							.getCode(), indexIndex.getType(), indexIndex
							.getUserCode()));
			if(indexIndex.getIsGood() == 0){
				lastViewHolder.iv_goods_zambia.setBackgroundResource(R.drawable.gray_heart);
			}else{
				lastViewHolder.iv_goods_zambia.setBackgroundResource(R.drawable.screen_zambia_clicked_30);
			}
			if (indexIndex.getIsFollow() == 0) {
				lastViewHolder.iv_goods_coll
						.setBackgroundResource(R.drawable.follow);
			} else {
				lastViewHolder.iv_goods_coll
						.setBackgroundResource(R.drawable.already_follow);
			}
			lastViewHolder.tv_goods_title.setText(indexIndex.getTitle());
			lastViewHolder.tv_goods_mess.setText(indexIndex.getDescription());
			// INVISIBLE rather than GONE keeps the space of the end-time line in these non-auction
			// rows, and the line's text is left as it was.
			lastViewHolder.tv_goods_endtime.setVisibility(View.INVISIBLE);
			lastViewHolder.tv_comment_num.setText(indexIndex.getComments()
					+ "");
			lastViewHolder.tv_good_num.setText(indexIndex.getGoodNum() + "");
			lastViewHolder.ll_clickzambia
					.setOnClickListener(new ZambidOnClickListener(indexIndex, position));
			if (indexIndex.getUserCode().equals(
					sp.getString("usercode", ""))) {
				lastViewHolder.rl_layout3_del.setVisibility(View.VISIBLE);
			} else {
				lastViewHolder.rl_layout3_del.setVisibility(View.GONE);
			}
			lastViewHolder.rl_layout3_del.setOnClickListener(new DelOnClickListener(indexIndex.getType(), indexIndex.getCode(), position));
			// Unlike auctions, a goods row that failed review also shows the edit button. Its
			// listener opens ReleaseCommodityActivity in edit mode for types 1 to 4.
			if (indexIndex.getReview() == 1) {
				lastViewHolder.rl_fail_domain.setVisibility(View.VISIBLE);
				lastViewHolder.rl_fail_del.setOnClickListener(new DelOnClickListener(indexIndex.getType(), indexIndex.getCode(), position));
				lastViewHolder.tv_repeat_up.setVisibility(View.VISIBLE);
				lastViewHolder.tv_repeat_up.setOnClickListener(new EditOnClickListener(indexIndex.getType() ,indexIndex.getCode()));
			} else {
				lastViewHolder.rl_fail_domain.setVisibility(View.GONE);
			}
			lastViewHolder.rl_shared.setOnClickListener(new ShareOnClick(indexIndex.getTitle(), indexIndex.getDescription(), indexIndex.getImages(), "http://www.artmarket.example/wap/appdown", indexIndex.getCode(), indexIndex.getType()));
			// Passing null as the first ImageView makes CollOnClickListener take its
			// non-ask-to-buy path and update iv_goods_coll.
			lastViewHolder.iv_goods_coll.setOnClickListener(new CollOnClickListener(position, null, lastViewHolder.iv_goods_coll));
			break;
		case TYPE7:
			if (!"notit".equals(from)) {
				position = position - 1;
			}
			// After the header offset is removed, this bean supplies the author, the title text,
			// the main picture, the thumbnails in getSendDataList() and the counters.
			Index2ListBean askToBuy = index2List.get(position);
			mActivity.imageLoader.displayImage(askToBuy.getAvatar(),
					lastViewHolder5.riv_asktobuy_head);
			lastViewHolder5.riv_asktobuy_head
					.setOnClickListener(new JumpOtherUcClick(askToBuy
							.getUserCode()));
			lastViewHolder5.tv_asktobuy_name.setText(askToBuy.getUserName());
			lastViewHolder5.tv_asktobuy_signture.setText(askToBuy
					.getSignature());
			// Here the follow icon goes in as the first argument. That selects the branch of
			// CollOnClickListener that always uses getIsFollow and the author's user code, and
			// never the reprint fields.
			lastViewHolder5.iv_asktobuy_collpersion
					.setOnClickListener(new CollOnClickListener(position,lastViewHolder5.iv_asktobuy_collpersion, null));
			// Ask-to-buy rows show follow1 when getIsFollow is 1 and the follow drawable for any
			// other value.
			if (askToBuy.getIsFollow() == 1) {
				lastViewHolder5.iv_asktobuy_collpersion
						.setBackgroundResource(R.drawable.follow1);
			} else {
				lastViewHolder5.iv_asktobuy_collpersion
						.setBackgroundResource(R.drawable.follow);
			}
			lastViewHolder5.tv_asktobuy_desc.setText(askToBuy.getTitle());
			mActivity.imageLoader.displayImage(askToBuy.getImages(),
					lastViewHolder5.iv_asktobuy_img);
			lastViewHolder5.tv_asktobuy_time.setText(DateTimeUtils
					.getStrTime(askToBuy.getCreated()));
			// The like listener below is used by the like area.
			ZambidOnClickListener mOnClickListener = new ZambidOnClickListener(
					askToBuy, position);
			lastViewHolder5.ll_asktobuy_msg
					.setOnClickListener(new MsgOnClickListener(askToBuy
							.getCode(), askToBuy.getType(), askToBuy
							.getUserCode()));
			lastViewHolder5.ll_share.setOnClickListener(new ShareOnClick(askToBuy.getTitle(), askToBuy.getDescription(), askToBuy.getImages(), "http://www.artmarket.example/wap/appdown", askToBuy.getCode(), askToBuy.getType()));
			// The comment area opens the comment list.
			lastViewHolder5.ll_asktobuy_msg
					.setOnClickListener(new MsgOnClickListener(askToBuy
							.getCode(), askToBuy.getType(), askToBuy
							.getUserCode()));
			lastViewHolder5.tv_asktobuy_msg
					.setText(askToBuy.getComments() + "");
			lastViewHolder5.ll_asktobuy_zambia
					.setOnClickListener(mOnClickListener);
			// Only the values 0 and 1 set a drawable; any other value keeps the background from
			// the previous bind of this view.
			switch (askToBuy.getIsGood()) {
			case 0:
				lastViewHolder5.iv_asktobuy_zambia
						.setBackgroundResource(R.drawable.gray_heart);
				break;
			case 1:
				lastViewHolder5.iv_asktobuy_zambia
						.setBackgroundResource(R.drawable.screen_zambia_clicked_30);
				break;
			}	
			if (askToBuy.getUserCode().equals(sp.getString("usercode", ""))) {
				lastViewHolder5.ll_asktobuy_del.setVisibility(View.VISIBLE);
			} else {
				lastViewHolder5.ll_asktobuy_del.setVisibility(View.GONE);
			}
			lastViewHolder5.ll_asktobuy_del
			.setOnClickListener(new DelOnClickListener(
					askToBuy.getType(), askToBuy.getCode(),
					position));
			// EditOnClickListener with type 5 opens ReleaseAskToBuyActivity in edit mode; the
			// delete in the overlay goes through the "buy" path of DelOnClickListener.
			if (askToBuy.getReview() == 1) {
				lastViewHolder5.rl_fail_domain.setVisibility(View.VISIBLE);
				lastViewHolder5.rl_fail_del.setOnClickListener(new DelOnClickListener(askToBuy.getType(), askToBuy.getCode(), position));
				lastViewHolder5.tv_repeat_up.setOnClickListener(new EditOnClickListener(askToBuy.getType() ,askToBuy.getCode()));
			} else {
				lastViewHolder5.rl_fail_domain.setVisibility(View.GONE);
			}
			lastViewHolder5.tv_asktobuy_zambia.setText(askToBuy.getGoodNum() + "");
			List<SendDataBean> sendDataList = askToBuy.getSendDataList();
			JumpOnClickListener jumpOnClickListener = new JumpOnClickListener(
					askToBuy.getCode());
			// Thumbnails fill slots 1 to 6 in order, and entries after the sixth are not shown.
			// The slot just after the last thumbnail becomes a placeholder that opens
			// AskToBuyUpListActivity. For example, three entries fill slots 1 to 3 and make slot 4
			// the placeholder; six fill slots 1 to 6 and make slot 7 the placeholder; seven or
			// more fill 1 to 6 with no placeholder.
			if (sendDataList != null && sendDataList.size() > 0) {
				for (int i = 0; i < sendDataList.size(); i++) {
					SendDataBean sendDataBean = sendDataList.get(i);
					switch (i) {
					case 0:
						mActivity.imageLoader.displayImage(
								sendDataBean.getThumb(),
								lastViewHolder5.iv_asktobuy_img1);
						lastViewHolder5.iv_asktobuy_img1
								.setVisibility(View.VISIBLE);
						break;
					case 1:
						mActivity.imageLoader.displayImage(
								sendDataBean.getThumb(),
								lastViewHolder5.iv_asktobuy_img2);
						lastViewHolder5.iv_asktobuy_img2
								.setVisibility(View.VISIBLE);
						break;
					case 2:
						mActivity.imageLoader.displayImage(
								sendDataBean.getThumb(),
								lastViewHolder5.iv_asktobuy_img3);
						lastViewHolder5.iv_asktobuy_img3
								.setVisibility(View.VISIBLE);
						break;
					case 3:
						mActivity.imageLoader.displayImage(
								sendDataBean.getThumb(),
								lastViewHolder5.iv_asktobuy_img4);
						lastViewHolder5.iv_asktobuy_img4
								.setVisibility(View.VISIBLE);
						break;
					// Index 4 is the first thumbnail in the bottom row, so that row is made
					// visible before slot 5 is filled.
					case 4:
						lastViewHolder5.ll_asktobuy_btmimg
								.setVisibility(View.VISIBLE);
						mActivity.imageLoader.displayImage(
								sendDataBean.getThumb(),
								lastViewHolder5.iv_asktobuy_img5);
						lastViewHolder5.iv_asktobuy_img5
								.setVisibility(View.VISIBLE);
						break;
					case 5:
						mActivity.imageLoader.displayImage(
								sendDataBean.getThumb(),
								lastViewHolder5.iv_asktobuy_img6);
						lastViewHolder5.iv_asktobuy_img6
								.setVisibility(View.VISIBLE);
						break;
					}
				}
				// Chooses the placeholder slot from the count of entries. Only the placeholder
				// gets jumpOnClickListener, and it shows the default drawable as its background.
				switch (sendDataList.size()) {
				case 1:
					lastViewHolder5.iv_asktobuy_img2
							.setBackgroundResource(R.drawable.resecmdy_updefimg_30);
					lastViewHolder5.iv_asktobuy_img2
							.setVisibility(View.VISIBLE);
					lastViewHolder5.iv_asktobuy_img2
							.setOnClickListener(jumpOnClickListener);
					break;
				case 2:
					lastViewHolder5.iv_asktobuy_img3
							.setBackgroundResource(R.drawable.resecmdy_updefimg_30);
					lastViewHolder5.iv_asktobuy_img3
							.setVisibility(View.VISIBLE);
					lastViewHolder5.iv_asktobuy_img3
							.setOnClickListener(jumpOnClickListener);
					break;
				case 3:
					lastViewHolder5.iv_asktobuy_img4
							.setBackgroundResource(R.drawable.resecmdy_updefimg_30);
					lastViewHolder5.iv_asktobuy_img4
							.setVisibility(View.VISIBLE);
					lastViewHolder5.iv_asktobuy_img4
							.setOnClickListener(jumpOnClickListener);
					break;
				// Four entries put the placeholder in slot 5, which lies in the bottom row, so
				// that row is shown as well.
				case 4:
					lastViewHolder5.ll_asktobuy_btmimg
							.setVisibility(View.VISIBLE);
					lastViewHolder5.iv_asktobuy_img5
							.setBackgroundResource(R.drawable.resecmdy_updefimg_30);
					lastViewHolder5.iv_asktobuy_img5
							.setVisibility(View.VISIBLE);
					lastViewHolder5.iv_asktobuy_img5
							.setOnClickListener(jumpOnClickListener);
					break;
				case 5:
					lastViewHolder5.iv_asktobuy_img6
							.setBackgroundResource(R.drawable.resecmdy_updefimg_30);
					lastViewHolder5.iv_asktobuy_img6
							.setVisibility(View.VISIBLE);
					lastViewHolder5.iv_asktobuy_img6
							.setOnClickListener(jumpOnClickListener);
					break;
				case 6:
					lastViewHolder5.iv_asktobuy_img7
							.setBackgroundResource(R.drawable.resecmdy_updefimg_30);
					lastViewHolder5.iv_asktobuy_img7
							.setVisibility(View.VISIBLE);
					lastViewHolder5.iv_asktobuy_img7
							.setOnClickListener(jumpOnClickListener);
					break;
				}
			} else {
				// A null or empty list leaves slot 1 as the only visible small slot, acting as the
				// placeholder.
				lastViewHolder5.iv_asktobuy_img1
						.setBackgroundResource(R.drawable.resecmdy_updefimg_30);
				lastViewHolder5.iv_asktobuy_img1.setVisibility(View.VISIBLE);
				lastViewHolder5.iv_asktobuy_img1
						.setOnClickListener(jumpOnClickListener);
			}
			break;
		case TYPE8:
			if (!"notit".equals(from)) {
				position = position - 1;
			}
			// Binds type 6 beans: author, signature, text, an image block from getImageList(), and
			// the comment and isGood counters.
			Index2ListBean sayS = index2List.get(position);
			lastViewHolder6.tv_myfriend_time.setText(DateTimeUtils
					.getStrTime(sayS.getCreated()));
			mActivity.imageLoader.displayImage(sayS.getAvatar(),
					lastViewHolder6.riv_myfriend_head);
			lastViewHolder6.riv_myfriend_head
					.setOnClickListener(new JumpOtherUcClick(sayS.getUserCode()));
			lastViewHolder6.tv_myfriend_name.setText(sayS.getUserName());
			lastViewHolder6.tv_myfriend_sign.setText(sayS.getSignature());
			lastViewHolder6.tv_myfriend_desc.setText(sayS.getDescription());

			// A single image goes to the large view. Two or more go into equal square cells,
			// placed in the order worked out below.
			List<String> images = sayS.getImageList();
			if (images != null && images.size() > 0) {
				BrowserBIOnClick browserBIOnClick = new BrowserBIOnClick(images);
				if (images.size() == 1) {
					mActivity.imageLoader.displayImage(images.get(0),
							lastViewHolder6.iv_imgbig);
					lastViewHolder6.iv_imgbig.setOnClickListener(browserBIOnClick);
					lastViewHolder6.iv_imgbig.setVisibility(View.VISIBLE);
				} else {
					lastViewHolder6.iv_imgbig.setVisibility(View.GONE);
					LayoutParams imgParams = lastViewHolder6.iv_img1
							.getLayoutParams();
					// The cell side is a quarter of the screen width left after 85 dp. For
					// example, on a 1080-pixel screen where dip2px(85) returns 255, each cell is
					// (1080 - 255) / 4 = 206 pixels after integer division. The LayoutParams
					// object belongs to iv_img1 and is then set on every filled slot.
					imgParams.width = (screenWidth - CommonUtils.dip2px(
							context, 85)) / 4;
					imgParams.height = (screenWidth - CommonUtils.dip2px(
							context, 85)) / 4;
					// The loop runs over every image, but only indices 0 to 8 have a slot, so a
					// tenth image or later is not shown.
					for (int i = 0; i < images.size(); i++) {
						switch (i) {
						case 0:
							mActivity.imageLoader.displayImage(images.get(i),
									lastViewHolder6.iv_img1);
							lastViewHolder6.iv_img1.setLayoutParams(imgParams);
							lastViewHolder6.iv_img1.setVisibility(View.VISIBLE);
							lastViewHolder6.iv_img1.setOnClickListener(browserBIOnClick);
							break;
						case 1:
							mActivity.imageLoader.displayImage(images.get(i),
									lastViewHolder6.iv_img2);
							lastViewHolder6.iv_img2.setLayoutParams(imgParams);
							lastViewHolder6.iv_img2.setVisibility(View.VISIBLE);
							lastViewHolder6.iv_img2.setOnClickListener(browserBIOnClick);
							break;
						case 2:
							// With exactly three images, the third goes to slot 5 rather than slot
							// 3, and slots 3 and 4 stay hidden. BrowserBIOnClick turns a slot-5
							// click back into picture 3 in that case.
							if(images.size() == 3){
								mActivity.imageLoader.displayImage(images.get(i),
										lastViewHolder6.iv_img5);
								lastViewHolder6.iv_img5.setLayoutParams(imgParams);
								lastViewHolder6.iv_img5.setOnClickListener(browserBIOnClick);
								lastViewHolder6.iv_img5.setVisibility(View.VISIBLE);
							}else{
								mActivity.imageLoader.displayImage(images.get(i),
										lastViewHolder6.iv_img3);
								lastViewHolder6.iv_img3.setLayoutParams(imgParams);
								lastViewHolder6.iv_img3.setVisibility(View.VISIBLE);
								lastViewHolder6.iv_img3.setOnClickListener(browserBIOnClick);
							}
							break;
						case 3:
							mActivity.imageLoader.displayImage(images.get(i),
									lastViewHolder6.iv_img4);
							lastViewHolder6.iv_img4.setLayoutParams(imgParams);
							lastViewHolder6.iv_img4.setVisibility(View.VISIBLE);
							lastViewHolder6.iv_img4.setOnClickListener(browserBIOnClick);
							break;
						case 4:
							mActivity.imageLoader.displayImage(images.get(i),
									lastViewHolder6.iv_img5);
							lastViewHolder6.iv_img5.setLayoutParams(imgParams);
							lastViewHolder6.iv_img5.setVisibility(View.VISIBLE);
							lastViewHolder6.iv_img5.setOnClickListener(browserBIOnClick);
							break;
						case 5:
							mActivity.imageLoader.displayImage(images.get(i),
									lastViewHolder6.iv_img6);
							lastViewHolder6.iv_img6.setLayoutParams(imgParams);
							lastViewHolder6.iv_img6.setVisibility(View.VISIBLE);
							lastViewHolder6.iv_img6.setOnClickListener(browserBIOnClick);
							break;
						case 6:
							mActivity.imageLoader.displayImage(images.get(i),
									lastViewHolder6.iv_img7);
							lastViewHolder6.iv_img7.setLayoutParams(imgParams);
							lastViewHolder6.iv_img7.setVisibility(View.VISIBLE);
							lastViewHolder6.iv_img7.setOnClickListener(browserBIOnClick);
							break;
						case 7:
							mActivity.imageLoader.displayImage(images.get(i),
									lastViewHolder6.iv_img8);
							lastViewHolder6.iv_img8.setLayoutParams(imgParams);
							lastViewHolder6.iv_img8.setVisibility(View.VISIBLE);
							lastViewHolder6.iv_img8.setOnClickListener(browserBIOnClick);
							break;
						case 8:
							mActivity.imageLoader.displayImage(images.get(i),
									lastViewHolder6.iv_img9);
							lastViewHolder6.iv_img9.setLayoutParams(imgParams);
							lastViewHolder6.iv_img9.setVisibility(View.VISIBLE);
							lastViewHolder6.iv_img9.setOnClickListener(browserBIOnClick);
							break;
						}
					}
				}
			}
			lastViewHolder6.ll_myfriend_msg
					.setOnClickListener(new MsgOnClickListener(sayS.getCode(),
							sayS.getType(), sayS.getUserCode()));
			lastViewHolder6.tv_myfriend_msgnum
					.setText(sayS.getComments() + "");
			// This area gets the ZambidOnClickListener, and iv_myfriend_coll and
			// tv_myfriend_collnum show getIsGood and getGoodNum.
			lastViewHolder6.ll_myfriend_coll
					.setOnClickListener(new ZambidOnClickListener(sayS,
							position));
			switch (sayS.getIsGood()) {
			case 0:
				lastViewHolder6.iv_myfriend_coll
						.setBackgroundResource(R.drawable.gray_heart);
				break;
			case 1:
				lastViewHolder6.iv_myfriend_coll
						.setBackgroundResource(R.drawable.screen_zambia_clicked_30);
				break;
			}
			lastViewHolder6.tv_myfriend_collnum
					.setText(sayS.getGoodNum() + "");
			if (sayS.getUserCode().equals(sp.getString("usercode", ""))) {
				lastViewHolder6.ll_myfriend_del.setVisibility(View.VISIBLE);
			} else {
				lastViewHolder6.ll_myfriend_del.setVisibility(View.GONE);
			}
			lastViewHolder6.ll_share.setOnClickListener(new ShareOnClick(sayS.getTitle(), sayS.getDescription(), sayS.getImages(), "http://www.artmarket.example/wap/appdown", sayS.getCode(), sayS.getType()));
			lastViewHolder6.ll_myfriend_del.setOnClickListener(new DelOnClickListener(sayS.getType(),sayS.getCode(), position));
			// A failed review shows only the overlay's delete here. No edit listener is set, and
			// EditOnClickListener would show its fallback toast for type 6 anyway.
			if (sayS.getReview() == 1) {
				lastViewHolder6.rl_fail_domain.setVisibility(View.VISIBLE);
				lastViewHolder6.rl_fail_del.setOnClickListener(new DelOnClickListener(sayS.getType(), sayS.getCode(), position));
			} else {
				lastViewHolder6.rl_fail_domain.setVisibility(View.GONE);
			}
			break;
		case TYPE9:
			if (!"notit".equals(from)) {
				position = position - 1;
			}
			Index2ListBean activityBean = index2List.get(position);
			// Both visibilities are set on every bind, so the ViewPager never shows in these rows.
			lastViewHolder7.iv_activity_img.setVisibility(View.VISIBLE);
			lastViewHolder7.vp_activity_img.setVisibility(View.GONE);
			mActivity.imageLoader.displayImage(activityBean.getImages(),
					lastViewHolder7.iv_activity_img);
			lastViewHolder7.tv_activity_title.setText(activityBean.getTitle());
			mActivity.imageLoader.displayImage(activityBean.getAvatar(),
					lastViewHolder7.riv_activity_head);
			lastViewHolder7.riv_activity_head
					.setOnClickListener(new JumpOtherUcClick(activityBean
							.getUserCode()));
			lastViewHolder7.tv_activity_name.setText(activityBean.getUserName());
			// Type 7 is passed as a literal. Beans that reach this case always have getType() 7,
			// as getItemViewType shows.
			lastViewHolder7.ll_activity_msg
					.setOnClickListener(new MsgOnClickListener(activityBean
							.getCode(), 7, activityBean.getUserCode()));
			lastViewHolder7.tv_activity_msgnum.setText(activityBean
					.getComments() + "");
			lastViewHolder7.ll_activity_zambia
					.setOnClickListener(new ZambidOnClickListener(activityBean,
							position));
			// Activity rows use heart_white and activity_lick_clicked instead of the grey and
			// highlighted hearts of the other rows.
			switch (activityBean.getIsGood()) {
			case 0:
				lastViewHolder7.iv_activity_zambia
						.setBackgroundResource(R.drawable.heart_white);
				break;
			case 1:
				lastViewHolder7.iv_activity_zambia
						.setBackgroundResource(R.drawable.activity_lick_clicked);
				break;
			}
			if (activityBean.getUserCode().equals(
					sp.getString("usercode", ""))) {
				lastViewHolder7.ll_activity_del.setVisibility(View.VISIBLE);
			} else {
				lastViewHolder7.ll_activity_del.setVisibility(View.GONE);
			}
			lastViewHolder7.ll_share.setOnClickListener(new ShareOnClick(activityBean.getTitle(), activityBean.getDescription(), activityBean.getImages(), "http://www.artmarket.example/wap/appdown", activityBean.getCode(), activityBean.getType()));
			lastViewHolder7.ll_activity_del.setOnClickListener(new DelOnClickListener(activityBean.getType() ,activityBean.getCode(), position));
			if (activityBean.getReview() == 1) {
				lastViewHolder7.rl_fail_domain.setVisibility(View.VISIBLE);
				lastViewHolder7.rl_fail_del.setOnClickListener(new DelOnClickListener(activityBean.getType(), activityBean.getCode(), position));
				lastViewHolder7.tv_repeat_up.setOnClickListener(new EditOnClickListener(activityBean.getType() ,activityBean.getCode()));
			} else {
				lastViewHolder7.rl_fail_domain.setVisibility(View.GONE);
			}
			lastViewHolder7.tv_activity_zambianum.setText(activityBean.getGoodNum() + "");
			// getActivityBean() must be non-null for type 7 beans, because its type name, start
			// time and address are read here without a check.
			lastViewHolder7.tv_activity_type.setText("活动类型："+activityBean.getActivityBean().getTypeName());
			lastViewHolder7.tv_activity_time.setText("活动时间："+DateTimeUtils.getStrTime(activityBean.getActivityBean().getStartTime()));
			lastViewHolder7.tv_activity_addr.setText(activityBean.getActivityBean().getAddress());
			break;
		case TYPE10:
			if (!"notit".equals(from)) {
				position = position - 1;
			}
			// In these rows the reprint-prefixed fields fill the header, follow icon, isGood mark,
			// counters, delete and comments. The plain fields fill the inner section and its
			// author.
			Index2ListBean reprint = index2List.get(position);
			mActivity.imageLoader.displayImage(reprint.getReprintAvatar(),
					lastViewHolder8.riv_reprint_head);
			lastViewHolder8.riv_reprint_head
					.setOnClickListener(new JumpOtherUcClick(reprint
							.getReprintUserCode()));
			lastViewHolder8.tv_reprint_name.setText(reprint.getReprintUserName());
			lastViewHolder8.tv_reprint_time
					.setText(DateTimeUtils.getStrTime(reprint.getReprintCreated()));
			if (reprint.getReprintIsFollow() == 0) {
				lastViewHolder8.iv_reprint_coll
						.setBackgroundResource(R.drawable.follow);
			} else {
				lastViewHolder8.iv_reprint_coll
						.setBackgroundResource(R.drawable.already_follow);
			}
			// For a bean of type 10, CollOnClickListener reads getReprintIsFollow and follows or
			// unfollows getReprintUserCode.
			lastViewHolder8.iv_reprint_coll
					.setOnClickListener(new CollOnClickListener(position, null, lastViewHolder8.iv_reprint_coll));
			// Only the value 1 highlights the heart; 0 or any other value shows grey.
			// ZambidOnClickListener uses getReprintIsGood and getReprintCode for beans of type 10.
			if (reprint.getReprintIsGood() == 1) {
				lastViewHolder8.iv_goods_zambia
						.setBackgroundResource(R.drawable.screen_zambia_clicked_30);
			} else {
				lastViewHolder8.iv_goods_zambia
						.setBackgroundResource(R.drawable.gray_heart);
			}
			lastViewHolder8.ll_clickzambia.setOnClickListener(new ZambidOnClickListener(reprint, position));
			if (reprint.getReprintUserCode().equals(sp.getString("usercode", ""))) {
				lastViewHolder8.ll_reprint_del.setVisibility(View.VISIBLE);
			}else{
				lastViewHolder8.ll_reprint_del.setVisibility(View.GONE);
			}
			// Deleting a reprint always goes through type 6 with the reprint code. The
			// review-failed delete below does the same.
			lastViewHolder8.ll_reprint_del.setOnClickListener(new DelOnClickListener(6, reprint.getReprintCode(), position));
			if (reprint.getReview() == 1) {
				lastViewHolder8.rl_fail_domain.setVisibility(View.VISIBLE);
				lastViewHolder8.rl_fail_del.setOnClickListener(new DelOnClickListener(6, reprint.getReprintCode(), position));
			} else {
				lastViewHolder8.rl_fail_domain.setVisibility(View.GONE);
			}
			// The comment list opens with type 0 and the reprint code, not with the inner post's
			// code.
			lastViewHolder8.ll_layout3_morecom
					.setOnClickListener(new MsgOnClickListener(reprint.getReprintCode(), 0, reprint.getReprintUserCode()));
			lastViewHolder8.tv_comment_num.setText(reprint.getReprintComments()+"");
			lastViewHolder8.tv_good_num.setText(reprint.getReprintGoodNum()+"");
			lastViewHolder8.tv_nameleft.setText(reprint.getReprintUserName());
			lastViewHolder8.tv_nameright.setText(reprint.getUserName());
			// Turns on only the inner section that matches getReprintType; the reset above has
			// hidden all of them on recycled rows. An unmatched value leaves every inner section
			// hidden.
			switch (reprint.getReprintType()) {
			// An inner auction shows the price with the auction label and drawable, along with the
			// title, description and the inner author's avatar and name.
			case 0:
				mActivity.imageLoader.displayImage(reprint.getImages(), lastViewHolder8.cbiv_img);
				lastViewHolder8.tv_goods_price.setVisibility(View.VISIBLE);
				lastViewHolder8.tv_goods_title.setVisibility(View.VISIBLE);
				lastViewHolder8.tv_goods_mess.setVisibility(View.VISIBLE);
				lastViewHolder8.ll_reprint_udo.setVisibility(View.VISIBLE);
				lastViewHolder8.tv_goods_price.setVisibility(View.VISIBLE);
				lastViewHolder8.tv_goods_price.setBackgroundResource(R.drawable.home_pm);
				lastViewHolder8.tv_goods_price.setText("拍卖：￥" + reprint.getPrices());
				lastViewHolder8.tv_goods_title.setText(reprint.getTitle());
				lastViewHolder8.tv_goods_mess.setText(reprint.getDescription());
				mActivity.imageLoader.displayImage(reprint.getAvatar(), lastViewHolder8.riv_head);
				lastViewHolder8.riv_head.setOnClickListener(new JumpOtherUcClick(reprint.getUserCode()));
				lastViewHolder8.tv_name.setText(reprint.getUserName());
				break;
			// Inner types 1 to 4 share the visibility setup, then pick a label and drawable with
			// the same rules as the goods rows above.
			case 1:
			case 2:
			case 3:
			case 4:
				mActivity.imageLoader.displayImage(reprint.getImages(), lastViewHolder8.cbiv_img);
				lastViewHolder8.tv_goods_price.setVisibility(View.VISIBLE);
				lastViewHolder8.tv_goods_title.setVisibility(View.VISIBLE);
				lastViewHolder8.tv_goods_mess.setVisibility(View.VISIBLE);
				lastViewHolder8.ll_reprint_udo.setVisibility(View.VISIBLE);
				lastViewHolder8.tv_goods_price.setVisibility(View.VISIBLE);
				switch (reprint.getReprintType()) {
				case 1:
					lastViewHolder8.tv_goods_price.setBackgroundResource(R.drawable.home_ykj);
					lastViewHolder8.tv_goods_price.setText("直售：￥" + reprint.getPrices());
					break;
				case 2:
					lastViewHolder8.tv_goods_price.setBackgroundResource(R.drawable.home_yj);
					lastViewHolder8.tv_goods_price.setText("议价");
					break;
				case 3:
					lastViewHolder8.tv_goods_price.setBackgroundResource(R.drawable.home_js);
					lastViewHolder8.tv_goods_price.setText("急售：￥" + reprint.getPrices());
					break;
				case 4:
					lastViewHolder8.tv_goods_price.setBackgroundResource(R.drawable.home_jd);
					lastViewHolder8.tv_goods_price.setText("鉴定");
					break;
				}
				lastViewHolder8.tv_goods_title.setText(reprint.getTitle());
				lastViewHolder8.tv_goods_mess.setText(reprint.getDescription());
				mActivity.imageLoader.displayImage(reprint.getAvatar(), lastViewHolder8.riv_head);
				lastViewHolder8.riv_head.setOnClickListener(new JumpOtherUcClick(reprint.getUserCode()));
				lastViewHolder8.tv_name.setText(reprint.getUserName());
				break;
			case 5:
				// The inner ask-to-buy picture is loaded and shown only when getImages() is
				// non-empty; otherwise its visibility is not touched.
				if (!TextUtils.isEmpty(reprint.getImages())) {
					mActivity.imageLoader.displayImage(reprint.getImages(), lastViewHolder8.cbiv_img);
					lastViewHolder8.cbiv_img.setVisibility(View.VISIBLE);
				}
				lastViewHolder8.reprint_ask.setVisibility(View.VISIBLE);
				lastViewHolder8.tv_askinfo.setText("[求购] "+reprint.getTitle());
				List<SendDataBean> reprintSendData = reprint.getSendDataList();
				// A null or empty list is replaced by a new empty list, so ShowImgAdapter always
				// receives a list object.
				if (reprintSendData == null || reprintSendData.size() <= 0) {
					reprintSendData = new ArrayList<SendDataBean>();
				}
				// A new ShowImgAdapter and item listener are made on each bind. Any cell opens
				// AskToBuyUpListActivity for the inner post's code once the user is signed in.
				lastViewHolder8.mgv_small_img.setAdapter(new ShowImgAdapter(
						context, reprintSendData, "asktobuy"));
				lastViewHolder8.mgv_small_img
						.setOnItemClickListener(new OnUpAskToButItemClick(reprint
								.getCode()));
				lastViewHolder8.mgv_small_img.setVisibility(View.VISIBLE);
				break;
			// An inner type 6 post shows its author, signature and text, with images placed the
			// same way as in TYPE8 rows: one large picture, or quarter-width cells with three
			// images in slots 1, 2 and 5.
			case 6:
				lastViewHolder8.ll_reprint_says.setVisibility(View.VISIBLE);
				mActivity.imageLoader.displayImage(reprint.getAvatar(),
						lastViewHolder8.riv_myfriend_head);
				lastViewHolder8.riv_myfriend_head.setOnClickListener(new JumpOtherUcClick(reprint.getUserCode()));
				lastViewHolder8.tv_myfriend_name.setText(reprint.getUserName());
				lastViewHolder8.tv_myfriend_sign.setText(reprint.getSignature());
				lastViewHolder8.tv_myfriend_desc.setText(reprint.getDescription());
				lastViewHolder8.tv_askinfo.setText(reprint.getTitle());
				List<String> reprintImages = reprint.getImageList();
				if (reprintImages != null && reprintImages.size() > 0) {
					BrowserBIOnClick browserBIOnClick = new BrowserBIOnClick(reprintImages);
					if (reprintImages.size() == 1) {
						mActivity.imageLoader.displayImage(reprintImages.get(0),
								lastViewHolder8.iv_imgbig);
						lastViewHolder8.iv_imgbig.setOnClickListener(browserBIOnClick);
						lastViewHolder8.iv_imgbig.setVisibility(View.VISIBLE);
					} else {
						lastViewHolder8.iv_imgbig.setVisibility(View.GONE);
						LayoutParams imgParams = lastViewHolder8.iv_img1
								.getLayoutParams();
						imgParams.width = (screenWidth - CommonUtils.dip2px(
								context, 85)) / 4;
						imgParams.height = (screenWidth - CommonUtils.dip2px(
								context, 85)) / 4;
						for (int i = 0; i < reprintImages.size(); i++) {
							switch (i) {
							case 0:
								mActivity.imageLoader.displayImage(reprintImages.get(i),
										lastViewHolder8.iv_img1);
								lastViewHolder8.iv_img1.setLayoutParams(imgParams);
								lastViewHolder8.iv_img1.setVisibility(View.VISIBLE);
								lastViewHolder8.iv_img1.setOnClickListener(browserBIOnClick);
								break;
							case 1:
								mActivity.imageLoader.displayImage(reprintImages.get(i),
										lastViewHolder8.iv_img2);
								lastViewHolder8.iv_img2.setLayoutParams(imgParams);
								lastViewHolder8.iv_img2.setVisibility(View.VISIBLE);
								lastViewHolder8.iv_img2.setOnClickListener(browserBIOnClick);
								break;
							case 2:
								if(reprintImages.size() == 3){
									mActivity.imageLoader.displayImage(reprintImages.get(i),
											lastViewHolder8.iv_img5);
									lastViewHolder8.iv_img5.setLayoutParams(imgParams);
									lastViewHolder8.iv_img5.setOnClickListener(browserBIOnClick);
									lastViewHolder8.iv_img5.setVisibility(View.VISIBLE);
								}else{
									mActivity.imageLoader.displayImage(reprintImages.get(i),
											lastViewHolder8.iv_img3);
									lastViewHolder8.iv_img3.setLayoutParams(imgParams);
									lastViewHolder8.iv_img3.setVisibility(View.VISIBLE);
									lastViewHolder8.iv_img3.setOnClickListener(browserBIOnClick);
								}
								break;
							case 3:
								mActivity.imageLoader.displayImage(reprintImages.get(i),
										lastViewHolder8.iv_img4);
								lastViewHolder8.iv_img4.setLayoutParams(imgParams);
								lastViewHolder8.iv_img4.setVisibility(View.VISIBLE);
								lastViewHolder8.iv_img4.setOnClickListener(browserBIOnClick);
								break;
							case 4:
								mActivity.imageLoader.displayImage(reprintImages.get(i),
										lastViewHolder8.iv_img5);
								lastViewHolder8.iv_img5.setLayoutParams(imgParams);
								lastViewHolder8.iv_img5.setVisibility(View.VISIBLE);
								lastViewHolder8.iv_img5.setOnClickListener(browserBIOnClick);
								break;
							case 5:
								mActivity.imageLoader.displayImage(reprintImages.get(i),
										lastViewHolder8.iv_img6);
								lastViewHolder8.iv_img6.setLayoutParams(imgParams);
								lastViewHolder8.iv_img6.setVisibility(View.VISIBLE);
								lastViewHolder8.iv_img6.setOnClickListener(browserBIOnClick);
								break;
							case 6:
								mActivity.imageLoader.displayImage(reprintImages.get(i),
										lastViewHolder8.iv_img7);
								lastViewHolder8.iv_img7.setLayoutParams(imgParams);
								lastViewHolder8.iv_img7.setVisibility(View.VISIBLE);
								lastViewHolder8.iv_img7.setOnClickListener(browserBIOnClick);
								break;
							case 7:
								mActivity.imageLoader.displayImage(reprintImages.get(i),
										lastViewHolder8.iv_img8);
								lastViewHolder8.iv_img8.setLayoutParams(imgParams);
								lastViewHolder8.iv_img8.setVisibility(View.VISIBLE);
								lastViewHolder8.iv_img8.setOnClickListener(browserBIOnClick);
								break;
							case 8:
								mActivity.imageLoader.displayImage(reprintImages.get(i),
										lastViewHolder8.iv_img9);
								lastViewHolder8.iv_img9.setLayoutParams(imgParams);
								lastViewHolder8.iv_img9.setVisibility(View.VISIBLE);
								lastViewHolder8.iv_img9.setOnClickListener(browserBIOnClick);
								break;
							}
						}
					}
				}
				break;
			// An inner activity shows the address from getActivityBean(), which must be non-null,
			// under the activity label and drawable.
			case 7:
				mActivity.imageLoader.displayImage(reprint.getImages(), lastViewHolder8.cbiv_img);
				lastViewHolder8.tv_goods_price.setVisibility(View.VISIBLE);
				lastViewHolder8.tv_goods_title.setVisibility(View.VISIBLE);
				lastViewHolder8.tv_goods_mess.setVisibility(View.VISIBLE);
				lastViewHolder8.ll_reprint_udo.setVisibility(View.VISIBLE);
				lastViewHolder8.tv_goods_price.setBackgroundResource(R.drawable.home_hd);
				lastViewHolder8.tv_goods_price.setText("活动");
				lastViewHolder8.tv_goods_title.setText(reprint.getTitle());
				lastViewHolder8.tv_goods_mess.setText("活动地点："+reprint.getActivityBean().getAddress());
				mActivity.imageLoader.displayImage(reprint.getAvatar(), lastViewHolder8.riv_head);
				lastViewHolder8.riv_head.setOnClickListener(new JumpOtherUcClick(reprint.getUserCode()));
				lastViewHolder8.tv_name.setText(reprint.getUserName());
				break;
			}
			break;
		}
		// When a recycled view was passed in, that same view is returned, rebound; no new view is
		// made for it.
		return convertView;
	}

	/**
	 * Used only on the placeholder slot of ask-to-buy rows. It shows the login dialog when
	 * "islogin" is false; otherwise it opens AskToBuyUpListActivity with the row's code under
	 * "buyCode".
	 */
	private class JumpOnClickListener implements OnClickListener{
		private String buyCode;

		public JumpOnClickListener(String buyCode) {
			this.buyCode = buyCode;
		}

		@Override
		public void onClick(View v) {
			if (!sp.getBoolean("islogin", false)) {
				CommonUtils.loginDialog(context);
			}else{
				Intent intent = new Intent(context, AskToBuyUpListActivity.class);
				intent.putExtra("buyCode", buyCode);
				mActivity.startActivity(intent);
				mActivity.overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
			}
		}
		
	}

	/**
	 * Grid version of JumpOnClickListener for the inner ask-to-buy grid. The clicked position is
	 * ignored, so every cell opens the same list.
	 */
	private class OnUpAskToButItemClick implements OnItemClickListener {
		private String buyCode;

		public OnUpAskToButItemClick(String buyCode) {
			this.buyCode = buyCode;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			if (!sp.getBoolean("islogin", false)) {
				CommonUtils.loginDialog(context);
			} else {
				Intent intent = new Intent(context, AskToBuyUpListActivity.class);
				intent.putExtra("buyCode", buyCode);
				mActivity.startActivity(intent);
				mActivity.overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
			}
		}

	}

	/**
	 * Opens OtherUCenterActivity for one user code without any login check. Every avatar in every
	 * row type gets one of these.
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
			mActivity.overridePendingTransition(R.anim.tran_left_in,
					R.anim.tran_left_out);
		}
	}

	/**
	 * 菜单监听
	 * 
	 */
	private class MuneOnClickListener implements OnClickListener {
		/**
		 * Maps the clicked button's id to an "action" extra and opens MyReleaseOtherActivity. An
		 * id with no case still starts the activity, just without the extra.
		 */
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(mActivity, MyReleaseOtherActivity.class);
			switch (v.getId()) {
			case R.id.ll_releasehome_ss:
				intent.putExtra("action", "say");
				break;
			case R.id.ll_releasehome_auction:
				intent.putExtra("action", "auction");
				break;
			case R.id.ll_releasehome_ykj:
				intent.putExtra("action", "one");
				break;
			case R.id.ll_releasehome_yj:
				intent.putExtra("action", "tall");
				break;
			case R.id.ll_releasehome_qg:
				intent.putExtra("action", "getpay");
				break;
			case R.id.ll_releasehome_qj:
				intent.putExtra("action", "browser");
				break;
			case R.id.ll_releasehome_activity:
				intent.putExtra("action", "activity");
				break;
			case R.id.ll_releasehome_xs:
				intent.putExtra("action", "xins");
				break;
			}
			mActivity.startActivity(intent);
			mActivity.overridePendingTransition(R.anim.tran_left_in,
					R.anim.tran_left_out);
		}
	}

	/**
	 * 分享
	 * 
	 */
	private class ShareOnClick implements OnClickListener {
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
		public void onClick(View paramView) {
			// Building the dialog is the whole action; no reference to it is kept.
			new ShowSharedDialog(context, title, text, pic, url, code, type);
		}
	}
	
	/**
	 * Holds the eight menu buttons of the header row, looked up once when the header view is
	 * created.
	 */
	private class ViewHolder {
		//菜单栏
		LinearLayout ll_releasehome_auction,//第1个
		ll_releasehome_xs,//第2个
		ll_releasehome_activity,//第3个
		ll_releasehome_qj,//第4个
		ll_releasehome_yj,//第5个
		ll_releasehome_qg,//第6个
		ll_releasehome_ykj,//第7个
		ll_releasehome_ss;//第8个
	}

	/**
	 * position is a list index. Which of the two ImageViews is non-null decides both the branch
	 * that picks the user code and the icon that is updated afterwards.
	 */
	private class CollOnClickListener implements OnClickListener {
		private int position;
		private ImageView iv_asktobuy_collpersion, iv;

		public CollOnClickListener(int position,ImageView iv_asktobuy_collpersion,ImageView iv) {
			this.position = position;
			this.iv_asktobuy_collpersion = iv_asktobuy_collpersion;
			this.iv = iv;
		}

		/**
		 * The callbacks write the new follow flag into the list, so a later rebind shows the same
		 * state. They also change the icon directly, without calling notifyDataSetChanged.
		 */
		@Override
		public void onClick(View v) {
			// One CollectPersionUtils is created on first use and reused for every row. Each
			// click binds the callbacks of its own row.
			if (mCollectPersionUtils == null) {
				mCollectPersionUtils = new CollectPersionUtils(context);
			}
				mCollectPersionUtils
						.setmCollectPersionInteface(new CollectPersionInteface() {

							@Override
							public void fial() {
								CommonUtils.showToast(context, "关注失败,请稍后重试.",
										Toast.LENGTH_LONG);
							}

							@Override
							public void collectSuccess() {
								CommonUtils.showToast(context, "关注成功.",
										Toast.LENGTH_LONG);
								// Beans of type 10 keep their follow state in the reprint field;
								// all others use isFollow.
								if(index2List.get(position).getType() == 10){
									index2List.get(position).setReprintIsFollow(1);
								}else{
								index2List.get(position).setIsFollow(1);
								}
								if (iv_asktobuy_collpersion != null) {
									iv_asktobuy_collpersion
											.setBackgroundResource(R.drawable.already_follow);
								} else {
									iv.setBackgroundResource(R.drawable.already_follow);
								}
								
							}

							@Override
							public void cancleCollectSuccess() {
								CommonUtils.showToast(context, "取消关注成功.",
										Toast.LENGTH_LONG);
								if(index2List.get(position).getType() == 10){
									index2List.get(position).setReprintIsFollow(0);
								}else{
								index2List.get(position).setIsFollow(0);
								}
								if (iv_asktobuy_collpersion != null) {
									iv_asktobuy_collpersion
											.setBackgroundResource(R.drawable.follow);
								} else {
									iv.setBackgroundResource(R.drawable.follow);
								}
							}
						});
			// Chooses add or remove from the current flag: 1 means followed, so a click removes,
			// and any other value adds. For example, getIsFollow 0 calls addCollPersion(userCode),
			// and success then sets the flag to 1 and switches the icon to already_follow.
			if (iv_asktobuy_collpersion != null) {
				if (index2List.get(position).getIsFollow() == 1) {
					mCollectPersionUtils.removeCollPersion(index2List.get(
							position).getUserCode());
				} else {
					mCollectPersionUtils.addCollPersion(index2List
							.get(position).getUserCode());
				}
			} else {
				if(index2List.get(position).getType() == 10){//转发
					if (index2List.get(position).getReprintIsFollow() == 1) {
						mCollectPersionUtils.removeCollPersion(index2List.get(
								position).getReprintUserCode());
					} else {
						mCollectPersionUtils.addCollPersion(index2List
								.get(position).getReprintUserCode());
					}
				}else{
					if (index2List.get(position).getIsFollow() == 1) {
						mCollectPersionUtils.removeCollPersion(index2List.get(
								position).getUserCode());
					} else {
						mCollectPersionUtils.addCollPersion(index2List
								.get(position).getUserCode());
					}
				}
			}
		}
	}

	/**
	 * Holds the bean object captured at bind time together with its list index. The request data
	 * comes from the captured bean, and the result is written through the index.
	 */
	private class ZambidOnClickListener implements OnClickListener {
		private Index2ListBean indexIndex;
		private int position;

		public ZambidOnClickListener(Index2ListBean indexIndex, int position) {
			this.indexIndex = indexIndex;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// A user who is not signed in gets the login dialog and no request is sent.
			if (!sp.getBoolean("islogin", false)) {
				CommonUtils.loginDialog(context);
			} else {
				// A new ZambiaUtils is made on every click, unlike the shared follow helper, so
				// each click keeps its own callback.
				ZambiaUtils mZambiaUtils = new ZambiaUtils(context);
				mZambiaUtils.setZambiaInteface(new ZambiaUtilsInteface() {

					@Override
					public void zambiaSuccess() {
						// On success the list bean's flag becomes 1 and its count goes up by one,
						// and notifyDataSetChanged rebinds the rows. For example, getGoodNum 4
						// becomes 5 and the heart turns to the highlighted drawable. Beans of type
						// 10 update the reprint fields instead.
						if(indexIndex.getType() == 10){
							index2List.get(position).setReprintIsGood(1);
							index2List.get(position).setReprintGoodNum(
									index2List.get(position).getReprintGoodNum() + 1);
							notifyDataSetChanged();
						}else{
							index2List.get(position).setIsGood(1);
							index2List.get(position).setGoodNum(
									index2List.get(position).getGoodNum() + 1);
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
						if(indexIndex.getType() == 10){
							index2List.get(position).setReprintIsGood(0);
							index2List.get(position).setReprintGoodNum(
									index2List.get(position).getReprintGoodNum() - 1);
							notifyDataSetChanged();
						}else{
							index2List.get(position).setIsGood(0);
							index2List.get(position).setGoodNum(
									index2List.get(position).getGoodNum() - 1);
							notifyDataSetChanged();
						}
					}
				});
				// A request goes out only when the flag is 0, always with 1 as the third argument.
				// A flag of 1 shows a toast, and any other value does nothing.
				if(indexIndex.getType() == 10){
					switch (indexIndex.getReprintIsGood()) {
					case 0:
						mZambiaUtils.zambia2Server(indexIndex.getReprintCode(), indexIndex.getType(), 1);
						break;
					case 1:
						CommonUtils.showToast(context, "您已赞过", Toast.LENGTH_LONG);
						break;
					}
				}else{
					switch (indexIndex.getIsGood()) {
					case 0:
						mZambiaUtils.zambia2Server(indexIndex.getCode(), indexIndex.getType(), 1);
						break;
					case 1:
						CommonUtils.showToast(context, "您已赞过", Toast.LENGTH_LONG);
						break;
					}
				}
			}
		}
	}

	/**
	 * Opens the edit screen for a post, passing "actions" = "edit", the product code and the type
	 * as extras.
	 */
	private class EditOnClickListener implements OnClickListener {
		private int goodsType;
		private String productCode;

		public EditOnClickListener(int goodsType, String productCode) {
			this.goodsType = goodsType;
			this.productCode = productCode;
		}

		@Override
		public void onClick(View v) {
			// Types 1 to 4 go to ReleaseCommodityActivity, 5 to ReleaseAskToBuyActivity and 7 to
			// ActivityDetailsActivity. Every other type, including 0 and 6, only shows a toast.
			switch (goodsType) {
			case 1:
			case 2:
			case 3:
			case 4:
				Intent intent = new Intent(context,
						ReleaseCommodityActivity.class);
				intent.putExtra("actions", "edit");
				intent.putExtra("productCode", productCode);
				intent.putExtra("goodsType", goodsType);
				mActivity.startActivity(intent);
				break;
			case 5:
				Intent intentaskTobuy = new Intent(context,
						ReleaseAskToBuyActivity.class);
				intentaskTobuy.putExtra("actions", "edit");
				intentaskTobuy.putExtra("productCode", productCode);
				intentaskTobuy.putExtra("goodsType", goodsType);
				mActivity.startActivity(intentaskTobuy);
				break;
			case 7:
				Intent intenthd = new Intent(context,
						ActivityDetailsActivity.class);
				intenthd.putExtra("actions", "edit");
				intenthd.putExtra("productCode", productCode);
				intenthd.putExtra("goodsType", goodsType);
				mActivity.startActivity(intenthd);
				break;
			default:
				CommonUtils.showToast(context, "找不到此类型商品，无法修改", Toast.LENGTH_LONG);
				break;
			}
		// Runs after every branch, the toast-only default included.
		mActivity.overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
		}
	}

	/**
	 * 评论
	 */
	private class MsgOnClickListener implements OnClickListener {
		private String code;
		private int type;
		private String sendCode;

		public MsgOnClickListener(String code, int type,String sendCode) {
			this.code = code;
			this.type = type;
			this.sendCode = sendCode;
		}

		/**
		 * Opens CommentListActivity with the post code as "dynamiccode", the type as "dynamictype"
		 * and the author's code as "sendCode". No login check is made.
		 */
		@Override
		public void onClick(View view) {
			Intent intent = new Intent(mActivity, CommentListActivity.class);
			intent.putExtra("dynamiccode", code);
			intent.putExtra("dynamictype", type);
			intent.putExtra("sendCode", sendCode);
			mActivity.startActivity(intent);
			mActivity.overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
		}
	}

	/**
	 * 删除
	 * 
	 */
	private class DelOnClickListener implements OnClickListener, DelInfoInteface {
		/**
		 * Also acts as its own result callback: it implements DelInfoInteface and passes itself to
		 * DelInfoUtils.
		 */
		private int type;
		private String code;
		private int position;

		public DelOnClickListener(int type, String code, int position) {
			this.type = type;
			this.code = code;
			this.position = position;
		}

		@Override
		public void delFial() {
			CommonUtils.showToast(context, "删除失败,请稍后再试.", Toast.LENGTH_LONG);
		}

		/**
		 * Removes the index handed back in the callback, whose parameter hides the field of the
		 * same name, and then redraws. For example, deleting list index 2 in header mode removes
		 * the bean that was shown on row 3.
		 */
		@Override
		public void delSuccess(int position, boolean isBalance) {
			CommonUtils.showToast(context, "删除成功.", Toast.LENGTH_LONG);
			index2List.remove(position);
			notifyDataSetChanged();
		}

		@Override
		public void onClick(View view) {
			// Type 0 uses the "auction" endpoint, 1 to 4 use "direct", 5 uses "buy", 6 calls
			// delDynamic and 7 calls delActivity. Any other type does nothing.
			switch (type) {
			case 0:
				new DelInfoUtils(context, this).delProduct("auction", code,
						position, "");
				break;
			case 1:
				new DelInfoUtils(context, this).delProduct("direct", code,
						position, "");
				break;
			case 2:
				new DelInfoUtils(context, this).delProduct("direct", code,
						position, "");
				break;
			case 3:
				new DelInfoUtils(context, this).delProduct("direct", code,
						position, "");
				break;
			case 4:
				new DelInfoUtils(context, this).delProduct("direct", code,
						position, "");
				break;
			case 5:
				new DelInfoUtils(context, this).delProduct("buy", code,
						position, "");
				break;
			case 6:
				new DelInfoUtils(context, this).delDynamic(code, position);
				break;
			case 7:
				new DelInfoUtils(context, this).delActivity(code, position);
				break;
			}
		}
	}
	
	/**
	 * Copies the image URLs into a JSONArray once, at bind time. A click passes that array as a
	 * string, together with the clicked picture's number, to VPBrowserImgActivity.
	 */
	private class BrowserBIOnClick implements OnClickListener {
		private JSONArray images;
		private int showNum;

		/**
		 * Callers create this object only when the list is non-null and non-empty, so the loop
		 * below always has an array to add to.
		 */
		public BrowserBIOnClick(List<String> imagesList) {
			if (imagesList != null && imagesList.size() > 0) {
				images = new JSONArray();
			}
			for (int i = 0; i < imagesList.size(); i++) {
				images.put(imagesList.get(i));
			}
		}

		@Override
		public void onClick(View v) {
			// showNum is 1-based and follows the grid slot id. The large single image matches no
			// case, so showNum keeps its previous value, which starts at 0. With three images,
			// slot 5 holds the third one.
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
				showNum = (images != null && images.length() == 3) ? 3 : 5;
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
			// The viewer opens only when at least one URL was stored.
			if (images != null && images.length() > 0) {
				Intent intent = new Intent(context, VPBrowserImgActivity.class);
				intent.putExtra("images", images.toString());
				intent.putExtra("showNum", showNum);
				mActivity.startActivity(intent);
			}
		}
	}
	
	/**
	 * Has the same fields as LastViewHolder. The separate class goes with the separate view type
	 * TYPE2 that auction rows use.
	 */
	private class LastViewHolderAuction {
		//标签
		RelativeLayout rl_fail_domain;//审核失败
		RelativeLayout rl_fail_del;//删除
		TextView tv_repeat_up;//重新编辑
		TextView tv_goods_time;//发布时间
		CircularBeadImageView cbiv_home3_img;//商品图
		TextView tv_goods_price; //标签
		//用户信息
		RoundImageView riv_comment_head; //用户头像
		TextView tv_comment_type; //角色
		TextView tv_comment_name;//昵称
		ImageView iv_goods_coll;//关注
		
		//商品信息
		TextView tv_goods_title; //标题
		TextView tv_goods_mess; //商品描述
		TextView tv_goods_endtime; //结束时间
		TextView tv_comment_num; //评论数
		TextView tv_good_num;//点赞数
		ImageView iv_goods_zambia; //点赞
		LinearLayout ll_clickzambia;
		LinearLayout ll_layout3_morecom; //更多评论
		RelativeLayout rl_layout3_del;//删除按钮
		RelativeLayout rl_shared;//分享
	}
	/**
	 * Holder shared by view types TYPE3 to TYPE6 (bean types 1 to 4).
	 */
	private class LastViewHolder {
		//标签
		RelativeLayout rl_fail_domain;//审核失败
		RelativeLayout rl_fail_del;//删除
		TextView tv_repeat_up;//重新编辑
		TextView tv_goods_time;//发布时间
		CircularBeadImageView cbiv_home3_img;//商品图
		TextView tv_goods_price; //标签
		//用户信息
		RoundImageView riv_comment_head; //用户头像
		TextView tv_comment_type; //角色
		TextView tv_comment_name;//昵称
		ImageView iv_goods_coll;//关注
		
		//商品信息
		TextView tv_goods_title; //标题
		TextView tv_goods_mess; //商品描述
		TextView tv_goods_endtime; //结束时间
		TextView tv_comment_num; //评论数
		TextView tv_good_num;//点赞数
		ImageView iv_goods_zambia; //点赞
		LinearLayout ll_clickzambia;
		LinearLayout ll_layout3_morecom; //更多评论
		RelativeLayout rl_layout3_del;//删除按钮
		RelativeLayout rl_shared;//分享
	}	
	/**
	 * Holder for TYPE7 rows. Its img1 to img7 are the small slots that the bind phase fills in
	 * order and uses for the placeholder, and iv_asktobuy_img is the main picture.
	 */
	private class LastViewHolder5 {
		//标签
		RelativeLayout rl_fail_domain;//审核失败
		RelativeLayout rl_fail_del;//删除
		TextView tv_repeat_up;//重新编辑
		//用户信息
		RoundImageView riv_asktobuy_head; //用户头像
		TextView tv_asktobuy_name;//昵称
		TextView tv_asktobuy_signture;//个性签名
		ImageView iv_asktobuy_collpersion;//关注
		
		//求购信息
		TextView tv_asktobuy_desc; //求购信息
		ImageView iv_asktobuy_img,iv_asktobuy_img1,iv_asktobuy_img2,iv_asktobuy_img3,iv_asktobuy_img4,iv_asktobuy_img5,iv_asktobuy_img6,iv_asktobuy_img7; //求购图片
		TextView tv_asktobuy_time; //时间
		LinearLayout ll_asktobuy_msg; //评论
		TextView tv_asktobuy_msg; //评论数
		LinearLayout ll_asktobuy_zambia; //点赞
		ImageView iv_asktobuy_zambia; //点赞图
		TextView tv_asktobuy_zambia; //点赞数
		LinearLayout ll_asktobuy_btmimg;
		LinearLayout ll_asktobuy_del; //删除按钮
		LinearLayout ll_share;//分享
	}
	/**
	 * Holder for TYPE8 rows. iv_imgbig is used for a single image and iv_img1 to iv_img9 for two
	 * or more.
	 */
	private class LastViewHolder6 {
		//标签
		RelativeLayout rl_fail_domain;//审核失败
		RelativeLayout rl_fail_del;//删除
		TextView tv_myfriend_time;//发布时间
		//用户信息
		RoundImageView riv_myfriend_head; //用户头像
		TextView tv_myfriend_name;//昵称
		TextView tv_myfriend_sign;//个性签名
		
		//商品信息
		TextView tv_myfriend_desc; //描述
		ImageView iv_imgbig;
		ImageView iv_img1,iv_img2,iv_img3,iv_img4,iv_img5,iv_img6,iv_img7,iv_img8,iv_img9; //说说图片
		TextView tv_myfriend_endtime; //结束时时间
		LinearLayout ll_myfriend_msg; //评论
		TextView tv_myfriend_msgnum; //评论数
		LinearLayout ll_myfriend_coll; //点赞
		ImageView iv_myfriend_coll; //点赞图
		TextView tv_myfriend_collnum; //点赞数
		LinearLayout ll_myfriend_del; //删除按钮
		LinearLayout ll_share;//分享
	}
	/**
	 * Holder for TYPE9 rows. The bind phase uses iv_activity_img and always hides vp_activity_img.
	 */
	private class LastViewHolder7 {
		//标签
		RelativeLayout rl_fail_domain;//审核失败
		RelativeLayout rl_fail_del;//删除
		TextView tv_repeat_up;//重新编辑
		ViewPager vp_activity_img;//图片
		ImageView iv_activity_img;//商品图片
		TextView tv_activity_title;//标题
		//用户信息
		RoundImageView riv_activity_head; //用户头像
		TextView tv_activity_name;//昵称
		//商品信息
		LinearLayout ll_activity_msg; //评论
		TextView tv_activity_msgnum; //评论数
		LinearLayout ll_activity_zambia; //点赞
		ImageView iv_activity_zambia; //点赞图
		TextView tv_activity_zambianum; //点赞数
		TextView tv_activity_type; //活动类型
		TextView tv_activity_time; //活动时间
		TextView tv_activity_addr; //活动地点
		LinearLayout ll_activity_del; //删除按钮
		LinearLayout ll_share;//分享
	}
	/**
	 * Holder for TYPE10 rows. The header and footer parts use the reprint fields, and the groups
	 * that follow are the inner sections chosen by getReprintType.
	 */
	private class LastViewHolder8 {
		RelativeLayout rl_fail_domain;//审核失败
		RelativeLayout rl_fail_del;//删除
		//用户信息
		RoundImageView riv_reprint_head; //用户头像
		TextView tv_reprint_name;//昵称
		TextView tv_reprint_time;//发布时间
		ImageView iv_reprint_coll;//关注
		
		//商品信息
		TextView tv_nameleft;//转发自
		TextView tv_nameright;//商品发布者
		CircularBeadImageView cbiv_img;//商品图
		MyGridView mgv_small_img;
		TextView tv_goods_price;//商品价格
		TextView tv_goods_title; //标题
		TextView tv_goods_mess; //商品标题描述
		
		//底部信息
		LinearLayout ll_reprint_udo;
		RoundImageView riv_head; //用户头像
		TextView tv_comment_type; //标签
		TextView tv_name;//用户名
		LinearLayout ll_layout3_morecom; //评论
		TextView tv_comment_num;//评论数
		LinearLayout ll_clickzambia;
		LinearLayout ll_reprint_del;//删除
		ImageView iv_goods_zambia; //点赞图
		TextView tv_good_num; //点赞数
		

		//求购
		LinearLayout reprint_ask;
		TextView tv_askinfo;
		
		//说说
		ImageView iv_imgbig;
		ImageView iv_img1,iv_img2,iv_img3,iv_img4,iv_img5,iv_img6,iv_img7,iv_img8,iv_img9; //说说图片
		LinearLayout ll_reprint_says; //说说
		RoundImageView riv_myfriend_head; //用户头像
		TextView tv_myfriend_name;//昵称
		TextView tv_myfriend_sign;//个性签名
		TextView tv_myfriend_desc; //描述
	}
}
