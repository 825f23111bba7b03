/*
 * Fills a ListView for one auction session: row 0 is a header built from the hosting
 * ScheduleDetailActivity's scheduleDetail, and every later row is a goods card read from goodsList
 * at the same index. The header compares the session's start, end and server times to pick an
 * in-progress, upcoming or ended look. For the first two it runs an MCountDownTimer that writes
 * hours, minutes and seconds into the header. The timer advances scheduleDetail's server time as
 * it ticks; when it finishes, it bumps that time again and calls notifyDataSetChanged, so the
 * header is rebound and its status checked again. A detach listener on the header cancels the
 * timer when the view leaves the window.
 */
package com.normevan.www.android.phone.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normevan.www.android.phone.BaseActivity;
import com.normevan.www.android.phone.R;
import com.normevan.www.android.phone.ScheduleDetailActivity;
import com.normevan.www.android.phone.domain.GoodsBean;
import com.normevan.www.android.phone.utils.CommonUtils;
import com.normevan.www.android.phone.utils.DateTimeUtils;
import com.normevan.www.android.phone.utils.StringUtils;

import java.util.List;

/**
 * 场次详情适配器 
 */
public class ScheduleDetailAdapter extends BaseAdapter {
	
	/**
	 * View type ids must stay within 0..getViewTypeCount()-1. ListView uses them to hand back only
	 * a recycled view of the same type, which keeps the getTag casts in getView valid.
	 */
	private final int FIRST_TYPE = 0;
	private final int OTHER_TYPE = 1;
	
	private BaseActivity mActivity;
	private Context context;
	private List<GoodsBean> goodsList;
	private ScheduleDetailActivity mScheduleDetailsActivity;
	/**
	 * Holds the most recently started time-bar animation; it is reassigned on every header bind in
	 * the in-progress or upcoming state.
	 */
	private AnimationDrawable animationDrawable;
	private SharedPreferences sp;
	private int reminderType = 0;
	
	/**
	 * context must be a ScheduleDetailActivity, which is also cast to BaseActivity; any other
	 * Context throws ClassCastException here. The header later reads that activity's
	 * scheduleDetail, and both row types use its image loader.
	 */
	public ScheduleDetailAdapter(Context context, List<GoodsBean> goodsList) {
		sp = CommonUtils.getSP(context, "config");
		this.context = context;
		mActivity = (BaseActivity) context;
		mScheduleDetailsActivity = (ScheduleDetailActivity) context;
		this.goodsList = goodsList;
	}

	@Override
	public int getCount() {
		// Rows map straight to goodsList indexes and the header counts as one of them, so
		// goodsList index 0 is covered by the header and never bound as a goods card.
		return goodsList.size();
	}
	
	@Override
	public int getViewTypeCount() {
		return 2;
	}
	
