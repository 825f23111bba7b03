/*
 * Feeds a ListView on SilentAuctionActivity with one banner row followed by one row per auction
 * schedule, and handles taps on those rows. Position 0 always shows the activity's lootHeader as
 * up to three clickable images. Every later position shows the scheduleList entry at that same
 * index, coloured by comparing the activity's serverTime with the schedule's start and end times.
 * Tapping a banner image opens another screen chosen by the header type. Tapping a row's reminder
 * icon either opens a dialog to set a reminder by station message and/or SMS, or cancels an
 * existing one, and a successful result updates the schedule's isReminder flag and calls
 * notifyDataSetChanged so the icon is redrawn.
 */
package com.normevan.www.android.phone.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.normevan.www.android.phone.AuctionDetailsActivity;
import com.normevan.www.android.phone.BannerWebviewActivity;
import com.normevan.www.android.phone.BaseActivity;
import com.normevan.www.android.phone.GoodsListActivity;
import com.normevan.www.android.phone.R;
import com.normevan.www.android.phone.ScheduleDetailActivity;
import com.normevan.www.android.phone.SilentAuctionActivity;
import com.normevan.www.android.phone.domain.LootHeaderBean;
import com.normevan.www.android.phone.domain.ScheduleBean;
import com.normevan.www.android.phone.utils.CommonUtils;
import com.normevan.www.android.phone.utils.DataVerificationUtils;
import com.normevan.www.android.phone.utils.DateTimeUtils;
import com.normevan.www.android.phone.utils.GetTelephonyVerificationCodeUtils;
import com.normevan.www.android.phone.utils.ServerUrlUtils;
import com.normevan.www.android.phone.utils.SetSmsReminderUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads and writes public fields of the hosting activity directly (tv_nulldata, lootHeader,
 * serverTime, imageLoader) instead of going through getItem, so those fields are part of this
 * adapter's contract.
 */
public class SilentAuctionAdapter extends BaseAdapter {

	private Context context;
	
	/**
	 * The same object as context, typed as BaseActivity so its imageLoader can load the row and
	 * banner pictures.
	 */
	private BaseActivity context2;
	/**
	 * Also the same object; gives access to the empty-data label, the header bean, the server time
	 * and the screens to launch.
	 */
	private SilentAuctionActivity silentAuctionActivity;
	/**
	 * Index 0 is never drawn as a schedule because position 0 is always the banner row, so
	 * schedules are read from index 1 on.
	 */
	private List<ScheduleBean> scheduleList;
	
	
	/**
	 * The "config" preferences, read for the login flag and for the token sent with every reminder
	 * request.
	 */
	private SharedPreferences sp;
	
	/**
	 * View type ids must lie in 0 to getViewTypeCount() minus 1; 0 is the banner row and 1 is a
	 * schedule row.
	 */
	private final int FIRST_TYPE = 0;
	private final int OTHER_TYPE = 1;
	
	/**
	 * The context must be a SilentAuctionActivity that is also a BaseActivity; any other context
	 * fails the casts below with a ClassCastException.
	 */
	public SilentAuctionAdapter(Context context,List<ScheduleBean> scheduleList) {
		
		this.sp = CommonUtils.getSP(context,"config");
		
		this.context = context;
		
		this.context2 = (BaseActivity)context;
		
		this.scheduleList = scheduleList;
		
		silentAuctionActivity = (SilentAuctionActivity) context;
		
	}
	/**
	 * A list of exactly one entry counts as having no schedules: the empty-data label is shown and
	 * only the banner row is drawn. Any other size, including 0, hides the label and draws that
	 * many rows. For example, size 4 gives the banner plus the schedules at indices 1 to 3.
	 */
	@Override
	public int getCount() {
		int retValue = 0;
		if(scheduleList.size()==1){//没有数据
			silentAuctionActivity.tv_nulldata.setVisibility(View.VISIBLE);

			retValue = 1;
		}else{
			silentAuctionActivity.tv_nulldata.setVisibility(View.GONE);
			retValue = scheduleList.size();
		}
		return retValue;
		
	}

	/**
	 * Two types, so the ListView only hands back a recycled view with the same layout, which keeps
	 * the tag casts in getView valid.
	 */
	@Override
	public int getViewTypeCount() {
		return 2;
	}
	
