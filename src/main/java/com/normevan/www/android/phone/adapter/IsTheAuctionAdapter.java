/*
 * Binds the auction goods list held by IsTheAuctionActivity into list rows. Position 0 is always a
 * header row with two tabs, a banner image and a layout toggle. Every later position shows one
 * GoodsBean in one of two item layouts, chosen when the adapter is built. Each goods row compares
 * its start and end times with the activity's serverTime to decide whether it is running, upcoming
 * or ended; the first two states start a per-row CountDownTimer, kept both in the row's holder and
 * in mCountDownTimerMap under its position. A single ServerTimeDownTimer, started on the first
 * goods bind, advances serverTime and globeServerTime every second, and a row timer that finishes
 * nudges serverTime and redraws the list. The activity owns the data, and the adapter reads and
 * writes its fields directly.
 */
package com.normevan.www.android.phone.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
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
import com.normevan.www.android.phone.IsTheAuctionActivity;
import com.normevan.www.android.phone.R;
import com.normevan.www.android.phone.ScheduleDetailActivity;
import com.normevan.www.android.phone.SilentAuctionActivity;
import com.normevan.www.android.phone.domain.GoodsBean;
import com.normevan.www.android.phone.utils.CommonUtils;
import com.normevan.www.android.phone.utils.DateTimeUtils;
import com.normevan.www.android.phone.utils.ServerUrlUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * Has no list of its own: counts, items and header state are all read from the activity's public
 * fields on every call.
 */
public class IsTheAuctionAdapter extends BaseAdapter {
	
	/**
	 * Keyed by list position, so a rebind of the same position can cancel the timer it started
	 * before; the layout toggle cancels every value in the map.
	 */
	public Map<Integer, MCountDownTimer> mCountDownTimerMap = new HashMap<Integer, MCountDownTimer>();
	private SharedPreferences sp;
	private Context context;
	private BaseActivity mActivity;
	/**
	 * Same object as context and mActivity, cast to the concrete activity so its list, time fields
	 * and views can be reached.
	 */
	private IsTheAuctionActivity isTheAuctionActiviy;
	//第一条View
	private final int FIRST_TYPE = 0;
	//其它View
	private final int OTHER_TYPE = 1;
	/**
	 * Set only in the constructor; 1 selects istheauction_item with ViewHolder, 2 selects
	 * istheauction_two_item with ViewHolder2, so every recycled item view carries the holder type
	 * for this instance.
	 */
	private int layoutType = 1;
	
	/**
	 * The context must be an IsTheAuctionActivity that is also a BaseActivity, or one of the two
	 * casts throws ClassCastException.
	 */
	public IsTheAuctionAdapter(Context context, int layoutType) {
		this.context = context;
		mActivity = (BaseActivity) context;
		isTheAuctionActiviy = (IsTheAuctionActivity) context;
		this.layoutType = layoutType;
		sp = CommonUtils.getSP(context, "config");
	}

	
	/**
	 * 清空数据时, 放一个空项作为第一条
	 */
	public void clearDeviceList() {
		// The null entry keeps slot 0 occupied, because position 0 is rendered as the header and
		// never read as goods.
		if(isTheAuctionActiviy.goodssList!=null){
			isTheAuctionActiviy.goodssList.clear();
			isTheAuctionActiviy.goodssList.add(null);
		}
		
		this.notifyDataSetChanged();
	}
	
	/**
	 * 如果没有数据，放一个,至少一个
	 */
	@Override
	public int getCount() {
		
		// A list holding only the header placeholder still reports one row, so the header stays
		// visible.
		int size = 1;
		// A size other than 1 means goods are present beside the placeholder, so the empty-data
		// text is hidden; a size of 0 makes this return 0.
		if(isTheAuctionActiviy.goodssList.size() != 1){
			isTheAuctionActiviy.tv_nulldata.setVisibility(View.GONE);
			for (int i = 0; i < isTheAuctionActiviy.goodssList.size(); i++) {
				// A slot is only created here when it is missing, so a timer already stored for
				// a position stays reachable through the map for cancelling.
				if (!mCountDownTimerMap.containsKey(i)) {
					mCountDownTimerMap.put(i, null);
				}
			}
			size = isTheAuctionActiviy.goodssList.size();
		}else{
			// The empty-data text is shown only when no refresh is running, which avoids a flash
			// of it during loading.
			if(!isTheAuctionActiviy.isFresh){
				isTheAuctionActiviy.tv_nulldata.setVisibility(View.VISIBLE);
			}
		}
			
		return size;
	}

	@Override
	public int getViewTypeCount() {
		// Header and goods rows use different layouts, and this count lets the ListView recycle
		// each kind only into its own kind.
		return 2;

	}