	@Override
	public int getItemViewType(int position) {
		return position == 0 ? FIRST_TYPE : OTHER_TYPE;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Inflates a view only when ListView has none to recycle and stores its holder in the tag,
	 * then binds by type. Example: position 0 always takes the header path, while position 3 shows
	 * goodsList.get(3).
	 */
	@Override
	public View getView(final int position, View v, ViewGroup parent) {
		FirstViewHolder firstViewholder = null;
		ViewHolder holder = null;
		
		int currType = getItemViewType(position);
		
		if(v == null){	//第一次加载
			  switch (currType) {
			    case FIRST_TYPE:
			    	
			    	v = View.inflate(context, R.layout.first_scheduledetail, null);
			    	
			    	firstViewholder = new FirstViewHolder();
			    	firstViewholder.iv_silentauction_img = (ImageView) v.findViewById(R.id.iv_silentauction_img);
			    	firstViewholder.ll_scheduledetail_remind = (LinearLayout) v.findViewById(R.id.ll_scheduledetail_remind);
			    	
			    	firstViewholder.iv_scheduledetail_remind = (ImageView) v.findViewById(R.id.iv_scheduledetail_remind);
			    	firstViewholder.tv_schedule_title = (TextView) v.findViewById(R.id.tv_schedule_title);
			    	firstViewholder.tv_schedule_goodsnum = (TextView) v.findViewById(R.id.tv_schedule_goodsnum);
			    	firstViewholder.tv_schedule_pricenum = (TextView) v.findViewById(R.id.tv_schedule_pricenum);
			    	firstViewholder.tv_schedule_lookersnum = (TextView) v.findViewById(R.id.tv_schedule_lookersnum);
			    	
			    	firstViewholder.tv_scheduledetail_statustext = (TextView) v.findViewById(R.id.tv_scheduledetail_statustext);
			    	firstViewholder.ll_scheduledetail_timedomain = (LinearLayout) v.findViewById(R.id.ll_scheduledetail_timedomain);
			    	firstViewholder.v_scheduledetail_ling = v.findViewById(R.id.v_scheduledetail_ling);
			    	firstViewholder.tv_scheduledetail_overtime = (TextView) v.findViewById(R.id.tv_scheduledetail_overtime);
			    	firstViewholder.iv_scheduledetail_statusimg = (ImageView) v.findViewById(R.id.iv_scheduledetail_statusimg);
			    	firstViewholder.tv_countdown_hour = (TextView) v.findViewById(R.id.tv_countdown_hour);
			    	firstViewholder.tv_countdown_minute = (TextView) v.findViewById(R.id.tv_countdown_minute);
			    	firstViewholder.tv_countdown_second = (TextView) v.findViewById(R.id.tv_countdown_second);
			    	firstViewholder.iv_goodsdetailtwo_hsecond = (ImageView) v.findViewById(R.id.iv_goodsdetailtwo_hsecond);
			    	v.setTag(firstViewholder);
			    	final FirstViewHolder attachHolder = firstViewholder;
			    	// Stops the header's countdown when its view leaves the window, so the timer
			    	// no longer writes into detached views or keeps advancing scheduleDetail's
			    	// server time. attachHolder is final so the listener can capture it.
			    	v.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
			    		@Override
			    		public void onViewAttachedToWindow(View view) {
			    		}
			    		@Override
			    		public void onViewDetachedFromWindow(View view) {
			    			if(attachHolder.mCountDownTimer != null){
			    				attachHolder.mCountDownTimer.cancel();
			    			}
			    		}
			    	});
			    	
			        break;
			    case OTHER_TYPE:
			    	
			    	v = View.inflate(context, R.layout.item_scheduledetail, null);
			    	
			    	holder = new ViewHolder();
			    	holder.iv_scheduledetail_img = (ImageView) v.findViewById(R.id.iv_scheduledetail_img);
			    	
			    	//设置图片宽高
			    	ViewGroup.LayoutParams layoutParams = holder.iv_scheduledetail_img.getLayoutParams();
			    	// Makes the picture square, using the width from getManageWidth. This is done
			    	// only at inflation because the params stay on the recycled view.
			    	int manageWidth = CommonUtils.getManageWidth(mScheduleDetailsActivity.getWindowManager());
				    layoutParams.height = manageWidth;
				    layoutParams.width = manageWidth;
					holder.iv_scheduledetail_img.setLayoutParams(layoutParams);
					
			    	holder.tv_scheduledetail_goodstitle = (TextView) v.findViewById(R.id.tv_scheduledetail_goodstitle);
			    	holder.tv_scheduledetail_price = (TextView) v.findViewById(R.id.tv_scheduledetail_price);
			    	holder.tv_scheduledetail_lookers = (TextView) v.findViewById(R.id.tv_scheduledetail_lookers);
			    	holder.tv_scheduledetail_numprice = (TextView) v.findViewById(R.id.tv_scheduledetail_numprice);
			    	v.setTag(holder);
			    	
			    	break;
			    default:
			    	break;
			    }
		}else{	//v非空，进行复用
			switch (currType) {
			    case FIRST_TYPE:
			    	firstViewholder = (FirstViewHolder) v.getTag();
			        break;
			    case OTHER_TYPE:
			    	holder = (ViewHolder) v.getTag();
			    	// Clears the previous goods picture so a recycled row does not keep showing it
			    	// before displayImage sets the new one.
			    	holder.iv_scheduledetail_img.setImageDrawable(null);
			    	break;
			    default:
			    	break;
			    }
		}
		