	@Override
	public int getItemViewType(int position) {
		
		return position == 0 ? FIRST_TYPE :OTHER_TYPE;
	}
	/**
	 * Returns null for every position; row data is read from scheduleList inside getView instead.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Works in three steps: inflate or reuse the layout for the type, then bind either the banner
	 * or a schedule. After the first two switches, exactly one of holder and fholder is non-null,
	 * matching currType.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder = null;
		FirstViewHolder fholder = null;
		
		final int currType = getItemViewType(position);
		
		// A new view has its widgets looked up once and stored as the tag.
		if (convertView == null) {
			
			switch (currType) {
			case FIRST_TYPE:
				//第一项；
				//顶部Banner
				
				convertView = View.inflate(context,R.layout.first_loottreasure_item, null);
				
				fholder = new FirstViewHolder();
				fholder.iv_loottreasure_imgleft = (ImageView) convertView.findViewById(R.id.iv_loottreasure_imgleft);
				fholder.iv_loottreasure_imgright = (ImageView) convertView.findViewById(R.id.iv_loottreasure_imgright);
				fholder.iv_loottreasure_imgbottom = (ImageView) convertView.findViewById(R.id.iv_loottreasure_imgbottom);
				convertView.setTag(fholder);
				
			
				break;
				
			case OTHER_TYPE:
				
				//拍卖中，预热中，已结束的每一项数据；
				convertView = View.inflate(context,R.layout.silentauction_item, null);

				holder = new ViewHolder();
				holder.tv_silentauction_title = (TextView) convertView.findViewById(R.id.tv_silentauction_title);
				holder.tv_silentauction_statustext = (TextView) convertView.findViewById(R.id.tv_silentauction_statustext);
				holder.tv_silentauction_rwgtext = (TextView) convertView.findViewById(R.id.tv_silentauction_rwgtext);
				holder.tv_silentauction_personnum = (TextView) convertView.findViewById(R.id.tv_silentauction_personnum);
				
				holder.tv_silentauction_numinfo = (TextView) convertView.findViewById(R.id.tv_silentauction_numinfo);
				holder.tv_silentauction_time = (TextView) convertView.findViewById(R.id.tv_silentauction_time);
				holder.iv_silentauciton_statusline = (ImageView) convertView.findViewById(R.id.iv_silentauciton_statusline);
				holder.iv_silentauction_remind = (ImageView) convertView.findViewById(R.id.iv_silentauction_remind);
				
				holder.iv_silentauction_img = (ImageView) convertView.findViewById(R.id.iv_silentauction_img);
				convertView.setTag(holder);
				
				
				
				break;

			default:
				break;
			}
			
			
		}else {
			
			// A recycled view already carries the holder of the same type, because
			// getViewTypeCount keeps the types apart.
			switch (currType) {
			case FIRST_TYPE:
				fholder = (FirstViewHolder) convertView.getTag();

				break;
				
			case OTHER_TYPE:
				holder = (ViewHolder) convertView.getTag();
				
				// Clears the previous row's picture so it does not show while the new one loads.
				if (holder.iv_silentauction_img != null) {
					holder.iv_silentauction_img.setImageDrawable(null);
				}
				
				break;

			default:
				break;
			}
			
		}
		
		switch (currType) {
		case FIRST_TYPE:
			
			// With no header bean every image is hidden, leaving an empty banner row.
			if (silentAuctionActivity.lootHeader ==null) {
				fholder.iv_loottreasure_imgleft.setVisibility(View.GONE);
				fholder.iv_loottreasure_imgright.setVisibility(View.GONE);
				fholder.iv_loottreasure_imgbottom.setVisibility(View.GONE);
			} else {
				// All three images are made visible first, because a recycled banner view may have
				// had some hidden by an earlier style.
				fholder.iv_loottreasure_imgleft.setVisibility(View.VISIBLE);
				fholder.iv_loottreasure_imgright.setVisibility(View.VISIBLE);
				fholder.iv_loottreasure_imgbottom.setVisibility(View.VISIBLE);
				// The style picks which slots show. Style 1 uses all three with header entries 0,
				// 1 and 2; style 2 uses left and right with entries 0 and 1; style 3 uses only the
				// bottom slot with entry 2; any other style hides all. So styles 1 and 3 need at
				// least three entries and style 2 at least two.
				switch (silentAuctionActivity.lootHeader.getStyle()) {
				
				case 1:
					// Each image gets its own listener holding the header entry it shows.
					context2.imageLoader.displayImage(silentAuctionActivity.lootHeader.getHeaderList().get(0).getPicture(), fholder.iv_loottreasure_imgleft);
					fholder.iv_loottreasure_imgleft.setOnClickListener(new FirstOnClickListener(silentAuctionActivity.lootHeader.getHeaderList().get(0)));
					
					context2.imageLoader.displayImage(silentAuctionActivity.lootHeader.getHeaderList().get(1).getPicture(), fholder.iv_loottreasure_imgright);
					fholder.iv_loottreasure_imgright.setOnClickListener(new FirstOnClickListener(silentAuctionActivity.lootHeader.getHeaderList().get(1)));
					
					context2.imageLoader.displayImage(silentAuctionActivity.lootHeader.getHeaderList().get(2).getPicture(), fholder.iv_loottreasure_imgbottom);
					fholder.iv_loottreasure_imgbottom.setOnClickListener(new FirstOnClickListener(silentAuctionActivity.lootHeader.getHeaderList().get(2)));
					break;
				case 2:
					fholder.iv_loottreasure_imgbottom.setVisibility(View.GONE);
					
					context2.imageLoader.displayImage(silentAuctionActivity.lootHeader.getHeaderList().get(0).getPicture(), fholder.iv_loottreasure_imgleft);
					fholder.iv_loottreasure_imgleft.setOnClickListener(new FirstOnClickListener(silentAuctionActivity.lootHeader.getHeaderList().get(0)));
					
					context2.imageLoader.displayImage(silentAuctionActivity.lootHeader.getHeaderList().get(1).getPicture(), fholder.iv_loottreasure_imgright);
					fholder.iv_loottreasure_imgright.setOnClickListener(new FirstOnClickListener(silentAuctionActivity.lootHeader.getHeaderList().get(1)));
					break;
					
				case 3:
					fholder.iv_loottreasure_imgleft.setVisibility(View.GONE);
					fholder.iv_loottreasure_imgright.setVisibility(View.GONE);
					
					context2.imageLoader.displayImage(silentAuctionActivity.lootHeader.getHeaderList().get(2).getPicture(), fholder.iv_loottreasure_imgbottom);
					fholder.iv_loottreasure_imgbottom.setOnClickListener(new FirstOnClickListener(silentAuctionActivity.lootHeader.getHeaderList().get(2)));
					break;

				default:
					fholder.iv_loottreasure_imgleft.setVisibility(View.GONE);
					fholder.iv_loottreasure_imgright.setVisibility(View.GONE);
					fholder.iv_loottreasure_imgbottom.setVisibility(View.GONE);
					break;
				}
			}
			break;
			
		case OTHER_TYPE:
			//每一场次的数据
			
			final ScheduleBean schedule = scheduleList.get(position);
			
			// currTime comes from the activity's serverTime rather than the device clock, so all
			// rows are judged against the same moment.
			long startTime = schedule.getStartTime();
			long currTime = silentAuctionActivity.serverTime;
			long endTime = schedule.getEndTime();
			String endTimeStr = DateTimeUtils.getStrTime(endTime);
			
			String title = schedule.getTitle();
			int priceNum = schedule.getPriceNum();
			int productCount = schedule.getProductCount();
			String pic = schedule.getPic();
			int views = schedule.getViews();
			
			// The three branches cover every case. A row is in auction over the half-open range
			// start <= now < end, previewing before start, and ended from end on. For example,
			// with start 100 and end 200, now 150 is in auction, now 50 is previewing and now 200
			// is ended.
			if (startTime <= currTime && currTime < endTime) {
				//拍卖中
				holder.tv_silentauction_statustext.setText("竞拍中");
				// Each state sets its own colours on all four views, so a recycled row never keeps
				// the colours of a previous state.
				holder.tv_silentauction_statustext.setBackgroundColor(0xffee2e29);
				holder.tv_silentauction_rwgtext.setBackgroundColor(0xffff4d49);
				holder.tv_silentauction_personnum.setBackgroundColor(0xffff4d49);
				holder.iv_silentauciton_statusline.setBackgroundColor(0xffff4d49);
				
			}else if(currTime < startTime){
				//未开始
				holder.tv_silentauction_statustext.setText("预展中");
				holder.tv_silentauction_statustext.setBackgroundColor(0xff40a095);
				holder.tv_silentauction_rwgtext.setBackgroundColor(0xff63b0a8);
				holder.tv_silentauction_personnum.setBackgroundColor(0xff63b0a8);
				holder.iv_silentauciton_statusline.setBackgroundColor(0xff63b0a8);
				
			}else if(endTime <= currTime){
				//已结束
				holder.tv_silentauction_statustext.setText("已结束");
				holder.tv_silentauction_statustext.setBackgroundColor(0xffa5a3a4);
				holder.tv_silentauction_rwgtext.setBackgroundColor(0xffc2bebf);
				holder.tv_silentauction_personnum.setBackgroundColor(0xffc2bebf);
				holder.iv_silentauciton_statusline.setBackgroundColor(0xffc2bebf);
			}
			
			context2.imageLoader.displayImage(pic, holder.iv_silentauction_img);
			// The title is parsed as HTML, so markup in it is rendered rather than shown as text.
			holder.tv_silentauction_title.setText(Html.fromHtml(title));
			holder.tv_silentauction_numinfo.setText("拍品："+productCount+"件 出价："+priceNum+"次");
			// Keeps the text after the first '-' and before the last ':'. For a value shaped like
			// yyyy-MM-dd HH:mm:ss, that leaves MM-dd HH:mm. The text needs a ':' or substring
			// throws.
			holder.tv_silentauction_time.setText("结束时间："+endTimeStr.substring(endTimeStr.indexOf("-")+1, endTimeStr.lastIndexOf(":")));
			
			// Appending "" makes a String, because setText(int) would treat the count as a string
			// resource id.
			holder.tv_silentauction_personnum.setText(views+"");
			
			// isReminder 1 shows the reminder-set icon; any other value shows the plain one.
			if (schedule.getIsReminder() == 1) {
				//已经设置提醒了
				holder.iv_silentauction_remind.setBackgroundResource(R.drawable.remind_icon_1);
			} else {
				holder.iv_silentauction_remind.setBackgroundResource(R.drawable.remind_white);
			}
			// A new listener is made on every bind so it holds this row's position and schedule.
			holder.iv_silentauction_remind.setOnClickListener(new MRemindOnCLickListener(position));
			
			break;

		default:
			break;
		}
		return convertView;
	}
	

	/**
	 * Widgets of a schedule row, looked up once per inflated view.
	 */
	private class ViewHolder{
		
