/*
 * Binds the rows of a goods list screen from lists held by the hosting GoodsListActivity. The act
 * code picks which list backs the rows, layoutType picks the row layout, and each Index2ListBean
 * goes by its type to a show method that fills a ViewHolder1 or ViewHolder2. Auction and schedule
 * rows run per-row MCountDownTimer countdowns against a server clock that ServerTimeDownTimer
 * advances in the activity's serverTime and globeServerTime fields. Like, follow and comment
 * clicks go through listener classes that check the stored login flag and call helper utilities.
 * On success they update the backing bean and call notifyDataSetChanged so getView redraws the
 * rows.
 */
package com.normevan.www.android.phone.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.normevan.www.android.phone.CommentListActivity;
import com.normevan.www.android.phone.GoodsListActivity;
import com.normevan.www.android.phone.R;
import com.normevan.www.android.phone.custom.RoundImageView;
import com.normevan.www.android.phone.domain.ActivityBean;
import com.normevan.www.android.phone.domain.AskToBuyBean;
import com.normevan.www.android.phone.domain.AuctionListBean;
import com.normevan.www.android.phone.domain.AuthenticateBean;
import com.normevan.www.android.phone.domain.Index2ListBean;
import com.normevan.www.android.phone.domain.MarketListBean;
import com.normevan.www.android.phone.domain.ScheduleBean;
import com.normevan.www.android.phone.inteface.CollectPersionInteface;
import com.normevan.www.android.phone.inteface.ZambiaUtilsInteface;
import com.normevan.www.android.phone.utils.CollectPersionUtils;
import com.normevan.www.android.phone.utils.CommonUtils;
import com.normevan.www.android.phone.utils.DateTimeUtils;
import com.normevan.www.android.phone.utils.ZambiaUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds no list of its own: every count and every row is read from the host activity's public
 * lists by position. Any change to those lists has to be followed by notifyDataSetChanged before
 * the list view matches them again.
 */
public class GoodsListAdapter extends BaseAdapter {

	private Context context;
	private GoodsListActivity mGoodsListActivity;
	/**
	 * Fixed for the adapter's lifetime. A value of 1 binds item_goodslist1 through ViewHolder1,
	 * and 2 binds item_goodslist2 through ViewHolder2. Because it never changes, a recycled view's
	 * tag is always the holder type that getView casts it to.
	 */
	private int layoutType;
	/**
	 * Selects the backing list: -2 to 5 and 8 use index2List, -3 uses scheduleList and -4 uses
	 * activityList. The same grouping is repeated in getCount, getView and the like and follow
	 * success callbacks, so a new code has to be added to every one of those switches.
	 */
	private int act;
	/**
	 * Latest started countdown for each adapter position. Before a row starts a new timer, the old
	 * one for that position is cancelled, so one position never has two of these timers ticking,
	 * even when it is rebound to a different recycled view.
	 */
	public Map<Integer, MCountDownTimer> mCountDownTimerMap = new HashMap<Integer, MCountDownTimer>();
	/**
	 * The "config" preferences, read for the login flag in the click listeners and for the
	 * signed-in user's code when deciding whether to show the follow button.
	 */
	private SharedPreferences sp;
	
	public GoodsListAdapter(Context context,int layoutType, int act) {
		this.context = context;
		// The cast requires the context to be a GoodsListActivity; any other Context throws
		// ClassCastException here. The adapter then reads that activity's lists, image loader and
		// clock fields directly.
		this.mGoodsListActivity = (GoodsListActivity) context;
		this.layoutType = layoutType;
		this.act = act;
		sp = CommonUtils.getSP(context, "config");
	}

	@Override
	public int getCount() { 
		// Returns the size of whichever list act selects. For example, act 3 with 12 entries in
		// index2List gives 12, act -3 gives the schedule count, and an unlisted code such as 6 or
		// 7 gives 0, so the list shows no rows.
		int returnSize = 0;
		switch (act) {
		case -2:
		case -1:
		case 0:
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
		case 8:
			returnSize = mGoodsListActivity.index2List.size();
			break;
		case -3:
			returnSize = mGoodsListActivity.scheduleList.size();
			break;
		case -4:
			returnSize = mGoodsListActivity.activityList.size();
			break;

		default:
			break;
		}
		return returnSize; 
	}

	@Override
	public Object getItem(int position) {
		// Returns no item. getView reads each row straight from the activity's lists by position,
		// and getItemId returns 0 for every row.
		return null;
	}

	@Override
	public long getItemId(int position) { 
		return 0;
	}

	@Override 
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder1 viewHolder1 = null; 
		ViewHolder2 viewHolder2 = null;
		// On first creation the layout chosen by layoutType is inflated and each child view is
		// cached in a holder stored as the view's tag. Only layoutType values 1 and 2 are handled.
		if (convertView == null) {
			switch (layoutType) {
			case 1:
				// Inflating with a null parent means the inflater applies no parent layout params
				// from the XML root; the list view sets its own when it adds the row.
				convertView = View.inflate(context, R.layout.item_goodslist1,
						null);
				viewHolder1 = new ViewHolder1();
				viewHolder1.iv_search_img = (ImageView) convertView
						.findViewById(R.id.iv_search_img);
				viewHolder1.iv_search_tag = (ImageView) convertView
						.findViewById(R.id.iv_search_tag);
				viewHolder1.tv_search_title = (TextView) convertView
						.findViewById(R.id.tv_search_title);
				viewHolder1.tv_search_num = (TextView) convertView
						.findViewById(R.id.tv_search_num);
				// -----------------倒计时---------------------
				viewHolder1.ll_search_timedomain = (LinearLayout) convertView
						.findViewById(R.id.ll_search_timedomain);
				viewHolder1.tv_search_statusstr = (TextView) convertView
						.findViewById(R.id.tv_search_statusstr);
				viewHolder1.tv_countdown_day = (TextView) convertView
						.findViewById(R.id.tv_countdown_day);
				viewHolder1.tv_search_daystr = (TextView) convertView
						.findViewById(R.id.tv_search_daystr);
				viewHolder1.tv_countdown_hour = (TextView) convertView
						.findViewById(R.id.tv_countdown_hour);
				viewHolder1.tv_search_hourstr = (TextView) convertView
						.findViewById(R.id.tv_search_hourstr);
				viewHolder1.tv_countdown_minute = (TextView) convertView
						.findViewById(R.id.tv_countdown_minute);
				viewHolder1.tv_search_minstr = (TextView) convertView
						.findViewById(R.id.tv_search_minstr);
				viewHolder1.tv_countdown_second = (TextView) convertView
						.findViewById(R.id.tv_countdown_second);
				viewHolder1.tv_search_secstr = (TextView) convertView
						.findViewById(R.id.tv_search_secstr);
				// -------------------------------------------------
				viewHolder1.ll_search_pricedomain = (LinearLayout) convertView
						.findViewById(R.id.ll_search_pricedomain);
				viewHolder1.tv_search_pricenote = (TextView) convertView
						.findViewById(R.id.tv_search_pricenote);
				viewHolder1.tv_search_price = (TextView) convertView
						.findViewById(R.id.tv_search_price);
				viewHolder1.rl_search_msg = (RelativeLayout) convertView
						.findViewById(R.id.rl_search_msg);
				viewHolder1.rl_search_zam = (RelativeLayout) convertView
						.findViewById(R.id.rl_search_zam);
				viewHolder1.iv_search_zam = (ImageView) convertView
						.findViewById(R.id.iv_search_zam);
				// Storing the holder as the tag lets a recycled view skip these findViewById
				// lookups on every later binding.
				convertView.setTag(viewHolder1);
				break;
			case 2:
				convertView = View.inflate(context, R.layout.item_goodslist2,
						null);
				// The layout 2 holder adds the user header (avatar, name, signature) and a follow
				// area. Its countdown digit views use the same ids as in layout 1, so both layouts
				// share the tv_countdown_* id names.
				viewHolder2 = new ViewHolder2(); 
				viewHolder2.iv_search2_img = (ImageView) convertView
						.findViewById(R.id.iv_search2_img);
				viewHolder2.iv_search2_tag = (ImageView) convertView
						.findViewById(R.id.iv_search2_tag);
				viewHolder2.riv_search2_head = (RoundImageView) convertView
						.findViewById(R.id.riv_search2_head);
				viewHolder2.tv_search2_name = (TextView) convertView
						.findViewById(R.id.tv_search2_name);
				viewHolder2.tv_search2_signture = (TextView) convertView
						.findViewById(R.id.tv_search2_signture);
				viewHolder2.rl_search2_coll = (RelativeLayout) convertView
						.findViewById(R.id.rl_search2_coll);
				viewHolder2.tv_search2_coll = (TextView) convertView
						.findViewById(R.id.tv_search2_coll);
				viewHolder2.tv_search2_title = (TextView) convertView
						.findViewById(R.id.tv_search2_title);
				viewHolder2.ll_search2_pricedomain = (LinearLayout) convertView
						.findViewById(R.id.ll_search2_pricedomain);
				viewHolder2.tv_search2_pricenote = (TextView) convertView
						.findViewById(R.id.tv_search2_pricenote);
				viewHolder2.tv_search2_price = (TextView) convertView
						.findViewById(R.id.tv_search2_price);
				viewHolder2.rl_search2_timedomain = (RelativeLayout) convertView
						.findViewById(R.id.rl_search2_timedomain);
				viewHolder2.tv_search2_statusstr = (TextView) convertView
						.findViewById(R.id.tv_search2_statusstr);
				viewHolder2.tv_countdown_day = (TextView) convertView
						.findViewById(R.id.tv_countdown_day);
				viewHolder2.tv_search2_daystr = (TextView) convertView
						.findViewById(R.id.tv_search2_daystr);
				viewHolder2.tv_countdown_hour = (TextView) convertView
						.findViewById(R.id.tv_countdown_hour);
				viewHolder2.tv_search2_hourstr = (TextView) convertView
						.findViewById(R.id.tv_search2_hourstr);
				viewHolder2.tv_countdown_minute = (TextView) convertView
						.findViewById(R.id.tv_countdown_minute);
				viewHolder2.tv_search2_minstr = (TextView) convertView
						.findViewById(R.id.tv_search2_minstr);
				viewHolder2.tv_countdown_second = (TextView) convertView
						.findViewById(R.id.tv_countdown_second);
				viewHolder2.tv_search2_secstr = (TextView) convertView
						.findViewById(R.id.tv_search2_secstr);
				viewHolder2.rl_search2_msg = (RelativeLayout) convertView
						.findViewById(R.id.rl_search2_msg);
				viewHolder2.rl_search2_zam = (RelativeLayout) convertView
						.findViewById(R.id.rl_search2_zam);
				viewHolder2.iv_search2_zam = (ImageView) convertView
						.findViewById(R.id.iv_search2_zam);
				convertView.setTag(viewHolder2);
				break;

			default:
				break;
			}
		} else {
			switch (layoutType) {
			case 1:
				// Reusing a view: the cached holder is taken back from the tag, so no lookups are
				// repeated.
				viewHolder1 = (ViewHolder1) convertView.getTag();
				// Cancelling the timer left from the row this view showed before stops it writing
				// countdown digits for the old row into views that now belong to a new position.
				if (viewHolder1.mCountDownTimer != null) {
					viewHolder1.mCountDownTimer.cancel();
				}
				break;
			case 2:
				viewHolder2 = (ViewHolder2) convertView.getTag();
				if (viewHolder2.mCountDownTimer != null) {
					viewHolder2.mCountDownTimer.cancel();
				}
				break;

			default:
				break;
			}
		}