		switch (currType) {
	    case FIRST_TYPE:
	    	String schedulePic = mScheduleDetailsActivity.scheduleDetail.getPic();
			String scheduleTitle = mScheduleDetailsActivity.scheduleDetail.getTitle();
			int schedulePriceNum = mScheduleDetailsActivity.scheduleDetail.getPriceNum();
			int scheduleLookersNum = mScheduleDetailsActivity.scheduleDetail.getOnlookers();
			int productCount = mScheduleDetailsActivity.scheduleDetail.getProductCount();
			
			long startTime = mScheduleDetailsActivity.scheduleDetail.getStartTime();
			long serverTime = mScheduleDetailsActivity.scheduleDetail.getServerTime();
			long endTime = mScheduleDetailsActivity.scheduleDetail.getEndTime();
			
			// The three tests below cover every combination of times, so exactly one branch runs;
			// when endTime <= serverTime < startTime, the upcoming branch wins because it is
			// tested first. Example with start 100 and end 200: server 150 is in progress, server
			// 90 is upcoming, and server 200 fails serverTime < endTime and falls through to
			// ended.
			String startTimeStr = DateTimeUtils.getStrTime(startTime);
			String serverTimeStr = DateTimeUtils.getStrTime(serverTime);
			String endTimeStr = DateTimeUtils.getStrTime(endTime);
			
			//开始时间<=系统时间<结束时间 -》进行中
			if(startTime <= serverTime && serverTime < endTime){	
				firstViewholder.tv_scheduledetail_overtime.setVisibility(View.GONE);
				firstViewholder.ll_scheduledetail_timedomain.setVisibility(View.VISIBLE);
				
				firstViewholder.iv_scheduledetail_statusimg.setBackgroundResource(R.drawable.being_img);
				firstViewholder.v_scheduledetail_ling.setBackgroundColor(0xFFFF4d49);
				
				firstViewholder.tv_countdown_hour.setTextColor(0xFFFF4d49);
				firstViewholder.tv_countdown_minute.setTextColor(0xFFFF4d49);
				firstViewholder.tv_countdown_second.setTextColor(0xFFFF4d49);
				
				firstViewholder.tv_scheduledetail_statustext.setText("距离结束：");
				
				// Cancels any timer left from an earlier bind of this recycled header. Without
				// this, two timers would tick together, both advancing the server time and
				// overwriting the same text views.
				if(firstViewholder.mCountDownTimer != null){
					firstViewholder.mCountDownTimer.cancel();
				}
				// Counts down the gap between the end time and the server time, both formatted as
				// strings, ticking every 1000 ms.
				firstViewholder.mCountDownTimer = new MCountDownTimer(DateTimeUtils.getDiffDateMills(endTimeStr,serverTimeStr), 
											1000, 
											firstViewholder.tv_countdown_hour,
											firstViewholder.tv_countdown_minute,
											firstViewholder.tv_countdown_second,
											position);
				firstViewholder.mCountDownTimer.start();
				
				//设置时间条动画背景
				firstViewholder.iv_goodsdetailtwo_hsecond.setBackgroundResource(R.drawable.h_second_red);// 定义背景图片，就是AnimationDrawable
				// The background resource must be an animation drawable for this cast to succeed;
				// start() begins playing its frames.
				animationDrawable = (AnimationDrawable) firstViewholder.iv_goodsdetailtwo_hsecond.getBackground();// 动画开始播放 
				animationDrawable.start();
				
			}
			//开始时间>系统时间  -》即将开始
			else if(startTime > serverTime){	
				firstViewholder.tv_scheduledetail_overtime.setVisibility(View.GONE);
				firstViewholder.ll_scheduledetail_timedomain.setVisibility(View.VISIBLE);
				
				firstViewholder.iv_scheduledetail_statusimg.setBackgroundResource(R.drawable.browser_img);
				firstViewholder.v_scheduledetail_ling.setBackgroundColor(0xFF63B0A8);
				
				firstViewholder.tv_countdown_hour.setTextColor(0xFF63B0A8);
				firstViewholder.tv_countdown_minute.setTextColor(0xFF63B0A8);
				firstViewholder.tv_countdown_second.setTextColor(0xFF63B0A8);
				
				firstViewholder.tv_scheduledetail_statustext.setText("距离开始：");
				
				if(firstViewholder.mCountDownTimer != null){
					firstViewholder.mCountDownTimer.cancel();
				}
				// Works like the in-progress branch but counts down to the start time. When the
				// timer finishes, onFinish rebinds the header, which can then take the in-progress
				// branch.
				firstViewholder.mCountDownTimer = new MCountDownTimer(DateTimeUtils.getDiffDateMills(startTimeStr,serverTimeStr), 
											1000, 
											firstViewholder.tv_countdown_hour,
											firstViewholder.tv_countdown_minute,
											firstViewholder.tv_countdown_second,
											position);
				firstViewholder.mCountDownTimer.start();
				
				//设置时间条动画背景
				firstViewholder.iv_goodsdetailtwo_hsecond.setBackgroundResource(R.drawable.h_second_green);// 定义背景图片，就是AnimationDrawable
				animationDrawable = (AnimationDrawable) firstViewholder.iv_goodsdetailtwo_hsecond.getBackground();// 动画开始播放 
				animationDrawable.start();
			}
			//结束时间<=系统时间  -》已经结束
			else if(endTime <= serverTime){	
				// No countdown is started here; the time panel is hidden and the end time is shown
				// as text instead.
				firstViewholder.tv_scheduledetail_overtime.setVisibility(View.VISIBLE);
				firstViewholder.ll_scheduledetail_timedomain.setVisibility(View.GONE);
				
				firstViewholder.iv_scheduledetail_statusimg.setBackgroundResource(R.drawable.over_img);
				firstViewholder.v_scheduledetail_ling.setBackgroundColor(0xFFA4A4A4);
				
				firstViewholder.tv_scheduledetail_statustext.setText("结束时间：");
				firstViewholder.tv_scheduledetail_overtime.setText(endTimeStr);
			}
			
			mActivity.imageLoader.displayImage(schedulePic, firstViewholder.iv_silentauction_img);
			firstViewholder.tv_schedule_title.setText(scheduleTitle);
			
			// Each suffix is three characters, so the range 0..length-3 passed below covers only
			// the number. Example: productCount 12 gives "12件拍品", length 5, so the range is 0..2,
			// covering "12".
			String numGoods = productCount + "件拍品";
			String numPic = schedulePriceNum + "次出价";
			String numViews = scheduleLookersNum + "人围观";
			
			firstViewholder.tv_schedule_goodsnum.setText(StringUtils.changeStrColorFF4d49(0, numGoods.length()-3, numGoods));
			firstViewholder.tv_schedule_pricenum.setText(StringUtils.changeStrColorFF4d49(0, numPic.length()-3, numPic));
			firstViewholder.tv_schedule_lookersnum.setText(StringUtils.changeStrColorFF4d49(0, numViews.length()-3, numViews));
			
			// A value of 1 shows the reminded icon; any other value shows the default one.
			if(mScheduleDetailsActivity.scheduleDetail.getIsReminder() == 1){	//如果已经提醒
				firstViewholder.iv_scheduledetail_remind.setBackgroundResource(R.drawable.remind_icon_1);
			}else{	//没有提醒过
				firstViewholder.iv_scheduledetail_remind.setBackgroundResource(R.drawable.remind_white);
			}
			
			break;
	    case OTHER_TYPE:
	    	GoodsBean goodsBean = goodsList.get(position);
	    	String title = goodsBean.getTitle();
	    	int price = goodsBean.getPrice();
	    	int priceNum = goodsBean.getPriceNum();
	    	int onlookers = goodsBean.getOnlookers();
	    	String pic = goodsBean.getPic();
	    	
	    	holder.tv_scheduledetail_goodstitle.setText(title);
	    	// price+"" turns the int into its decimal text; setText(int) would instead look the
	    	// value up as a string resource id.
	    	holder.tv_scheduledetail_price.setText(price+"");
	    	holder.tv_scheduledetail_numprice.setText(priceNum+"次出价");
	    	holder.tv_scheduledetail_lookers.setText(onlookers+"人围观");
	    	mActivity.imageLoader.displayImage(pic, holder.iv_scheduledetail_img);
	    	break;
	    default:
	    	break;
	    }
		