	@Override
	public int getItemViewType(int position) {
		// Only index 0 is the header, matching the null placeholder that clearDeviceList puts
		// first.
		if (position == 0) {
			return FIRST_TYPE;
		} else {
			return OTHER_TYPE;
		}
	}

	@Override
	public Object getItem(int position) {
		// Returns no item; callers must read goods from the activity's goodssList by position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	/**
	 * Shared by all rows and overwritten on each bind, so it only ever refers to the most recently
	 * started seconds animation.
	 */
	private AnimationDrawable animationDrawable;
	/**
	 * 根据类型适配显示内容
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Of the three holders below, only the one that matches currType (and, for goods rows,
		// layoutType) is filled; the binding switch further down relies on that pairing.
		int currType = getItemViewType(position);
		ViewHolder viewHolder = null;
		ViewHolder2 viewHolder2 = null;
		FirstViewHolder firstViewHolder = null;

		// A new view is inflated and its child views are looked up once, then stored in the tag so
		// later binds skip findViewById.
		if (convertView == null) {
			switch (currType) {
			case FIRST_TYPE:
				convertView = View.inflate(context, R.layout.first_istheauction_item, null);
				firstViewHolder = new FirstViewHolder();
				
				firstViewHolder.iv_sun_left = (ImageView) convertView.findViewById(R.id.iv_sun_left);
				firstViewHolder.iv_sun_right = (ImageView) convertView.findViewById(R.id.iv_sun_right);
				firstViewHolder.iv_istheauction_rightimg = (ImageView) convertView.findViewById(R.id.iv_istheauction_rightimg);
				firstViewHolder.tv_istheauction_actioning = (TextView) convertView.findViewById(R.id.tv_istheauction_actioning);
				firstViewHolder.tv_istheauction_prepare = (TextView) convertView.findViewById(R.id.tv_istheauction_prepare);
				firstViewHolder.iv_istheauction_layout = (ImageView) convertView.findViewById(R.id.iv_istheauction_layout);
				firstViewHolder.v_istheauction_actioning = convertView.findViewById(R.id.v_istheauction_actioning);
				firstViewHolder.v_istheauction_prepare = convertView.findViewById(R.id.v_istheauction_prepare);
				
				convertView.setTag(firstViewHolder);
				break;
			case OTHER_TYPE:
				// There is no default branch, so a layoutType other than 1 or 2 leaves convertView
				// null for goods rows.
				switch (layoutType) {
				case 1:
					convertView = View.inflate(context, R.layout.istheauction_item, null);
					viewHolder = new ViewHolder();
					viewHolder.ll_istheauction_timedomain = (LinearLayout) convertView.findViewById(R.id.ll_istheauction_timedomain);
					viewHolder.tv_istheauction_overtime = (TextView) convertView.findViewById(R.id.tv_istheauction_overtime);
					viewHolder.iv_istheauction_img = (ImageView) convertView
							.findViewById(R.id.iv_istheauction_img);
					viewHolder.tv_istheauction_goodstitle = (TextView) convertView
							.findViewById(R.id.tv_istheauction_goodstitle);
					viewHolder.tv_istheauction_moneyicon = (TextView) convertView
							.findViewById(R.id.tv_istheauction_moneyicon);
					viewHolder.tv_istheauction_price = (TextView) convertView
							.findViewById(R.id.tv_istheauction_price);
					viewHolder.tv_istheauction_statustext = (TextView) convertView
							.findViewById(R.id.tv_istheauction_statustext);
					viewHolder.tv_istheauction_lookers = (TextView) convertView
							.findViewById(R.id.tv_istheauction_lookers);
					viewHolder.tv_istheauction_numprice = (TextView) convertView
							.findViewById(R.id.tv_istheauction_numprice);
					viewHolder.tv_istheauction_currstatus = (TextView) convertView
							.findViewById(R.id.tv_istheauction_currstatus);
					viewHolder.tv_countdown_hour = (TextView) convertView.findViewById(R.id.tv_countdown_hour);
					viewHolder.tv_countdown_minute = (TextView) convertView.findViewById(R.id.tv_countdown_minute);
					viewHolder.tv_countdown_second = (TextView) convertView.findViewById(R.id.tv_countdown_second);
					viewHolder.iv_hsecond = (ImageView) convertView.findViewById(R.id.iv_hsecond);
					
					convertView.setTag(viewHolder);
					break;
				case 2 :
					/*布局二*/
					convertView = View.inflate(context, R.layout.istheauction_two_item, null);
					viewHolder2 = new ViewHolder2();
					viewHolder2.iv_istheautiontwo_img = (ImageView) convertView.findViewById(R.id.iv_istheautiontwo_img);
					viewHolder2.tv_istheauctiontwo_numprice = (TextView) convertView.findViewById(R.id.tv_istheauctiontwo_numprice);
					viewHolder2.tv_istheauctiontwo_lookers = (TextView) convertView.findViewById(R.id.tv_istheauctiontwo_lookers);
					viewHolder2.tv_istheauctiontwo_goodstitle = (TextView) convertView.findViewById(R.id.tv_istheauctiontwo_goodstitle);
					viewHolder2.tv_istheauctiontwo_pricefix = (TextView) convertView.findViewById(R.id.tv_istheauctiontwo_pricefix);
					viewHolder2.tv_istheauctiontwo_pricesuffix = (TextView) convertView.findViewById(R.id.tv_istheauctiontwo_pricesuffix);
					viewHolder2.tv_istheauctiontwo_price = (TextView) convertView.findViewById(R.id.tv_istheauctiontwo_price);
					viewHolder2.tv_istheauctiontwo_currstatus = (TextView) convertView.findViewById(R.id.tv_istheauctiontwo_currstatus);
					viewHolder2.rl_istheauctiontwo_timedomain = (RelativeLayout) convertView.findViewById(R.id.rl_istheauctiontwo_timedomain);
					viewHolder2.tv_istheauctiontwo_overtime = (TextView) convertView.findViewById(R.id.tv_istheauctiontwo_overtime);
					viewHolder2.tv_countdown_hour = (TextView) convertView.findViewById(R.id.tv_countdown_hour);
					viewHolder2.tv_countdown_minute = (TextView) convertView.findViewById(R.id.tv_countdown_minute);
					viewHolder2.tv_countdown_second = (TextView) convertView.findViewById(R.id.tv_countdown_second);
					viewHolder2.iv_two_hsecond = (ImageView) convertView.findViewById(R.id.iv_two_hsecond);
					
					// Sets the image's width and height both to getManageWidth, making it square;
					// this is done once per inflated view, not on every rebind.
					ViewGroup.LayoutParams layoutParams = viewHolder2.iv_istheautiontwo_img.getLayoutParams();
					int manageWidth = CommonUtils.getManageWidth(isTheAuctionActiviy.getWindowManager());
					layoutParams.height = manageWidth;
					layoutParams.width = manageWidth;
					viewHolder2.iv_istheautiontwo_img.setLayoutParams(layoutParams);
					
					convertView.setTag(viewHolder2);
					break;
				}
				break;
			}
		} else {
			// On reuse, the old image is cleared so a stale picture doesn't show while the new one
			// loads, and the timer still bound to the recycled holder is stopped so it stops
			// writing into these views.
			switch (currType) {
			case FIRST_TYPE:
				firstViewHolder = (FirstViewHolder) convertView.getTag();
				break;
			case OTHER_TYPE:
				switch (layoutType) {
				case 1:
					viewHolder = (ViewHolder) convertView.getTag();
					if (viewHolder.iv_istheauction_img != null) {
						viewHolder.iv_istheauction_img.setImageDrawable(null);
					}
					if(viewHolder.mCountDownTimer!=null){
						viewHolder.mCountDownTimer.cancel();
						
					}
					break;

				case 2:
					viewHolder2 = (ViewHolder2) convertView.getTag();
					if (viewHolder2.iv_istheautiontwo_img != null) {
						viewHolder2.iv_istheautiontwo_img.setImageDrawable(null);
					}
					
					if(viewHolder2.mCountDownTimer!=null){
						viewHolder2.mCountDownTimer.cancel();
						
					}
					break;
			}
			break;
			}
		}
		

		// 返回数据
		switch (currType) {
		case FIRST_TYPE:
			// A new listener is made on each header bind, holding this row's tab text and
			// underline views.
			FirstOnClickListener firstOnClickListener = new FirstOnClickListener(firstViewHolder.tv_istheauction_actioning,
					firstViewHolder.v_istheauction_actioning, firstViewHolder.tv_istheauction_prepare,
					firstViewHolder.v_istheauction_prepare);
			// A page opened for a title, pId or useId hides the banner, although the image is
			// still loaded and its click listener is still attached.
			if(!TextUtils.isEmpty(isTheAuctionActiviy.title) || 0<isTheAuctionActiviy.pId || 0<isTheAuctionActiviy.useId){
				firstViewHolder.iv_istheauction_rightimg.setVisibility(View.GONE);
			}
			// If headImgs has no "picture" key, getString throws and the click listener is not
			// attached; the exception is ignored.
			try {
				mActivity.imageLoader.displayImage(isTheAuctionActiviy.headImgs.getString("picture"), firstViewHolder.iv_istheauction_rightimg);
				firstViewHolder.iv_istheauction_rightimg.setOnClickListener(firstOnClickListener);
			} catch (JSONException e) {}
			// The toggle icon reflects the current layout: layout_translate for layout 1,
			// layout_translate_1 for layout 2.
			switch (layoutType) {
			case 1:
				firstViewHolder.iv_istheauction_layout.setImageResource(R.drawable.layout_translate);
				break;
			case 2:
				firstViewHolder.iv_istheauction_layout.setImageResource(R.drawable.layout_translate_1);
				break;
			}
			firstViewHolder.iv_istheauction_layout.setOnClickListener(firstOnClickListener);
			firstViewHolder.tv_istheauction_actioning.setOnClickListener(firstOnClickListener);
			firstViewHolder.tv_istheauction_prepare.setOnClickListener(firstOnClickListener);
			
			// Each bind resets the header to the running tab (red text, its underline shown),
			// whatever tab was selected before.
			firstViewHolder.iv_sun_right.setVisibility(View.INVISIBLE);
			firstViewHolder.iv_sun_left.setVisibility(View.VISIBLE);
			firstViewHolder.tv_istheauction_actioning.setTextColor(0xffff4d49);
			firstViewHolder.v_istheauction_actioning.setVisibility(View.VISIBLE);
			firstViewHolder.tv_istheauction_prepare.setTextColor(0xff333333);
			firstViewHolder.v_istheauction_prepare.setVisibility(View.GONE);
			break;
		case OTHER_TYPE:
			
			// position indexes goodssList directly, and index 0 is the header, so goods rows run
			// from 1 upward.
			GoodsBean goods = isTheAuctionActiviy.goodssList.get(position);
			long startTime = goods.getStartTime();
			long endTime = goods.getEndTime();
			
			String startTimeStr = DateTimeUtils.getStrTime(startTime);
			String endTimeStr = DateTimeUtils.getStrTime(endTime);
			// Only the first goods bind with an empty globeServerTime formats serverTime and
			// starts the ticking server clock; after that the clock's own ticks keep
			// globeServerTime filled.
			if(TextUtils.isEmpty(isTheAuctionActiviy.globeServerTime)){
				isTheAuctionActiviy.globeServerTime = DateTimeUtils.getStrTime(isTheAuctionActiviy.serverTime);
				// The clock's total run length is the numeric value of globeServerTime as parsed
				// by getTime, ticking every 1000 ms.
				isTheAuctionActiviy.mServerTimeDownTimer = new ServerTimeDownTimer(DateTimeUtils.getTime(isTheAuctionActiviy.globeServerTime), 1000);
				isTheAuctionActiviy.mServerTimeDownTimer.start();
			}
			
			switch (layoutType) {
			case 1:
				// Exactly one of the three branches runs: not upcoming means start <= serverTime,
				// and then either serverTime < end (running) or end <= serverTime (ended).
				// Example: start 100, end 200 gives running at 150, upcoming at 90 and ended at
				// 200.
				if(startTime <= isTheAuctionActiviy.serverTime && isTheAuctionActiviy.serverTime < endTime){
					viewHolder.tv_istheauction_statustext.setText("当前价");
					viewHolder.tv_istheauction_moneyicon.setTextColor(0xffff4d49);
					viewHolder.tv_istheauction_price.setTextColor(0xffff4d49);
					viewHolder.tv_istheauction_lookers.setBackgroundResource(R.drawable.shape_circular_red_software);
					viewHolder.tv_istheauction_numprice.setTextColor(0xffff4d49);
					viewHolder.tv_istheauction_numprice.setBackgroundResource(R.drawable.textview_version_border);
					viewHolder.tv_countdown_hour.setTextColor(0xffff4d49);
					viewHolder.tv_countdown_minute.setTextColor(0xffff4d49);
					viewHolder.tv_countdown_second.setTextColor(0xffff4d49);
					viewHolder.tv_istheauction_currstatus.setText("距离结束");
					viewHolder.ll_istheauction_timedomain.setVisibility(View.VISIBLE);
					viewHolder.tv_istheauction_overtime.setVisibility(View.GONE);
					
					//计时器
					if(null != mCountDownTimerMap.get(position)){
						mCountDownTimerMap.get(position).cancel();
					}
					// Counts down the time between the end time string and the current server time
					// string, ticking every second, and writes hours, minutes and seconds into
					// this row's three countdown views.
					viewHolder.mCountDownTimer = new MCountDownTimer(DateTimeUtils.getDiffDateMills(endTimeStr, isTheAuctionActiviy.globeServerTime),
							1000, viewHolder.tv_countdown_hour, viewHolder.tv_countdown_minute, viewHolder.tv_countdown_second);
					// The same timer is stored in the holder and in the map, so it can be
					// cancelled either when the view is recycled or when the layout is toggled.
					mCountDownTimerMap.put(position, viewHolder.mCountDownTimer);
					mCountDownTimerMap.get(position).start();
					//动画
					viewHolder.iv_hsecond.setBackgroundResource(R.drawable.h_second_red);
					animationDrawable = (AnimationDrawable)viewHolder.iv_hsecond.getBackground();
				    animationDrawable.start();
					
				}else if(startTime > isTheAuctionActiviy.serverTime){
					viewHolder.tv_istheauction_statustext.setText("起拍价");
					viewHolder.tv_istheauction_moneyicon.setTextColor(0xff63b0a8);
					viewHolder.tv_istheauction_price.setTextColor(0xff63b0a8);
					viewHolder.tv_istheauction_lookers.setBackgroundResource(R.drawable.shape_50_63b0a8);
					viewHolder.tv_istheauction_numprice.setTextColor(0xff63b0a8);
					viewHolder.tv_istheauction_numprice.setBackgroundResource(R.drawable.textview_50_63b0a8);
					viewHolder.tv_countdown_hour.setTextColor(0xff63b0a8);
					viewHolder.tv_countdown_minute.setTextColor(0xff63b0a8);
					viewHolder.tv_countdown_second.setTextColor(0xff63b0a8);
					viewHolder.tv_istheauction_currstatus.setText("距离开始");
					viewHolder.ll_istheauction_timedomain.setVisibility(View.VISIBLE);
					viewHolder.tv_istheauction_overtime.setVisibility(View.GONE);
					
					//计时器
					if(null != mCountDownTimerMap.get(position)){
						mCountDownTimerMap.get(position).cancel();
					}
					viewHolder.mCountDownTimer = new MCountDownTimer(DateTimeUtils.getDiffDateMills(startTimeStr, isTheAuctionActiviy.globeServerTime),
							1000, viewHolder.tv_countdown_hour, viewHolder.tv_countdown_minute, viewHolder.tv_countdown_second);
					mCountDownTimerMap.put(position, viewHolder.mCountDownTimer);
					mCountDownTimerMap.get(position).start();
					//动画
					viewHolder.iv_hsecond.setBackgroundResource(R.drawable.h_second_green);
					animationDrawable = (AnimationDrawable)viewHolder.iv_hsecond.getBackground();
				    animationDrawable.start();
					
				}else if(endTime <= isTheAuctionActiviy.serverTime){
					viewHolder.tv_istheauction_moneyicon.setTextColor(0xffa4a4a4);
					viewHolder.tv_istheauction_price.setTextColor(0xffa4a4a4);
					viewHolder.tv_istheauction_numprice.setBackgroundResource(R.drawable.textview_a4a4a4_border);
					viewHolder.tv_istheauction_numprice.setTextColor(0xffa4a4a4);
					viewHolder.tv_istheauction_lookers.setBackgroundResource(R.drawable.shape_circular_a4a4a4);
					
					viewHolder.tv_istheauction_currstatus.setText("已结束");
					viewHolder.ll_istheauction_timedomain.setVisibility(View.GONE);
					// Keeps the text of endTimeStr before its last space, so a string like "X Y"
					// shows "X".
					viewHolder.tv_istheauction_overtime.setText(endTimeStr.substring(0, endTimeStr.lastIndexOf(" ")));
					viewHolder.tv_istheauction_overtime.setVisibility(View.VISIBLE);
				}
				// Title, price and counts are set on every bind whatever the status, so a recycled
				// view never keeps another item's text.
				mActivity.imageLoader.displayImage(goods.getPic(), viewHolder.iv_istheauction_img);
				viewHolder.tv_istheauction_goodstitle.setText(Html.fromHtml(goods.getTitle()));
				viewHolder.tv_istheauction_price.setText(String.valueOf(goods.getPrice()));
				viewHolder.tv_istheauction_lookers.setText(goods.getOnlookers()+"次围观");
				viewHolder.tv_istheauction_lookers.setPadding(15, 2, 15, 2);
				viewHolder.tv_istheauction_numprice.setText(goods.getPriceNum()+"次出价");
				viewHolder.tv_istheauction_numprice.setPadding(15, 2, 15, 2);
				break;
			case 2 :
				/*布局二*/
				if(startTime <= isTheAuctionActiviy.serverTime && isTheAuctionActiviy.serverTime < endTime){
					viewHolder2.tv_istheauctiontwo_pricefix.setTextColor(0xffff4d49);
					viewHolder2.tv_istheauctiontwo_pricesuffix.setTextColor(0xffff4d49);
					viewHolder2.tv_istheauctiontwo_price.setTextColor(0xffff4d49);
					viewHolder2.tv_istheauctiontwo_lookers.setBackgroundResource(R.drawable.shape_circular_red_software);
					viewHolder2.tv_istheauctiontwo_numprice.setTextColor(0xffff4d49);
					viewHolder2.tv_istheauctiontwo_numprice.setBackgroundResource(R.drawable.textview_version_border);
					viewHolder2.tv_countdown_hour.setTextColor(0xffff4d49);
					viewHolder2.tv_countdown_minute.setTextColor(0xffff4d49);
					viewHolder2.tv_countdown_second.setTextColor(0xffff4d49);
					viewHolder2.tv_istheauctiontwo_currstatus.setText("距离结束：");
					viewHolder2.rl_istheauctiontwo_timedomain.setVisibility(View.VISIBLE);
					viewHolder2.tv_istheauctiontwo_overtime.setVisibility(View.GONE);
					
					//计时器
					if(null != mCountDownTimerMap.get(position)){
						mCountDownTimerMap.get(position).cancel();
					}
					// As in layout 1, this counts from the server time to the end time and updates
					// the three countdown views in layout 2.
					viewHolder2.mCountDownTimer = new MCountDownTimer(DateTimeUtils.getDiffDateMills(endTimeStr, isTheAuctionActiviy.globeServerTime),
							1000, viewHolder2.tv_countdown_hour, viewHolder2.tv_countdown_minute, viewHolder2.tv_countdown_second);
					mCountDownTimerMap.put(position, viewHolder2.mCountDownTimer);
					mCountDownTimerMap.get(position).start();
					//动画
					viewHolder2.iv_two_hsecond.setBackgroundResource(R.drawable.h_second_red);
					animationDrawable = (AnimationDrawable)viewHolder2.iv_two_hsecond.getBackground();
				    animationDrawable.start();
					
				}else if(startTime > isTheAuctionActiviy.serverTime){
					viewHolder2.tv_istheauctiontwo_pricefix.setTextColor(0xff63b0a8);
					viewHolder2.tv_istheauctiontwo_pricesuffix.setTextColor(0xff63b0a8);
					viewHolder2.tv_istheauctiontwo_price.setTextColor(0xff63b0a8);
					viewHolder2.tv_istheauctiontwo_lookers.setBackgroundResource(R.drawable.shape_50_63b0a8);
					viewHolder2.tv_istheauctiontwo_numprice.setTextColor(0xff63b0a8);
					viewHolder2.tv_istheauctiontwo_numprice.setBackgroundResource(R.drawable.textview_50_63b0a8);
					viewHolder2.tv_countdown_hour.setTextColor(0xff63b0a8);
					viewHolder2.tv_countdown_minute.setTextColor(0xff63b0a8);
					viewHolder2.tv_countdown_second.setTextColor(0xff63b0a8);
					viewHolder2.tv_istheauctiontwo_currstatus.setText("距离开始：");
					viewHolder2.rl_istheauctiontwo_timedomain.setVisibility(View.VISIBLE);
					viewHolder2.tv_istheauctiontwo_overtime.setVisibility(View.GONE);
					
					//计时器
					if(null != mCountDownTimerMap.get(position)){
						mCountDownTimerMap.get(position).cancel();
					}
					viewHolder2.mCountDownTimer = new MCountDownTimer(DateTimeUtils.getDiffDateMills(startTimeStr, isTheAuctionActiviy.globeServerTime),
							1000, viewHolder2.tv_countdown_hour, viewHolder2.tv_countdown_minute, viewHolder2.tv_countdown_second);
					mCountDownTimerMap.put(position, viewHolder2.mCountDownTimer);
					mCountDownTimerMap.get(position).start();
					//动画
					viewHolder2.iv_two_hsecond.setBackgroundResource(R.drawable.h_second_green);
					animationDrawable = (AnimationDrawable)viewHolder2.iv_two_hsecond.getBackground();
					animationDrawable.start();
					
				}else if(endTime <= isTheAuctionActiviy.serverTime){
					viewHolder2.rl_istheauctiontwo_timedomain.setVisibility(View.GONE);
					viewHolder2.tv_istheauctiontwo_overtime.setVisibility(View.VISIBLE);
					viewHolder2.tv_istheauctiontwo_overtime.setText("已结束："+endTimeStr);
					
					viewHolder2.tv_istheauctiontwo_lookers.setBackgroundResource(R.drawable.shape_circular_a4a4a4);
					viewHolder2.tv_istheauctiontwo_numprice.setBackgroundResource(R.drawable.textview_a4a4a4_border);
					viewHolder2.tv_istheauctiontwo_numprice.setTextColor(0xffa4a4a4);
				}
				
				// Shared row content for layout 2, set after the status colours so every bind
				// overwrites the previous item's values.
				mActivity.imageLoader.displayImage(goods.getPic(), viewHolder2.iv_istheautiontwo_img);
				viewHolder2.tv_istheauctiontwo_goodstitle.setText(Html.fromHtml(goods.getTitle()));
				viewHolder2.tv_istheauctiontwo_price.setText(String.valueOf(goods.getPrice()));
				viewHolder2.tv_istheauctiontwo_lookers.setText(goods.getOnlookers()+"次围观");
				viewHolder2.tv_istheauctiontwo_lookers.setPadding(15, 2, 15, 2);
				viewHolder2.tv_istheauctiontwo_numprice.setText(goods.getPriceNum()+"次出价");
				viewHolder2.tv_istheauctiontwo_numprice.setPadding(15, 2, 15, 2);
				break;
			}
			break;
		}
		return convertView;
	}

	/**
	 * @desc 内部类实现绑定单击事件
	 */
	private class FirstOnClickListener implements View.OnClickListener {

		private TextView tv_istheauction_actioning;
		private TextView tv_istheauction_prepare;
		private View v_istheauction_actioning;
		private View v_istheauction_prepare;

		/**
		 * 
		 * @param tv_istheauction_actioning
		 *            正在拍卖
		 * @param tv_istheauction_prepare
		 *            即将拍卖
		 * @param v_istheauction_actioning
		 *            正在拍卖底部的线
		 * @param v_istheauction_prepare
		 *            即将拍卖底部的线
		 */
		public FirstOnClickListener(TextView tv_istheauction_actioning, View v_istheauction_actioning,
				TextView tv_istheauction_prepare, View v_istheauction_prepare) {
			this.tv_istheauction_actioning = tv_istheauction_actioning;
			this.v_istheauction_actioning = v_istheauction_actioning;
			this.tv_istheauction_prepare = tv_istheauction_prepare;
			this.v_istheauction_prepare = v_istheauction_prepare;
		}

		@Override
		public void onClick(View v) {
			// Dispatches by the clicked view's id; a single instance serves the banner, both tabs
			// and the layout toggle of one header.
			switch (v.getId()) {
			case R.id.iv_istheauction_rightimg:
				try {
					// The banner's "type" field decides which screen opens; an unknown type opens
					// nothing, and a missing key is caught and printed.
					String type = isTheAuctionActiviy.headImgs.getString("type");
					if("schedule".equals(type)){
						String target = isTheAuctionActiviy.headImgs.getString("target");
						Intent intent = new Intent(context, ScheduleDetailActivity.class);
						intent.putExtra("code", target);
						isTheAuctionActiviy.startActivity(intent);
						isTheAuctionActiviy.overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
					}else if("product".equals(type)){
						String target = isTheAuctionActiviy.headImgs.getString("target");
						Intent intent = new Intent(context ,AuctionDetailsActivity.class);
						intent.putExtra("code", target);
						isTheAuctionActiviy.startActivity(intent);
						isTheAuctionActiviy.overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
					}else if("web".equals(type)){
						String target = isTheAuctionActiviy.headImgs.getString("target");
						String title = isTheAuctionActiviy.headImgs.getString("name");
						Intent intent = new Intent(context, BannerWebviewActivity.class);
						intent.putExtra("weburl", target);
						intent.putExtra("title", title);
						isTheAuctionActiviy.startActivity(intent);
						isTheAuctionActiviy.overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
					}else if("product_list".equals(type)){
						String target = isTheAuctionActiviy.headImgs.getString("target");
						Intent intent = new Intent(context, IsTheAuctionActivity.class);
						// A target of "0" starts the list screen without a pId extra; any other
						// target must parse as an int or parseInt throws NumberFormatException,
						// which is not caught here.
						if(!"0".equals(target)){
							intent.putExtra("pId", Integer.parseInt(target));
						}
						isTheAuctionActiviy.startActivity(intent);
						isTheAuctionActiviy.overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
					}else if("schedule_list".equals(type)){
						Intent intent = new Intent(context, SilentAuctionActivity.class);
						isTheAuctionActiviy.startActivity(intent);
						isTheAuctionActiviy.overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				break;
			// Switches the query status and shows the running list; the other list is hidden, not
			// cleared.
			case R.id.tv_istheauction_actioning:
				isTheAuctionActiviy.currStatus = ServerUrlUtils.OnLineGoodsAll;
				isTheAuctionActiviy.rlv_public_right.setVisibility(View.GONE);
				isTheAuctionActiviy.rlv_public_info.setVisibility(View.VISIBLE);
				break;
			case R.id.tv_istheauction_prepare:
				isTheAuctionActiviy.currStatus = ServerUrlUtils.OnLineGoodsOver;
				// The upcoming list is loaded from the server on its first selection; after that
				// only visibility is swapped.
				if(!isTheAuctionActiviy.firstLoadRightData){
					isTheAuctionActiviy.loadServerDataRight(true);
				}else{
					isTheAuctionActiviy.rlv_public_info.setVisibility(View.GONE);
					isTheAuctionActiviy.rlv_public_right.setVisibility(View.VISIBLE);
				}
				
				break;
			case R.id.iv_istheauction_layout:
				// Every timer in the map is cancelled before the layout changes, since views bound
				// under the old layout are dropped.
				if (null != mCountDownTimerMap && mCountDownTimerMap.size() > 0) {
					for (MCountDownTimer mdt : mCountDownTimerMap.values()) {
						if(mdt != null){
							mdt.cancel();
						}
					}
				}
				isTheAuctionActiviy.changeLayout();
				break;
			}
		}
	}

	/***********************************************************************************************************
	 * 
	 * 定义ViewHolder类 记载组件
	 */
	private class ViewHolder {
		LinearLayout ll_istheauction_timedomain;
		TextView tv_istheauction_overtime;
		ImageView iv_istheauction_img;
		TextView tv_istheauction_goodstitle;
		TextView tv_istheauction_moneyicon;
		TextView tv_istheauction_price;
		TextView tv_istheauction_statustext;
		
		TextView tv_istheauction_lookers;
		TextView tv_istheauction_numprice;
		TextView tv_istheauction_currstatus;
		
		TextView tv_countdown_hour;	//时
		TextView tv_countdown_minute;   //分
		TextView tv_countdown_second;   //秒
		
		ImageView iv_hsecond;
		
		/**
		 * The timer last started for the goods shown in this view, cancelled when the view is
		 * reused.
		 */
		MCountDownTimer mCountDownTimer;
	}
	
	/*
	 * 
	 * 定义了二种布局  ViewHolder
	 */
	private class ViewHolder2{
		/**
		 * Same role as ViewHolder for layout 2; the price prefix and suffix views are only
		 * recoloured, their text is never set.
		 */
		ImageView iv_istheautiontwo_img;
		TextView tv_istheauctiontwo_goodstitle;
		TextView tv_istheauctiontwo_currstatus;
		TextView tv_istheauctiontwo_lookers;
		TextView tv_istheauctiontwo_overtime;
		TextView tv_istheauctiontwo_numprice;
		
		TextView tv_istheauctiontwo_pricefix;//固定不变
		TextView tv_istheauctiontwo_pricesuffix;//固定不变
		TextView tv_istheauctiontwo_price;
		
		TextView tv_countdown_hour;
		TextView tv_countdown_minute;
		TextView tv_countdown_second;
		
		ImageView iv_two_hsecond;
		RelativeLayout rl_istheauctiontwo_timedomain;
		MCountDownTimer mCountDownTimer;
		
	}
	
	/**
	 * 
	 * 
	 * 定义第一条界面的
	 */
	private class FirstViewHolder{
		/**
		 * Views of the header row; the two text tabs and their underlines are also handed to
		 * FirstOnClickListener.
		 */
		TextView tv_istheauction_actioning;
		TextView tv_istheauction_prepare;
		View v_istheauction_actioning;
		View v_istheauction_prepare;
		ImageView iv_istheauction_rightimg;
		
		ImageView  iv_istheauction_layout;
		
		//左右两边的阳光
		ImageView iv_sun_left ;
		ImageView iv_sun_right;
	}
	
	
	/**
	 * 
	 * @desc 本地倒计时
	 */
	public class MCountDownTimer extends CountDownTimer {
		/**
		 * The constructor stores its three TextView arguments in order here, and onTick fills them
		 * in the same order.
		 */
		private TextView day, hour, minute;

		/**
		 * @param millisInFuture
		 *            总时长
		 * @param countDownInterval
		 *            间隔时间
		 */
		public MCountDownTimer(long millisInFuture, long countDownInterval,
				TextView hour, TextView minute, TextView second) {
			// millisInFuture is the remaining time in milliseconds; a value of zero or less makes
			// the timer finish at once.
			super(millisInFuture, countDownInterval);
			this.day = hour;
			this.hour = minute;
			this.minute = second;
		}

		@Override
		public void onFinish() {
			// After the increment, the next bind of this row puts it past its start or end time,
			// so notifyDataSetChanged rebinds it into its next state.
			isTheAuctionActiviy.serverTime += 3  ;     //倒计时结束，服务器时间加3秒，重新刷新数据
			notifyDataSetChanged();
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// The remaining time is passed to getHMS as whole seconds (3725500 ms gives 3725), and
			// its first three strings fill the three views in order.
			String[] dhms = DateTimeUtils.getHMS(millisUntilFinished / 1000);
			day.setText(dhms[0]);
			hour.setText(dhms[1]);
			minute.setText(dhms[2]);
		}
	}
	
	/**
	 * 
	 * @desc 计时服务器时间的
	 */
	public class ServerTimeDownTimer extends CountDownTimer{

		/**
		 * Built with the server time value as its length and a 1000 ms interval, so it ticks once
		 * a second for all practical use; onFinish does nothing.
		 */
		public ServerTimeDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Each tick advances serverTime by 1 and re-formats globeServerTime, which later row
			// timers use as the "now" in their time differences.
			isTheAuctionActiviy.serverTime += 1 ;
			isTheAuctionActiviy.globeServerTime = DateTimeUtils.getStrTime(isTheAuctionActiviy.serverTime);
		}
		
	}
}