		// Binding is chosen by layout first, then by act. Index2ListBean types map 0 to auction,
		// 1–3 to market, 4 to authenticate, 5 to ask-to-buy and 7 to activity. Other types bind
		// nothing, so a recycled view keeps whatever its previous row set.
		switch (layoutType) {
		case 1:
			switch (act) {
			case -2:
			case -1:
			case 0:
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 8:
				Index2ListBean indexIndex = mGoodsListActivity.index2List
						.get(position);
				switch (indexIndex.getType()) {
				case 0:
					// 拍卖
					showAuction(position, viewHolder1, null, indexIndex);
					break;
				case 1:
				case 2:
				case 3:
					// 现货商城
					showMarket(position, viewHolder1, null, indexIndex);
					break;
				case 4:
					// 鉴定
					showAuthenticate(position, viewHolder1, null, indexIndex);
					break;
				case 5:
					// 求购
					showAskToBuy(position, viewHolder1, null, indexIndex);
					break;
				case 7:
					// 活动
					showActivity(position, viewHolder1, null, indexIndex);
					break;
				default:
					break;
				}

				break;
			// Schedule rows carry only start and end times, a picture, a title and counts. They
			// are drawn with the countdown area shown and the price, comment and like areas
			// hidden.
			case -3:
				ScheduleBean schedule = mGoodsListActivity.scheduleList
						.get(position);
				long startTime = schedule.getStartTime();
				String startTimeStr = DateTimeUtils.getStrTime(startTime);
				long endTime = schedule.getEndTime();
				String endTimeStr = DateTimeUtils.getStrTime(endTime);

				// The shared server clock is started only once, by whichever timed row binds
				// first: globeServerTime is filled from serverTime and a ServerTimeDownTimer
				// begins advancing both. This has to happen before the countdowns below, because
				// each countdown length is measured from globeServerTime. Later rows see a
				// non-empty string and reuse the running clock.
				if (TextUtils.isEmpty(mGoodsListActivity.globeServerTime)) {
					mGoodsListActivity.globeServerTime = DateTimeUtils
							.getStrTime(mGoodsListActivity.serverTime);
					mGoodsListActivity.mServerTimeDownTimer = new ServerTimeDownTimer(
							DateTimeUtils
									.getTime(mGoodsListActivity.globeServerTime),
							1000);
					mGoodsListActivity.mServerTimeDownTimer.start();
				}

				viewHolder1.ll_search_timedomain.setVisibility(View.VISIBLE);
				viewHolder1.ll_search_pricedomain.setVisibility(View.GONE);
				viewHolder1.rl_search_msg.setVisibility(View.GONE);
				viewHolder1.rl_search_zam.setVisibility(View.GONE);
				// 开拍时间-------------------------------
				if (startTime <= mGoodsListActivity.serverTime
						&& mGoodsListActivity.serverTime < endTime) {
					viewHolder1.tv_countdown_day.setVisibility(View.VISIBLE);
					viewHolder1.tv_search_daystr.setVisibility(View.VISIBLE);
					viewHolder1.tv_countdown_hour.setVisibility(View.VISIBLE);
					viewHolder1.tv_search_hourstr.setVisibility(View.VISIBLE);
					viewHolder1.tv_countdown_minute.setVisibility(View.VISIBLE);
					viewHolder1.tv_search_minstr.setVisibility(View.VISIBLE);
					viewHolder1.tv_countdown_second.setVisibility(View.VISIBLE);
					viewHolder1.tv_search_secstr.setVisibility(View.VISIBLE);
					viewHolder1.tv_search_statusstr.setText("距结束");
					// The map lookup cancels any timer this position started earlier. That timer
					// may sit in a different view than the holder's own timer, which is cancelled
					// separately when the view is recycled.
					if (mCountDownTimerMap.get(position) != null) {
						mCountDownTimerMap.get(position).cancel();
					}
					// The countdown length comes from getDiffDateMills between the end time string
					// and globeServerTime, both formatted by getStrTime. The timer ticks every
					// 1000 ms and writes into the four digit views of this holder only.
					viewHolder1.mCountDownTimer = new MCountDownTimer(
							DateTimeUtils.getDiffDateMills(endTimeStr,
									mGoodsListActivity.globeServerTime),
							1000, viewHolder1.tv_countdown_day,
							viewHolder1.tv_countdown_hour,
							viewHolder1.tv_countdown_minute,
							viewHolder1.tv_countdown_second);
					// Putting the timer in the map and then starting it through the map keeps the
					// map entry and the holder field pointing at the same object, so either
					// cleanup path can cancel it.
					mCountDownTimerMap.put(position,
							viewHolder1.mCountDownTimer);
					mCountDownTimerMap.get(position).start();
				} else if (startTime > mGoodsListActivity.serverTime) {
					viewHolder1.tv_countdown_day.setVisibility(View.VISIBLE);
					viewHolder1.tv_search_daystr.setVisibility(View.VISIBLE);
					viewHolder1.tv_countdown_hour.setVisibility(View.VISIBLE);
					viewHolder1.tv_search_hourstr.setVisibility(View.VISIBLE);
					viewHolder1.tv_countdown_minute.setVisibility(View.VISIBLE);
					viewHolder1.tv_search_minstr.setVisibility(View.VISIBLE);
					viewHolder1.tv_countdown_second.setVisibility(View.VISIBLE);
					viewHolder1.tv_search_secstr.setVisibility(View.VISIBLE);
					viewHolder1.tv_search_statusstr.setText("距开始");
					if (mCountDownTimerMap.get(position) != null) {
						mCountDownTimerMap.get(position).cancel();
					}
					// Same as the running case, but the length is measured to the start time
					// string, so the digits show the time left before the row opens.
					viewHolder1.mCountDownTimer = new MCountDownTimer(
							DateTimeUtils.getDiffDateMills(startTimeStr,
									mGoodsListActivity.globeServerTime),
							1000, viewHolder1.tv_countdown_day,
							viewHolder1.tv_countdown_hour,
							viewHolder1.tv_countdown_minute,
							viewHolder1.tv_countdown_second);
					mCountDownTimerMap.put(position,
							viewHolder1.mCountDownTimer);
					mCountDownTimerMap.get(position).start();
				} else if (endTime <= mGoodsListActivity.serverTime) {
					// Ended rows hide all digit and unit views and show the end time after the
					// status label instead; no timer is started for them.
					viewHolder1.tv_countdown_day.setVisibility(View.GONE);
					viewHolder1.tv_search_daystr.setVisibility(View.GONE);
					viewHolder1.tv_countdown_hour.setVisibility(View.GONE);
					viewHolder1.tv_search_hourstr.setVisibility(View.GONE);
					viewHolder1.tv_countdown_minute.setVisibility(View.GONE);
					viewHolder1.tv_search_minstr.setVisibility(View.GONE);
					viewHolder1.tv_countdown_second.setVisibility(View.GONE);
					viewHolder1.tv_search_secstr.setVisibility(View.GONE);
					viewHolder1.tv_search_statusstr.setText("已结束：" + endTimeStr);
				}
				// 图片
				mGoodsListActivity.imageLoader.displayImage(schedule.getPic(),
						viewHolder1.iv_search_img);
				viewHolder1.tv_search_title.setText(schedule.getTitle());
				// The second text line joins the view count and the bid count; for example 40 and
				// 3 give "40人围观/3人出价".
				viewHolder1.tv_search_num.setText(schedule.getViews() + "人围观/"
						+ schedule.getPriceNum() + "人出价");

				break;
			case -4:
				ActivityBean activityBean = mGoodsListActivity.activityList
						.get(position);
				// Activity rows from activityList reuse showActivity with the bean argument set
				// and the Index2ListBean argument null. Each show method reads from whichever of
				// its two sources is non-null.
				showActivity(position, viewHolder1, activityBean, null);
				break;
			}

			break;
		case 2:
			switch (act) {
			case -2:
			case -1:
			case 0:
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 8:
				Index2ListBean indexIndex = mGoodsListActivity.index2List
						.get(position);
				switch (indexIndex.getType()) {
				case 0:
					// 拍卖
					showAuction2(position, viewHolder2, null, indexIndex);
					break;
				case 1:
				case 2:
				case 3:
					// 现货商城
					showMarket2(position, viewHolder2, null, indexIndex);
					break;
				case 4:
					// 鉴定
					showAuthenticate2(position, viewHolder2, null, indexIndex);
					break;
				case 5:
					// 求购
					showAskToBuy2(position, viewHolder2, null, indexIndex);
					break;
				case 7:
					// 活动
					showActivity2(position, viewHolder2, null, indexIndex);
					break;
				default:
					break;
				}

				break;
			case -3:
				ScheduleBean schedule = mGoodsListActivity.scheduleList
						.get(position);
				long startTime = schedule.getStartTime();
				String startTimeStr = DateTimeUtils.getStrTime(startTime);
				long endTime = schedule.getEndTime();
				String endTimeStr = DateTimeUtils.getStrTime(endTime);

				if (TextUtils.isEmpty(mGoodsListActivity.globeServerTime)) {
					mGoodsListActivity.globeServerTime = DateTimeUtils
							.getStrTime(mGoodsListActivity.serverTime);
					mGoodsListActivity.mServerTimeDownTimer = new ServerTimeDownTimer(
							DateTimeUtils
									.getTime(mGoodsListActivity.globeServerTime),
							1000);
					mGoodsListActivity.mServerTimeDownTimer.start();
				}

				// Layout 2 schedule rows hide the tag, the user header, follow, price, comment and
				// like areas, leaving the image, title and countdown. The visibilities are set on
				// every bind because a recycled view may have shown any of them.
				viewHolder2.iv_search2_tag.setVisibility(View.GONE);
				viewHolder2.riv_search2_head.setVisibility(View.GONE);
				viewHolder2.tv_search2_name.setVisibility(View.GONE);
				viewHolder2.tv_search2_signture.setVisibility(View.GONE);
				viewHolder2.rl_search2_coll.setVisibility(View.GONE);
				viewHolder2.ll_search2_pricedomain.setVisibility(View.GONE);
				viewHolder2.rl_search2_msg.setVisibility(View.GONE);
				viewHolder2.rl_search2_zam.setVisibility(View.GONE);
				viewHolder2.rl_search2_timedomain.setVisibility(View.VISIBLE);

				// 开拍时间-------------------------------
				if (startTime <= mGoodsListActivity.serverTime
						&& mGoodsListActivity.serverTime < endTime) {
					viewHolder2.tv_countdown_day.setVisibility(View.VISIBLE);
					viewHolder2.tv_search2_daystr.setVisibility(View.VISIBLE);
					viewHolder2.tv_countdown_hour.setVisibility(View.VISIBLE);
					viewHolder2.tv_search2_hourstr.setVisibility(View.VISIBLE);
					viewHolder2.tv_countdown_minute.setVisibility(View.VISIBLE);
					viewHolder2.tv_search2_minstr.setVisibility(View.VISIBLE);
					viewHolder2.tv_countdown_second.setVisibility(View.VISIBLE);
					viewHolder2.tv_search2_secstr.setVisibility(View.VISIBLE);
					viewHolder2.tv_search2_statusstr.setText("距结束");
					if (mCountDownTimerMap.get(position) != null) {
						mCountDownTimerMap.get(position).cancel();
					}
					viewHolder2.mCountDownTimer = new MCountDownTimer(
							DateTimeUtils.getDiffDateMills(endTimeStr,
									mGoodsListActivity.globeServerTime),
							1000, viewHolder2.tv_countdown_day,
							viewHolder2.tv_countdown_hour,
							viewHolder2.tv_countdown_minute,
							viewHolder2.tv_countdown_second);
					mCountDownTimerMap.put(position,
							viewHolder2.mCountDownTimer);
					mCountDownTimerMap.get(position).start();
				} else if (startTime > mGoodsListActivity.serverTime) {
					viewHolder2.tv_countdown_day.setVisibility(View.VISIBLE);
					viewHolder2.tv_search2_daystr.setVisibility(View.VISIBLE);
					viewHolder2.tv_countdown_hour.setVisibility(View.VISIBLE);
					viewHolder2.tv_search2_hourstr.setVisibility(View.VISIBLE);
					viewHolder2.tv_countdown_minute.setVisibility(View.VISIBLE);
					viewHolder2.tv_search2_minstr.setVisibility(View.VISIBLE);
					viewHolder2.tv_countdown_second.setVisibility(View.VISIBLE);
					viewHolder2.tv_search2_secstr.setVisibility(View.VISIBLE);
					viewHolder2.tv_search2_statusstr.setText("距开始");
					if (mCountDownTimerMap.get(position) != null) {
						mCountDownTimerMap.get(position).cancel();
					}
					viewHolder2.mCountDownTimer = new MCountDownTimer(
							DateTimeUtils.getDiffDateMills(startTimeStr,
									mGoodsListActivity.globeServerTime),
							1000, viewHolder2.tv_countdown_day,
							viewHolder2.tv_countdown_hour,
							viewHolder2.tv_countdown_minute,
							viewHolder2.tv_countdown_second);
					mCountDownTimerMap.put(position,
							viewHolder2.mCountDownTimer);
					mCountDownTimerMap.get(position).start();
				} else if (endTime <= mGoodsListActivity.serverTime) {
					viewHolder2.tv_countdown_day.setVisibility(View.GONE);
					viewHolder2.tv_search2_daystr.setVisibility(View.GONE);
					viewHolder2.tv_countdown_hour.setVisibility(View.GONE);
					viewHolder2.tv_search2_hourstr.setVisibility(View.GONE);
					viewHolder2.tv_countdown_minute.setVisibility(View.GONE);
					viewHolder2.tv_search2_minstr.setVisibility(View.GONE);
					viewHolder2.tv_countdown_second.setVisibility(View.GONE);
					viewHolder2.tv_search2_secstr.setVisibility(View.GONE);
					viewHolder2.tv_search2_statusstr.setText("已结束：" + endTimeStr);
				}
				// 图片
				mGoodsListActivity.imageLoader.displayImage(schedule.getPic(),
						viewHolder2.iv_search2_img);
				viewHolder2.tv_search2_title.setText(schedule.getTitle());
				// Unlike layout 1, no count line is written here, because ViewHolder2 has no view
				// for it.
				break;
			case -4:
				ActivityBean activityBean = mGoodsListActivity.activityList
						.get(position);
				// Same hand-off as in layout 1, going to the layout 2 activity filler.
				showActivity2(position, viewHolder2, activityBean, null);
				break;
			}

			break;
		}

