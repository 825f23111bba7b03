/*
 * Feeds a ListView on another user's page. Row 0 is always a header with that user's profile,
 * counts and three section tabs. The rows after it come from one of three sources, chosen by
 * currLayout when the adapter is built: a single description row (1), the activity's dynamiList
 * (2) or its saleList (3). getItemViewType picks a row kind from currLayout and, for dynamiList,
 * from each item's getType(), and getView then inflates or recycles a holder for that kind and
 * binds it. The lists and otherUC belong to OtherUCenterActivity and are read on every bind; click
 * listeners start activities, share, follow or like, and like results are written back into
 * dynamiList before notifyDataSetChanged is called.
 */
package com.normevan.www.android.phone.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.normevan.www.android.phone.AskToBuyUpListActivity;
import com.normevan.www.android.phone.BaseActivity;
import com.normevan.www.android.phone.CommentListActivity;
import com.normevan.www.android.phone.OtherUCenterActivity;
import com.normevan.www.android.phone.R;
import com.normevan.www.android.phone.VPBrowserImgActivity;
import com.normevan.www.android.phone.custom.CircularBeadImageView;
import com.normevan.www.android.phone.custom.MyGridView;
import com.normevan.www.android.phone.custom.RoundImageView;
import com.normevan.www.android.phone.domain.Index2ListBean;
import com.normevan.www.android.phone.domain.OtherUC;
import com.normevan.www.android.phone.domain.SelledBean;
import com.normevan.www.android.phone.domain.SendDataBean;
import com.normevan.www.android.phone.inteface.CollectPersionInteface;
import com.normevan.www.android.phone.inteface.ZambiaUtilsInteface;
import com.normevan.www.android.phone.utils.CollectPersionUtils;
import com.normevan.www.android.phone.utils.CommonUtils;
import com.normevan.www.android.phone.utils.DateTimeUtils;
import com.normevan.www.android.phone.utils.ShowSharedDialog;
import com.normevan.www.android.phone.utils.ZambiaUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * Each view type constant maps to exactly one holder class, stored as the row's tag. On reuse,
 * getView casts the tag back by type, so a type's layout and holder class must be changed in the
 * creation branch and the reuse branch together.
 */
public class OtherUCenterAdapter extends BaseAdapter {

	/**
	 * Screen width in pixels, read once in the constructor. The say-say and reprint image grids
	 * derive their square thumbnail size from it on every bind.
	 */
	private int screenWidth = 0;

	private Context context;
	/**
	 * The same context object is held under two casts. mActivity supplies the shared imageLoader;
	 * mOtherUCenterActivity supplies the data lists, otherUC and the navigation methods the
	 * listeners call.
	 */
	private BaseActivity mActivity;
	private OtherUCenterActivity mOtherUCenterActivity;
	/**
	 * The "config" preferences file. Its islogin flag, read with a default of false, gates liking
	 * and opening the ask-to-buy list before any request or screen change.
	 */
	private SharedPreferences sp;

	@Override
	public int getItemViewType(int position) {
		// Row 0 is the header, and later rows read data index position - 1. Example in layout 2:
		// position 3 reads dynamiList.get(2), and if that item's type is 5 the row is TYPE5.
		// Layouts 1 and 3 have a single row kind after the header, so they return TYPE2 without
		// reading any list.
		int currType = 0;
		if (position == 0) {
			currType = TYPE1;
		} else {
			if (this.currLayout == 1) {
				currType = TYPE2;
			} else if (this.currLayout == 2) {
				// Item types 1 to 4 share TYPE4, and item type 10, the reprint kind, maps to
				// TYPE8.
				switch (this.mOtherUCenterActivity.dynamiList.get(position - 1)
						.getType()) {
				case 0:
					currType = TYPE2;
					break;
				case 1:
				case 2:
				case 3:
				case 4:
					currType = TYPE4;
					break;
				case 5:
					currType = TYPE5;
					break;
				case 6:
					currType = TYPE6;
					break;

				case 7:
					currType = TYPE7;
					break;
				case 10:
					currType = TYPE8;
					break;
				default:
					break;
				}
			} else {
				currType = TYPE2;
			}
		}
		return currType;
	}

	/**
	 * The values run from 0 without gaps because ListView requires getItemViewType to return
	 * values from 0 to getViewTypeCount() - 1. There is no TYPE3, so names and values differ:
	 * TYPE4 is 2 and TYPE8 is 6.
	 */
	private final int TYPE1 = 0;
	private final int TYPE2 = 1;
	private final int TYPE4 = 2;
	private final int TYPE5 = 3;
	private final int TYPE6 = 4;
	private final int TYPE7 = 5;
	private final int TYPE8 = 6;

	@Override
	public int getViewTypeCount() {
		// Must cover every value getItemViewType can return for the current layout. Layouts 1 and
		// 3 use only TYPE1 and TYPE2 (0 and 1), and layout 2 uses all seven.
		int count = 0;
		switch (currLayout) {
		case 1:
			count = 2;
			break;
		case 2:
			count = 7;
			break;
		case 3:
			count = 2;
			break;
		}
		return count;
	}

	/**
	 * The context must be an OtherUCenterActivity, which is also cast to BaseActivity; any other
	 * context fails here with ClassCastException. Nothing else assigns currLayout, so it is fixed
	 * for the adapter's lifetime, and showing another section needs a new adapter.
	 */
	public OtherUCenterAdapter(Context context,int currLayout) {
		this.context = context;
		this.currLayout = currLayout;
		mActivity = (BaseActivity) context;
		mOtherUCenterActivity = (OtherUCenterActivity) context;
		sp = CommonUtils.getSP(context, "config");
		screenWidth = CommonUtils.getManageWidth((WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE));
	}

	/**
	 * Field initializers run before the constructor body, whatever their place in the file, so
	 * this 1 is always replaced by the constructor argument.
	 */
	private int currLayout = 1;