		TextView tv_silentauction_title;
		TextView tv_silentauction_statustext;
		TextView tv_silentauction_rwgtext;
		
		TextView tv_silentauction_personnum;
		
		TextView tv_silentauction_numinfo;
		
		TextView tv_silentauction_time;
		
		ImageView iv_silentauciton_statusline;
		ImageView iv_silentauction_remind;
		ImageView iv_silentauction_img;
	}
	/**
	 * The three banner image slots, looked up once per inflated banner view.
	 */
	private class FirstViewHolder{
		ImageView iv_loottreasure_imgleft;
		ImageView iv_loottreasure_imgright;
		ImageView iv_loottreasure_imgbottom;
	}
	
	private class MFirstOnClickListener implements android.view.View.OnClickListener{
		
		private TextView tv_silentauction_actioning;
		private TextView tv_silentauction_over;
		private View v_silentauction_actioning;
		private View v_silentauction_over;

		public MFirstOnClickListener(TextView tv_silentauction_actioning,TextView tv_silentauction_over,View v_silentauction_actioning,View v_silentauction_over) {
			this.tv_silentauction_actioning = tv_silentauction_actioning;
			this.tv_silentauction_over = tv_silentauction_over;
			this.v_silentauction_actioning = v_silentauction_actioning;
			this.v_silentauction_over = v_silentauction_over;
		}
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_silentauction_actioning:
				//点击了拍卖中
				v_silentauction_actioning.setVisibility(View.VISIBLE);
				tv_silentauction_actioning.setTextColor(0xffff4d49);
				v_silentauction_over.setVisibility(View.GONE);
				tv_silentauction_over.setTextColor(0xff333333);
				