		return convertView;
	}

	/**
	 * Fills a compact activity row from either an ActivityBean or an Index2ListBean. When both are
	 * null the defaults leave an empty title, zero counts and the unliked icon. Comment and like
	 * clicks always send the fixed type 7.
	 */
	private void showActivity(int position, ViewHolder1 viewHolder1,
			ActivityBean activityBean, Index2ListBean indexIndex) {

		String imgUrl = "";
		String title = "";
		int goodNum = 0;
		int comments = 0;
		int isGood = 0;
		String code = "";
		String userCode = "";

		if (activityBean != null) {
			// The bean supplies a list of images and only the first is shown, so an empty list
			// throws IndexOutOfBoundsException. The Index2ListBean path supplies a single image
			// string instead.
			imgUrl = activityBean.getImages().get(0);
			title = activityBean.getTitle();
			goodNum = activityBean.getGoodNum();
			comments = activityBean.getComments();
			isGood = activityBean.getIsGood();
			code = activityBean.getCode();
			userCode = activityBean.getUserCode();
		} else if (indexIndex != null) {
			imgUrl = indexIndex.getImages();
			title = indexIndex.getTitle();
			goodNum = indexIndex.getGoodNum();
			comments = indexIndex.getComments();
			isGood = indexIndex.getIsGood();
			code = indexIndex.getCode();
			userCode = indexIndex.getUserCode();
		}

		// 1.common part
		// 角标
		viewHolder1.iv_search_tag.setVisibility(View.VISIBLE);
		viewHolder1.iv_search_tag
				.setBackgroundResource(R.drawable.search_activity);
		// 隐藏时间
		viewHolder1.ll_search_timedomain.setVisibility(View.GONE);
		// 活动图片
		mGoodsListActivity.imageLoader.displayImage(imgUrl,
				viewHolder1.iv_search_img);
		// 活动标题
		viewHolder1.tv_search_title.setText(title);
		// 多少人点赞/多少评论
		viewHolder1.tv_search_num.setText(goodNum + "人点赞/" + comments + "条评论");
		// 当前无标价
		viewHolder1.tv_search_pricenote.setText("当前无标价");
		// Activity rows have no price, so only the note is written and the price view is hidden.
		// The visibility has to be set here because a recycled view may come from an auction or
		// market row that showed a price.
		viewHolder1.tv_search_price.setVisibility(View.GONE);
		// 点赞图标
		switch (isGood) {
		case 0:
			viewHolder1.iv_search_zam
					.setBackgroundResource(R.drawable.screen_zambia_30);
			break;
		case 1:
			viewHolder1.iv_search_zam
					.setBackgroundResource(R.drawable.screen_zambia_clicked_30);
			break;

		default:
			break;
		}
		// 评论
		viewHolder1.rl_search_msg.setOnClickListener(new MsgOnClickListener(
				code, 7, userCode));
		// 点赞
		viewHolder1.rl_search_zam.setOnClickListener(new ZambidOnClickListener(
				position, isGood, code, 7, viewHolder1.iv_search_zam));
	}
	
	/**
	 * Layout 2 version of the activity row. It adds the user's avatar, name and signature from the
	 * source bean and always hides the follow area, so activity rows never offer a follow click.
	 */
	private void showActivity2(int position, ViewHolder2 viewHolder2,
			ActivityBean activityBean, Index2ListBean indexIndex) {

		String imgUrl = "";
		String title = "";
		int isGood = 0;
		String code = "";
		String userCode = "";
		String avatarUrl = "";
		String adminName = "";
		String admSign = "";

		if (activityBean != null) {
			imgUrl = activityBean.getImages().get(0);
			title = activityBean.getTitle();
			isGood = activityBean.getIsGood();
			code = activityBean.getCode();
			userCode = activityBean.getUserCode();
			avatarUrl = activityBean.getAvatar();
			adminName = activityBean.getUserName();
			admSign = activityBean.getSignature();
		} else if (indexIndex != null) {
			imgUrl = indexIndex.getImages();
			title = indexIndex.getTitle();
			isGood = indexIndex.getIsGood();
			code = indexIndex.getCode();
			userCode = indexIndex.getUserCode();
			avatarUrl = indexIndex.getAvatar();
			adminName = indexIndex.getUserName();
			admSign = indexIndex.getSignature();
		}

		// 1.common part
		// 角标
		viewHolder2.iv_search2_tag.setVisibility(View.VISIBLE);
		viewHolder2.iv_search2_tag
				.setBackgroundResource(R.drawable.search_activity);
		// 隐藏时间
		viewHolder2.rl_search2_timedomain.setVisibility(View.GONE);
		// 隐藏关注
		viewHolder2.rl_search2_coll.setVisibility(View.GONE);
		// 活动图片
		mGoodsListActivity.imageLoader.displayImage(imgUrl,
				viewHolder2.iv_search2_img);
		// 管理员图片
		mGoodsListActivity.imageLoader.displayImage(avatarUrl,
				viewHolder2.riv_search2_head);
		// 管理员姓名
		viewHolder2.tv_search2_name.setText(adminName);
		// 管理员签名
		viewHolder2.tv_search2_signture.setText(admSign);
		// 活动标题
		viewHolder2.tv_search2_title.setText(title);
		// 当前无标价
		viewHolder2.tv_search2_pricenote.setText("当前无标价");
		viewHolder2.tv_search2_price.setVisibility(View.GONE);
		// 点赞图标
		switch (isGood) {
		case 0:
			viewHolder2.iv_search2_zam
					.setBackgroundResource(R.drawable.screen_zambia_30);
			break;
		case 1:
			viewHolder2.iv_search2_zam
					.setBackgroundResource(R.drawable.screen_zambia_clicked_30);
			break;

		default:
			break;
		}
		// 评论
		viewHolder2.rl_search2_msg.setOnClickListener(new MsgOnClickListener(
				code, 7, userCode));
		// 点赞
		viewHolder2.rl_search2_zam.setOnClickListener(new ZambidOnClickListener(
				position, isGood, code, 7, viewHolder2.iv_search2_zam));
	}

	/**
	 * Same steps as showActivity, but with the authenticate tag and with type read from the data
	 * rather than fixed. That type is passed to both the comment and like listeners; from getView
	 * it is 4.
	 */
	private void showAuthenticate(int position, ViewHolder1 viewHolder1,
			AuthenticateBean authenticate, Index2ListBean indexIndex) {

		String imgUrl = "";
		String title = "";
		int goodNum = 0;
		int comments = 0;
		int type = 0;
		int isGood = 0;
		String code = "";
		String userCode = "";

		if (authenticate != null) {
			imgUrl = authenticate.getThumb();
			title = authenticate.getTitle();
			goodNum = authenticate.getGoodNum();
			comments = authenticate.getComments();
			type = authenticate.getType();
			isGood = authenticate.getIsGood();
			code = authenticate.getCode();
			userCode = authenticate.getUserCode();
		} else if (indexIndex != null) {
			imgUrl = indexIndex.getImages();
			title = indexIndex.getTitle();
			goodNum = indexIndex.getGoodNum();
			comments = indexIndex.getComments();
			type = indexIndex.getType();
			isGood = indexIndex.getIsGood();
			code = indexIndex.getCode();
			userCode = indexIndex.getUserCode();
		}

		// 1.common part
		// 角标
		viewHolder1.iv_search_tag.setVisibility(View.VISIBLE);
		viewHolder1.iv_search_tag
				.setBackgroundResource(R.drawable.search_authenticate);
		// 隐藏时间
		viewHolder1.ll_search_timedomain.setVisibility(View.GONE);
		// 鉴定图片
		mGoodsListActivity.imageLoader.displayImage(imgUrl,
				viewHolder1.iv_search_img);
		// 鉴定标题
		viewHolder1.tv_search_title.setText(title);
		// 多少人点赞/多少评论
		viewHolder1.tv_search_num.setText(goodNum + "人点赞/" + comments + "条评论");
		// 当前无标价
		viewHolder1.tv_search_pricenote.setText("当前无标价");
		viewHolder1.tv_search_price.setVisibility(View.GONE);
		// 点赞图标
		switch (isGood) {
		case 0:
			viewHolder1.iv_search_zam
					.setBackgroundResource(R.drawable.screen_zambia_30);
			break;
		case 1:
			viewHolder1.iv_search_zam
					.setBackgroundResource(R.drawable.screen_zambia_clicked_30);
			break;

		default:
			break;
		}
		// 评论
		viewHolder1.rl_search_msg.setOnClickListener(new MsgOnClickListener(
				code, type, userCode));
		// 点赞
		viewHolder1.rl_search_zam.setOnClickListener(new ZambidOnClickListener(
				position, isGood, code, type, viewHolder1.iv_search_zam));
	}

	/**
	 * Layout 2 authenticate row. On top of the compact fields it shows the user header and follow
	 * state, and wires a follow listener for the row's author code.
	 */
	private void showAuthenticate2(int position, ViewHolder2 viewHolder2,
			AuthenticateBean authenticate, Index2ListBean indexIndex) {

		String imgUrl = "";
		String title = "";
		int type = 0;
		int isGood = 0;
		String code = "";
		String userCode = "";
		String avatarUrl = "";
		String adminName = "";
		String admSign = "";
		int isFollow = 0;

		if (authenticate != null) {
			imgUrl = authenticate.getThumb();
			title = authenticate.getTitle();
			type = authenticate.getType();
			isGood = authenticate.getIsGood();
			code = authenticate.getCode();
			userCode = authenticate.getUserCode();
			avatarUrl = authenticate.getAvatar();
			adminName = authenticate.getUserName();
			admSign = authenticate.getSignature();
			isFollow = authenticate.getIsFollow();
		} else if (indexIndex != null) {
			imgUrl = indexIndex.getImages();
			title = indexIndex.getTitle();
			type = indexIndex.getType();
			isGood = indexIndex.getIsGood();
			code = indexIndex.getCode();
			userCode = indexIndex.getUserCode();
			avatarUrl = indexIndex.getAvatar();
			adminName = indexIndex.getUserName();
			admSign = indexIndex.getSignature();
			isFollow = indexIndex.getIsFollow();
		}

		// 1.common part
		// 角标
		viewHolder2.iv_search2_tag.setVisibility(View.VISIBLE);
		viewHolder2.iv_search2_tag
				.setBackgroundResource(R.drawable.search_authenticate);
		// 隐藏时间
		viewHolder2.rl_search2_timedomain.setVisibility(View.GONE);
		// 隐藏自己关注
		if (sp.getString("usercode", "").equals(userCode)) {
			viewHolder2.rl_search2_coll.setVisibility(View.GONE);
		} else {
			viewHolder2.rl_search2_coll.setVisibility(View.VISIBLE);
		}
		// 鉴定图片
		mGoodsListActivity.imageLoader.displayImage(imgUrl,
				viewHolder2.iv_search2_img);
		// 管理员图片
		mGoodsListActivity.imageLoader.displayImage(avatarUrl,
				viewHolder2.riv_search2_head);
		// 管理员姓名
		viewHolder2.tv_search2_name.setText(adminName);
		// 管理员签名
		viewHolder2.tv_search2_signture.setText(admSign);
		// 鉴定标题
		viewHolder2.tv_search2_title.setText(title);
		// 当前无标价
		viewHolder2.tv_search2_pricenote.setText("当前无标价");
		viewHolder2.tv_search2_price.setVisibility(View.GONE);
		// 点赞图标
		switch (isGood) {
		case 0:
			viewHolder2.iv_search2_zam
					.setBackgroundResource(R.drawable.screen_zambia_30);
			break;
		case 1:
			viewHolder2.iv_search2_zam
					.setBackgroundResource(R.drawable.screen_zambia_clicked_30);
			break;

		default:
			break;
		}
		// 关注
		switch (isFollow) {
		case 0:
			viewHolder2.tv_search2_coll.setText("＋关注");
			break;
		case 1:
			viewHolder2.tv_search2_coll.setText("已关注");
			break;

		default:
			break;
		}
		// 消息
		viewHolder2.rl_search2_msg.setOnClickListener(new MsgOnClickListener(
				code, type, userCode));
		// 点赞
		viewHolder2.rl_search2_zam.setOnClickListener(new ZambidOnClickListener(
				position, isGood, code, type, viewHolder2.iv_search2_zam));
		// 关注
		viewHolder2.rl_search2_coll.setOnClickListener(new CollOnClickListener(
				position, isFollow, userCode, viewHolder2.tv_search2_coll));

	}

	/**
	 * Compact ask-to-buy row: same steps as showAuthenticate, with the ask-to-buy tag and the
	 * item's own type (5 from getView) passed to the comment and like listeners.
	 */
	private void showAskToBuy(int position, ViewHolder1 viewHolder1,
			AskToBuyBean askToBuy, Index2ListBean indexIndex) {

		String imgUrl = "";
		String title = "";
		int goodNum = 0;
		int comments = 0;
		int type = 0;
		int isGood = 0;
		String code = "";
		String userCode = "";

		if (askToBuy != null) {
			imgUrl = askToBuy.getThumb();
			title = askToBuy.getTitle();
			goodNum = askToBuy.getGoodNum();
			comments = askToBuy.getComments();
			type = askToBuy.getType();
			isGood = askToBuy.getIsGood();
			code = askToBuy.getCode();
			userCode = askToBuy.getUserCode();
		} else if (indexIndex != null) {
			imgUrl = indexIndex.getImages();
			title = indexIndex.getTitle();
			goodNum = indexIndex.getGoodNum();
			comments = indexIndex.getComments();
			type = indexIndex.getType();
			isGood = indexIndex.getIsGood();
			code = indexIndex.getCode();
			userCode = indexIndex.getUserCode();
		}

		// 1.common part
		// 角标
		viewHolder1.iv_search_tag.setVisibility(View.VISIBLE);
		viewHolder1.iv_search_tag
				.setBackgroundResource(R.drawable.search_asktobuy);
		// 隐藏时间
		viewHolder1.ll_search_timedomain.setVisibility(View.GONE);
		// 求购图片
		mGoodsListActivity.imageLoader.displayImage(imgUrl,
				viewHolder1.iv_search_img);
		// 求购标题
		viewHolder1.tv_search_title.setText(title);
		// 多少人点赞/多少评论
		viewHolder1.tv_search_num.setText(goodNum + "人点赞/" + comments + "条评论");
		// 当前无标价
		viewHolder1.tv_search_pricenote.setText("当前无标价");
		viewHolder1.tv_search_price.setVisibility(View.GONE);
		// 点赞图标
		switch (isGood) {
		case 0:
			viewHolder1.iv_search_zam
					.setBackgroundResource(R.drawable.screen_zambia_30);
			break;
		case 1:
			viewHolder1.iv_search_zam
					.setBackgroundResource(R.drawable.screen_zambia_clicked_30);
			break;

		default:
			break;
		}
		// 评论
		viewHolder1.rl_search_msg.setOnClickListener(new MsgOnClickListener(
				code, type, userCode));
		// 点赞
		viewHolder1.rl_search_zam.setOnClickListener(new ZambidOnClickListener(
				position, isGood, code, type, viewHolder1.iv_search_zam));

	}

	/**
	 * Layout 2 ask-to-buy row: same steps as showAuthenticate2 with the ask-to-buy tag, including
	 * the self-follow check and the follow listener.
	 */
	private void showAskToBuy2(int position, ViewHolder2 viewHolder2,
			AskToBuyBean askToBuy, Index2ListBean indexIndex) {

		String imgUrl = "";
		String title = "";
		int type = 0;
		int isGood = 0;
		String code = "";
		String userCode = "";
		String avatarUrl = "";
		String adminName = "";
		String admSign = "";
		int isFollow = 0;

		if (askToBuy != null) {
			imgUrl = askToBuy.getThumb();
			title = askToBuy.getTitle();
			type = askToBuy.getType();
			isGood = askToBuy.getIsGood();
			code = askToBuy.getCode();
			userCode = askToBuy.getUserCode();
			avatarUrl = askToBuy.getAvatar();
			adminName = askToBuy.getUserName();
			admSign = askToBuy.getSignature();
			isFollow = askToBuy.getIsFollow();
		} else if (indexIndex != null) {
			imgUrl = indexIndex.getImages();
			title = indexIndex.getTitle();
			type = indexIndex.getType();
			isGood = indexIndex.getIsGood();
			code = indexIndex.getCode();
			userCode = indexIndex.getUserCode();
			avatarUrl = indexIndex.getAvatar();
			adminName = indexIndex.getUserName();
			admSign = indexIndex.getSignature();
			isFollow = indexIndex.getIsFollow();
		}
		// 1.common part
		// 角标
		viewHolder2.iv_search2_tag.setVisibility(View.VISIBLE);
		viewHolder2.iv_search2_tag
				.setBackgroundResource(R.drawable.search_asktobuy);
		// 隐藏时间
		viewHolder2.rl_search2_timedomain.setVisibility(View.GONE);
		// 隐藏自己关注
		if (sp.getString("usercode", "").equals(userCode)) {
			viewHolder2.rl_search2_coll.setVisibility(View.GONE);
		} else {
			viewHolder2.rl_search2_coll.setVisibility(View.VISIBLE);
		}
		// 求购图片
		mGoodsListActivity.imageLoader.displayImage(imgUrl,
				viewHolder2.iv_search2_img);
		// 管理员图片
		mGoodsListActivity.imageLoader.displayImage(avatarUrl,
				viewHolder2.riv_search2_head);
		// 管理员姓名
		viewHolder2.tv_search2_name.setText(adminName);
		// 管理员签名
		viewHolder2.tv_search2_signture.setText(admSign);
		// 求购标题
		viewHolder2.tv_search2_title.setText(title);
		// 当前无标价
		viewHolder2.tv_search2_pricenote.setText("当前无标价");
		viewHolder2.tv_search2_price.setVisibility(View.GONE);
		// 点赞图标
		switch (isGood) {
		case 0:
			viewHolder2.iv_search2_zam
					.setBackgroundResource(R.drawable.screen_zambia_30);
			break;
		case 1:
			viewHolder2.iv_search2_zam
					.setBackgroundResource(R.drawable.screen_zambia_clicked_30);
			break;

		default:
			break;
		}
		// 关注
		switch (isFollow) {
		case 0:
			viewHolder2.tv_search2_coll.setText("＋关注");
			break;
		case 1:
			viewHolder2.tv_search2_coll.setText("已关注");
			break;

		default:
			break;
		}
		// 消息
		viewHolder2.rl_search2_msg.setOnClickListener(new MsgOnClickListener(
				code, type, userCode));
		// 点赞
		viewHolder2.rl_search2_zam.setOnClickListener(new ZambidOnClickListener(
				position, isGood, code, type, viewHolder2.iv_search2_zam));
		// 关注
		viewHolder2.rl_search2_coll.setOnClickListener(new CollOnClickListener(
				position, isFollow, userCode, viewHolder2.tv_search2_coll));

	}

	/**
	 * Compact market row. The tag and price area depend on type: 1 and 3 show the current-price
	 * note with the price, while 2 and 4 show the no-price note and hide the price view.
	 */
	private void showMarket(int position, ViewHolder1 viewHolder1,
			MarketListBean marketList, Index2ListBean indexIndex) {
		String imgUrl = "";
		String title = "";
		int goodNum = 0;
		int comments = 0;
		int price = 0;
		int type = 0;
		int isGood = 0;
		String code = "";
		String userCode = "";

		if (marketList != null) {
			imgUrl = marketList.getThumb();
			title = marketList.getTitle();
			goodNum = marketList.getGoodNum();
			comments = marketList.getComments();
			price = marketList.getPrices();
			type = marketList.getType();
			isGood = marketList.getIsGood();
			code = marketList.getCode();
			userCode = marketList.getUserCode();
		} else if (indexIndex != null) {
			imgUrl = indexIndex.getImages();
			title = indexIndex.getTitle();
			goodNum = indexIndex.getGoodNum();
			comments = indexIndex.getComments();
			// Index2ListBean carries the price as a string, which is parsed to an int here. A
			// value that is not a plain integer, such as "12.5" or null, makes parseInt throw, and
			// the exception leaves getView.
			price = Integer.parseInt(indexIndex.getPrices());
			type = indexIndex.getType();
			isGood = indexIndex.getIsGood();
			code = indexIndex.getCode();
			userCode = indexIndex.getUserCode();
		}

		// 1.common part
		// 隐藏时间
		viewHolder1.ll_search_timedomain.setVisibility(View.GONE);
		// 图片
		mGoodsListActivity.imageLoader.displayImage(imgUrl,
				viewHolder1.iv_search_img);
		// 标题
		viewHolder1.tv_search_title.setText(title);
		// 多少人点赞/多少评论
		viewHolder1.tv_search_num.setText(goodNum + "人点赞/" + comments + "条评论");

		// 2.缺省部分
		// 角标
		switch (type) {
		case 1:
			viewHolder1.iv_search_tag.setVisibility(View.VISIBLE);
			viewHolder1.iv_search_tag
					.setBackgroundResource(R.drawable.search_buy);
			viewHolder1.tv_search_pricenote.setText("当前价");
			// The price is prefixed with the currency sign; for example price 380 renders as
			// "￥380".
			viewHolder1.tv_search_price.setText("￥" + price);
			viewHolder1.tv_search_price.setVisibility(View.VISIBLE);
			break;
		case 2:
			viewHolder1.iv_search_tag.setVisibility(View.VISIBLE);
			viewHolder1.iv_search_tag
					.setBackgroundResource(R.drawable.search_tall);
			viewHolder1.tv_search_pricenote.setText("当前无标价");
			viewHolder1.tv_search_price.setVisibility(View.GONE);
			break;
		case 3:
			viewHolder1.iv_search_tag.setVisibility(View.VISIBLE);
			viewHolder1.iv_search_tag.setBackgroundResource(R.drawable.search_js);
			viewHolder1.tv_search_pricenote.setText("当前价");
			viewHolder1.tv_search_price.setText("￥" + price);
			viewHolder1.tv_search_price.setVisibility(View.VISIBLE);
			break;
		case 4:
			viewHolder1.iv_search_tag.setVisibility(View.VISIBLE);
			viewHolder1.iv_search_tag
					.setBackgroundResource(R.drawable.search_authenticate);
			viewHolder1.tv_search_pricenote.setText("当前无标价");
			viewHolder1.tv_search_price.setVisibility(View.GONE);
			break;

		default:
			// For types outside 1 to 4 the whole price area is hidden. getView only passes types 1
			// to 3 here, so this case is reached only through a MarketListBean.
			viewHolder1.ll_search_pricedomain.setVisibility(View.GONE);
			break;
		}
		// 点赞图标
		switch (isGood) {
		case 0:
			viewHolder1.iv_search_zam
					.setBackgroundResource(R.drawable.screen_zambia_30);
			break;
		case 1:
			viewHolder1.iv_search_zam
					.setBackgroundResource(R.drawable.screen_zambia_clicked_30);
			break;

		default:
			break;
		}
		// 消息
		viewHolder1.rl_search_msg.setOnClickListener(new MsgOnClickListener(
				code, type, userCode));
		// 点赞
		viewHolder1.rl_search_zam.setOnClickListener(new ZambidOnClickListener(
				position, isGood, code, type, viewHolder1.iv_search_zam));
	}

	/**
	 * Layout 2 market row. It combines the type-dependent tag and price of showMarket with the
	 * user header, the self-follow check and a follow listener.
	 */
	private void showMarket2(int position, ViewHolder2 viewHolder2,
			MarketListBean marketList, Index2ListBean indexIndex) {

		String userCode = "";
		String thumb = "";
		String avatar = "";
		String userName = "";
		String signture = "";
		String title = "";
		int type = 0;
		int price = 0;
		int isGood = 0;
		int isFollow = 0;
		String code = "";

		if (marketList != null) {
			userCode = marketList.getUserCode();
			thumb = marketList.getThumb();
			avatar = marketList.getAvatar();
			userName = marketList.getUserName();
			signture = marketList.getSignture();
			title = marketList.getTitle();
			type = marketList.getType();
			price = marketList.getPrices();
			isGood = marketList.getIsGood();
			isFollow = marketList.getIsFollow();
			code = marketList.getCode();
		} else if (indexIndex != null) {
			userCode = indexIndex.getUserCode();
			thumb = indexIndex.getImages();
			avatar = indexIndex.getAvatar();
			userName = indexIndex.getUserName();
			signture = indexIndex.getSignature();
			title = indexIndex.getTitle();
			type = indexIndex.getType();
			// Same parse as in showMarket: a non-integer price string throws
			// NumberFormatException.
			price = Integer.parseInt(indexIndex.getPrices());
			isGood = indexIndex.getIsGood();
			isFollow = indexIndex.getIsFollow();
			code = indexIndex.getCode();
		}
		// 1.common part
		// 隐藏时间
		viewHolder2.rl_search2_timedomain.setVisibility(View.GONE);
		// 隐藏自己关注
		if (sp.getString("usercode", "").equals(userCode)) {
			viewHolder2.rl_search2_coll.setVisibility(View.GONE);
		} else {
			viewHolder2.rl_search2_coll.setVisibility(View.VISIBLE);
		}
		// 图片
		mGoodsListActivity.imageLoader.displayImage(thumb,
				viewHolder2.iv_search2_img);
		// 管理员图片
		mGoodsListActivity.imageLoader.displayImage(avatar,
				viewHolder2.riv_search2_head);
		// 管理员姓名
		viewHolder2.tv_search2_name.setText(userName);
		// 管理员签名
		viewHolder2.tv_search2_signture.setText(signture);
		// 标题
		viewHolder2.tv_search2_title.setText(title);

		// 2.缺省部分
		// 角标
		switch (type) {
		case 1:
			viewHolder2.iv_search2_tag.setVisibility(View.VISIBLE);
			viewHolder2.iv_search2_tag
					.setBackgroundResource(R.drawable.search_buy);
			viewHolder2.tv_search2_pricenote.setText("当前价");
			viewHolder2.tv_search2_price.setText("￥" + price);
			viewHolder2.tv_search2_price.setVisibility(View.VISIBLE);
			break;
		case 2:
			viewHolder2.iv_search2_tag.setVisibility(View.VISIBLE);
			viewHolder2.iv_search2_tag
					.setBackgroundResource(R.drawable.search_tall);
			viewHolder2.tv_search2_pricenote.setText("当前无标价");
			viewHolder2.tv_search2_price.setVisibility(View.GONE);
			break;
		case 3:
			viewHolder2.iv_search2_tag.setVisibility(View.VISIBLE);
			viewHolder2.iv_search2_tag.setBackgroundResource(R.drawable.search_js);
			viewHolder2.tv_search2_pricenote.setText("当前价");
			viewHolder2.tv_search2_price.setText("￥" + price);
			viewHolder2.tv_search2_price.setVisibility(View.VISIBLE);
			break;
		case 4:
			viewHolder2.iv_search2_tag.setVisibility(View.VISIBLE);
			viewHolder2.iv_search2_tag
					.setBackgroundResource(R.drawable.search_authenticate);
			viewHolder2.tv_search2_pricenote.setText("当前无标价");
			viewHolder2.tv_search2_price.setVisibility(View.GONE);
			break;

		default:
			viewHolder2.ll_search2_pricedomain.setVisibility(View.GONE);
			break;
		}
		// 点赞图标
		switch (isGood) {
		case 0:
			viewHolder2.iv_search2_zam
					.setBackgroundResource(R.drawable.screen_zambia_30);
			break;
		case 1:
			viewHolder2.iv_search2_zam
					.setBackgroundResource(R.drawable.screen_zambia_clicked_30);
			break;

		default:
			break;
		}
		// 关注
		switch (isFollow) {
		case 0:
			viewHolder2.tv_search2_coll.setText("＋关注");
			break;
		case 1:
			viewHolder2.tv_search2_coll.setText("已关注");
			break;

		default:
			break;
		}
		// 消息
		viewHolder2.rl_search2_msg.setOnClickListener(new MsgOnClickListener(
				code, type, userCode));
		// 点赞
		viewHolder2.rl_search2_zam.setOnClickListener(new ZambidOnClickListener(
				position, isGood, code, type, viewHolder2.iv_search2_zam));
		// 关注
		viewHolder2.rl_search2_coll.setOnClickListener(new CollOnClickListener(
				position, isFollow, userCode, viewHolder2.tv_search2_coll));

	}

	/**
	 * Auction row. It uses the countdown phases of schedule rows, with price labels that follow
	 * the phase: current price while running, starting price before the start, final price after
	 * the end. The same price value fills the price view in all three phases.
	 */
	private void showAuction(int position, ViewHolder1 viewHolder1,
			AuctionListBean auction, Index2ListBean indexIndex) {

		long startTime = 0;
		String startTimeStr = "";
		long endTime = 0;
		String endTimeStr = "";
		String imgUrl = "";
		String title = "";
		int goodNum = 0;
		int comments = 0;
		int price = 0;
		int isGood = 0;
		String code = "";
		String userCode = "";

		if (auction != null) {
			startTime = auction.getStartTime();
			startTimeStr = DateTimeUtils.getStrTime(startTime);
			endTime = auction.getEndTime();
			endTimeStr = DateTimeUtils.getStrTime(endTime);
			imgUrl = auction.getThumb();
			title = auction.getTitle();
			goodNum = auction.getGoodNum();
			comments = auction.getComments();
			price = auction.getCurrentPrice();
			isGood = auction.getIsGood();
			code = auction.getCode();
			userCode = auction.getUserCode();
		} else if (indexIndex != null) {
			startTime = indexIndex.getStartTime();
			startTimeStr = DateTimeUtils.getStrTime(startTime);
			endTime = indexIndex.getEndTime();
			endTimeStr = DateTimeUtils.getStrTime(endTime);
			imgUrl = indexIndex.getImages();
			title = indexIndex.getTitle();
			goodNum = indexIndex.getGoodNum();
			comments = indexIndex.getComments();
			// The index list price string must parse as an int here, as in the market fillers.
			price = Integer.parseInt(indexIndex.getPrices());
			isGood = indexIndex.getIsGood();
			code = indexIndex.getCode();
			userCode = indexIndex.getUserCode();
		}

		// 1.common part
		// 角标
		viewHolder1.iv_search_tag.setVisibility(View.VISIBLE);
		viewHolder1.iv_search_tag
				.setBackgroundResource(R.drawable.search_auction);
		// Both the price and countdown areas are made visible here because a recycled view may
		// come from a market or activity row that hid them.
		viewHolder1.tv_search_price.setVisibility(View.VISIBLE);
		viewHolder1.ll_search_timedomain.setVisibility(View.VISIBLE);

		// Same one-time clock start as in the schedule branch of getView. Whichever timed row
		// binds first starts it, and later auction rows only read globeServerTime.
		if (TextUtils.isEmpty(mGoodsListActivity.globeServerTime)) {
			mGoodsListActivity.globeServerTime = DateTimeUtils
					.getStrTime(mGoodsListActivity.serverTime);
			mGoodsListActivity.mServerTimeDownTimer = new ServerTimeDownTimer(
					DateTimeUtils.getTime(mGoodsListActivity.globeServerTime),
					1000);
			mGoodsListActivity.mServerTimeDownTimer.start();
		}
		// 开拍时间-------------------------------
		if (startTime <= mGoodsListActivity.serverTime
				&& mGoodsListActivity.serverTime < endTime) {
			viewHolder1.tv_countdown_day.setVisibility(View.VISIBLE);
			viewHolder1.tv_search_daystr.setVisibility(View.VISIBLE);
			viewHolder1.tv_countdown_hour.setVisibility(View.VISIBLE);
			viewHolder1.tv_search_hourstr.setVisibility(View.VISIBLE);
			viewHolder1.tv_countdown_minute.setVisibility(View.VISIBLE);
			viewHolder1.tv_search_minstr.setVisibility(View.VISIBLE);
			viewHolder1.tv_countdown_second.setVisibility(View.VISIBLE);
			viewHolder1.tv_search_secstr.setVisibility(View.VISIBLE);
			viewHolder1.tv_search_pricenote.setText("当前价");
			viewHolder1.tv_search_statusstr.setText("距结束");
			// Cancels any earlier timer for this position before a new one replaces it in the map.
			if (mCountDownTimerMap.get(position) != null) {
				mCountDownTimerMap.get(position).cancel();
			}
			viewHolder1.mCountDownTimer = new MCountDownTimer(DateTimeUtils
					.getDiffDateMills(endTimeStr,
							mGoodsListActivity.globeServerTime), 1000,
					viewHolder1.tv_countdown_day,
					viewHolder1.tv_countdown_hour,
					viewHolder1.tv_countdown_minute,
					viewHolder1.tv_countdown_second);
			mCountDownTimerMap.put(position, viewHolder1.mCountDownTimer);
			mCountDownTimerMap.get(position).start();
		} else if (startTime > mGoodsListActivity.serverTime) {
			viewHolder1.tv_countdown_day.setVisibility(View.VISIBLE);
			viewHolder1.tv_search_daystr.setVisibility(View.VISIBLE);
			viewHolder1.tv_countdown_hour.setVisibility(View.VISIBLE);
			viewHolder1.tv_search_hourstr.setVisibility(View.VISIBLE);
			viewHolder1.tv_countdown_minute.setVisibility(View.VISIBLE);
			viewHolder1.tv_search_minstr.setVisibility(View.VISIBLE);
			viewHolder1.tv_countdown_second.setVisibility(View.VISIBLE);
			viewHolder1.tv_search_secstr.setVisibility(View.VISIBLE);
			viewHolder1.tv_search_pricenote.setText("起拍价");
			viewHolder1.tv_search_statusstr.setText("距开始");
			if (mCountDownTimerMap.get(position) != null) {
				mCountDownTimerMap.get(position).cancel();
			}
			viewHolder1.mCountDownTimer = new MCountDownTimer(DateTimeUtils
					.getDiffDateMills(startTimeStr,
							mGoodsListActivity.globeServerTime), 1000,
					viewHolder1.tv_countdown_day,
					viewHolder1.tv_countdown_hour,
					viewHolder1.tv_countdown_minute,
					viewHolder1.tv_countdown_second);
			mCountDownTimerMap.put(position, viewHolder1.mCountDownTimer);
			mCountDownTimerMap.get(position).start();
		} else if (endTime <= mGoodsListActivity.serverTime) {
			viewHolder1.tv_countdown_day.setVisibility(View.GONE);
			viewHolder1.tv_search_daystr.setVisibility(View.GONE);
			viewHolder1.tv_countdown_hour.setVisibility(View.GONE);
			viewHolder1.tv_search_hourstr.setVisibility(View.GONE);
			viewHolder1.tv_countdown_minute.setVisibility(View.GONE);
			viewHolder1.tv_search_minstr.setVisibility(View.GONE);
			viewHolder1.tv_countdown_second.setVisibility(View.GONE);
			viewHolder1.tv_search_secstr.setVisibility(View.GONE);
			// Ended auctions keep the price view visible and label it as the final price. The
			// status line shows the end time and no timer runs.
			viewHolder1.tv_search_pricenote.setText("成交价");
			viewHolder1.tv_search_statusstr.setText("已结束：" + endTimeStr);
		}
		// 图片
		mGoodsListActivity.imageLoader.displayImage(imgUrl,
				viewHolder1.iv_search_img);
		// 标题
		viewHolder1.tv_search_title.setText(title);
		// 多少人点赞/多少评论
		viewHolder1.tv_search_num.setText(goodNum + "人点赞/" + comments + "条评论");
		// 当前价
		viewHolder1.tv_search_price.setText("￥" + price);
		// 点赞图标
		switch (isGood) {
		case 0:
			viewHolder1.iv_search_zam
					.setBackgroundResource(R.drawable.screen_zambia_30);
			break;
		case 1:
			viewHolder1.iv_search_zam
					.setBackgroundResource(R.drawable.screen_zambia_clicked_30);
			break;

		default:
			break;
		}
		// 消息
		viewHolder1.rl_search_msg.setOnClickListener(new MsgOnClickListener(
				code, 0, userCode));
		// 点赞
		viewHolder1.rl_search_zam.setOnClickListener(new ZambidOnClickListener(
				position, isGood, code, 0, viewHolder1.iv_search_zam));

	}

	/**
	 * Layout 2 auction row. It follows the same phase and timer steps as showAuction and adds the
	 * user header, the follow state and a follow listener.
	 */
	private void showAuction2(int position, ViewHolder2 viewHolder2,
			AuctionListBean auction, Index2ListBean indexIndex) {

		long startTime = 0;
		String startTimeStr = "";
		long endTime = 0;
		String endTimeStr = "";
		String imgUrl = "";
		String title = "";
		int price = 0;
		int isGood = 0;
		String code = "";
		String userCode = "";
		String avatarUrl = "";
		String adminName = "";
		String admSign = "";
		int isFollow = 0;

		if (auction != null) {
			startTime = auction.getStartTime();
			startTimeStr = DateTimeUtils.getStrTime(startTime);
			endTime = auction.getEndTime();
			endTimeStr = DateTimeUtils.getStrTime(endTime);
			imgUrl = auction.getThumb();
			title = auction.getTitle();
			price = auction.getCurrentPrice();
			isGood = auction.getIsGood();
			code = auction.getCode();
			userCode = auction.getUserCode();
			avatarUrl = auction.getAvatar();
			adminName = auction.getUserName();
			admSign = auction.getSignature();
			isFollow = auction.getIsFollow();
		} else if (indexIndex != null) {
			startTime = indexIndex.getStartTime();
			startTimeStr = DateTimeUtils.getStrTime(startTime);
			endTime = indexIndex.getEndTime();
			endTimeStr = DateTimeUtils.getStrTime(endTime);
			imgUrl = indexIndex.getImages();
			title = indexIndex.getTitle();
			price = Integer.parseInt(indexIndex.getPrices());
			isGood = indexIndex.getIsGood();
			code = indexIndex.getCode();
			userCode = indexIndex.getUserCode();
			avatarUrl = indexIndex.getAvatar();
			adminName = indexIndex.getUserName();
			admSign = indexIndex.getSignature();
			isFollow = indexIndex.getIsFollow();
		}
		// 1.common part
		// 隐藏自己关注
		if (sp.getString("usercode", "").equals(userCode)) {
			viewHolder2.rl_search2_coll.setVisibility(View.GONE);
		} else {
			viewHolder2.rl_search2_coll.setVisibility(View.VISIBLE);
		}
		// 角标
		viewHolder2.iv_search2_tag.setVisibility(View.VISIBLE);
		viewHolder2.iv_search2_tag
				.setBackgroundResource(R.drawable.search_auction);
		viewHolder2.tv_search2_price.setVisibility(View.VISIBLE);
		// The countdown area is shown unconditionally; the phase tests below then decide whether
		// the digit views inside it are visible.
		viewHolder2.rl_search2_timedomain.setVisibility(View.VISIBLE);

		if (TextUtils.isEmpty(mGoodsListActivity.globeServerTime)) {
			mGoodsListActivity.globeServerTime = DateTimeUtils
					.getStrTime(mGoodsListActivity.serverTime);
			mGoodsListActivity.mServerTimeDownTimer = new ServerTimeDownTimer(
					DateTimeUtils.getTime(mGoodsListActivity.globeServerTime),
					1000);
			mGoodsListActivity.mServerTimeDownTimer.start();
		}
		// 开拍时间-------------------------------
		if (startTime <= mGoodsListActivity.serverTime
				&& mGoodsListActivity.serverTime < endTime) {
			viewHolder2.tv_countdown_day.setVisibility(View.VISIBLE);
			viewHolder2.tv_search2_daystr.setVisibility(View.VISIBLE);
			viewHolder2.tv_countdown_hour.setVisibility(View.VISIBLE);
			viewHolder2.tv_search2_hourstr.setVisibility(View.VISIBLE);
			viewHolder2.tv_countdown_minute.setVisibility(View.VISIBLE);
			viewHolder2.tv_search2_minstr.setVisibility(View.VISIBLE);
			viewHolder2.tv_countdown_second.setVisibility(View.VISIBLE);
			viewHolder2.tv_search2_secstr.setVisibility(View.VISIBLE);
			viewHolder2.tv_search2_pricenote.setText("当前价");
			viewHolder2.tv_search2_statusstr.setText("距结束");
			if (mCountDownTimerMap.get(position) != null) {
				mCountDownTimerMap.get(position).cancel();
			}
			viewHolder2.mCountDownTimer = new MCountDownTimer(DateTimeUtils
					.getDiffDateMills(endTimeStr,
							mGoodsListActivity.globeServerTime), 1000,
					viewHolder2.tv_countdown_day,
					viewHolder2.tv_countdown_hour,
					viewHolder2.tv_countdown_minute,
					viewHolder2.tv_countdown_second);
			mCountDownTimerMap.put(position, viewHolder2.mCountDownTimer);
			mCountDownTimerMap.get(position).start();
		} else if (startTime > mGoodsListActivity.serverTime) {
			viewHolder2.tv_countdown_day.setVisibility(View.VISIBLE);
			viewHolder2.tv_search2_daystr.setVisibility(View.VISIBLE);
			viewHolder2.tv_countdown_hour.setVisibility(View.VISIBLE);
			viewHolder2.tv_search2_hourstr.setVisibility(View.VISIBLE);
			viewHolder2.tv_countdown_minute.setVisibility(View.VISIBLE);
			viewHolder2.tv_search2_minstr.setVisibility(View.VISIBLE);
			viewHolder2.tv_countdown_second.setVisibility(View.VISIBLE);
			viewHolder2.tv_search2_secstr.setVisibility(View.VISIBLE);
			viewHolder2.tv_search2_pricenote.setText("起拍价");
			viewHolder2.tv_search2_statusstr.setText("距开始");
			if (mCountDownTimerMap.get(position) != null) {
				mCountDownTimerMap.get(position).cancel();
			}
			viewHolder2.mCountDownTimer = new MCountDownTimer(DateTimeUtils
					.getDiffDateMills(startTimeStr,
							mGoodsListActivity.globeServerTime), 1000,
					viewHolder2.tv_countdown_day,
					viewHolder2.tv_countdown_hour,
					viewHolder2.tv_countdown_minute,
					viewHolder2.tv_countdown_second);
			mCountDownTimerMap.put(position, viewHolder2.mCountDownTimer);
			mCountDownTimerMap.get(position).start();
		} else if (endTime <= mGoodsListActivity.serverTime) {
			viewHolder2.tv_countdown_day.setVisibility(View.GONE);
			viewHolder2.tv_search2_daystr.setVisibility(View.GONE);
			viewHolder2.tv_countdown_hour.setVisibility(View.GONE);
			viewHolder2.tv_search2_hourstr.setVisibility(View.GONE);
			viewHolder2.tv_countdown_minute.setVisibility(View.GONE);
			viewHolder2.tv_search2_minstr.setVisibility(View.GONE);
			viewHolder2.tv_countdown_second.setVisibility(View.GONE);
			viewHolder2.tv_search2_secstr.setVisibility(View.GONE);
			viewHolder2.tv_search2_pricenote.setText("成交价");
			viewHolder2.tv_search2_statusstr.setText("已结束：" + endTimeStr);
		}
		// 图片
		mGoodsListActivity.imageLoader.displayImage(imgUrl,
				viewHolder2.iv_search2_img);
		// 标题
		viewHolder2.tv_search2_title.setText(title);
		// 管理员图片
		mGoodsListActivity.imageLoader.displayImage(avatarUrl,
				viewHolder2.riv_search2_head);
		// 当前价
		viewHolder2.tv_search2_price.setText("￥" + price);
		// 管理员姓名
		viewHolder2.tv_search2_name.setText(adminName);
		// 管理员签名
		viewHolder2.tv_search2_signture.setText(admSign);
		// 点赞图标
		switch (isGood) {
		case 0:
			viewHolder2.iv_search2_zam
					.setBackgroundResource(R.drawable.screen_zambia_30);
			break;
		case 1:
			viewHolder2.iv_search2_zam
					.setBackgroundResource(R.drawable.screen_zambia_clicked_30);
			break;

		default:
			break;
		}
		// 关注
		switch (isFollow) {
		case 0:
			viewHolder2.tv_search2_coll.setText("＋关注");
			break;
		case 1:
			viewHolder2.tv_search2_coll.setText("已关注");
			break;

		default:
			break;
		}
		// 消息
		viewHolder2.rl_search2_msg.setOnClickListener(new MsgOnClickListener(
				code, 0, userCode));
		// 点赞
		viewHolder2.rl_search2_zam.setOnClickListener(new ZambidOnClickListener(
				position, isGood, code, 0, viewHolder2.iv_search2_zam));
		// 关注
		viewHolder2.rl_search2_coll.setOnClickListener(new CollOnClickListener(
				position, isFollow, userCode, viewHolder2.tv_search2_coll));

	}

	/**
	 * Cached child views of item_goodslist1, plus the countdown currently drawing into them.
	 * Keeping the timer here lets getView cancel it when the view is recycled for another
	 * position.
	 */
	private class ViewHolder1 {
		LinearLayout ll_search_timedomain;
		LinearLayout ll_search_pricedomain;
		RelativeLayout rl_search_msg, rl_search_zam;
		ImageView iv_search_img, iv_search_zam, iv_search_tag;
		TextView tv_search_title, tv_search_price, tv_search_pricenote,
				tv_search_num, // 共多少人，多少评论
				tv_search_statusstr, // 距开拍/距结束
				tv_countdown_day, // 距开拍/距结束 xx天
				tv_countdown_hour, tv_countdown_minute, tv_countdown_second, // x天xx时xx分xx秒
				tv_search_daystr, // 距开拍/距结束 X天
				tv_search_hourstr, tv_search_minstr, tv_search_secstr; // x天xx时xx分xx秒
		/**
		 * The last MCountDownTimer started for this view, or null if none has been. A view bound
		 * to a row without a countdown keeps the previous value until it is next recycled.
		 */
		MCountDownTimer mCountDownTimer;
	}

	/**
	 * Cached child views of item_goodslist2, which adds the user header and follow area to the
	 * fields of layout 1 but has no count line.
	 */
	private class ViewHolder2 {
		RelativeLayout rl_search2_timedomain, rl_search2_msg, rl_search2_zam,
				rl_search2_coll;
		LinearLayout ll_search2_pricedomain;
		RoundImageView riv_search2_head;
		ImageView iv_search2_img, iv_search2_zam, iv_search2_tag;
		TextView tv_search2_name, tv_search2_signture, tv_search2_title,
				tv_search2_coll, tv_search2_price, tv_search2_pricenote,
				tv_search2_statusstr, // 距开拍/距结束
				tv_countdown_day, // 距开拍/距结束 xx天
				tv_countdown_hour, tv_countdown_minute, tv_countdown_second, // x天xx时xx分xx秒
				tv_search2_daystr, // 距开拍/距结束 X天
				tv_search2_hourstr, tv_search2_minstr, tv_search2_secstr; // x天xx时xx分xx秒
		MCountDownTimer mCountDownTimer;
	}

	/**
	 * Per-row countdown. On every tick it writes days, hours, minutes and seconds into four text
	 * views; when it finishes it makes the list rebind so the row moves on to its next phase.
	 */
	public class MCountDownTimer extends CountDownTimer {

		/**
		 * The digit views of one holder. They are the only views this timer writes to, which is
		 * why a recycled holder's timer has to be cancelled.
		 */
		private TextView day, hour, minute, second;

		/**
		 * @param millisInFuture
		 *            The number of millis in the future from the call to
		 *            {@link #start()} until the countdown is done and
		 *            {@link #onFinish()} is called.
		 * @param countDownInterval
		 *            The interval along the way to receive
		 *            {@link #onTick(long)} callbacks.
		 */
		public MCountDownTimer(long millisInFuture, long countDownInterval,
				TextView day, TextView hour, TextView minute, TextView second) {
			super(millisInFuture, countDownInterval);
			this.day = day;
			this.hour = hour;
			this.minute = minute;
			this.second = second;
		}

		@Override
		public void onFinish() {
			// Moving serverTime forward by 3 before the refresh pushes it past the boundary just
			// reached, so getView takes the next branch. For example, an upcoming row with start
			// 100 and serverTime at 99 sees 102, which is inside the running window, and starts
			// its end countdown.
			mGoodsListActivity.serverTime += 3;
			// notifyDataSetChanged rebinds every visible row, not only this one, so every
			// countdown on screen is recreated from the current globeServerTime.
			GoodsListAdapter.this.notifyDataSetChanged();
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// millisUntilFinished is cut to whole seconds by integer division; for example
			// 90061000 ms passes 90061. getDHMS returns an array whose indices 0 to 3 are written
			// to the day, hour, minute and second views in that order.
			String[] dhms = DateTimeUtils.getDHMS(millisUntilFinished / 1000);
			day.setText(dhms[0]);
			hour.setText(dhms[1]);
			minute.setText(dhms[2]);
			second.setText(dhms[3]);
		}
	}

	/**
	 * 点赞
	 *
	 */
	private class ZambidOnClickListener implements View.OnClickListener {

		private int position;
		private ImageView iv_search_zam;
		private int isGood;
		private String code;
		private int type;

		/**
		 * Captures the row's values at bind time. isGood is not changed by clicks; it is refreshed
		 * only when getView builds a new listener after notifyDataSetChanged.
		 */
		public ZambidOnClickListener(int position, int isGood, String code,
				int type, ImageView iv_search_zam) {
			super();
			this.position = position;
			this.iv_search_zam = iv_search_zam;
			this.isGood = isGood;
			this.code = code; 
			this.type = type;
		}

		@Override
		public void onClick(View v) {

			// Without the stored login flag (false when absent), a login dialog is shown and no
			// request is made.
			if (!sp.getBoolean("islogin", false)) {
				CommonUtils.loginDialog(context);
			} else {
				ZambiaUtils mZambiaUtils = new ZambiaUtils(context);
				// The callback is set before zambia2Server is called below, so the success and
				// failure handlers are in place when the result arrives.
				mZambiaUtils.setZambiaInteface(new ZambiaUtilsInteface() {

					@Override
					public void zambiaSuccess() {
						// On success the backing bean at the captured position is marked liked and
						// the list rebinds. That redraws the clicked icon and gives the row a new
						// listener with isGood 1. Rows of act -3 have no bean update here.
						switch (act) {
						case -2:
						case -1:
						case 0:
						case 1:
						case 2:
						case 3:
						case 4:
						case 5:
						case 8:
							mGoodsListActivity.index2List.get(position)
									.setIsGood(1);
							notifyDataSetChanged();
							break;
						case -4:
							mGoodsListActivity.activityList.get(position)
							.setIsGood(1);
							notifyDataSetChanged();
							break;

						default:
							break;
						}
					}

					@Override
					public void fial() {
						// Failure only shows a toast; the bean and icon keep their unliked state,
						// so the user can click again.
						CommonUtils.showToast(context, "点赞失败，请稍后再试..",
								Toast.LENGTH_LONG);
					}

					@Override
					public void delZambiaSuccess() {
					}

				});

				// Only an unliked row sends a request, passing code, type and 1. A row already
				// liked only shows a toast, and any other isGood value does nothing.
				switch (isGood) {
				case 0:
					mZambiaUtils.zambia2Server(code, type, 1);
					break;
				case 1:
					CommonUtils.showToast(context, "您已赞过.", Toast.LENGTH_LONG);
					break;

				default:
					break;
				}
			}

		}
	}

	/**
	 * 关注
	 *
	 */
	private class CollOnClickListener implements View.OnClickListener {

		private int position;
		private int isFollow;
		private String userCode;
		private TextView tv;

		/**
		 * Captures the author code and follow state at bind time. tv is kept but the label is
		 * changed only through the rebind that the success callbacks trigger.
		 */
		public CollOnClickListener(int position, int isFollow,
				String userCode, TextView tv_search2_coll) {
			super();
			this.position = position;
			this.isFollow = isFollow;
			this.userCode = userCode;
			this.tv = tv_search2_coll;
		}

		@Override
		public void onClick(View v) {

			// Same login gate as the like listener: without the flag, only the login dialog
			// appears.
			if (!sp.getBoolean("islogin", false)) {
				CommonUtils.loginDialog(context);
			} else {
				CollectPersionUtils mCollectPersionUtils = new CollectPersionUtils(
						context);
				mCollectPersionUtils
						.setmCollectPersionInteface(new CollectPersionInteface() {

							@Override
							public void fial() {
								CommonUtils.showToast(context, "关注失败,请稍后重试.",
										Toast.LENGTH_LONG);
							}

							@Override
							public void collectSuccess() {
								// Only index2List-backed rows get their follow flag set. For other
								// act values the request still runs, but no bean changes and the
								// list is not refreshed.
								switch (act) {
								case -2:
								case -1:
								case 0:
								case 1:
								case 2:
								case 3:
								case 4:
								case 5:
								case 8:
									mGoodsListActivity.index2List
											.get(position).setIsFollow(1);
									GoodsListAdapter.this.notifyDataSetChanged();
									break;

								default:
									break;
								}
							}

							@Override
							public void cancleCollectSuccess() {
								// Mirror of collectSuccess: it clears the follow flag on the same
								// index2List entry and rebinds, so the label returns to the follow
								// text.
								switch (act) {
								case -2:
								case -1:
								case 0:
								case 1:
								case 2:
								case 3:
								case 4:
								case 5:
								case 8:
									mGoodsListActivity.index2List.get(position)
											.setIsFollow(0);
									GoodsListAdapter.this.notifyDataSetChanged();
									break;

								default:
									break;
								}
							}

						});

				// isFollow 1 removes the follow for userCode, and any other value adds it. The
				// matching callback then sets the bean's flag to 0 or 1.
				if (isFollow == 1) {
					mCollectPersionUtils.removeCollPersion(userCode);
				} else {
					mCollectPersionUtils.addCollPersion(userCode);
				}
			}

		}
	}

	/**
	 * 评论
	 *
	 */
	private class MsgOnClickListener implements View.OnClickListener {

		private String code;
		private int type;
		private String sendCode;

		/**
		 * sendCode receives the row's author code from every show method, and type receives 0 for
		 * auctions, 7 for activities, or the data's own type for the others.
		 */
		public MsgOnClickListener(String code, int type, String sendCode) {
			this.code = code;
			this.type = type;
			this.sendCode = sendCode;
		}

		@Override
		public void onClick(View v) {
			// Opens CommentListActivity with the item code, its type and the author code under the
			// extras "dynamiccode", "dynamictype" and "sendCode", then plays a left slide
			// transition. The host activity starts it, so the new screen stacks on the list.
			Intent intent = new Intent(mGoodsListActivity,
					CommentListActivity.class);
			intent.putExtra("dynamiccode", code);
			intent.putExtra("dynamictype", type);
			intent.putExtra("sendCode", sendCode);
			mGoodsListActivity.startActivity(intent);
			mGoodsListActivity.overridePendingTransition(R.anim.tran_left_in,
					R.anim.tran_left_out);
		}
	}

	/**
	 *
	 * 系统时间倒计时.
	 *
	 */
	public class ServerTimeDownTimer extends CountDownTimer {

		/**
		 * @param millisInFuture
		 *            The number of millis in the future from the call to
		 *            {@link #start()} until the countdown is done and
		 *            {@link #onFinish()} is called.
		 * @param countDownInterval
		 *            The interval along the way to receive
		 *            {@link #onTick(long)} callbacks.
		 */
		public ServerTimeDownTimer(long millisInFuture, long countDownInterval) {
			// millisInFuture sets how long the clock keeps running. getView passes
			// DateTimeUtils.getTime(globeServerTime), and ticks stop once that span has elapsed.
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Each tick, every 1000 ms as started in getView, adds 1 to serverTime and reformats
			// globeServerTime. This keeps the phase tests and newly created countdowns in step
			// with the time elapsed between rebinds.
			mGoodsListActivity.serverTime += 1;
			mGoodsListActivity.globeServerTime = DateTimeUtils
					.getStrTime(mGoodsListActivity.serverTime);
		}
	}

}