		return v;
	}
	
	/**
	 * Caches the header's child views together with the countdown running for that view, so a
	 * rebind or a detach can cancel it.
	 */
	private class FirstViewHolder{
		ImageView iv_scheduledetail_remind;
		ImageView iv_silentauction_img;
		LinearLayout ll_scheduledetail_remind;
		TextView tv_schedule_title;
		TextView tv_schedule_goodsnum;
		TextView tv_schedule_pricenum;
		TextView tv_schedule_lookersnum;
		
		ImageView iv_scheduledetail_statusimg;
		TextView tv_scheduledetail_overtime;
		TextView tv_scheduledetail_statustext;
		LinearLayout ll_scheduledetail_timedomain;
		TextView tv_countdown_hour;
		TextView tv_countdown_minute;
		TextView tv_countdown_second;
		ImageView iv_goodsdetailtwo_hsecond;
		View v_scheduledetail_ling;
		
		MCountDownTimer mCountDownTimer;
	}
	
	private class ViewHolder{
		ImageView iv_scheduledetail_img;
		TextView tv_scheduledetail_goodstitle;
		TextView tv_scheduledetail_price;
		TextView tv_scheduledetail_numprice;
		TextView tv_scheduledetail_lookers;
	}
	
	/**
	 * Counts down and shows the remaining time as hour, minute and second text, while advancing
	 * scheduleDetail's server time as a local clock. Because the server time moves with each tick,
	 * a later rebind computes a fresh countdown that continues from about where this one was.
	 */
	public class MCountDownTimer extends CountDownTimer {  
		private TextView hour;
		private TextView minute;
		private TextView sencond;
		private int position;
		public MCountDownTimer(long millisInFuture, long countDownInterval,
				TextView hour,TextView minute,TextView sencond, int position) {
			super(millisInFuture, countDownInterval);
			this.hour = hour;
			this.minute = minute;
			this.sencond = sencond;
			this.position = position;
		}
		
		@Override
		public void onFinish() {  
			// Advances the server time by 3 and rebinds all rows. getView then runs the status
			// checks again on the new time, which is how the header moves from one state to the
			// next.
			long time = mScheduleDetailsActivity.scheduleDetail.getServerTime() + 3;	//每次加3秒
			mScheduleDetailsActivity.scheduleDetail.setServerTime(time);
			notifyDataSetChanged();
		} 
		
		@Override
		public void onTick(long millisUntilFinished) {
	        // Converts the remaining milliseconds to whole seconds, e.g. 3725000 ms becomes 3725;
	        // the first three entries of getHMS's result go to hour, minute and second.
	        String dhms[] = DateTimeUtils.getHMS(millisUntilFinished/1000);
	        hour.setText(dhms[0]);
	        minute.setText(dhms[1]);
	        sencond.setText(dhms[2]);
	        
	        //每隔一秒更新系统时间
	        long newtime = mScheduleDetailsActivity.scheduleDetail.getServerTime() + 1;
	        // Adds 1 to the shared server time on every tick, that is, once per 1000 ms interval.
	        mScheduleDetailsActivity.scheduleDetail.setServerTime(newtime);
		}
	}
	
}