	@Override
	public int getCount() {
		// One header row plus the data rows. Layout 1 always has two rows, the header and the
		// description. Layouts 2 and 3 add the list size, so an empty list still yields the header
		// alone (count 1). The lists are read live, so a change to them shows only after
		// notifyDataSetChanged.
		int count = 0;
		switch (this.currLayout) {
		case 1:
			count = 2;
			break;
		case 2:
			count = this.mOtherUCenterActivity.dynamiList.size() + 1;
			break;
		case 3:
			count = this.mOtherUCenterActivity.saleList.size() + 1;
			break;
		}
		return count;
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
		// Only the holder that matches currType gets filled; the others stay null. The method
		// works in three passes: create or recycle the view for currType, reset what a recycled
		// row may have left visible, then bind data for the same type.
		ViewHolder1 viewHolder1 = null;
		ViewHolder3 viewHolder3 = null;
		LastViewHolder0 lastViewHolder0 = null;
		LastViewHolder lastViewHolder = null;
		ViewHolder4 viewHolder4 = null;
		LastViewHolder5 lastViewHolder5 = null;
		LastViewHolder6 lastViewHolder6 = null;
		LastViewHolder7 lastViewHolder7 = null;
		LastViewHolder8 lastViewHolder8 = null;
		int currType = getItemViewType(position);
		// ListView only hands back a convertView that was created for the same view type. That is
		// why each reuse branch can cast the tag to the holder class the creation branch stored.
		if (convertView == null) {
			// 没有缓存视图，按getItemViewType(position)的类型创建视图
			switch (currType) {
			// Header row: all its views are looked up once and kept in ViewHolder1 as the tag.
			case TYPE1:
				convertView = View.inflate(context,
						R.layout.item_otherucenter1, null);
				viewHolder1 = new ViewHolder1();
				viewHolder1.iv_bg = (ImageView) convertView
						.findViewById(R.id.iv_bg);
				viewHolder1.rl_ouc1_otherjj = (RelativeLayout) convertView
						.findViewById(R.id.rl_ouc1_otherjj);
				viewHolder1.tv_ouc1_otherjj = (TextView) convertView
						.findViewById(R.id.tv_ouc1_otherjj);
				viewHolder1.v_ouc1_otherjj = convertView
						.findViewById(R.id.v_ouc1_otherjj);
				viewHolder1.rl_ouc1_otherdt = (RelativeLayout) convertView
						.findViewById(R.id.rl_ouc1_otherdt);
				viewHolder1.tv_ouc1_otherdt = (TextView) convertView
						.findViewById(R.id.tv_ouc1_otherdt);
				viewHolder1.v_ouc1_otherdt = convertView
						.findViewById(R.id.v_ouc1_otherdt);
				viewHolder1.rl_ouc1_othermc = (RelativeLayout) convertView
						.findViewById(R.id.rl_ouc1_othermc);
				viewHolder1.tv_ouc1_othermc = (TextView) convertView
						.findViewById(R.id.tv_ouc1_othermc);
				viewHolder1.v_ouc1_othermc = convertView
						.findViewById(R.id.v_ouc1_othermc);
				viewHolder1.tv_otheruc_fansnum = (TextView) convertView
						.findViewById(R.id.tv_otheruc_fansnum);
				viewHolder1.tv_otheruc_collnum = (TextView) convertView
						.findViewById(R.id.tv_otheruc_collnum);
				viewHolder1.riv_otheruc_head = (RoundImageView) convertView
						.findViewById(R.id.riv_otheruc_head);

				viewHolder1.tv_otheruc_name = (TextView) convertView
						.findViewById(R.id.tv_otheruc_name);
				viewHolder1.tv_otheruc_sign = (TextView) convertView
						.findViewById(R.id.tv_otheruc_sign);
				viewHolder1.iv_otheruc_star1 = (ImageView) convertView
						.findViewById(R.id.iv_otheruc_star1);
				viewHolder1.iv_otheruc_star2 = (ImageView) convertView
						.findViewById(R.id.iv_otheruc_star2);
				viewHolder1.iv_otheruc_star3 = (ImageView) convertView
						.findViewById(R.id.iv_otheruc_star3);
				viewHolder1.iv_otheruc_star4 = (ImageView) convertView
						.findViewById(R.id.iv_otheruc_star4);
				viewHolder1.iv_otheruc_star5 = (ImageView) convertView
						.findViewById(R.id.iv_otheruc_star5);
				viewHolder1.tv_otheruc_desc = (TextView) convertView
						.findViewById(R.id.tv_otheruc_desc);
				viewHolder1.tv_otheruc_hobby = (TextView) convertView
						.findViewById(R.id.tv_otheruc_hobby);

				viewHolder1.tv_otheruc_si1 = (TextView) convertView
						.findViewById(R.id.tv_otheruc_si1);
				viewHolder1.tv_otheruc_si2 = (TextView) convertView
						.findViewById(R.id.tv_otheruc_si2);
				viewHolder1.tv_otheruc_si3 = (TextView) convertView
						.findViewById(R.id.tv_otheruc_si3);
				viewHolder1.tv_otheruc_si4 = (TextView) convertView
						.findViewById(R.id.tv_otheruc_si4);

				convertView.setTag(viewHolder1);
				break;
			case TYPE2:
				// TYPE2 means a different layout in each section, so the inflated file and holder
				// class depend on currLayout. Within one adapter currLayout never changes, so a
				// recycled TYPE2 view always carries the matching holder.
				switch (currLayout) {
				case 1:
					convertView = View.inflate(context,
							R.layout.item_otherucenter3, null);
					viewHolder3 = new ViewHolder3();
					// The description row keeps its views in adapter fields, not in the empty
					// ViewHolder3. The fields keep pointing at the views found when this row was
					// first created, and being public they can be reached from outside the
					// adapter.
					tv_ouc_persondesc = (TextView) convertView
							.findViewById(R.id.tv_ouc_persondesc);
					et_puc_persiondesc = (EditText) convertView
							.findViewById(R.id.et_puc_persiondesc);

					convertView.setTag(viewHolder3);
					break;
				case 2:
					// Dynamic items of type 0 use the same layout file as TYPE4 but have their own
					// holder class and view type, so a recycled TYPE4 view is never rebound as
					// this kind.
					convertView = View.inflate(context,
							R.layout.item_home3_layout3, null);
					lastViewHolder0 = new LastViewHolder0();
					lastViewHolder0.tv_goods_time = (TextView) convertView
							.findViewById(R.id.tv_goods_time);
					lastViewHolder0.cbiv_home3_img = (CircularBeadImageView) convertView
							.findViewById(R.id.cbiv_home3_img);
					lastViewHolder0.tv_goods_price = (TextView) convertView
							.findViewById(R.id.tv_goods_price);

					lastViewHolder0.riv_comment_head = (RoundImageView) convertView
							.findViewById(R.id.riv_comment_head);
					lastViewHolder0.tv_comment_type = (TextView) convertView
							.findViewById(R.id.tv_comment_type);
					lastViewHolder0.tv_comment_name = (TextView) convertView
							.findViewById(R.id.tv_comment_name);
					lastViewHolder0.iv_goods_coll = (ImageView) convertView
							.findViewById(R.id.iv_goods_coll);
					lastViewHolder0.tv_goods_title = (TextView) convertView
							.findViewById(R.id.tv_goods_title);
					lastViewHolder0.tv_goods_mess = (TextView) convertView
							.findViewById(R.id.tv_goods_mess);
					lastViewHolder0.tv_goods_endtime = (TextView) convertView
							.findViewById(R.id.tv_goods_endtime);
					lastViewHolder0.tv_comment_num = (TextView) convertView
							.findViewById(R.id.tv_comment_num);
					lastViewHolder0.tv_good_num = (TextView) convertView
							.findViewById(R.id.tv_good_num);
					lastViewHolder0.iv_goods_zambia = (ImageView) convertView
							.findViewById(R.id.iv_goods_zambia);
					lastViewHolder0.ll_clickzambia = (LinearLayout) convertView
							.findViewById(R.id.ll_clickzambia);
					lastViewHolder0.rl_shared = (RelativeLayout) convertView
							.findViewById(R.id.rl_shared);
					convertView.setTag(lastViewHolder0);
					break;
				case 3:
					convertView = View.inflate(context,
							R.layout.item_otherucenter4, null);
					viewHolder4 = new ViewHolder4();
					viewHolder4.cbiv_ouc3_img = (CircularBeadImageView) convertView
							.findViewById(R.id.cbiv_ouc3_img);
					viewHolder4.tv_ouc3_price = (TextView) convertView
							.findViewById(R.id.tv_ouc3_price);
					viewHolder4.tv_ouc3_title = (TextView) convertView
							.findViewById(R.id.tv_ouc3_title);
					viewHolder4.tv_ouc3_mess = (TextView) convertView
							.findViewById(R.id.tv_ouc3_mess);
					convertView.setTag(viewHolder4);
					break;
				}
				break;
			case TYPE4:
				// Shared by dynamic items of types 1 to 4, whose bind step tells them apart only
				// by the price badge.
				convertView = View.inflate(context,
						R.layout.item_home3_layout3, null);
				lastViewHolder = new LastViewHolder();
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
				lastViewHolder.rl_shared = (RelativeLayout) convertView
						.findViewById(R.id.rl_shared);

				convertView.setTag(lastViewHolder);
				break;
			case TYPE5:
				// Ask-to-buy row with a main image and seven thumbnail slots. The bind step makes
				// ll_asktobuy_btmimg visible at the same time as slot 5.
				convertView = View.inflate(context,
						R.layout.item_home3_asktobuy, null);
				lastViewHolder5 = new LastViewHolder5();
				lastViewHolder5.riv_asktobuy_head = (RoundImageView) convertView
						.findViewById(R.id.riv_asktobuy_head);
				lastViewHolder5.tv_asktobuy_name = (TextView) convertView
						.findViewById(R.id.tv_asktobuy_name);
				lastViewHolder5.tv_asktobuy_signture = (TextView) convertView
						.findViewById(R.id.tv_asktobuy_signture);
				lastViewHolder5.iv_asktobuy_collpersion = (ImageView) convertView
						.findViewById(R.id.iv_asktobuy_collpersion);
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
				lastViewHolder5.ll_share = (LinearLayout) convertView
						.findViewById(R.id.ll_share);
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

				lastViewHolder5.ll_share = (LinearLayout) convertView
						.findViewById(R.id.ll_share);
				convertView.setTag(lastViewHolder5);
				break;
			case TYPE6:
				// Say-say row with six thumbnail slots, which the bind step fills in order.
				convertView = View.inflate(context, R.layout.item_myfriend,
						null);
				lastViewHolder6 = new LastViewHolder6();
				lastViewHolder6.tv_myfriend_time = (TextView) convertView
						.findViewById(R.id.tv_myfriend_time);
				lastViewHolder6.riv_myfriend_head = (RoundImageView) convertView
						.findViewById(R.id.riv_myfriend_head);
				lastViewHolder6.tv_myfriend_sign = (TextView) convertView
						.findViewById(R.id.tv_myfriend_sign);
				lastViewHolder6.tv_myfriend_rightnote = (TextView) convertView
						.findViewById(R.id.tv_myfriend_rightnote);
				lastViewHolder6.tv_myfriend_name = (TextView) convertView
						.findViewById(R.id.tv_myfriend_name);
				lastViewHolder6.tv_myfriend_desc = (TextView) convertView
						.findViewById(R.id.tv_myfriend_desc);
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
				lastViewHolder6.tv_myfriend_endtime = (TextView) convertView
						.findViewById(R.id.tv_myfriend_endtime);
				lastViewHolder6.ll_share = (LinearLayout) convertView
						.findViewById(R.id.ll_share);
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
				convertView.setTag(lastViewHolder6);
				break;

			case TYPE7:
				// Activity row. The layout holds both a ViewPager and a single ImageView, and the
				// bind step always shows the ImageView.
				convertView = View.inflate(context,
						R.layout.item_home3activity, null);
				lastViewHolder7 = new LastViewHolder7();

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
				lastViewHolder7.ll_share = (LinearLayout) convertView
						.findViewById(R.id.ll_share);
				convertView.setTag(lastViewHolder7);
				break;
			case TYPE8:
				// Reprint row: a header for the reprinting user plus several alternative bodies
				// (priced goods, ask-to-buy grid, say-say images, activity). The bind step shows
				// one of them, chosen by getReprintType().
				convertView = View.inflate(context,
						R.layout.item_home3reprint, null);
				lastViewHolder8 = new LastViewHolder8();
				lastViewHolder8.riv_reprint_head = (RoundImageView) convertView
						.findViewById(R.id.riv_reprint_head);
				lastViewHolder8.tv_reprint_name = (TextView) convertView
						.findViewById(R.id.tv_reprint_name);
				lastViewHolder8.tv_reprint_time = (TextView) convertView
						.findViewById(R.id.tv_reprint_time);
				lastViewHolder8.iv_reprint_coll = (ImageView) convertView
						.findViewById(R.id.iv_reprint_coll);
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
			// 有缓存视图，直接使用
			switch (currType) {
			// Reuse branch: takes the holder back from the tag and blanks the parts that the bind
			// step sets only for some data, so nothing from the row last shown in this view
			// carries over.
			case TYPE1:
				viewHolder1 = (ViewHolder1) convertView.getTag();
				break;
			case TYPE2:
				switch (currLayout) {
				case 1:
					viewHolder3 = (ViewHolder3) convertView.getTag();
					break;
				case 2:
					lastViewHolder0 = (LastViewHolder0) convertView.getTag();
					// Cleared before rebinding so the previous row's picture is not shown while
					// displayImage loads the new one. The null checks cover a layout that lacks
					// these views.
					if (lastViewHolder0.riv_comment_head != null) {
						lastViewHolder0.riv_comment_head.setImageDrawable(null);
					}
					if (lastViewHolder0.iv_goods_coll != null) {
						lastViewHolder0.iv_goods_coll.setImageDrawable(null);
					}
					break;
				case 3:
					viewHolder4 = (ViewHolder4) convertView.getTag();
					break;
				}
				break;
			case TYPE4:
				lastViewHolder = (LastViewHolder) convertView.getTag();
				if (lastViewHolder.riv_comment_head != null) {
					lastViewHolder.riv_comment_head.setImageDrawable(null);
				}
				break;
			case TYPE5:
				lastViewHolder5 = (LastViewHolder5) convertView.getTag();
				// The bind step only makes visible the slots it fills, so all seven thumbnail
				// slots and the second row start hidden. Without this, a row with two images
				// reusing a view that had six would keep four old thumbnails.
				lastViewHolder5.iv_asktobuy_img1.setVisibility(View.GONE);
				lastViewHolder5.iv_asktobuy_img2.setVisibility(View.GONE);
				lastViewHolder5.iv_asktobuy_img3.setVisibility(View.GONE);
				lastViewHolder5.iv_asktobuy_img4.setVisibility(View.GONE);
				lastViewHolder5.iv_asktobuy_img5.setVisibility(View.GONE);
				lastViewHolder5.iv_asktobuy_img6.setVisibility(View.GONE);
				lastViewHolder5.iv_asktobuy_img7.setVisibility(View.GONE);
				lastViewHolder5.ll_asktobuy_btmimg.setVisibility(View.GONE);
				break;
			case TYPE6:
				lastViewHolder6 = (LastViewHolder6) convertView.getTag();
				// Same reset for the six say-say slots, since the bind step only turns on the
				// slots it fills.
				lastViewHolder6.iv_img1.setVisibility(View.GONE);
				lastViewHolder6.iv_img2.setVisibility(View.GONE);
				lastViewHolder6.iv_img3.setVisibility(View.GONE);
				lastViewHolder6.iv_img4.setVisibility(View.GONE);
				lastViewHolder6.iv_img5.setVisibility(View.GONE);
				lastViewHolder6.iv_img6.setVisibility(View.GONE);
				break;
			case TYPE7:
				// Nothing to reset: the TYPE7 bind sets every view it uses, including the
				// visibility of both image views.
				lastViewHolder7 = (LastViewHolder7) convertView.getTag();
				break;
			case TYPE8:
				lastViewHolder8 = (LastViewHolder8) convertView.getTag();

				// Every alternative body of the reprint row is hidden here, and the bind step
				// shows again only the one for the current reprint type. cbiv_img loses only its
				// picture here; its visibility is not changed.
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

		// Bind pass: the holder for currType is set by one of the two branches above.
		switch (currType) {
		case TYPE1:
			// Header tabs: the tab matching currLayout gets the plain icon, the text color
			// -13421773 and a visible underline view. The other two get the icons ending in 1, the
			// color -5987164 and a hidden underline. Example: currLayout 2 highlights the dt tab.
			switch (currLayout) {
			case 1:
				viewHolder1.tv_ouc1_otherdt.setCompoundDrawablesWithIntrinsicBounds(
						context.getResources().getDrawable(R.drawable.dt_icon1),
						null, null, null);
				viewHolder1.tv_ouc1_otherdt
						.setTextColor(-5987164);
				viewHolder1.v_ouc1_otherdt.setVisibility(View.GONE);
				viewHolder1.tv_ouc1_othermc
						.setCompoundDrawablesWithIntrinsicBounds(
								context.getResources().getDrawable(
										R.drawable.mc_icon1), null, null, null);
				viewHolder1.tv_ouc1_othermc
						.setTextColor(-5987164);
				viewHolder1.v_ouc1_othermc.setVisibility(View.GONE);
				viewHolder1.tv_ouc1_otherjj
						.setCompoundDrawablesWithIntrinsicBounds(
								context.getResources().getDrawable(
										R.drawable.jj_icon), null, null, null);
				viewHolder1.tv_ouc1_otherjj.setTextColor(-13421773);
				viewHolder1.v_ouc1_otherjj.setVisibility(View.VISIBLE);
				break;
			case 2:
				viewHolder1.tv_ouc1_otherjj
						.setCompoundDrawablesWithIntrinsicBounds(
								context.getResources().getDrawable(
										R.drawable.jj_icon1), null, null, null);
				viewHolder1.tv_ouc1_otherjj
						.setTextColor(-5987164);
				viewHolder1.v_ouc1_otherjj.setVisibility(View.GONE);

				viewHolder1.tv_ouc1_othermc
						.setCompoundDrawablesWithIntrinsicBounds(
								context.getResources().getDrawable(
										R.drawable.mc_icon1), null, null, null);
				viewHolder1.tv_ouc1_othermc
						.setTextColor(-5987164);
				viewHolder1.v_ouc1_othermc.setVisibility(View.GONE);

				viewHolder1.tv_ouc1_otherdt
						.setCompoundDrawablesWithIntrinsicBounds(
								context.getResources().getDrawable(
										R.drawable.dt_icon), null, null, null);
				viewHolder1.tv_ouc1_otherdt.setTextColor(-13421773);
				viewHolder1.v_ouc1_otherdt.setVisibility(View.VISIBLE);
				break;
			case 3:
				viewHolder1.tv_ouc1_otherjj
						.setCompoundDrawablesWithIntrinsicBounds(
								context.getResources().getDrawable(
										R.drawable.jj_icon1), null, null, null);
				viewHolder1.tv_ouc1_otherjj
						.setTextColor(-5987164);
				viewHolder1.v_ouc1_otherjj.setVisibility(View.GONE);

				viewHolder1.tv_ouc1_otherdt
						.setCompoundDrawablesWithIntrinsicBounds(
								context.getResources().getDrawable(
										R.drawable.dt_icon1), null, null, null);
				viewHolder1.tv_ouc1_otherdt
						.setTextColor(-5987164);
				viewHolder1.v_ouc1_otherdt.setVisibility(View.GONE);

				viewHolder1.tv_ouc1_othermc
						.setCompoundDrawablesWithIntrinsicBounds(
								context.getResources().getDrawable(
										R.drawable.mc_icon), null, null, null);
				viewHolder1.tv_ouc1_othermc.setTextColor(-13421773);
				viewHolder1.v_ouc1_othermc.setVisibility(View.VISIBLE);
				break;
			}

			OtherUC otherUC = this.mOtherUCenterActivity.otherUC;
			// One listener serves the avatar and all three tabs and tells them apart by view id.
			// It also holds the avatar URL, so tapping the avatar opens it in the image browser.
			FOnClickListener fOnClickListener = new FOnClickListener(
					otherUC.getAvatar());
			viewHolder1.rl_ouc1_otherjj.setOnClickListener(fOnClickListener);
			viewHolder1.rl_ouc1_otherdt.setOnClickListener(fOnClickListener);
			viewHolder1.rl_ouc1_othermc.setOnClickListener(fOnClickListener);

			// Concatenating with "" hands setText a String. A bare int would make setText treat
			// the number as a string resource id.
			viewHolder1.tv_otheruc_fansnum.setText(otherUC.getFansNum() + "");

			viewHolder1.tv_otheruc_collnum
					.setText(otherUC.getFollowNum() + "");

			// When there is no background URL, the bundled other_bg drawable is shown instead.
			if (TextUtils.isEmpty(otherUC.getBg())) {
				viewHolder1.iv_bg.setImageResource(R.drawable.other_bg);
			} else {
				this.mActivity.imageLoader.displayImage(otherUC.getBg(),
						viewHolder1.iv_bg);
			}

			this.mActivity.imageLoader.displayImage(otherUC.getAvatar(),
					viewHolder1.riv_otheruc_head);

			viewHolder1.riv_otheruc_head.setOnClickListener(fOnClickListener);

			viewHolder1.tv_otheruc_name.setText(otherUC.getUserName());

			viewHolder1.tv_otheruc_sign.setText(otherUC.getSignature());

			viewHolder1.tv_otheruc_desc.setText(otherUC.getDescription());
			viewHolder1.tv_otheruc_hobby.setText(otherUC.getHobby());

			// Level n paints the first n stars with sx_stat; for example, level 3 paints stars 1
			// to 3. Levels outside 1 to 5 paint none.
			switch (otherUC.getLevel()) {
			case 1:
				viewHolder1.iv_otheruc_star1
						.setBackgroundResource(R.drawable.sx_stat);
				break;
			case 2:
				viewHolder1.iv_otheruc_star1
						.setBackgroundResource(R.drawable.sx_stat);
				viewHolder1.iv_otheruc_star2
						.setBackgroundResource(R.drawable.sx_stat);
				break;
			case 3:
				viewHolder1.iv_otheruc_star1
						.setBackgroundResource(R.drawable.sx_stat);
				viewHolder1.iv_otheruc_star2
						.setBackgroundResource(R.drawable.sx_stat);
				viewHolder1.iv_otheruc_star3
						.setBackgroundResource(R.drawable.sx_stat);
				break;
			case 4:
				viewHolder1.iv_otheruc_star1
						.setBackgroundResource(R.drawable.sx_stat);
				viewHolder1.iv_otheruc_star2
						.setBackgroundResource(R.drawable.sx_stat);
				viewHolder1.iv_otheruc_star3
						.setBackgroundResource(R.drawable.sx_stat);
				viewHolder1.iv_otheruc_star4
						.setBackgroundResource(R.drawable.sx_stat);
				break;
			case 5:
				viewHolder1.iv_otheruc_star1
						.setBackgroundResource(R.drawable.sx_stat);
				viewHolder1.iv_otheruc_star2
						.setBackgroundResource(R.drawable.sx_stat);
				viewHolder1.iv_otheruc_star3
						.setBackgroundResource(R.drawable.sx_stat);
				viewHolder1.iv_otheruc_star4
						.setBackgroundResource(R.drawable.sx_stat);
				viewHolder1.iv_otheruc_star5
						.setBackgroundResource(R.drawable.sx_stat);
				break;
			}
			break;
		case TYPE2:
			switch (currLayout) {
			case 1:
				// Layout 1 has only one row after the header, and it holds the description text.
				tv_ouc_persondesc.setText(this.mOtherUCenterActivity.otherUC
						.getDescription());
				break;
			case 2:
				// The index is shifted by one because row 0 is the header. The same position - 1
				// is passed to ZambidOnClickListener as the dynamiList index.
				Index2ListBean auction = this.mOtherUCenterActivity.dynamiList
						.get((int) (position - 1));
				lastViewHolder0.tv_goods_time.setText(DateTimeUtils
						.getdyhm(auction.getStartTime()));

				this.mActivity.imageLoader.displayImage(auction.getImages(),
						lastViewHolder0.cbiv_home3_img);

				lastViewHolder0.tv_goods_price
						.setBackgroundResource(R.drawable.home_pm);
				lastViewHolder0.tv_goods_price
						.setText("拍卖：" + auction.getPrices());

				this.mActivity.imageLoader.displayImage(auction.getAvatar(),
						lastViewHolder0.riv_comment_head);
				lastViewHolder0.tv_comment_name.setText(auction.getUserName());

				// Follow and like flags use 0 for "not set"; any other value shows the "set" icon.
				if (auction.getIsFollow() == 0) {
					lastViewHolder0.iv_goods_coll
							.setBackgroundResource(R.drawable.follow);
				} else {
					lastViewHolder0.iv_goods_coll
							.setBackgroundResource(R.drawable.already_follow);
				}

				if (auction.getIsGood() == 0) {
					lastViewHolder0.iv_goods_zambia
							.setBackgroundResource(R.drawable.gray_heart);
				} else {
					lastViewHolder0.iv_goods_zambia
							.setBackgroundResource(R.drawable.screen_zambia_clicked_30);
				}

				lastViewHolder0.tv_goods_title.setText(auction.getTitle());
				lastViewHolder0.tv_goods_mess.setText(auction.getDescription());

				lastViewHolder0.tv_goods_endtime.setText("结束时间："
						+ DateTimeUtils.getdyhm(auction.getEndTime()));

				lastViewHolder0.tv_comment_num.setText(auction.getComments()
						+ "");
				lastViewHolder0.tv_good_num.setText(auction.getGoodNum() + "");
				// The share dialog gets this item's title, description, image, code and type.
				lastViewHolder0.rl_shared
						.setOnClickListener(new ShareOnClick(auction
								.getTitle(), auction.getDescription(), auction
								.getImages(), "http://www.artapp.example/wap/appdown", auction
								.getCode(), auction.getType()));
				lastViewHolder0.ll_clickzambia
						.setOnClickListener(new ZambidOnClickListener(auction,
								(int) (position - 1)));
				break;
			case 3:
				// Sale rows bind from saleList. product_type picks the badge background and label,
				// and product type 2 shows no amount.
				SelledBean sale = this.mOtherUCenterActivity.saleList
						.get((int) (position - 1));
				this.mActivity.imageLoader.displayImage(sale.getThumb(),
						viewHolder4.cbiv_ouc3_img);

				switch (sale.getProduct_type()) {
				case 0:// 拍卖
					viewHolder4.tv_ouc3_price
							.setBackgroundResource(R.drawable.home_pm);
					viewHolder4.tv_ouc3_price.setText("拍卖：￥"
							+ sale.getGoods_amount());
					break;
				case 1:// 一口价
					viewHolder4.tv_ouc3_price
							.setBackgroundResource(R.drawable.home_ykj);
					viewHolder4.tv_ouc3_price.setText("直售：￥"
							+ sale.getGoods_amount());
					break;
				case 2:// 议价
					viewHolder4.tv_ouc3_price
							.setBackgroundResource(R.drawable.home_yj);
					viewHolder4.tv_ouc3_price.setText("议价");
					break;
				case 3:// 急售
					viewHolder4.tv_ouc3_price
							.setBackgroundResource(R.drawable.home_js);
					viewHolder4.tv_ouc3_price.setText("急售：￥"
							+ sale.getGoods_amount());
					break;
				}
				viewHolder4.tv_ouc3_title.setText(sale.getTitle());
				viewHolder4.tv_ouc3_mess.setText(sale.getDescription());
				break;
			}
			break;
		case TYPE4:
			Index2ListBean pubBean = this.mOtherUCenterActivity.dynamiList
					.get((int) (position - 1));
			// These rows show the created time, while type 0 rows above show the start time.
			lastViewHolder.tv_goods_time.setText(DateTimeUtils
					.getdyhm(pubBean.getCreated()));

			this.mActivity.imageLoader.displayImage(pubBean.getImages(),
					lastViewHolder.cbiv_home3_img);

			// The badge in these rows holds only the trade type label, with no amount.
			switch (pubBean.getType()) {
			case 0:// 拍卖
				lastViewHolder.tv_goods_price
						.setBackgroundResource(R.drawable.home_pm);
				lastViewHolder.tv_goods_price.setText("拍卖");
				break;
			case 1:// 一口价
				lastViewHolder.tv_goods_price
						.setBackgroundResource(R.drawable.home_ykj);
				lastViewHolder.tv_goods_price.setText("直售");
				break;
			case 2:// 议价
				lastViewHolder.tv_goods_price
						.setBackgroundResource(R.drawable.home_yj);
				lastViewHolder.tv_goods_price.setText("议价");
				break;
			case 3:// 急售
				lastViewHolder.tv_goods_price
						.setBackgroundResource(R.drawable.home_js);
				lastViewHolder.tv_goods_price.setText("急售");
				break;
			case 4:// 鉴定
				lastViewHolder.tv_goods_price
						.setBackgroundResource(R.drawable.home_jd);
				lastViewHolder.tv_goods_price.setText("鉴定");
				break;
			}

			this.mActivity.imageLoader.displayImage(pubBean.getAvatar(),
					lastViewHolder.riv_comment_head);
			lastViewHolder.tv_comment_name.setText(pubBean.getUserName());

			if (pubBean.getIsGood() == 0) {
				lastViewHolder.iv_goods_zambia
						.setBackgroundResource(R.drawable.gray_heart);
			} else {
				lastViewHolder.iv_goods_zambia
						.setBackgroundResource(R.drawable.screen_zambia_clicked_30);
			}

			lastViewHolder.tv_goods_title.setText(pubBean.getTitle());

			// INVISIBLE hides the end-time line but keeps its space in the shared layout, unlike
			// GONE.
			lastViewHolder.tv_goods_endtime.setVisibility(View.INVISIBLE);

			lastViewHolder.tv_comment_num.setText(pubBean.getComments() + "");
			lastViewHolder.tv_good_num.setText(pubBean.getGoodNum() + "");
			lastViewHolder.rl_shared.setOnClickListener(new ShareOnClick(
					pubBean.getTitle(), pubBean.getDescription(), pubBean
							.getImages(), "http://www.artapp.example/wap/appdown", pubBean
							.getCode(), pubBean.getType()));
			lastViewHolder.ll_clickzambia
					.setOnClickListener(new ZambidOnClickListener(pubBean,
							(int) (position - 1)));
			break;
		case TYPE5:
			Index2ListBean askToBuy = this.mOtherUCenterActivity.dynamiList
					.get((int) (position - 1));
			this.mActivity.imageLoader.displayImage(askToBuy.getAvatar(),
					lastViewHolder5.riv_asktobuy_head);
			lastViewHolder5.tv_asktobuy_name.setText(askToBuy.getUserName());
			lastViewHolder5.tv_asktobuy_signture
					.setText(askToBuy.getSignature());

			// The follow listener gets the icon view, so a successful follow or unfollow can swap
			// the icon at once. follow1 here matches the icon CollOnClickListener sets after a
			// follow.
			lastViewHolder5.iv_asktobuy_collpersion
					.setOnClickListener(new CollOnClickListener(askToBuy,
							lastViewHolder5.iv_asktobuy_collpersion));
			if (askToBuy.getIsFollow() == 1) {
				lastViewHolder5.iv_asktobuy_collpersion
						.setBackgroundResource(R.drawable.follow1);
			} else {
				lastViewHolder5.iv_asktobuy_collpersion
						.setBackgroundResource(R.drawable.follow);
			}
			lastViewHolder5.tv_asktobuy_desc.setText(askToBuy.getTitle());
			this.mActivity.imageLoader.displayImage(askToBuy.getImages(),
					lastViewHolder5.iv_asktobuy_img);

			// Ask-to-buy and say-say rows format the created time with getStrTime, while goods
			// rows use getdyhm.
			lastViewHolder5.tv_asktobuy_time.setText(DateTimeUtils
					.getStrTime(askToBuy.getCreated()));
			// The comment area opens the comment list. The like area sends a like request, or
			// asks the user to log in.
			ZambidOnClickListener mOnClickListener = new ZambidOnClickListener(
					askToBuy, (int) (position - 1));
			lastViewHolder5.ll_asktobuy_msg.setOnClickListener(new MsgOnClickListener(askToBuy.getCode(), askToBuy.getType(), askToBuy.getUserCode()));
			lastViewHolder5.tv_asktobuy_msg.setText(askToBuy.getComments() + "");

			lastViewHolder5.ll_asktobuy_zambia.setOnClickListener(mOnClickListener);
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

			lastViewHolder5.ll_share.setOnClickListener(new ShareOnClick(
					askToBuy.getTitle(), askToBuy.getDescription(), askToBuy
							.getImages(), "http://www.artapp.example/wap/appdown", askToBuy
							.getCode(), askToBuy.getType()));
			lastViewHolder5.tv_asktobuy_zambia.setText(askToBuy.getGoodNum()
					+ "");

			List<SendDataBean> sendDataList = askToBuy.getSendDataList();
			JumpOnClickListener jumpOnClickListener = new JumpOnClickListener(
					askToBuy.getCode());
			// Thumbnails fill slots 1 to 6 in order, and a placeholder goes into the slot right
			// after the last thumbnail. Example: 4 items fill slots 1 to 4, then case 4 below
			// shows the second row and puts the placeholder in slot 5. Items past the sixth are
			// not shown, and with more than six items no placeholder appears.
			if (sendDataList != null && sendDataList.size() > 0) {
				for (int i = 0; i < sendDataList.size(); i++) {
					SendDataBean sendDataBean = sendDataList.get(i);
					switch (i) {
					case 0:
						this.mActivity.imageLoader.displayImage(
								sendDataBean.getThumb(),
								lastViewHolder5.iv_asktobuy_img1);
						lastViewHolder5.iv_asktobuy_img1
								.setVisibility(View.VISIBLE);
						break;
					case 1:
						this.mActivity.imageLoader.displayImage(
								sendDataBean.getThumb(),
								lastViewHolder5.iv_asktobuy_img2);
						lastViewHolder5.iv_asktobuy_img2
								.setVisibility(View.VISIBLE);
						break;
					case 2:
						this.mActivity.imageLoader.displayImage(
								sendDataBean.getThumb(),
								lastViewHolder5.iv_asktobuy_img3);
						lastViewHolder5.iv_asktobuy_img3
								.setVisibility(View.VISIBLE);
						break;
					case 3:
						this.mActivity.imageLoader.displayImage(
								sendDataBean.getThumb(),
								lastViewHolder5.iv_asktobuy_img4);
						lastViewHolder5.iv_asktobuy_img4
								.setVisibility(View.VISIBLE);
						break;
					case 4:
						lastViewHolder5.ll_asktobuy_btmimg
								.setVisibility(View.VISIBLE);
						this.mActivity.imageLoader.displayImage(
								sendDataBean.getThumb(),
								lastViewHolder5.iv_asktobuy_img5);
						lastViewHolder5.iv_asktobuy_img5
								.setVisibility(View.VISIBLE);
						break;
					case 5:
						this.mActivity.imageLoader.displayImage(
								sendDataBean.getThumb(),
								lastViewHolder5.iv_asktobuy_img6);
						lastViewHolder5.iv_asktobuy_img6
								.setVisibility(View.VISIBLE);
						break;
					}
				}

				// Only the placeholder slot gets jumpOnClickListener; thumbnail slots get no click
				// handler here.
				switch (sendDataList.size()) {
				case 1:
					lastViewHolder5.iv_asktobuy_img2
							.setBackgroundResource(R.drawable.resecmdy_updefimg_30);
					lastViewHolder5.iv_asktobuy_img2.setVisibility(View.VISIBLE);
					lastViewHolder5.iv_asktobuy_img2
							.setOnClickListener(jumpOnClickListener);
					break;
				case 2:
					lastViewHolder5.iv_asktobuy_img3
							.setBackgroundResource(R.drawable.resecmdy_updefimg_30);
					lastViewHolder5.iv_asktobuy_img3.setVisibility(View.VISIBLE);
					lastViewHolder5.iv_asktobuy_img3
							.setOnClickListener(jumpOnClickListener);
					break;
				case 3:
					lastViewHolder5.iv_asktobuy_img4
							.setBackgroundResource(R.drawable.resecmdy_updefimg_30);
					lastViewHolder5.iv_asktobuy_img4.setVisibility(View.VISIBLE);
					lastViewHolder5.iv_asktobuy_img4
							.setOnClickListener(jumpOnClickListener);
					break;
				case 4:
					lastViewHolder5.ll_asktobuy_btmimg
							.setVisibility(View.VISIBLE);
					lastViewHolder5.iv_asktobuy_img5
							.setBackgroundResource(R.drawable.resecmdy_updefimg_30);
					lastViewHolder5.iv_asktobuy_img5.setVisibility(View.VISIBLE);
					lastViewHolder5.iv_asktobuy_img5
							.setOnClickListener(jumpOnClickListener);
					break;
				case 5:
					lastViewHolder5.iv_asktobuy_img6
							.setBackgroundResource(R.drawable.resecmdy_updefimg_30);
					lastViewHolder5.iv_asktobuy_img6.setVisibility(View.VISIBLE);
					lastViewHolder5.iv_asktobuy_img6
							.setOnClickListener(jumpOnClickListener);
					break;
				case 6:
					lastViewHolder5.iv_asktobuy_img7
							.setBackgroundResource(R.drawable.resecmdy_updefimg_30);
					lastViewHolder5.iv_asktobuy_img7.setVisibility(View.VISIBLE);
					lastViewHolder5.iv_asktobuy_img7
							.setOnClickListener(jumpOnClickListener);
					break;
				}
			} else {
				// With no items, slot 1 becomes the placeholder that opens the ask-to-buy list.
				lastViewHolder5.iv_asktobuy_img1
						.setBackgroundResource(R.drawable.resecmdy_updefimg_30);
				lastViewHolder5.iv_asktobuy_img1.setVisibility(View.VISIBLE);
				lastViewHolder5.iv_asktobuy_img1
						.setOnClickListener(jumpOnClickListener);
			}
			break;
		case TYPE6:
			Index2ListBean saySay = this.mOtherUCenterActivity.dynamiList
					.get((int) (position - 1));
			lastViewHolder6.tv_myfriend_time.setText(DateTimeUtils
					.getStrTime(saySay.getCreated()));
			this.mActivity.imageLoader.displayImage(saySay.getAvatar(),
					lastViewHolder6.riv_myfriend_head);
			lastViewHolder6.tv_myfriend_sign.setText(saySay.getSignature());
			lastViewHolder6.tv_myfriend_name.setText(saySay.getUserName());
			lastViewHolder6.tv_myfriend_desc.setText(saySay.getDescription());

			ViewGroup.LayoutParams imgParams = lastViewHolder6.iv_img1
					.getLayoutParams();
			// Square thumbnails, four to a row, after taking 85 dp off the screen width. With
			// screenWidth 1080 and dip2px returning 255, each side is (1080 - 255) / 4 = 206 px,
			// using integer division. The single LayoutParams object, taken from slot 1, is
			// applied to every slot that is shown.
			imgParams.width = (screenWidth - CommonUtils.dip2px(context, 85)) / 4;
			imgParams.height = (screenWidth - CommonUtils.dip2px(context, 85)) / 4;
			List<String> images = saySay.getImageList();
			// One browser listener serves every slot and maps the tapped view id to the 1-based
			// image index to open. Images past the sixth get no slot.
			BrowserBIOnClick browserBIOnClick = new BrowserBIOnClick(images);
			if (images != null && images.size() > 0) {
				for (int i = 0; i < images.size(); i++) {
					switch (i) {
					case 0:
						this.mActivity.imageLoader.displayImage(images.get(i),
								lastViewHolder6.iv_img1);
						lastViewHolder6.iv_img1.setLayoutParams(imgParams);
						lastViewHolder6.iv_img1.setVisibility(View.VISIBLE);
						lastViewHolder6.iv_img1
								.setOnClickListener(browserBIOnClick);
						break;
					case 1:
						this.mActivity.imageLoader.displayImage(images.get(i),
								lastViewHolder6.iv_img2);
						lastViewHolder6.iv_img2.setLayoutParams(imgParams);
						lastViewHolder6.iv_img2.setVisibility(View.VISIBLE);
						lastViewHolder6.iv_img2
								.setOnClickListener(browserBIOnClick);
						break;
					case 2:
						this.mActivity.imageLoader.displayImage(images.get(i),
								lastViewHolder6.iv_img3);
						lastViewHolder6.iv_img3.setLayoutParams(imgParams);
						lastViewHolder6.iv_img3.setVisibility(View.VISIBLE);
						lastViewHolder6.iv_img3
								.setOnClickListener(browserBIOnClick);
						break;
					case 3:
						this.mActivity.imageLoader.displayImage(images.get(i),
								lastViewHolder6.iv_img4);
						lastViewHolder6.iv_img4.setLayoutParams(imgParams);
						lastViewHolder6.iv_img4.setVisibility(View.VISIBLE);
						lastViewHolder6.iv_img4
								.setOnClickListener(browserBIOnClick);
						break;
					case 4:
						this.mActivity.imageLoader.displayImage(images.get(i),
								lastViewHolder6.iv_img5);
						lastViewHolder6.iv_img5.setLayoutParams(imgParams);
						lastViewHolder6.iv_img5.setVisibility(View.VISIBLE);
						lastViewHolder6.iv_img5
								.setOnClickListener(browserBIOnClick);
						break;
					case 5:
						this.mActivity.imageLoader.displayImage(images.get(i),
								lastViewHolder6.iv_img6);
						lastViewHolder6.iv_img6.setLayoutParams(imgParams);
						lastViewHolder6.iv_img6.setVisibility(View.VISIBLE);
						lastViewHolder6.iv_img6
								.setOnClickListener(browserBIOnClick);
						break;
					}
				}
			}
			// Opening comments needs no login, unlike liking.
			lastViewHolder6.ll_myfriend_msg
					.setOnClickListener(new MsgOnClickListener(saySay.getCode(),
							saySay.getType(),saySay.getUserCode()));
			lastViewHolder6.tv_myfriend_msgnum.setText(saySay.getComments()
					+ "");
			lastViewHolder6.ll_share.setOnClickListener(new ShareOnClick(
					saySay.getTitle(), saySay.getDescription(), saySay
							.getImages(), "http://www.artapp.example/wap/appdown", saySay
							.getCode(), saySay.getType()));
			// The coll area of a say-say row is wired to liking, and its icon reflects
			// getIsGood().
			lastViewHolder6.ll_myfriend_coll
					.setOnClickListener(new ZambidOnClickListener(saySay,
							(int) (position - 1)));
			switch (saySay.getIsGood()) {
			case 0:
				lastViewHolder6.iv_myfriend_coll
						.setBackgroundResource(R.drawable.gray_heart);
				break;
			case 1:
				lastViewHolder6.iv_myfriend_coll
						.setBackgroundResource(R.drawable.screen_zambia_clicked_30);
				break;
			}
			lastViewHolder6.tv_myfriend_collnum.setText(saySay.getGoodNum()
					+ "");
			break;
		case TYPE7:
			Index2ListBean activity = this.mOtherUCenterActivity.dynamiList
					.get((int) (position - 1));
			// The single image always replaces the ViewPager here, so the reuse branch has nothing
			// to reset for this row.
			lastViewHolder7.iv_activity_img.setVisibility(View.VISIBLE);
			lastViewHolder7.vp_activity_img.setVisibility(View.GONE);
			this.mActivity.imageLoader.displayImage(activity.getImages(),
					lastViewHolder7.iv_activity_img);

			lastViewHolder7.tv_activity_title.setText(activity.getTitle());
			this.mActivity.imageLoader.displayImage(activity.getAvatar(),
					lastViewHolder7.riv_activity_head);
			lastViewHolder7.tv_activity_name.setText(activity.getUserName());
			lastViewHolder7.ll_activity_msg
					.setOnClickListener(new MsgOnClickListener(
							activity.getCode(), activity.getType(),activity.getUserCode()));
			lastViewHolder7.tv_activity_msgnum.setText(activity.getComments()
					+ "");
			// The share type is the constant 7. Every row that reaches TYPE7 has item type 7, so
			// this equals activity.getType().
			lastViewHolder7.ll_share.setOnClickListener(new ShareOnClick(
					activity.getTitle(),
					activity.getDescription(),
					activity.getImages(),
					"http://www.artapp.example/wap/appdown",
					activity.getCode(),
					7));
			lastViewHolder7.ll_activity_zambia
					.setOnClickListener(new ZambidOnClickListener(activity,
							(int) (position - 1)));
			// An activity row that is not liked uses heart_white instead of the gray_heart used in
			// other rows.
			switch (activity.getIsGood()) {
			case 0:
				lastViewHolder7.iv_activity_zambia
						.setBackgroundResource(R.drawable.heart_white);
				break;
			case 1:
				lastViewHolder7.iv_activity_zambia
						.setBackgroundResource(R.drawable.screen_zambia_clicked_30);
				break;
			}
			lastViewHolder7.tv_activity_zambianum.setText(activity
					.getGoodNum() + "");
			lastViewHolder7.tv_activity_type.setText("活动类型："
					+ activity.getTypeName());
			// getActivityBean() is used without a null check, so every type 7 item must carry an
			// activity bean. The reprint body for type 7 further down has the same requirement.
			lastViewHolder7.tv_activity_time.setText("活动时间："
					+ DateTimeUtils.getStrTime(activity.getActivityBean()
							.getStartTime()));
			lastViewHolder7.tv_activity_addr.setText(activity.getActivityBean()
					.getAddress());

			break;
		case TYPE8:
			Index2ListBean reprint = this.mOtherUCenterActivity.dynamiList
					.get((int) (position - 1));
			// The header of a reprint row shows the reprinting user and the reprint's own date,
			// follow, like and comment counts, all from the getReprint fields. The body below
			// shows the original item's fields.
			this.mActivity.imageLoader.displayImage(
					reprint.getReprintAvatar(),
					lastViewHolder8.riv_reprint_head);
			lastViewHolder8.tv_reprint_name.setText(reprint
					.getReprintUserName());
			lastViewHolder8.tv_reprint_time.setText(DateTimeUtils
					.getStrTime(reprint.getReprintCreated()));
			if (reprint.getReprintIsFollow() == 0) {
				lastViewHolder8.iv_reprint_coll
						.setBackgroundResource(R.drawable.follow);
			} else {
				lastViewHolder8.iv_reprint_coll
						.setBackgroundResource(R.drawable.already_follow);
			}
			// For type 10 items, CollOnClickListener follows or unfollows the reprinting user,
			// using the reprint fields.
			lastViewHolder8.iv_reprint_coll.setOnClickListener(new CollOnClickListener(
					reprint, lastViewHolder8.iv_reprint_coll));
			if (reprint.getReprintIsGood() == 1) {
				lastViewHolder8.iv_goods_zambia
						.setBackgroundResource(R.drawable.screen_zambia_clicked_30);
			} else {
				lastViewHolder8.iv_goods_zambia
						.setBackgroundResource(R.drawable.gray_heart);
			}
			lastViewHolder8.ll_clickzambia
					.setOnClickListener(new ZambidOnClickListener(reprint,
							(int) (position - 1)));
			// Comments open for the reprint itself, with type 0 passed instead of the item's type.
			lastViewHolder8.ll_layout3_morecom
					.setOnClickListener(new MsgOnClickListener(
							reprint.getReprintCode(), 0,reprint.getReprintUserCode()));
			lastViewHolder8.tv_comment_num.setText(reprint
					.getReprintComments() + "");
			lastViewHolder8.tv_good_num
					.setText(reprint.getReprintGoodNum() + "");

			// tv_nameleft names the reprinting user and tv_nameright the original author.
			lastViewHolder8.tv_nameleft
					.setText(reprint.getReprintUserName());
			lastViewHolder8.tv_nameright.setText(reprint.getUserName());

			// The reset pass hid every body, so each case shows again only the views its kind
			// needs. A reprint type outside 0 to 7 leaves only the header visible.
			switch (reprint.getReprintType()) {
			case 0:// 拍卖
				this.mActivity.imageLoader.displayImage(reprint.getImages(),
						lastViewHolder8.cbiv_img);
				lastViewHolder8.tv_goods_price.setVisibility(View.VISIBLE);
				lastViewHolder8.tv_goods_title.setVisibility(View.VISIBLE);
				lastViewHolder8.tv_goods_mess.setVisibility(View.VISIBLE);
				lastViewHolder8.ll_reprint_udo.setVisibility(View.VISIBLE);
				lastViewHolder8.tv_goods_price.setVisibility(View.VISIBLE);
				lastViewHolder8.tv_goods_price
						.setBackgroundResource(R.drawable.home_pm);
				lastViewHolder8.tv_goods_price.setText("拍卖：￥"
						+ reprint.getPrices());
				lastViewHolder8.tv_goods_title.setText(reprint.getTitle());
				lastViewHolder8.tv_goods_mess.setText(reprint.getDescription());

				this.mActivity.imageLoader.displayImage(reprint.getAvatar(),
						lastViewHolder8.riv_head);
				lastViewHolder8.tv_name.setText(reprint.getUserName());
				break;
			case 1:// 直售
			case 2:// 议价
			case 3:// 急售
			case 4:// 鉴定
				this.mActivity.imageLoader.displayImage(reprint.getImages(),
						lastViewHolder8.cbiv_img);
				lastViewHolder8.tv_goods_price.setVisibility(View.VISIBLE);
				lastViewHolder8.tv_goods_title.setVisibility(View.VISIBLE);
				lastViewHolder8.tv_goods_mess.setVisibility(View.VISIBLE);
				lastViewHolder8.ll_reprint_udo.setVisibility(View.VISIBLE);
				lastViewHolder8.tv_goods_price.setVisibility(View.VISIBLE);

				// Types 1 and 3 show an amount; types 2 and 4 show only the label.
				switch (reprint.getReprintType()) {
				case 1:// 直售
					lastViewHolder8.tv_goods_price
							.setBackgroundResource(R.drawable.home_ykj);
					lastViewHolder8.tv_goods_price.setText("直售：￥"
							+ reprint.getPrices());
					break;
				case 2:// 议价
					lastViewHolder8.tv_goods_price
							.setBackgroundResource(R.drawable.home_yj);
					lastViewHolder8.tv_goods_price.setText("议价");
					break;
				case 3:// 急售
					lastViewHolder8.tv_goods_price
							.setBackgroundResource(R.drawable.home_js);
					lastViewHolder8.tv_goods_price.setText("急售：￥"
							+ reprint.getPrices());
					break;
				case 4:// 鉴定
					lastViewHolder8.tv_goods_price
							.setBackgroundResource(R.drawable.home_jd);
					lastViewHolder8.tv_goods_price.setText("鉴定");
					break;
				}
				lastViewHolder8.tv_goods_title.setText(reprint.getTitle());
				lastViewHolder8.tv_goods_mess.setText(reprint.getDescription());

				this.mActivity.imageLoader.displayImage(reprint.getAvatar(),
						lastViewHolder8.riv_head);
				lastViewHolder8.tv_name.setText(reprint.getUserName());

				break;
			case 5:// 求购
				// The cover image is loaded and shown only when a URL is present.
				if (!TextUtils.isEmpty(reprint.getImages())) {
					this.mActivity.imageLoader.displayImage(
							reprint.getImages(), lastViewHolder8.cbiv_img);
					lastViewHolder8.cbiv_img.setVisibility(View.VISIBLE);
				}
				lastViewHolder8.reprint_ask.setVisibility(View.VISIBLE);
				lastViewHolder8.tv_askinfo.setText("[求购] " + reprint.getTitle());
				List<SendDataBean> reprintSendData = reprint.getSendDataList();
				// A null or empty sendData list is replaced by an empty one, so the grid adapter
				// always gets a list. Tapping any grid cell opens the ask-to-buy list for the
				// reprinted item's code, after the login check.
				if (reprintSendData == null || reprintSendData.size() <= 0) {
					reprintSendData = new ArrayList<SendDataBean>();
				}
				lastViewHolder8.mgv_small_img
						.setAdapter(new ShowImgAdapter(context,
								reprintSendData, "asktobuy"));
				lastViewHolder8.mgv_small_img
						.setOnItemClickListener(new OnUpAskToButItemClick(
								reprint.getCode()));
				lastViewHolder8.mgv_small_img.setVisibility(View.VISIBLE);
				break;

			case 6:// 说说
				lastViewHolder8.ll_reprint_says.setVisibility(View.VISIBLE);
				this.mActivity.imageLoader.displayImage(reprint.getAvatar(),
						lastViewHolder8.riv_myfriend_head);
				lastViewHolder8.tv_myfriend_name.setText(reprint.getUserName());
				lastViewHolder8.tv_myfriend_sign.setText(reprint
						.getSignature());
				lastViewHolder8.tv_myfriend_desc.setText(reprint
						.getDescription());
				lastViewHolder8.tv_askinfo.setText(reprint.getTitle());

				List<String> reprintImages = reprint.getImageList();
				if (reprintImages != null && reprintImages.size() > 0) {
					BrowserBIOnClick reprintProwserBIOnClick = new BrowserBIOnClick(
							reprintImages);
					// A single image is shown large in iv_imgbig. Two or more go into the small
					// slots, up to nine.
					if (reprintImages.size() == 1) {
						this.mActivity.imageLoader.displayImage(
								reprintImages.get(0),
								lastViewHolder8.iv_imgbig);
						lastViewHolder8.iv_imgbig
								.setOnClickListener(reprintProwserBIOnClick);
						lastViewHolder8.iv_imgbig.setVisibility(View.VISIBLE);
					} else {
						lastViewHolder8.iv_imgbig.setVisibility(View.GONE);
						ViewGroup.LayoutParams reprintImgParams = lastViewHolder8.iv_img1
								.getLayoutParams();
						reprintImgParams.width = (screenWidth - CommonUtils
								.dip2px(context, 85)) / 4;
						reprintImgParams.height = (screenWidth - CommonUtils
								.dip2px(context, 85)) / 4;
						for (int i = 0; i < reprintImages.size(); i++) {
							switch (i) {
							case 0:
								this.mActivity.imageLoader.displayImage(
										reprintImages.get(i),
										lastViewHolder8.iv_img1);
								lastViewHolder8.iv_img1
										.setLayoutParams(reprintImgParams);
								lastViewHolder8.iv_img1
										.setVisibility(View.VISIBLE);
								lastViewHolder8.iv_img1
										.setOnClickListener(reprintProwserBIOnClick);
								break;
							case 1:
								this.mActivity.imageLoader.displayImage(
										reprintImages.get(i),
										lastViewHolder8.iv_img2);
								lastViewHolder8.iv_img2
										.setLayoutParams(reprintImgParams);
								lastViewHolder8.iv_img2
										.setVisibility(View.VISIBLE);
								lastViewHolder8.iv_img2
										.setOnClickListener(reprintProwserBIOnClick);
								break;
							case 2:
								// With exactly three images, the third goes into slot 5 instead of
								// slot 3, and BrowserBIOnClick maps slot 5 back to image 3 in that
								// case. Example: images a, b and c fill slots 1, 2 and 5.
								if (reprintImages.size() == 3) {
									this.mActivity.imageLoader.displayImage(
											reprintImages.get(i),
											lastViewHolder8.iv_img5);
									lastViewHolder8.iv_img5
											.setLayoutParams(reprintImgParams);
									lastViewHolder8.iv_img5
											.setOnClickListener(reprintProwserBIOnClick);
									lastViewHolder8.iv_img5
											.setVisibility(View.VISIBLE);
								} else {
									this.mActivity.imageLoader.displayImage(
											reprintImages.get(i),
											lastViewHolder8.iv_img3);
									lastViewHolder8.iv_img3
											.setLayoutParams(reprintImgParams);
									lastViewHolder8.iv_img3
											.setVisibility(View.VISIBLE);
									lastViewHolder8.iv_img3
											.setOnClickListener(reprintProwserBIOnClick);
								}
								break;
							case 3:
								this.mActivity.imageLoader.displayImage(
										reprintImages.get(i),
										lastViewHolder8.iv_img4);
								lastViewHolder8.iv_img4
										.setLayoutParams(reprintImgParams);
								lastViewHolder8.iv_img4
										.setVisibility(View.VISIBLE);
								lastViewHolder8.iv_img4
										.setOnClickListener(reprintProwserBIOnClick);
								break;
							case 4:
								this.mActivity.imageLoader.displayImage(
										reprintImages.get(i),
										lastViewHolder8.iv_img5);
								lastViewHolder8.iv_img5
										.setLayoutParams(reprintImgParams);
								lastViewHolder8.iv_img5
										.setVisibility(View.VISIBLE);
								lastViewHolder8.iv_img5
										.setOnClickListener(reprintProwserBIOnClick);
								break;
							case 5:
								this.mActivity.imageLoader.displayImage(
										reprintImages.get(i),
										lastViewHolder8.iv_img6);
								lastViewHolder8.iv_img6
										.setLayoutParams(reprintImgParams);
								lastViewHolder8.iv_img6
										.setVisibility(View.VISIBLE);
								lastViewHolder8.iv_img6
										.setOnClickListener(reprintProwserBIOnClick);
								break;
							case 6:
								this.mActivity.imageLoader.displayImage(
										reprintImages.get(i),
										lastViewHolder8.iv_img7);
								lastViewHolder8.iv_img7
										.setLayoutParams(reprintImgParams);
								lastViewHolder8.iv_img7
										.setVisibility(View.VISIBLE);
								lastViewHolder8.iv_img7
										.setOnClickListener(reprintProwserBIOnClick);
								break;
							case 7:
								this.mActivity.imageLoader.displayImage(
										reprintImages.get(i),
										lastViewHolder8.iv_img8);
								lastViewHolder8.iv_img8
										.setLayoutParams(reprintImgParams);
								lastViewHolder8.iv_img8
										.setVisibility(View.VISIBLE);
								lastViewHolder8.iv_img8
										.setOnClickListener(reprintProwserBIOnClick);
								break;
							case 8:
								this.mActivity.imageLoader.displayImage(
										reprintImages.get(i),
										lastViewHolder8.iv_img9);
								lastViewHolder8.iv_img9
										.setLayoutParams(reprintImgParams);
								lastViewHolder8.iv_img9
										.setVisibility(View.VISIBLE);
								lastViewHolder8.iv_img9
										.setOnClickListener(reprintProwserBIOnClick);
								break;
							}
						}
					}
				}
				break;
			case 7:// 活动
				this.mActivity.imageLoader.displayImage(reprint.getImages(),
						lastViewHolder8.cbiv_img);
				lastViewHolder8.tv_goods_price.setVisibility(View.VISIBLE);
				lastViewHolder8.tv_goods_title.setVisibility(View.VISIBLE);
				lastViewHolder8.tv_goods_mess.setVisibility(View.VISIBLE);
				lastViewHolder8.ll_reprint_udo.setVisibility(View.VISIBLE);

				lastViewHolder8.tv_goods_price
						.setBackgroundResource(R.drawable.home_hd);
				lastViewHolder8.tv_goods_price.setText("活动");
				lastViewHolder8.tv_goods_title.setText(reprint.getTitle());
				lastViewHolder8.tv_goods_mess.setText("活动地点："
						+ reprint.getActivityBean().getAddress());

				this.mActivity.imageLoader.displayImage(reprint.getAvatar(),
						lastViewHolder8.riv_head);
				lastViewHolder8.tv_name.setText(reprint.getUserName());
				break;
			}
			break;
		}
		return convertView;
	}

	/**
	 * Holder for TYPE4 rows, which show dynamic item types 1 to 4.
	 */
	private class LastViewHolder {
		TextView tv_goods_time;
		CircularBeadImageView cbiv_home3_img;
		TextView tv_goods_price;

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

		RelativeLayout rl_shared;
	}

	/**
	 * Same fields as LastViewHolder, but a separate class for TYPE2 rows in layout 2. The reuse
	 * branch casts by type, so the two classes must not be swapped.
	 */
	private class LastViewHolder0 {
		TextView tv_goods_time;
		CircularBeadImageView cbiv_home3_img;
		TextView tv_goods_price;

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

		RelativeLayout rl_shared;
	}

	// 头部个人信息
	private class ViewHolder1 {
		ImageView iv_bg;// 封面
		RelativeLayout rl_ouc1_otherjj;
		TextView tv_ouc1_otherjj;
		View v_ouc1_otherjj;

		RelativeLayout rl_ouc1_otherdt;
		TextView tv_ouc1_otherdt;
		View v_ouc1_otherdt;

		RelativeLayout rl_ouc1_othermc;
		TextView tv_ouc1_othermc;
		View v_ouc1_othermc;

		RoundImageView riv_otheruc_head;// 头像
		TextView tv_otheruc_name;
		TextView tv_otheruc_sign;
		TextView tv_otheruc_fansnum;
		TextView tv_otheruc_collnum;
		TextView tv_otheruc_desc;
		TextView tv_otheruc_hobby;

		TextView tv_otheruc_si1;
		TextView tv_otheruc_si2;
		TextView tv_otheruc_si3;
		TextView tv_otheruc_si4;

		/**
		 * The bind step paints the stars up to the level but never clears them.
		 */
		ImageView iv_otheruc_star1;
		ImageView iv_otheruc_star2;
		ImageView iv_otheruc_star3;
		ImageView iv_otheruc_star4;
		ImageView iv_otheruc_star5;
	}

	/**
	 * Empty: in layout 1 the description row's views are held in the adapter fields
	 * tv_ouc_persondesc and et_puc_persiondesc instead.
	 */
	private class ViewHolder3 {
	}

	/**
	 * Holder for sale rows in layout 3.
	 */
	private class ViewHolder4 {
		CircularBeadImageView cbiv_ouc3_img;
		TextView tv_ouc3_price;
		TextView tv_ouc3_title;
		TextView tv_ouc3_mess;
	}

	private class LastViewHolder6 {// 说说
		TextView tv_myfriend_time;
		RoundImageView riv_myfriend_head;
		TextView tv_myfriend_sign;
		TextView tv_myfriend_rightnote;
		TextView tv_myfriend_name;
		TextView tv_myfriend_desc;

		ImageView iv_img1;
		ImageView iv_img2;
		ImageView iv_img3;
		ImageView iv_img4;
		ImageView iv_img5;
		ImageView iv_img6;

		TextView tv_myfriend_endtime;
		LinearLayout ll_share;

		LinearLayout ll_myfriend_msg;
		TextView tv_myfriend_msgnum;

		LinearLayout ll_myfriend_coll;
		ImageView iv_myfriend_coll;
		TextView tv_myfriend_collnum;
	}

	private class LastViewHolder5 {// 求购
		RoundImageView riv_asktobuy_head;
		TextView tv_asktobuy_name;
		TextView tv_asktobuy_signture;
		ImageView iv_asktobuy_collpersion;

		TextView tv_asktobuy_desc;
		ImageView iv_asktobuy_img;

		/**
		 * Thumbnail slots 1 to 7 in display order. The bind step fills up to six thumbnails plus
		 * one placeholder.
		 */
		ImageView iv_asktobuy_img1;
		ImageView iv_asktobuy_img2;
		ImageView iv_asktobuy_img3;
		ImageView iv_asktobuy_img4;
		ImageView iv_asktobuy_img5;
		ImageView iv_asktobuy_img6;
		ImageView iv_asktobuy_img7;

		TextView tv_asktobuy_time;
		LinearLayout ll_share;

		LinearLayout ll_asktobuy_msg;
		TextView tv_asktobuy_msg;

		LinearLayout ll_asktobuy_zambia;
		ImageView iv_asktobuy_zambia;
		TextView tv_asktobuy_zambia;

		LinearLayout ll_asktobuy_btmimg;

	}

	private class FOnClickListener implements View.OnClickListener {

		/**
		 * A one-element JSON array with the avatar URL, or null when the avatar is empty; in that
		 * case tapping the avatar does nothing.
		 */
		private JSONArray images;

		public FOnClickListener(String avatar) {
			if (!TextUtils.isEmpty(avatar)) {
				images = new JSONArray();
				images.put(avatar);
			}
		}

		@Override
		public void onClick(View v) {
			// Dispatches by view id. The avatar opens the image browser at image 1. Each tab
			// passes its section number 1, 2 or 3, the same values this adapter uses for
			// currLayout, to the activity's initView and setVisStatus.
			switch (v.getId()) {
			case R.id.riv_otheruc_head:
				if (images != null) {
					Intent intent = new Intent(context,
							VPBrowserImgActivity.class);
					intent.putExtra("images", images.toString());
					intent.putExtra("showNum", 1);
					mOtherUCenterActivity.startActivity(intent);
				}
				break;
			case R.id.rl_ouc1_otherjj:
				mOtherUCenterActivity.initView(1);
				mOtherUCenterActivity
						.setVisStatus(mOtherUCenterActivity.rlv_otherucenter_item1);
				break;
			case R.id.rl_ouc1_otherdt:
				mOtherUCenterActivity.initView(2);
				mOtherUCenterActivity
						.setVisStatus(mOtherUCenterActivity.rlv_otherucenter_item2);
				break;
			case R.id.rl_ouc1_othermc:
				mOtherUCenterActivity.initView(3);
				mOtherUCenterActivity
						.setVisStatus(mOtherUCenterActivity.rlv_otherucenter_item3);
				break;
			}
		}
	}

	private class JumpOnClickListener implements View.OnClickListener {

		private String buyCode;

		public JumpOnClickListener(String buyCode) {
			super();
			this.buyCode = buyCode;
		}

		@Override
		public void onClick(View v) {
			// When not logged in (a missing islogin counts as false), only the login dialog is
			// shown. Otherwise the ask-to-buy list for buyCode opens with the slide animation.
			if (!sp.getBoolean("islogin", false)) {
				CommonUtils.loginDialog(context);
			} else {
				Intent intent = new Intent(context,
						AskToBuyUpListActivity.class);
				intent.putExtra("buyCode", buyCode);
				mOtherUCenterActivity.startActivity(intent);
				mOtherUCenterActivity.overridePendingTransition(
						R.anim.tran_left_in, R.anim.tran_left_out);
			}
		}

	}

	/**
	 * Opens the comment list for one item, with no login check. The extras are the item code, its
	 * type and the author's user code.
	 */
	private class MsgOnClickListener implements View.OnClickListener {
		private String code;

		private int type;
		
		private String sendCode;

		public MsgOnClickListener(String code, int type,String sendCode) {
			this.code = code;
			this.type = type;
			this.sendCode=sendCode;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(mOtherUCenterActivity,
					CommentListActivity.class);
			intent.putExtra("dynamiccode", code);
			intent.putExtra("dynamictype", type);
			intent.putExtra("sendCode", sendCode);
			mOtherUCenterActivity.startActivity(intent);
			mOtherUCenterActivity.overridePendingTransition(R.anim.tran_left_in,
					R.anim.tran_left_out);
		}
	}

	/**
	 * Follows or unfollows the author of one row; for reprints (type 10) it acts on the reprinting
	 * user instead. The success callbacks write the new flag back into the bean, so the next bind
	 * and the next click see it, and they swap the captured icon directly instead of calling
	 * notifyDataSetChanged.
	 */
	private class CollOnClickListener implements View.OnClickListener {

		private Index2ListBean askToBuy;
		private ImageView iv_asktobuy_collpersion;

		public CollOnClickListener(Index2ListBean askToBuy,
				ImageView iv_asktobuy_collpersion) {
			super();
			this.askToBuy = askToBuy;
			this.iv_asktobuy_collpersion = iv_asktobuy_collpersion;
		}

		@Override
		public void onClick(View v) {
			// Only the two follow icons are handled here.
			switch (v.getId()) {
			case R.id.iv_asktobuy_collpersion:
			case R.id.iv_reprint_coll:
				// The CollectPersionUtils instance is created on the first follow click and then
				// kept for the adapter's lifetime. Each click sets a callback for its own row.
				if (mCollectPersionUtils == null) {
					mCollectPersionUtils = new CollectPersionUtils(context);
				}
					mCollectPersionUtils
							.setmCollectPersionInteface(new CollectPersionInteface() {

								@Override
								public void fial() {
									CommonUtils.showToast(context,
											"关注失败,请稍后重试.",
											Toast.LENGTH_LONG);
								}

								@Override
								public void collectSuccess() {
									CommonUtils.showToast(context, "关注成功.",
											Toast.LENGTH_LONG);

									if (askToBuy.getType() == 10) {
										askToBuy.setReprintIsFollow(1);
									} else {
										askToBuy.setIsFollow(1);
									}
									iv_asktobuy_collpersion
											.setBackgroundResource(R.drawable.follow1);
								}

								@Override
								public void cancleCollectSuccess() {
									CommonUtils.showToast(context, "取消关注成功.",
											Toast.LENGTH_LONG);

									if (askToBuy.getType() == 10) {
										askToBuy.setReprintIsFollow(0);
									} else {
										askToBuy.setIsFollow(0);
									}
									iv_asktobuy_collpersion
											.setBackgroundResource(R.drawable.follow);
								}
							});

				// The current flag decides the direction: 1 means unfollow, and any other value
				// means follow.
				if (askToBuy.getType() == 10) {
					if (askToBuy.getReprintIsFollow() == 1) {
						mCollectPersionUtils.removeCollPersion(askToBuy
								.getReprintUserCode());
					} else {
						mCollectPersionUtils.addCollPersion(askToBuy
								.getReprintUserCode());
					}
				} else {
					if (askToBuy.getIsFollow() == 1) {
						mCollectPersionUtils.removeCollPersion(askToBuy
								.getUserCode());
					} else {
						mCollectPersionUtils.addCollPersion(askToBuy
								.getUserCode());
					}
				}
				break;
			}
		}
	}

	/**
	 * Grid item listener for reprinted ask-to-buy rows. The tapped cell is ignored; buyCode alone
	 * decides what opens.
	 */
	private class OnUpAskToButItemClick implements
			android.widget.AdapterView.OnItemClickListener {

		private String buyCode;

		public OnUpAskToButItemClick(String buyCode) {
			super();
			this.buyCode = buyCode;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			if (!sp.getBoolean("islogin", false)) {
				CommonUtils.loginDialog(context);
			} else {
				Intent intent = new Intent(context,
						AskToBuyUpListActivity.class);
				intent.putExtra("buyCode", buyCode);
				mOtherUCenterActivity.startActivity(intent);
				mOtherUCenterActivity.overridePendingTransition(
						R.anim.tran_left_in, R.anim.tran_left_out);
			}
		}
	}

	/**
	 * Holder for activity rows (TYPE7).
	 */
	private class LastViewHolder7 {// 活动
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
		LinearLayout ll_share;
	}

	/**
	 * Opens the image browser at the 1-based index of the tapped image.
	 */
	private class BrowserBIOnClick implements View.OnClickListener {

		private JSONArray images;
		private int showNum;

		/**
		 * Copies the URLs into a JSON array for the browser intent. A null or empty list leaves
		 * images null, and then clicks open nothing.
		 */
		public BrowserBIOnClick(List<String> images) {
			super();
			if (images != null && images.size() > 0) {
				this.images = new JSONArray();
				for (int i = 0; i < images.size(); i++) {
					this.images.put(images.get(i));
				}
			}
		}

		@Override
		public void onClick(View v) {
			// The single large image opens at 1. Slot 5 holds the third image when there are
			// exactly three.
			switch (v.getId()) {
			case R.id.iv_imgbig:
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
			// showNum is 1-based and kept between clicks. An id not listed above reuses the
			// previous value, which is 0 before the first match.
			if (images != null && images.length() > 0) {
				Intent intent = new Intent(context, VPBrowserImgActivity.class);
				intent.putExtra("images", images.toString());
				intent.putExtra("showNum", showNum);
				mOtherUCenterActivity.startActivity(intent);
			}
		}
	}

	/**
	 * Created by the first follow click and reused by every later one.
	 */
	private CollectPersionUtils mCollectPersionUtils;

	/**
	 * Likes one dynamiList item. position is the list index (row - 1), and the callbacks update
	 * dynamiList.get(position), so the list must not be replaced or reordered between the click
	 * and the callback.
	 */
	private class ZambidOnClickListener implements View.OnClickListener {
		private Index2ListBean indexIndex;
		private int position;

		public ZambidOnClickListener(Index2ListBean indexIndex, int position) {
			super();
			this.indexIndex = indexIndex;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			if (!sp.getBoolean("islogin", false)) {
				CommonUtils.loginDialog(context);
			} else {
				// A new ZambiaUtils is made for each click, with a callback bound to this row.
				ZambiaUtils mZambiaUtils = new ZambiaUtils(context);
				mZambiaUtils
						.setZambiaInteface(new ZambiaUtilsInteface() {

							@Override
							public void zambiaSuccess() {
								// On success the flag is set, the count goes up by one, and the
								// whole list is rebound. Example: goodNum 4 becomes 5 and the
								// heart switches to the liked drawable. Reprints update the
								// reprint fields instead.
								if (indexIndex.getType() == 10) {
									mOtherUCenterActivity.dynamiList.get(
											position).setReprintIsGood(1);
									mOtherUCenterActivity.dynamiList.get(
											position).setReprintGoodNum(
											mOtherUCenterActivity.dynamiList
													.get(position)
													.getReprintGoodNum() + 1);
								} else {
									mOtherUCenterActivity.dynamiList.get(
											position).setIsGood(1);
									mOtherUCenterActivity.dynamiList.get(
											position).setGoodNum(
											mOtherUCenterActivity.dynamiList
													.get(position).getGoodNum() + 1);
								}
								notifyDataSetChanged();
							}

							@Override
							public void fial() {
								CommonUtils.showToast(context, "点赞失败，请稍后再试..",
										Toast.LENGTH_LONG);
							}

							@Override
							public void delZambiaSuccess() {
								// Mirrors zambiaSuccess: the flag is cleared and the count goes
								// down by one.
								if (indexIndex.getType() == 10) {
									mOtherUCenterActivity.dynamiList.get(
											position).setReprintIsGood(0);
									mOtherUCenterActivity.dynamiList.get(
											position).setReprintGoodNum(
											mOtherUCenterActivity.dynamiList
													.get(position)
													.getReprintGoodNum() - 1);
								} else {
									mOtherUCenterActivity.dynamiList.get(
											position).setIsGood(0);
									mOtherUCenterActivity.dynamiList.get(
											position).setGoodNum(
											mOtherUCenterActivity.dynamiList
													.get(position).getGoodNum() - 1);
								}
								notifyDataSetChanged();
							}
						});
				// Only an item whose flag is 0 sends a request, always with 1 as the last
				// argument. A flag of 1 shows a toast instead.
				if (indexIndex.getType() == 10) {
					switch (indexIndex.getReprintIsGood()) {
					case 0:
						mZambiaUtils
								.zambia2Server(indexIndex.getReprintCode(),
										indexIndex.getType(), 1);
						break;
					case 1:
						CommonUtils
								.showToast(context, "您已赞过.", Toast.LENGTH_LONG);
						break;
					}
				} else {
					switch (indexIndex.getIsGood()) {
					case 0:
						mZambiaUtils.zambia2Server(indexIndex.getCode(),
								indexIndex.getType(), 1);
						break;
					case 1:
						CommonUtils
								.showToast(context, "您已赞过.", Toast.LENGTH_LONG);
						break;
					}
				}
			}
		}
	}

	/**
	 * Holds one row's share fields and opens the share dialog with them. The type is the row's
	 * item type, or 7 for activity rows.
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
			// Building the ShowSharedDialog is the whole action; the instance is not kept.
			new ShowSharedDialog(context, title, text, pic, url, code, type);
		}
	}

	/**
	 * Set in getView when the layout 1 description row is created, and still null in layouts 2 and
	 * 3.
	 */
	public EditText et_puc_persiondesc;
	public TextView tv_ouc_persondesc;

	/**
	 * Holder for reprint rows. The reset pass checks most of these fields for null before hiding
	 * them.
	 */
	private class LastViewHolder8 {// 转发
		LinearLayout reprint_ask;// 求购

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

		RoundImageView riv_myfriend_head;
		TextView tv_myfriend_name;
		TextView tv_myfriend_sign;
		TextView tv_myfriend_desc;

		CircularBeadImageView cbiv_img;

		MyGridView mgv_small_img;

		TextView tv_goods_price;
		TextView tv_goods_title;
		TextView tv_goods_mess;

		TextView tv_reprint_name;
		TextView tv_reprint_time;

		LinearLayout ll_reprint_udo;
		RoundImageView riv_head;
		TextView tv_comment_type;
		TextView tv_name;
		LinearLayout ll_layout3_morecom;
		TextView tv_comment_num;
		LinearLayout ll_clickzambia;
		ImageView iv_goods_zambia;
		TextView tv_good_num;
		LinearLayout ll_reprint_del;
		RoundImageView riv_reprint_head;

		ImageView iv_reprint_coll;
		TextView tv_nameleft;
		TextView tv_nameright;

		LinearLayout ll_reprint_says;
	}

}
