/*
 * Renders the activity's goodssListRight as a list where position 0 is a header row (banner image,
 * two tab labels and a layout toggle) and every other position is a goods row in one of two
 * layouts chosen by layoutType. For each goods row it compares the goods start and end times with
 * the activity's serverTime to pick one of three display states, and for the first two it starts a
 * per-second countdown. The list, serverTime, globeServerTime and the tab views all live on
 * IsTheAuctionActivity, and the adapter both reads and writes them. It starts the shared server
 * clock timer, pushes serverTime forward when a countdown ends, and calls notifyDataSetChanged so
 * rows are redrawn. Running countdowns are tracked per position in mCountDownTimerMap so they can
 * be cancelled when a row is reused or the layout is switched.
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

public class IsTheAuctionRightAdapter extends BaseAdapter {

    /**
     * Maps a list position to the countdown currently started for it. getCount seeds missing keys
     * with null, getView replaces the entry each time it binds a timed row, and the layout toggle
     * cancels every non-null value.
     */
    public Map<Integer, MCountDownTimer> mCountDownTimerMap = new HashMap<Integer, MCountDownTimer>();
    private BaseActivity mActivity;
    /**
     * Goods data, clock state and the views that getCount and the click handler toggle are all
     * read from this activity, so the adapter has no list of its own.
     */
    private IsTheAuctionActivity isTheAuctionActiviy;
    private AnimationDrawable animationDrawable;
    private Context context;
    /**
     * These match the values getItemViewType returns: 0 for the header row and 1 for goods rows.
     */
    private final int FIRST_TYPE = 0;
    private final int OTHER_TYPE = 1;
    private SharedPreferences sp;
    /**
     * A value of 1 selects the istheauction_item row with ViewHolder, and 2 selects the
     * istheauction_two_item row with ViewHolder2; getView switches on it in three places.
     */
    private int layoutType = 1;

    /**
     * The context must be an activity that is both a BaseActivity and an IsTheAuctionActivity,
     * because both casts run here and throw ClassCastException otherwise.
     */
    public IsTheAuctionRightAdapter(Context context, int layoutType) {
        this.context = context;
        this.mActivity = (BaseActivity) context;
        this.isTheAuctionActiviy = (IsTheAuctionActivity) context;
        this.layoutType = layoutType;
        sp = CommonUtils.getSP(context, "config");
    }

    /**
     * Leaves exactly one null entry in the list rather than none, so getCount sees size 1, still
     * returns a header row and shows the empty-data label. The redraw is requested even when the
     * list reference is null.
     */
    public void clearDeviceList() {
        if (isTheAuctionActiviy.goodssListRight != null) {
            isTheAuctionActiviy.goodssListRight.clear();
            isTheAuctionActiviy.goodssListRight.add(null);
        }
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A size of 1 means only the header placeholder is present. A size of 0 takes the first
        // branch, hides the empty label and returns 0, so no header is drawn in that case.
        int size = isTheAuctionActiviy.goodssListRight.size();
        if (size != 1) {
            isTheAuctionActiviy.tv_nulldata.setVisibility(View.GONE);
            // A position key is entered with null only when it has no entry yet, so timers that
            // are still running stay in the map and can be cancelled.
            for (int i = 0; i < isTheAuctionActiviy.goodssListRight.size(); i++) {
                if (!mCountDownTimerMap.containsKey(i)) {
                    mCountDownTimerMap.put(i, null);
                }
            }
            return isTheAuctionActiviy.goodssListRight.size();
        } else {
            // While isFreshRight is true, the empty label keeps whatever visibility it already
            // had.
            if (!isTheAuctionActiviy.isFreshRight) {
                isTheAuctionActiviy.tv_nulldata.setVisibility(View.VISIBLE);
            }
            // Returning 1 keeps the header row drawn even when there are no goods.
            return 1;
        }
    }

    @Override
    public Object getItem(int position) {
        // Rows never go through getItem; getView reads goodssListRight directly by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // With two view types, ListView only hands back a recycled view of the same type, which is
        // what keeps the tag casts in getView matching the holder class.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always the header, whatever is stored at index 0 of goodssListRight, so
        // that entry (null after clearDeviceList) is never read as a GoodsBean.
        return position == 0 ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FirstViewHolder firstViewHolder = null;
        ViewHolder viewHolder = null;
        ViewHolder2 viewHolder2 = null;

        int currType = this.getItemViewType(position);
        // A new row is inflated and its child lookups are cached in a holder stored as the view's
        // tag. A recycled row gets its holder back from the tag instead.
        if (convertView == null) {
            switch (currType) {
                case FIRST_TYPE:
                    convertView = View
                            .inflate(context, R.layout.first_istheauction_item, null);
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

                default:
                    switch (layoutType) {
                        case 1:
                            convertView = View.inflate(context, R.layout.istheauction_item, null);
                            viewHolder = new ViewHolder();
                            viewHolder.ll_istheauction_timedomain = (LinearLayout) convertView.findViewById(R.id.ll_istheauction_timedomain);
                            viewHolder.tv_istheauction_overtime = (TextView) convertView.findViewById(R.id.tv_istheauction_overtime);
                            viewHolder.iv_istheauction_img = (ImageView) convertView.findViewById(R.id.iv_istheauction_img);
                            viewHolder.tv_istheauction_goodstitle = (TextView) convertView.findViewById(R.id.tv_istheauction_goodstitle);

                            viewHolder.tv_istheauction_moneyicon = (TextView) convertView.findViewById(R.id.tv_istheauction_moneyicon);
                            viewHolder.tv_istheauction_price = (TextView) convertView.findViewById(R.id.tv_istheauction_price);
                            viewHolder.tv_istheauction_statustext = (TextView) convertView.findViewById(R.id.tv_istheauction_statustext);
                            viewHolder.tv_istheauction_lookers = (TextView) convertView.findViewById(R.id.tv_istheauction_lookers);
                            viewHolder.tv_istheauction_numprice = (TextView) convertView.findViewById(R.id.tv_istheauction_numprice);
                            viewHolder.tv_istheauction_currstatus = (TextView) convertView.findViewById(R.id.tv_istheauction_currstatus);

                            viewHolder.tv_countdown_hour = (TextView) convertView.findViewById(R.id.tv_countdown_hour);
                            viewHolder.tv_countdown_minute = (TextView) convertView.findViewById(R.id.tv_countdown_minute);
                            viewHolder.tv_countdown_second = (TextView) convertView.findViewById(R.id.tv_countdown_second);
                            viewHolder.iv_hsecond = (ImageView) convertView.findViewById(R.id.iv_hsecond);

                            convertView.setTag(viewHolder);
                            break;
                        case 2:
                            convertView = View.inflate(context, R.layout.istheauction_two_item, null);
                            viewHolder2 = new ViewHolder2();
                            viewHolder2.iv_istheautiontwo_img = (ImageView) convertView.findViewById(R.id.iv_istheautiontwo_img);

                            viewHolder2.tv_istheauctiontwo_numprice = (TextView) convertView.findViewById(R.id.tv_istheauctiontwo_numprice);
                            viewHolder2.tv_istheauctiontwo_lookers = (TextView) convertView.findViewById(R.id.tv_istheauctiontwo_lookers);
                            viewHolder2.tv_istheauctiontwo_goodstitle = (TextView) convertView.findViewById(R.id.tv_istheauctiontwo_goodstitle);

                            viewHolder2.tv_istheauctiontwo_pricefix = (TextView) convertView.findViewById(R.id.tv_istheauctiontwo_pricefix);
                            viewHolder2.tv_istheauctiontwo_price = (TextView) convertView.findViewById(R.id.tv_istheauctiontwo_price);
                            viewHolder2.tv_istheauctiontwo_currstatus = (TextView) convertView.findViewById(R.id.tv_istheauctiontwo_currstatus);

                            viewHolder2.rl_istheauctiontwo_timedomain = (RelativeLayout) convertView.findViewById(R.id.rl_istheauctiontwo_timedomain);
                            viewHolder2.tv_istheauctiontwo_overtime = (TextView) convertView.findViewById(R.id.tv_istheauctiontwo_overtime);

                            viewHolder2.tv_countdown_hour = (TextView) convertView.findViewById(R.id.tv_countdown_hour);
                            viewHolder2.tv_countdown_minute = (TextView) convertView.findViewById(R.id.tv_countdown_minute);
                            viewHolder2.tv_countdown_second = (TextView) convertView.findViewById(R.id.tv_countdown_second);
                            viewHolder2.iv_two_hsecond = (ImageView) convertView.findViewById(R.id.iv_two_hsecond);

                            // The layout-2 image is made square, with a side of getManageWidth
                            // pixels. This happens only when the row is inflated, and recycled
                            // rows keep the size.
                            ViewGroup.LayoutParams params = viewHolder2.iv_istheautiontwo_img.getLayoutParams();
                            int manageWidth = CommonUtils.getManageWidth(isTheAuctionActiviy.getWindowManager());
                            params.height = manageWidth;
                            params.width = manageWidth;
                            viewHolder2.iv_istheautiontwo_img.setLayoutParams(params);

                            convertView.setTag(viewHolder2);
                            break;
                    }
            }
        } else {
            switch (currType) {
                case FIRST_TYPE:
                    firstViewHolder = (FirstViewHolder) convertView.getTag();
                    break;

                default:
                    switch (layoutType) {
                        case 1:
                            viewHolder = (ViewHolder) convertView.getTag();
                            // Clearing the image stops the previous goods picture from showing
                            // while imageLoader fetches the new one.
                            if (viewHolder.iv_istheauction_img != null) {
                                viewHolder.iv_istheauction_img.setImageDrawable(null);
                            }
                            // The old timer would keep writing into these TextViews for the
                            // position this view showed before, so it is stopped before the view
                            // is rebound.
                            if (viewHolder.mCountDownTimer != null) {
                                viewHolder.mCountDownTimer.cancel();
                            }
                            break;
                        case 2:
                            viewHolder2 = (ViewHolder2) convertView.getTag();
                            if (viewHolder2.iv_istheautiontwo_img != null) {
                                viewHolder2.iv_istheautiontwo_img.setImageDrawable(null);
                            }
                            if (viewHolder2.mCountDownTimer != null) {
                                viewHolder2.mCountDownTimer.cancel();
                            }
                            break;
                    }
            }
        }

        switch (currType) {
            case FIRST_TYPE:
                // A single listener instance serves all four header views; FirstOnClickListener
                // tells them apart by view id.
                View.OnClickListener firstSetListener = new FirstOnClickListener(firstViewHolder.tv_istheauction_actioning,
                        firstViewHolder.v_istheauction_actioning, firstViewHolder.tv_istheauction_prepare,
                        firstViewHolder.v_istheauction_prepare);

                // The banner image is hidden when the activity has a title or a positive pId or
                // useId.
                if (!TextUtils.isEmpty(isTheAuctionActiviy.title) ||
                        isTheAuctionActiviy.pId > 0 || isTheAuctionActiviy.useId > 0) {
                    firstViewHolder.iv_istheauction_rightimg.setVisibility(View.GONE);
                }

                // If headImgs has no "picture" key, getString throws JSONException before the
                // click listener is attached, so the image gets no click target.
                try {
                    mActivity.imageLoader.displayImage(isTheAuctionActiviy.headImgs.getString("picture"), firstViewHolder.iv_istheauction_rightimg);
                    firstViewHolder.iv_istheauction_rightimg.setOnClickListener(firstSetListener);
                } catch (JSONException e) {
                    // no header image: leave it without a click target
                }

                // The toggle icon follows the current layoutType, so it changes along with the
                // rows.
                switch (layoutType) {
                    case 1:
                        firstViewHolder.iv_istheauction_layout.setImageResource(R.drawable.layout_translate);
                        break;
                    case 2:
                        firstViewHolder.iv_istheauction_layout.setImageResource(R.drawable.layout_translate_1);
                        break;
                }

                firstViewHolder.iv_istheauction_layout.setOnClickListener(firstSetListener);
                firstViewHolder.tv_istheauction_actioning.setOnClickListener(firstSetListener);
                firstViewHolder.tv_istheauction_prepare.setOnClickListener(firstSetListener);
                // The header is always drawn with the prepare tab selected. Its text gets the
                // highlight color and its indicator is shown, while the other tab gets the plain
                // color and its indicator is hidden. The negative numbers are packed ARGB ints
                // passed to setTextColor.
                firstViewHolder.iv_sun_left.setVisibility(View.INVISIBLE);
                firstViewHolder.iv_sun_right.setVisibility(View.VISIBLE);
                firstViewHolder.tv_istheauction_prepare
                        .setTextColor(-45751);
                firstViewHolder.v_istheauction_prepare.setVisibility(View.VISIBLE);
                firstViewHolder.tv_istheauction_actioning
                        .setTextColor(-13421773);
                firstViewHolder.v_istheauction_actioning.setVisibility(View.GONE);
                break;

            default:
                // Here position is at least 1, because position 0 is always routed to the header
                // case.
                GoodsBean goodsBean = isTheAuctionActiviy.goodssListRight.get(position);

                long startTime = goodsBean.getStartTime();
                long endTime = goodsBean.getEndTime();
                String startTimeStr = DateTimeUtils.getStrTime(startTime);
                String endTimeStr = DateTimeUtils.getStrTime(endTime);

                // Only the first goods row bound while globeServerTimeRight is empty starts the
                // server clock. After that the string is set, so later binds skip this block until
                // something empties it again.
                if(TextUtils.isEmpty(isTheAuctionActiviy.globeServerTimeRight)){
                    isTheAuctionActiviy.globeServerTimeRight = DateTimeUtils.getStrTime(isTheAuctionActiviy.serverTime);
                    // The clock's total running time is whatever DateTimeUtils.getTime returns for
                    // that string, with a tick every 1000 ms.
                    isTheAuctionActiviy.mServerTimeDownTimerRight = new ServerTimeDownTimerRight
                            (DateTimeUtils.getTime(isTheAuctionActiviy.globeServerTimeRight), 1000);
                    isTheAuctionActiviy.mServerTimeDownTimerRight.start();
                }

                // The three state tests cover every case. If the first fails, either start is
                // after serverTime (the second branch) or serverTime has reached endTime (the
                // third). So exactly one branch runs for each row.
                switch (layoutType) {
                    case 1:
                        //进行中
                        if (startTime <= isTheAuctionActiviy.serverTime
                                && isTheAuctionActiviy.serverTime < endTime) {
                            viewHolder.tv_istheauction_statustext.setText("当前价");
                            viewHolder.tv_istheauction_moneyicon.setTextColor(-45751);
                            viewHolder.tv_istheauction_price.setTextColor(-45751);
                            viewHolder.tv_istheauction_lookers.setBackgroundResource(R.drawable.shape_circular_red_software);
                            viewHolder.tv_istheauction_numprice.setTextColor(-45751);
                            viewHolder.tv_istheauction_numprice.setBackgroundResource(R.drawable.textview_version_border);

                            viewHolder.tv_countdown_hour.setTextColor(-45751);
                            viewHolder.tv_countdown_minute.setTextColor(-45751);
                            viewHolder.tv_countdown_second.setTextColor(-45751);

                            viewHolder.tv_istheauction_currstatus.setText("距离结束");
                            viewHolder.ll_istheauction_timedomain.setVisibility(View.VISIBLE);
                            viewHolder.tv_istheauction_overtime.setVisibility(View.GONE);

                            // The map may hold a timer started for this position on a different
                            // recycled row. Cancelling it stops that timer from updating stale
                            // views and from firing onFinish a second time.
                            if (mCountDownTimerMap.get(position) != null) {
                                mCountDownTimerMap.get(position).cancel();
                            }

                            // The countdown lasts for the difference between the end time string
                            // and the activity's globeServerTime, which ServerTimeDownTimerRight
                            // keeps advancing. The same instance is stored in the holder and in
                            // the map, so either path can cancel it.
                            viewHolder.mCountDownTimer = new MCountDownTimer(DateTimeUtils.getDiffDateMills(endTimeStr, isTheAuctionActiviy.globeServerTime),
                                    1000, viewHolder.tv_countdown_hour, viewHolder.tv_countdown_minute, viewHolder.tv_countdown_second);
                            mCountDownTimerMap.put(position, viewHolder.mCountDownTimer);
                            mCountDownTimerMap.get(position).start();

                            viewHolder.iv_hsecond.setBackgroundResource(R.drawable.h_second_red);
                            // The cast assumes the drawable set just before is an
                            // AnimationDrawable, and throws ClassCastException otherwise. The
                            // shared field only remembers the animation started last.
                            animationDrawable = (AnimationDrawable) viewHolder.iv_hsecond.getBackground();
                            animationDrawable.start();
                            //未开始
                        } else if (startTime > isTheAuctionActiviy.serverTime) {
                            viewHolder.tv_istheauction_statustext.setText("起拍价");
                            viewHolder.tv_istheauction_moneyicon.setTextColor(-10243928);
                            viewHolder.tv_istheauction_price.setTextColor(-10243928);

                            viewHolder.tv_istheauction_lookers.setBackgroundResource(R.drawable.shape_50_63b0a8);
                            viewHolder.tv_istheauction_numprice.setTextColor(-10243928);
                            viewHolder.tv_istheauction_numprice.setBackgroundResource(R.drawable.textview_50_63b0a8);
                            viewHolder.tv_countdown_hour.setTextColor(-10243928);
                            viewHolder.tv_countdown_minute.setTextColor(-10243928);
                            viewHolder.tv_countdown_second.setTextColor(-10243928);
                            viewHolder.tv_istheauction_currstatus.setText("距离开始");
                            viewHolder.ll_istheauction_timedomain.setVisibility(View.VISIBLE);
                            viewHolder.tv_istheauction_overtime.setVisibility(View.GONE);

                            if (mCountDownTimerMap.get(position) != null) {
                                mCountDownTimerMap.get(position).cancel();
                            }

                            // This counts down to the start time instead. When it finishes,
                            // onFinish triggers a redraw, and with the advanced serverTime the row
                            // can move into the in-progress branch.
                            viewHolder.mCountDownTimer = new MCountDownTimer(DateTimeUtils.getDiffDateMills(startTimeStr, isTheAuctionActiviy.globeServerTime),
                                    1000, viewHolder.tv_countdown_hour, viewHolder.tv_countdown_minute, viewHolder.tv_countdown_second);
                            mCountDownTimerMap.put(position, viewHolder.mCountDownTimer);
                            mCountDownTimerMap.get(position).start();

                            viewHolder.iv_hsecond.setBackgroundResource(R.drawable.h_second_green);
                            animationDrawable = (AnimationDrawable) viewHolder.iv_hsecond.getBackground();
                            animationDrawable.start();
                            //已结束
                        } else if (endTime <= isTheAuctionActiviy.serverTime) {
                            viewHolder.tv_istheauction_moneyicon.setTextColor(-5987164);
                            viewHolder.tv_istheauction_price.setTextColor(-5987164);
                            viewHolder.tv_istheauction_numprice.setBackgroundResource(R.drawable.textview_a4a4a4_border);
                            viewHolder.tv_istheauction_numprice.setTextColor(-5987164);
                            viewHolder.tv_istheauction_lookers.setBackgroundResource(R.drawable.shape_circular_a4a4a4);

                            viewHolder.tv_istheauction_currstatus.setText("已结束");
                            viewHolder.ll_istheauction_timedomain.setVisibility(View.GONE);
                            // The text is cut at the last space, so "A B C" is shown as "A B".
                            // endTimeStr must contain a space: with none, lastIndexOf returns -1
                            // and substring(0, -1) throws.
                            viewHolder.tv_istheauction_overtime
                                    .setText(endTimeStr.substring(0,
                                            endTimeStr.lastIndexOf(" ")));
                            viewHolder.tv_istheauction_overtime.setVisibility(View.VISIBLE);
                        }

                        // These fields are set the same way in every state, after the
                        // state-specific styling.
                        mActivity.imageLoader.displayImage(goodsBean.getPic(), viewHolder.iv_istheauction_img);
                        viewHolder.tv_istheauction_goodstitle.setText(Html.fromHtml(goodsBean.getTitle()));
                        viewHolder.tv_istheauction_price.setText(goodsBean.getPrice() + "");
                        // The count is concatenated with a fixed label suffix; a zero count still
                        // shows with the label.
                        viewHolder.tv_istheauction_lookers.setText(goodsBean.getOnlookers() + "次围观");
                        // setBackgroundResource applies the new drawable's padding in place of the
                        // view's own, so the padding (in pixels) is set again after the background
                        // in every state.
                        viewHolder.tv_istheauction_lookers.setPadding(15, 2, 15, 2);
                        viewHolder.tv_istheauction_numprice.setText(goodsBean.getPriceNum() + "次出价");
                        viewHolder.tv_istheauction_numprice.setPadding(15, 2, 15, 2);
                        break;
                    case 2:
                        // Layout 2 uses the same three state tests as layout 1, but different
                        // views, and status labels that end with a colon.
                        if (startTime <= isTheAuctionActiviy.serverTime
                                && isTheAuctionActiviy.serverTime < endTime) {
                            viewHolder2.tv_istheauctiontwo_pricefix.setTextColor(-45751);
                            viewHolder2.tv_istheauctiontwo_price.setTextColor(-45751);
                            viewHolder2.tv_istheauctiontwo_lookers.setBackgroundResource(R.drawable.shape_circular_red_software);
                            viewHolder2.tv_istheauctiontwo_numprice.setTextColor(-45751);
                            viewHolder2.tv_istheauctiontwo_numprice.setBackgroundResource(R.drawable.textview_version_border);
                            viewHolder2.tv_countdown_hour.setTextColor(-45751);
                            viewHolder2.tv_countdown_minute.setTextColor(-45751);
                            viewHolder2.tv_countdown_second.setTextColor(-45751);

                            viewHolder2.tv_istheauctiontwo_currstatus.setText("距离结束：");
                            viewHolder2.rl_istheauctiontwo_timedomain.setVisibility(View.VISIBLE);
                            viewHolder2.tv_istheauctiontwo_overtime.setVisibility(View.GONE);

                            if (mCountDownTimerMap.get(position) != null) {
                                mCountDownTimerMap.get(position).cancel();
                            }

                            viewHolder2.mCountDownTimer = new MCountDownTimer(DateTimeUtils.getDiffDateMills(endTimeStr, isTheAuctionActiviy.globeServerTime),
                                    1000, viewHolder2.tv_countdown_hour, viewHolder2.tv_countdown_minute, viewHolder2.tv_countdown_second);
                            mCountDownTimerMap.put(position, viewHolder2.mCountDownTimer);
                            mCountDownTimerMap.get(position).start();

                            viewHolder2.iv_two_hsecond.setBackgroundResource(R.drawable.h_second_red);
                            animationDrawable = (AnimationDrawable) viewHolder2.iv_two_hsecond.getBackground();
                            animationDrawable.start();
                            //未开始
                        } else if (startTime > isTheAuctionActiviy.serverTime) {
                            viewHolder2.tv_istheauctiontwo_pricefix.setTextColor(-10243928);
                            viewHolder2.tv_istheauctiontwo_price.setTextColor(-10243928);
                            viewHolder2.tv_istheauctiontwo_lookers.setBackgroundResource(R.drawable.shape_50_63b0a8);
                            viewHolder2.tv_istheauctiontwo_numprice.setTextColor(-10243928);
                            viewHolder2.tv_istheauctiontwo_numprice.setBackgroundResource(R.drawable.textview_50_63b0a8);
                            viewHolder2.tv_countdown_hour.setTextColor(-10243928);
                            viewHolder2.tv_countdown_minute.setTextColor(-10243928);
                            viewHolder2.tv_countdown_second.setTextColor(-10243928);

                            viewHolder2.tv_istheauctiontwo_currstatus.setText("距离开始：");
                            viewHolder2.rl_istheauctiontwo_timedomain.setVisibility(View.VISIBLE);
                            viewHolder2.tv_istheauctiontwo_overtime.setVisibility(View.GONE);

                            if (mCountDownTimerMap.get(position) != null) {
                                mCountDownTimerMap.get(position).cancel();
                            }

                            viewHolder2.mCountDownTimer = new MCountDownTimer(DateTimeUtils.getDiffDateMills(startTimeStr, isTheAuctionActiviy.globeServerTime),
                                    1000, viewHolder2.tv_countdown_hour, viewHolder2.tv_countdown_minute, viewHolder2.tv_countdown_second);
                            mCountDownTimerMap.put(position, viewHolder2.mCountDownTimer);
                            mCountDownTimerMap.get(position).start();

                            viewHolder2.iv_two_hsecond.setBackgroundResource(R.drawable.h_second_green);
                            animationDrawable = (AnimationDrawable) viewHolder2.iv_two_hsecond.getBackground();
                            animationDrawable.start();

                            //已结束
                        } else if (endTime <= isTheAuctionActiviy.serverTime) {
                            viewHolder2.rl_istheauctiontwo_timedomain.setVisibility(View.GONE);
                            viewHolder2.tv_istheauctiontwo_overtime.setVisibility(View.VISIBLE);
                            // Unlike layout 1, the full end time string is shown, after a fixed
                            // prefix.
                            viewHolder2.tv_istheauctiontwo_overtime.setText("已结束：" + endTimeStr);
                            viewHolder2.tv_istheauctiontwo_lookers.setBackgroundResource(R.drawable.shape_circular_a4a4a4);
                            viewHolder2.tv_istheauctiontwo_numprice.setBackgroundResource(R.drawable.textview_a4a4a4_border);
                            viewHolder2.tv_istheauctiontwo_numprice.setTextColor(-5987164);
                        }

                        mActivity.imageLoader.displayImage(goodsBean.getPic(), viewHolder2.iv_istheautiontwo_img);
                        viewHolder2.tv_istheauctiontwo_goodstitle.setText(Html.fromHtml(goodsBean.getTitle()));
                        viewHolder2.tv_istheauctiontwo_price.setText(goodsBean.getPrice() + "");
                        viewHolder2.tv_istheauctiontwo_lookers.setText(goodsBean.getOnlookers() + "次围观");
                        viewHolder2.tv_istheauctiontwo_lookers.setPadding(15, 2, 15, 2);
                        viewHolder2.tv_istheauctiontwo_numprice.setText(goodsBean.getPriceNum() + "次出价");
                        viewHolder2.tv_istheauctiontwo_numprice.setPadding(15, 2, 15, 2);
                        break;
                }

                break;
        }
        return convertView;
    }

    /**
     * Caches the header row's views: the two tab labels with their indicators, the two side
     * images, the banner image and the layout toggle.
     */
    private class FirstViewHolder {
        ImageView iv_istheauction_layout;
        ImageView iv_sun_left, iv_sun_right, iv_istheauction_rightimg;
        TextView tv_istheauction_actioning, tv_istheauction_prepare;
        View v_istheauction_actioning, v_istheauction_prepare;
    }

    /**
     * Holds the layout-1 goods row views plus the timer last started on this row, so getView can
     * cancel it when the row is recycled.
     */
    private class ViewHolder {
        LinearLayout ll_istheauction_timedomain;
        TextView tv_istheauction_overtime;
        ImageView iv_istheauction_img;
        TextView tv_istheauction_goodstitle;
        TextView tv_istheauction_statustext;
        TextView tv_istheauction_moneyicon, tv_istheauction_price, tv_istheauction_lookers, tv_istheauction_numprice;
        TextView tv_countdown_hour, tv_countdown_minute, tv_countdown_second;
        TextView tv_istheauction_currstatus;
        MCountDownTimer mCountDownTimer;
        ImageView iv_hsecond;
    }

    /**
     * Holds the layout-2 goods row views and its current timer, mirroring ViewHolder with the
     * layout-2 view ids.
     */
    private class ViewHolder2 {
        ImageView iv_istheautiontwo_img;
        TextView tv_istheauctiontwo_numprice, tv_istheauctiontwo_lookers, tv_istheauctiontwo_goodstitle;
        TextView tv_istheauctiontwo_pricefix, tv_istheauctiontwo_price, tv_istheauctiontwo_currstatus;
        RelativeLayout rl_istheauctiontwo_timedomain;
        TextView tv_istheauctiontwo_overtime;
        TextView tv_countdown_hour, tv_countdown_minute, tv_countdown_second;
        ImageView iv_two_hsecond;
        MCountDownTimer mCountDownTimer;
    }

    /**
     * Receives the header's tab labels and indicators, and reacts according to the id of the
     * clicked view: banner, either tab or the layout toggle.
     */
    private class FirstOnClickListener implements View.OnClickListener {

        private TextView tv_istheauction_actioning, tv_istheauction_prepare;
        private View v_istheauction_actioning, v_istheauction_prepare;

        public FirstOnClickListener(TextView tv_istheauction_actioning,
                                    View v_istheauction_actioning, TextView tv_istheauction_prepare,
                                    View v_istheauction_prepare) {
            this.tv_istheauction_actioning = tv_istheauction_actioning;
            this.v_istheauction_actioning = v_istheauction_actioning;
            this.tv_istheauction_prepare = tv_istheauction_prepare;
            this.v_istheauction_prepare = v_istheauction_prepare;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_istheauction_rightimg:
                    try {
                        // The banner's "type" value picks the screen to open; any other value does
                        // nothing. A missing key throws JSONException, which is printed, and no
                        // screen opens.
                        String type = isTheAuctionActiviy.headImgs.getString("type");
                        if ("schedule".equals(type)) {
                            String target = isTheAuctionActiviy.headImgs.getString("target");
                            Intent bannerIntent = new Intent(context, ScheduleDetailActivity.class);
                            // The detail screens get the banner's "target" value under the "code"
                            // extra.
                            bannerIntent.putExtra("code", target);
                            isTheAuctionActiviy.startActivity(bannerIntent);
                            isTheAuctionActiviy.overridePendingTransition(
                                    R.anim.tran_left_in, R.anim.tran_left_out);
                        } else if ("product".equals(type)) {
                            String target = isTheAuctionActiviy.headImgs.getString("target");
                            Intent bannerIntent = new Intent(context, AuctionDetailsActivity.class);
                            bannerIntent.putExtra("code", target);
                            isTheAuctionActiviy.startActivity(bannerIntent);
                            isTheAuctionActiviy.overridePendingTransition(
                                    R.anim.tran_left_in, R.anim.tran_left_out);
                        } else if ("web".equals(type)) {
                            String target = isTheAuctionActiviy.headImgs.getString("target");
                            String title = isTheAuctionActiviy.headImgs.getString("name");
                            Intent bannerIntent = new Intent(context, BannerWebviewActivity.class);
                            // The web screen gets the target under "weburl" and the banner name
                            // under "title".
                            bannerIntent.putExtra("weburl", target);
                            bannerIntent.putExtra("title", title);
                            isTheAuctionActiviy.startActivity(bannerIntent);
                            isTheAuctionActiviy.overridePendingTransition(
                                    R.anim.tran_left_in, R.anim.tran_left_out);
                        } else if ("product_list".equals(type)) {
                            // The two list destinations start with no extras.
                            Intent bannerIntent = new Intent(context, IsTheAuctionActivity.class);
                            isTheAuctionActiviy.startActivity(bannerIntent);
                            isTheAuctionActiviy.overridePendingTransition(
                                    R.anim.tran_left_in, R.anim.tran_left_out);
                        } else if ("schedule_list".equals(type)) {
                            Intent bannerIntent = new Intent(context, SilentAuctionActivity.class);
                            isTheAuctionActiviy.startActivity(bannerIntent);
                            isTheAuctionActiviy.overridePendingTransition(
                                    R.anim.tran_left_in, R.anim.tran_left_out);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.tv_istheauction_actioning:
                    // Switches the activity's status to OnLineGoodsAll and hides the right list so
                    // the info list shows instead.
                    isTheAuctionActiviy.currStatus = ServerUrlUtils.OnLineGoodsAll;
                    isTheAuctionActiviy.rlv_public_right.setVisibility(View.GONE);
                    isTheAuctionActiviy.rlv_public_info.setVisibility(View.VISIBLE);
                    break;
                case R.id.tv_istheauction_prepare:
                    isTheAuctionActiviy.currStatus = ServerUrlUtils.OnLineGoodsOver;
                    // The first time right data has not been loaded, this starts
                    // loadServerDataRight(true) rather than switching lists. Once
                    // firstLoadRightData is true, later clicks only swap which list is visible.
                    if(!isTheAuctionActiviy.firstLoadRightData){
                        isTheAuctionActiviy.loadServerDataRight(true);
                    }else{
                        isTheAuctionActiviy.rlv_public_info.setVisibility(View.GONE);
                        isTheAuctionActiviy.rlv_public_right.setVisibility(View.VISIBLE);
                    }
                    break;
                case R.id.iv_istheauction_layout:
                    // Every recorded countdown is cancelled before changeLayout, so none keeps
                    // updating rows from the old layout. The entries themselves stay in the map.
                    if (mCountDownTimerMap != null && mCountDownTimerMap.size() > 0) {
                        for (MCountDownTimer mdt : mCountDownTimerMap.values()) {
                            if (mdt != null) {
                                mdt.cancel();
                            }
                        }
                    }
                    isTheAuctionActiviy.changeLayout();
                    break;
            }
        }

    }

    /**
     * Writes the remaining time into three TextViews on each tick. The parameters are named day,
     * hour and minute, but getView passes the hour, minute and second views in that order.
     * CountDownTimer calls back on the thread that created it, here the one running getView.
     */
    public class MCountDownTimer extends CountDownTimer {

        private TextView day;
        private TextView hour;
        private TextView minute;

        public MCountDownTimer(long millisInFuture, long countDownInterval,
                               TextView day, TextView hour, TextView minute) {
            super(millisInFuture, countDownInterval);
            this.day = day;
            this.hour = hour;
            this.minute = minute;
        }

        @Override
        public void onFinish() {
            // Pushes serverTime three units forward before the redraw, so getView compares the
            // row's start and end times against the advanced value and can pick the next state.
            isTheAuctionActiviy.serverTime += 3;
            notifyDataSetChanged();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the leftover milliseconds: 3725999 becomes 3725 seconds. The
            // first three entries that getHMS returns are written to the three views in order.
            String[] dhms = DateTimeUtils.getHMS(millisUntilFinished / 1000);
            day.setText(dhms[0]);
            hour.setText(dhms[1]);
            minute.setText(dhms[2]);
        }
    }

    /**
     * Moves the activity's shared clock forward while it runs. Nothing happens when it finishes,
     * so the clock stops advancing once its duration is used up.
     */
    public class ServerTimeDownTimerRight extends CountDownTimer {

        public ServerTimeDownTimerRight(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick adds one to serverTime and reformats globeServerTime, so countdowns
            // created later in getView measure from the advanced time.
            isTheAuctionActiviy.serverTime += 1;
            isTheAuctionActiviy.globeServerTime = DateTimeUtils
                    .getStrTime(isTheAuctionActiviy.serverTime);
        }
    }
}