				silentAuctionActivity.currStatus = 0;
				
				break;
				
			case R.id.tv_silentauction_over:
				//点击了已结束
				v_silentauction_over.setVisibility(View.VISIBLE);
				tv_silentauction_over.setTextColor(0xffff4d49);
				v_silentauction_actioning.setVisibility(View.GONE);
				tv_silentauction_actioning.setTextColor(0xff333333);
				
				silentAuctionActivity.currStatus = ServerUrlUtils.ScheduleOver;
				
				break;
			default:
				break;
			}
			
			//拉取数据
			silentAuctionActivity.isFresh = true;
			silentAuctionActivity.loadServerData(true);
		
		}	
		
	}
	
	/**
	 * Opens the screen a banner entry points to. The choice is driven by header.getType(), and
	 * target holds the code, URL or id that is passed on.
	 */
	private class FirstOnClickListener implements View.OnClickListener{

		private LootHeaderBean.HeaderBean header;
		
		public FirstOnClickListener(LootHeaderBean.HeaderBean h) {
			this.header = h;
		}

		@Override
		public void onClick(View v) {
			Intent intent = null;
			// Only the three banner images are handled; clicks from any other view do nothing.
			switch (v.getId()) {
			case R.id.iv_loottreasure_imgleft:
			case R.id.iv_loottreasure_imgright:
			case R.id.iv_loottreasure_imgbottom:
				
				// The schedule and product types both pass target as the "code" extra, to the
				// schedule detail and auction detail screens.
				if ("schedule".equals(header.getType())) {
					String target = header.getTarget();
					intent = new Intent(context,ScheduleDetailActivity.class);
					intent.putExtra("code", target);
					silentAuctionActivity.startActivity(intent);
					silentAuctionActivity.overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
					
				} else if("product".equals(header.getType())){
					String target = header.getTarget();
					intent = new Intent(context,AuctionDetailsActivity.class);
					intent.putExtra("code", target);
					silentAuctionActivity.startActivity(intent);
					silentAuctionActivity.overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
					
				} else if("web".equals(header.getType())){
					
					// The web type passes target as the page URL and the entry name as its title.
					String target = header.getTarget();
					String title = header.getName();
					intent = new Intent(context,BannerWebviewActivity.class);
					intent.putExtra("weburl", target);
					intent.putExtra("title", title);
					silentAuctionActivity.startActivity(intent);
					silentAuctionActivity.overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
					
				}else if("product_list".equals(header.getType())){
					
					String target = header.getTarget();
					intent = new Intent(context,GoodsListActivity.class);
					// A target of "0" opens the goods list with no pId extra. Any other target
					// must parse as an int or parseInt throws NumberFormatException; for example,
					// "12" gives pId 12.
					if (!"0".equals(target)) {
						int pId = Integer.parseInt(target);
						intent.putExtra("pId", pId);
					}
					silentAuctionActivity.startActivity(intent);
					silentAuctionActivity.overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
					
				}else if("schedule_list".equals(header.getType())){
					
					// The schedule_list type opens a new instance of the auction screen; an
					// unknown type starts nothing.
					intent = new Intent(context,SilentAuctionActivity.class);
					silentAuctionActivity.startActivity(intent);
					silentAuctionActivity.overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
					
				}
				
				break;

			default:
				break;
			}
			
		}
		
	}
	/**
	 * Serves both the row's reminder icon and every button of the reminder dialog it opens, since
	 * it registers itself on them, and onClick tells them apart by view id. The dialog views, the
	 * two choice flags and the helper objects therefore live in fields shared across those clicks.
	 */
	private class MRemindOnCLickListener implements View.OnClickListener{
		private Dialog dialog;

		private int position;
		
		private LinearLayout ll_note_telephony_content;
		
		private EditText et_schedulelist_notephone;
		private EditText et_schedulelist_notecode;
		
		private Button bt_schedulelist_note_getcode;
		private ProgressBar pb_wait;
		private Button bt_schedulelist_confirmnote;
		
		private ImageButton ib_cancel_notephoneset;
		
		private RelativeLayout rl_stationmsg_content;
		private RelativeLayout rl_smsmsg_content;
		
		private TextView tv_stationmsg_text;
		private TextView tv_smsmsg_text;
		
		/**
		 * The reminder channels the user picked in the dialog; both start false each time the
		 * dialog opens.
		 */
		private boolean smsStatus = false;
		private boolean stationStatus = false;
		
		private ScheduleBean schedule;
		
		private GetTelephonyVerificationCodeUtils mGetTelephonyVerificationCodeUtils;
		private SetSmsReminderUtils mSetSmsReminderUtils;

		/**
		 * The schedule is fetched here, so this listener keeps the entry that was bound when
		 * getView ran.
		 */
		public MRemindOnCLickListener(int position) {
			
			this.position = position;
			
			this.schedule = scheduleList.get(position);
			
		}
		
		@Override
		public void onClick(View v) {
			
			switch (v.getId()) {
			case R.id.ib_cancel_notephoneset:
				
				// Clearing the choices before closing means no selection carries over to the next
				// dialog.
				stationStatus = false;
				smsStatus = false;
			
				dialog.cancel();
				break;
			case R.id.rl_stationmsg_content:
				
				//站内信
				if(stationStatus == false){
					tv_stationmsg_text.setTextColor(Color.parseColor("#fcb44e"));
					stationStatus = true;
				}else{
					tv_stationmsg_text.setTextColor(Color.parseColor("#000000"));
					stationStatus = false;
				}
				
				break;
			case R.id.rl_smsmsg_content:
				
				//短信提醒
				if(smsStatus == false){
					tv_smsmsg_text.setTextColor(Color.parseColor("#fcb44e"));
					ll_note_telephony_content.setVisibility(View.VISIBLE);
					smsStatus = true;
				}else{
					tv_smsmsg_text.setTextColor(Color.parseColor("#000000"));
					ll_note_telephony_content.setVisibility(View.GONE);
					smsStatus = false;
				}
				break;
			case R.id.bt_schedulelist_note_getcode:
				
				String phoneNumber = et_schedulelist_notephone.getText().toString().trim();
				
				// An invalid number stops here with a toast, and no request is made.
				if (!DataVerificationUtils.checkRegisterPhone(phoneNumber)) {
					CommonUtils.showToast(context, "请填写有效手机号码.", 1);
					break;
				}
				
				// The button is disabled and blanked while the progress spinner runs, so the code
				// cannot be requested twice at once.
				bt_schedulelist_note_getcode.setEnabled(false);
				bt_schedulelist_note_getcode.setText("");
				pb_wait.setVisibility(View.VISIBLE);
				
				
				mGetTelephonyVerificationCodeUtils = new GetTelephonyVerificationCodeUtils(context);
				
				mGetTelephonyVerificationCodeUtils.setListener(new GetTelephonyVerificationCodeUtils.TelephonyVerificationListener() {
					
					@Override
					public void fail() {
						
						// On failure the button is restored so the user can retry.
						pb_wait.setVisibility(View.GONE);
						bt_schedulelist_note_getcode.setEnabled(true);
						bt_schedulelist_note_getcode.setText("获取短信验证码");
						
					}
					
					@Override
					public void afterVerificationCorrect() {
						
						
						
					}
					
					@Override
					public void afterSixtySecondRepeatSend() {
						// Counts down 60 seconds in 1-second ticks; the button stays disabled
						// until onFinish.
						TelephonyCountDownTimer mTelephonyCountDownTimer = new TelephonyCountDownTimer(60000, 1000);
						mTelephonyCountDownTimer.start();
						pb_wait.setVisibility(View.GONE);
						bt_schedulelist_note_getcode.setEnabled(false);
						bt_schedulelist_note_getcode.setText("("+60+")"+"秒后重新获取");
						
					}
					
					private class TelephonyCountDownTimer extends CountDownTimer{

						public TelephonyCountDownTimer(long millisInFuture,
								long countDownInterval) {
							
							super(millisInFuture, countDownInterval);
							
						}

						@Override
						public void onFinish() {
							
							bt_schedulelist_note_getcode.setEnabled(true);
							bt_schedulelist_note_getcode.setText("获取验证码");
							
						}

						@Override
						public void onTick(long millisUntilFinished) {
							
							// Integer division drops the remainder, so 59,400 ms left shows (59).
							bt_schedulelist_note_getcode.setText("("+millisUntilFinished/1000+")"+"秒后重新获取");
							
						}
						
					}
				});
				
				mGetTelephonyVerificationCodeUtils.sendVerificationCode2Telephony(phoneNumber,1);
				
				break;
			case R.id.bt_schedulelist_confirmnote:
				
				// Without at least one channel selected, nothing is sent and only a toast is
				// shown.
				if(smsStatus || stationStatus){
				
					// Station-only needs no phone check, so the reminder is set at once with an
					// empty phone number.
					if(stationStatus && !smsStatus){
						
						mSetSmsReminderUtils = new SetSmsReminderUtils(context);
						
						mSetSmsReminderUtils.setListener(new SetSmsReminderUtils.SetSmsReminderListener() {
							
							@Override
							public void afterSetReminder() {
								
								// On success the schedule is marked as reminded and the list is
								// redrawn so the row's icon changes, then the dialog closes.
								schedule.setIsReminder(1);
								CommonUtils.showToast(context, "已设置提醒", 1);
								notifyDataSetChanged();
								dialog.cancel();
							}
							
							@Override
							public void afterCancelReminder() {
								
							}
						});
						
						mSetSmsReminderUtils.setReminder(sp.getString("token", ""), schedule.getScheduleCode(), 1, "", 1);
						
					}
					
					// With SMS chosen, the code is verified first and the reminder is set only
					// after verification succeeds; the station choice is folded into that same
					// request.
					if(smsStatus){
						final String finalPhoneNumber = et_schedulelist_notephone.getText().toString().trim();
						final String finalPhoneCode = et_schedulelist_notecode.getText().toString().trim();
						
						if (!DataVerificationUtils.checkRegisterPhone(finalPhoneNumber)) {
							CommonUtils.showToast(context, "请填写有效手机号码.", 1);
							// This break leaves the switch, so nothing is sent for an invalid
							// number.
							break;
						}
						
						
						
						// Both fields must be non-empty before verification starts.
						if (TextUtils.isEmpty(finalPhoneNumber) || TextUtils.isEmpty(finalPhoneCode)) {
							CommonUtils.showToast(context, "手机号和验证码不能为空.", 1);
							break;
						}
						
						mGetTelephonyVerificationCodeUtils = new GetTelephonyVerificationCodeUtils(context);
						
						mGetTelephonyVerificationCodeUtils.setListener(new GetTelephonyVerificationCodeUtils.TelephonyVerificationListener() {
							
							@Override
							public void fail() {
								
							}
							
							@Override
							public void afterVerificationCorrect() {
								
								mSetSmsReminderUtils = new SetSmsReminderUtils(context);
								
								mSetSmsReminderUtils.setListener(new SetSmsReminderUtils.SetSmsReminderListener() {
									
									@Override
									public void afterSetReminder() {
										
										schedule.setIsReminder(1);
										CommonUtils.showToast(context, "已设置提醒", 1);
										notifyDataSetChanged();
										dialog.cancel();
									}
									
									@Override
									public void afterCancelReminder() {
										
										
									}
								});
								
								// isStation is 1 when station messages were also chosen, otherwise
								// 0.
								int isStation = 0;
								if(stationStatus){
									isStation = 1;
								}
								
								mSetSmsReminderUtils.setReminder(sp.getString("token", ""), schedule.getScheduleCode(), isStation, finalPhoneNumber, 1);
								
							}
							
							@Override
							public void afterSixtySecondRepeatSend() {
								
								
							}
						});
						
						// Starts verification; afterVerificationCorrect above continues the flow.
						mGetTelephonyVerificationCodeUtils.verificationCode(finalPhoneNumber, finalPhoneCode);
						
					}
				
				}else{
					
					CommonUtils.showToast(context, "请选择提醒方式", 1);
				}
				
				break;
			// Tapping the row icon needs a logged-in session; otherwise the login dialog is shown
			// and nothing else happens.
			case R.id.iv_silentauction_remind:
				//设置提醒
			
				if (sp.getBoolean("islogin", false) == false) {
					CommonUtils.loginDialog(context);
					break;
				}
				
				// isReminder 0 opens the set-reminder dialog, 1 sends a cancel request, and any
				// other value does nothing.
				switch (schedule.getIsReminder()) {
				case 0:
					//没有设置提醒
					
					stationStatus = false;
					// The choices are reset so a reopened dialog starts with none selected.
					smsStatus = false;
					dialog = new Dialog(context);
					// The no-title feature must be requested before the dialog is shown, because
					// Android rejects feature requests once content exists.
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.show();
					Window window = dialog.getWindow();
					// A transparent window background, so only what the layout itself draws is
					// visible.
					window.setBackgroundDrawable(new ColorDrawable(0));
					window.setContentView(R.layout.dialog_check_telephony);
					
					// Widgets are looked up on the window after setContentView and kept in fields
					// for the other cases of onClick.
					et_schedulelist_notephone = (EditText) window.findViewById(R.id.et_schedulelist_notephone);
					et_schedulelist_notecode = (EditText) window.findViewById(R.id.et_schedulelist_notecode);
					bt_schedulelist_note_getcode = (Button) window.findViewById(R.id.bt_schedulelist_note_getcode);
					pb_wait = (ProgressBar) window.findViewById(R.id.pb_wait);
					bt_schedulelist_confirmnote = (Button) window.findViewById(R.id.bt_schedulelist_confirmnote);
					ib_cancel_notephoneset = (ImageButton) window.findViewById(R.id.ib_cancel_notephoneset);
					
					rl_stationmsg_content = (RelativeLayout) window.findViewById(R.id.rl_stationmsg_content);
					rl_smsmsg_content = (RelativeLayout) window.findViewById(R.id.rl_smsmsg_content);
					
					tv_stationmsg_text = (TextView) window.findViewById(R.id.tv_stationmsg_text);
					tv_smsmsg_text = (TextView) window.findViewById(R.id.tv_smsmsg_text);
					
					ll_note_telephony_content = (LinearLayout) window.findViewById(R.id.ll_note_telephony_content);
					
					// This listener handles every dialog button, so later taps come back to
					// onClick with those ids.
					rl_smsmsg_content.setOnClickListener(this);
					rl_stationmsg_content.setOnClickListener(this);
					ib_cancel_notephoneset.setOnClickListener(this);
					bt_schedulelist_note_getcode.setOnClickListener(this);
					bt_schedulelist_confirmnote.setOnClickListener(this);
					
					
					
					break;
				case 1:
					//已经设置提醒，再次点击则为取消提醒
					
					mSetSmsReminderUtils = new SetSmsReminderUtils(context);
					
					// Cancelling reacts only to afterCancelReminder: the schedule is marked as not
					// reminded, the list is redrawn and a toast is shown.
					mSetSmsReminderUtils.setListener(new SetSmsReminderUtils.SetSmsReminderListener() {
						
						@Override
						public void afterSetReminder() {
							
						}
						
						@Override
						public void afterCancelReminder() {
							
							schedule.setIsReminder(0);
							notifyDataSetChanged();
							
							CommonUtils.showToast(context, "已取消提醒", 1);
							
						}
					});
					
					// The cancel request takes a JSON array; here it holds one object with the
					// schedule code under productCode and isSchedule set to 1.
					JSONArray jsonDatas = new JSONArray();
					JSONObject jsonData;
					try {
						jsonData = new JSONObject();
						jsonData.put("productCode", schedule.getScheduleCode());
						jsonData.put("isSchedule", 1);
						jsonDatas.put(jsonData);
						
						
						mSetSmsReminderUtils.cancelReminder(sp.getString("token", ""),jsonDatas);
						
					} catch (JSONException e) {
						
						// If building the JSON fails, the cancel request is never sent and only
						// the stack trace is printed.
						e.printStackTrace();
					}
					
					
					break;

				default:
					break;
				}
				
				break;
			default:
				break;
			}
			
		}
		
	}
}
