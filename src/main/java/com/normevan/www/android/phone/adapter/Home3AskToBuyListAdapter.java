/*
 * Drives a list screen whose first row is a self-advancing banner pager and whose other rows each
 * show one ask-to-buy entry, so list position p reads askToBuyList index p - 1. getView inflates
 * or recycles one of two holder types, clears state left on a recycled entry row, then binds the
 * data. Binding row 0 rebuilds the banner pages and restarts a Handler loop that moves
 * vp_asktobuylist forward every 4 seconds and wraps to the first page. Taps on a row go to small
 * listener classes that open other screens or call the follow, like, share and delete helpers. The
 * follow, like and delete results are written back into the shared beans, and then the row is
 * either restyled in place or the whole list is refreshed.
 */
package com.normevan.www.android.phone.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.normevan.www.android.phone.custom.RoundImageView;
import com.normevan.www.android.phone.domain.AskToBuyBean;
import com.normevan.www.android.phone.domain.BannerBean;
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

/**
 * 求购列表信息
 */
public class Home3AskToBuyListAdapter extends BaseAdapter {

    /**
     * View-type ids returned by getItemViewType; ListView requires them to lie between 0 and
     * getViewTypeCount() - 1, so with a count of 2 only 0 and 1 are valid.
     */
    private final int TYPE1 = 0;
    private final int TYPE2 = 1;

    /**
     * Stored by reference, not copied, so the delete and like callbacks below change the caller's
     * list as well; rows 1 and up read it at index position - 1.
     */
    private List<AskToBuyBean> askToBuyList;
    /**
     * Banner data for row 0; when it is null, initViewPagerImg leaves listView and the pager
     * adapter as they were.
     */
    private List<BannerBean> askToBuyBannerList;
    private Context context;
    /**
     * Holds the same constructor context as the next field under another cast; this one supplies
     * imageLoader, the next one starts activities and is checked with isFinishing by the banner
     * loop.
     */
    private BaseActivity mActivity;
    private Home3Activity mHome3Activity;
    /**
     * Pager of the banner row, taken only when row 0 is freshly inflated; both the Handler and
     * initViewPagerImg read it, and getView inflates row 0 before it schedules the first advance.
     */
    private ViewPager vp_asktobuylist;
    /**
     * Page views last built by initViewPagerImg; its size is the page count the auto-advance wraps
     * on.
     */
    private List<View> listView;
    /**
     * The "config" preferences; the owner check reads "usercode" from it and the login checks read
     * "islogin".
     */
    private SharedPreferences sp;
    /**
     * Shared by every row, created on the first follow tap and reused after that, with its
     * callback replaced on each tap.
     */
    private CollectPersionUtils mCollectPersionUtils;


    /**
     * 自动翻页消息
     */
    private static final int AUTO_MOVE_PAGER = 100;

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the adapter; each
     * AUTO_MOVE_PAGER message moves one page and queues the next, so one pending message keeps the
     * banner cycling.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 根据不同的消息进行不同的处理
            switch (msg.what) {
                case AUTO_MOVE_PAGER:

                    // The loop stops, by not queueing another message, when there are no banner
                    // pages or the host activity is finishing; binding row 0 again starts it anew.
                    if (listView != null && listView.size() > 0 && !mHome3Activity.isFinishing()) {

                        int totalcount = listView.size();

                        // 获得viewPager当前页
                        int currentItem = vp_asktobuylist.getCurrentItem();

                        // Next page with wrap-around. Example with 3 pages: page 0 goes to 1, page
                        // 1 goes to 2, and on page 2 currentItem + 1 equals 3, so the index
                        // returns to 0.
                        int index = 0;

                        // 等于最后索引时回到第一页
                        if (currentItem + 1 == totalcount) {
                            index = 0;
                        } else {
                            index = currentItem + 1;
                        }

                        vp_asktobuylist.setCurrentItem(index, true);

                        // 每隔4秒钟发送一个消息
                        this.sendEmptyMessageDelayed(AUTO_MOVE_PAGER, 4000);
                    }

                    break;
            }
        }

        ;
    };

    /**
     * The context must be a Home3Activity that is also a BaseActivity, or the casts below throw
     * ClassCastException.
     */
    public Home3AskToBuyListAdapter(Context mContext, List<AskToBuyBean> askToBuyList, List<BannerBean> askToBuyBannerList) {

        this.context = mContext;
        mActivity = (BaseActivity) mContext;
        mHome3Activity = (Home3Activity) mContext;
        this.askToBuyList = askToBuyList;
        this.askToBuyBannerList = askToBuyBannerList;

        // Loads the preferences file named "config" through CommonUtils; the delete-button check
        // and both login checks depend on it.
        sp = CommonUtils.getSP(mContext, "config");
    }

    @Override
    public int getCount() {
        // One extra slot for the banner row, so the banner still shows when askToBuyList is null;
        // for example, 5 entries give a count of 6.
        if (askToBuyList == null) {
            return 1;
        }
        return askToBuyList.size() + 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the banner; every other position is an entry row.
        if (position == 0) {
            return TYPE1;
        }

        return TYPE2;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, so entries cannot be fetched through getItem; the
        // adapter's own code reads askToBuyList directly.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so these ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only the holder that matches currType gets filled; the other one stays null for the rest
        // of the call.
        ViewHolderType1 viewHolderType1 = null;
        ViewHolderType2 viewHolderType2 = null;
        int currType = getItemViewType(position);

        // A new row has its views looked up once and cached in a holder kept as the view's tag. A
        // recycled row reuses that tag, which works because ListView only passes back a
        // convertView of the same view type.
        if (null == convertView) {

            switch (currType) {

                case TYPE1:
                    convertView = View.inflate(context, R.layout.item_home3_asktobuy_layout1, null);
                    viewHolderType1 = new ViewHolderType1();
                    viewHolderType1.vp_asktobuylist = (ViewPager) convertView
                            .findViewById(R.id.vp_asktobuylist);
                    // Publishes this pager to the shared field; a recycled row 0 never reaches
                    // this line, so the field keeps the pager found when the row was first
                    // inflated.
                    vp_asktobuylist = viewHolderType1.vp_asktobuylist;
                    // 设置标签
                    convertView.setTag(viewHolderType1);

                    break;

                case TYPE2:
                    convertView = View.inflate(context, R.layout.item_home3_asktobuy, null);

                    viewHolderType2 = new ViewHolderType2();

                    viewHolderType2.riv_asktobuy_head = (RoundImageView) convertView
                            .findViewById(R.id.riv_asktobuy_head);
                    viewHolderType2.tv_asktobuy_name = (TextView) convertView
                            .findViewById(R.id.tv_asktobuy_name);
                    viewHolderType2.tv_asktobuy_signture = (TextView) convertView
                            .findViewById(R.id.tv_asktobuy_signture);
                    viewHolderType2.iv_asktobuy_collpersion = (ImageView) convertView
                            .findViewById(R.id.iv_asktobuy_collpersion);
                    viewHolderType2.tv_asktobuy_desc = (TextView) convertView
                            .findViewById(R.id.tv_asktobuy_desc);
                    viewHolderType2.iv_asktobuy_img = (ImageView) convertView
                            .findViewById(R.id.iv_asktobuy_img);
                    viewHolderType2.iv_asktobuy_img1 = (ImageView) convertView
                            .findViewById(R.id.iv_asktobuy_img1);
                    viewHolderType2.iv_asktobuy_img2 = (ImageView) convertView
                            .findViewById(R.id.iv_asktobuy_img2);
                    viewHolderType2.iv_asktobuy_img3 = (ImageView) convertView
                            .findViewById(R.id.iv_asktobuy_img3);
                    viewHolderType2.iv_asktobuy_img4 = (ImageView) convertView
                            .findViewById(R.id.iv_asktobuy_img4);
                    viewHolderType2.iv_asktobuy_img5 = (ImageView) convertView
                            .findViewById(R.id.iv_asktobuy_img5);
                    viewHolderType2.iv_asktobuy_img6 = (ImageView) convertView
                            .findViewById(R.id.iv_asktobuy_img6);
                    viewHolderType2.iv_asktobuy_img7 = (ImageView) convertView
                            .findViewById(R.id.iv_asktobuy_img7);
                    viewHolderType2.tv_asktobuy_time = (TextView) convertView
                            .findViewById(R.id.tv_asktobuy_time);
                    viewHolderType2.ll_share = (LinearLayout) convertView
                            .findViewById(R.id.ll_share);
                    viewHolderType2.ll_asktobuy_msg = (LinearLayout) convertView
                            .findViewById(R.id.ll_asktobuy_msg);
                    viewHolderType2.tv_asktobuy_msg = (TextView) convertView
                            .findViewById(R.id.tv_asktobuy_msg);
                    viewHolderType2.ll_asktobuy_zambia = (LinearLayout) convertView
                            .findViewById(R.id.ll_asktobuy_zambia);
                    viewHolderType2.iv_asktobuy_zambia = (ImageView) convertView
                            .findViewById(R.id.iv_asktobuy_zambia);
                    viewHolderType2.tv_asktobuy_zambia = (TextView) convertView
                            .findViewById(R.id.tv_asktobuy_zambia);

                    viewHolderType2.ll_asktobuy_btmimg = (LinearLayout) convertView
                            .findViewById(R.id.ll_asktobuy_btmimg);
                    viewHolderType2.ll_asktobuy_del = (LinearLayout) convertView
                            .findViewById(R.id.ll_asktobuy_del);

                    // 设置标签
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
                    // A recycled entry row still carries the previous entry's pictures, listeners
                    // and visibility, so the steps below clear them before binding.
                    viewHolderType2 = (ViewHolderType2) convertView.getTag();

                    // 重置图片
                    if (viewHolderType2.iv_asktobuy_img != null) {
                        // Drops the previous entry's main thumbnail before the new one is
                        // requested.
                        viewHolderType2.iv_asktobuy_img.setImageDrawable(null);
                    }

                    // Each numbered picture slot is hidden and reset to the default drawable, so
                    // binding only needs to show the slots it fills.
                    viewHolderType2.iv_asktobuy_img1.setVisibility(View.GONE);
                    if (viewHolderType2.iv_asktobuy_img1 != null) {
                        viewHolderType2.iv_asktobuy_img1
                                .setImageResource(R.drawable.resecmdy_updefimg_30);
                    }

                    viewHolderType2.iv_asktobuy_img2.setVisibility(View.GONE);
                    if (viewHolderType2.iv_asktobuy_img2 != null) {
                        viewHolderType2.iv_asktobuy_img2
                                .setImageResource(R.drawable.resecmdy_updefimg_30);
                    }

                    viewHolderType2.iv_asktobuy_img3.setVisibility(View.GONE);
                    if (viewHolderType2.iv_asktobuy_img3 != null) {
                        viewHolderType2.iv_asktobuy_img3
                                .setImageResource(R.drawable.resecmdy_updefimg_30);
                    }

                    viewHolderType2.iv_asktobuy_img4.setVisibility(View.GONE);
                    if (viewHolderType2.iv_asktobuy_img4 != null) {
                        viewHolderType2.iv_asktobuy_img4
                                .setImageResource(R.drawable.resecmdy_updefimg_30);
                    }

                    viewHolderType2.iv_asktobuy_img5.setVisibility(View.GONE);
                    if (viewHolderType2.iv_asktobuy_img5 != null) {
                        viewHolderType2.iv_asktobuy_img5
                                .setImageResource(R.drawable.resecmdy_updefimg_30);
                    }

                    viewHolderType2.iv_asktobuy_img6.setVisibility(View.GONE);
                    if (viewHolderType2.iv_asktobuy_img6 != null) {
                        viewHolderType2.iv_asktobuy_img6
                                .setImageResource(R.drawable.resecmdy_updefimg_30);
                    }

                    viewHolderType2.iv_asktobuy_img7.setVisibility(View.GONE);
                    if (viewHolderType2.iv_asktobuy_img7 != null) {
                        viewHolderType2.iv_asktobuy_img7
                                .setImageResource(R.drawable.resecmdy_updefimg_30);
                    }

                    // Binding gives a listener only to the add-entry slot, so without this step an
                    // old add-entry listener would stay on a slot that now shows a picture.
                    viewHolderType2.iv_asktobuy_img1.setOnClickListener(null);
                    viewHolderType2.iv_asktobuy_img1.setClickable(false);
                    viewHolderType2.iv_asktobuy_img2.setOnClickListener(null);
                    viewHolderType2.iv_asktobuy_img2.setClickable(false);
                    viewHolderType2.iv_asktobuy_img3.setOnClickListener(null);
                    viewHolderType2.iv_asktobuy_img3.setClickable(false);
                    viewHolderType2.iv_asktobuy_img4.setOnClickListener(null);
                    viewHolderType2.iv_asktobuy_img4.setClickable(false);
                    viewHolderType2.iv_asktobuy_img5.setOnClickListener(null);
                    viewHolderType2.iv_asktobuy_img5.setClickable(false);
                    viewHolderType2.iv_asktobuy_img6.setOnClickListener(null);
                    viewHolderType2.iv_asktobuy_img6.setClickable(false);
                    viewHolderType2.iv_asktobuy_img7.setOnClickListener(null);
                    viewHolderType2.iv_asktobuy_img7.setClickable(false);

                    // The second picture row is hidden again on recycle; binding shows it only
                    // when a fifth picture or the add entry needs it.
                    viewHolderType2.ll_asktobuy_btmimg.setVisibility(View.GONE);

                    break;

                default:
                    break;
            }

        }

        // 设置数据展示
        switch (currType) {

            case TYPE1:
                // Each bind of row 0 creates new page views and a new pager adapter.
                initViewPagerImg();
                // Any pending advance is removed before a new one is queued, so repeated binds of
                // row 0 leave one running loop instead of several.
                mHandler.removeMessages(AUTO_MOVE_PAGER);
                mHandler.sendEmptyMessageDelayed(AUTO_MOVE_PAGER, 4000);
                break;

            case TYPE2:

                // Shifts past the banner row: list position 1 reads entry index 0.
                final AskToBuyBean askToBuy = askToBuyList.get(position - 1);

                // 自己发布的显示删除
                if (sp.getString("usercode", "").equals(askToBuy.getUserCode())) {
                    // The delete button shows only when the stored usercode equals the entry's
                    // user code; its listener gets the list index, not the row position.
                    viewHolderType2.ll_asktobuy_del.setVisibility(View.VISIBLE);
                    viewHolderType2.ll_asktobuy_del.setOnClickListener(new DelOnClickListener(askToBuy.getCode(), position - 1));
                } else {
                    // Hidden explicitly because a recycled row may have shown the button for an
                    // entry of the current user.
                    viewHolderType2.ll_asktobuy_del.setVisibility(View.GONE);
                }

                // 头像
                mActivity.imageLoader.displayImage(askToBuy.getAvatar(),
                        viewHolderType2.riv_asktobuy_head);
                // Tapping the avatar opens that author's user center page.
                viewHolderType2.riv_asktobuy_head.setOnClickListener(new JumpOtherUcClick(askToBuy.getUserCode()));
                // 姓名
                viewHolderType2.tv_asktobuy_name.setText(askToBuy.getUserName());
                // 签名
                viewHolderType2.tv_asktobuy_signture.setText(askToBuy.getSignature());
                // 关注
                viewHolderType2.iv_asktobuy_collpersion.setOnClickListener(new CollOnClickListener(askToBuy, viewHolderType2.iv_asktobuy_collpersion));

                // isFollow 1 shows the followed icon and any other value the unfollowed one;
                // CollOnClickListener later flips this bean field and icon without a list refresh.
                if (askToBuy.getIsFollow() == 1) {
                    viewHolderType2.iv_asktobuy_collpersion.setBackgroundResource(R.drawable.follow1);
                } else {
                    viewHolderType2.iv_asktobuy_collpersion.setBackgroundResource(R.drawable.follow);
                }

                // 描述
                viewHolderType2.tv_asktobuy_desc.setText(askToBuy.getTitle());

                // 图片
                if (TextUtils.isEmpty(askToBuy.getThumb())) {
                    // A null or empty thumb hides the main image instead of leaving an empty
                    // frame.
                    viewHolderType2.iv_asktobuy_img.setVisibility(View.GONE);
                } else {
                    viewHolderType2.iv_asktobuy_img.setVisibility(View.VISIBLE);
                    mActivity.imageLoader.displayImage(askToBuy.getThumb(),
                            viewHolderType2.iv_asktobuy_img);
                }

                // 时间
                viewHolderType2.tv_asktobuy_time.setText(DateTimeUtils
                        .getStrTime(askToBuy.getCreated()));

                // 评论
                MOnClickListener mOnClickListener = new MOnClickListener(askToBuy, position - 1);
                // One listener instance serves both the comment block and the like block and
                // branches on the id of the tapped view.
                viewHolderType2.ll_asktobuy_msg.setOnClickListener(mOnClickListener);
                viewHolderType2.tv_asktobuy_msg.setText(askToBuy.getComments() + "");

                // 赞
                viewHolderType2.ll_asktobuy_zambia.setOnClickListener(mOnClickListener);
                // isCollection 0 shows the grey heart and 1 the liked heart; any other value sets
                // no background, so a recycled row keeps the heart it had.
                switch (askToBuy.getIsCollection()) {
                    case 0:

                        viewHolderType2.iv_asktobuy_zambia
                                .setBackgroundResource(R.drawable.gray_heart);
                        break;

                    case 1:
                        viewHolderType2.iv_asktobuy_zambia
                                .setBackgroundResource(R.drawable.screen_zambia_clicked_30);
                        break;

                    default:
                        break;
                }
                // 分享代码
                if (askToBuy.getThumbs() != null && askToBuy.getThumbs().size() > 0) {
                    // The share picture is the first thumbs entry, or an empty string when there
                    // are none, sent along with a fixed download link, the entry code and its
                    // type.
                    viewHolderType2.ll_share.setOnClickListener(
                            new ShareOnClick(askToBuy.getTitle(), askToBuy.getDescription(), askToBuy.getThumbs().get(0), "http://www.artshop.example/wap/appdown", askToBuy.getCode(), askToBuy.getType()));
                } else {
                    viewHolderType2.ll_share.setOnClickListener(
                            new ShareOnClick(askToBuy.getTitle(), askToBuy.getDescription(), "", "http://www.artshop.example/wap/appdown", askToBuy.getCode(), askToBuy.getType()));

                }

                // Like count shown next to the heart; the like callbacks change it and then
                // refresh the list.
                viewHolderType2.tv_asktobuy_zambia.setText(askToBuy.getCollections() + "");


                // 显示数据

                List<SendDataBean> sendDataList = askToBuy.getSendData();
                // One listener for the add-entry slot; after a login check it opens the upload
                // list for this entry's code.
                JumpOnClickListener jumpOnClickListener = new JumpOnClickListener(askToBuy.getCode());

                // Slots img1 to img6 take the first six sendData pictures in order, then the slot
                // after the last picture becomes the add entry. With 3 pictures, img1 to img3 show
                // them and img4 is the add entry. With more than six, the extra pictures are
                // skipped and no add entry appears, since the size switch has no case for them.
                if (sendDataList != null && sendDataList.size() > 0) {

                    for (int i = 0; i < sendDataList.size(); i++) {
                        SendDataBean sendDataBean = sendDataList.get(i);

                        switch (i) {
                            case 0:
                                mActivity.imageLoader.displayImage(sendDataBean.getThumb(), viewHolderType2.iv_asktobuy_img1);
                                viewHolderType2.iv_asktobuy_img1.setVisibility(View.VISIBLE);
                                break;
                            case 1:
                                mActivity.imageLoader.displayImage(sendDataBean.getThumb(), viewHolderType2.iv_asktobuy_img2);
                                viewHolderType2.iv_asktobuy_img2.setVisibility(View.VISIBLE);
                                break;
                            case 2:
                                mActivity.imageLoader.displayImage(sendDataBean.getThumb(), viewHolderType2.iv_asktobuy_img3);
                                viewHolderType2.iv_asktobuy_img3.setVisibility(View.VISIBLE);
                                break;
                            case 3:
                                mActivity.imageLoader.displayImage(sendDataBean.getThumb(), viewHolderType2.iv_asktobuy_img4);
                                viewHolderType2.iv_asktobuy_img4.setVisibility(View.VISIBLE);
                                break;
                            case 4:
                                // Reaching the fifth picture also shows ll_asktobuy_btmimg, which
                                // the recycle path hid; pictures one to four need no change to
                                // that row.
                                viewHolderType2.ll_asktobuy_btmimg.setVisibility(View.VISIBLE);
                                mActivity.imageLoader.displayImage(sendDataBean.getThumb(), viewHolderType2.iv_asktobuy_img5);
                                viewHolderType2.iv_asktobuy_img5.setVisibility(View.VISIBLE);
                                break;
                            case 5:
                                mActivity.imageLoader.displayImage(sendDataBean.getThumb(), viewHolderType2.iv_asktobuy_img6);
                                viewHolderType2.iv_asktobuy_img6.setVisibility(View.VISIBLE);
                                break;
                        }

                    }


                    // 在最后一张图片后显示添加入口
                    switch (sendDataList.size()) {

                        // The add entry is the default drawable set as background plus
                        // jumpOnClickListener, placed in the slot after the last picture (size +
                        // 1).
                        case 1:
                            viewHolderType2.iv_asktobuy_img2.setBackgroundResource(R.drawable.resecmdy_updefimg_30);
                            viewHolderType2.iv_asktobuy_img2.setVisibility(View.VISIBLE);
                            viewHolderType2.iv_asktobuy_img2.setOnClickListener(jumpOnClickListener);
                            break;
                        case 2:
                            viewHolderType2.iv_asktobuy_img3.setBackgroundResource(R.drawable.resecmdy_updefimg_30);
                            viewHolderType2.iv_asktobuy_img3.setVisibility(View.VISIBLE);
                            viewHolderType2.iv_asktobuy_img3.setOnClickListener(jumpOnClickListener);
                            break;
                        case 3:
                            viewHolderType2.iv_asktobuy_img4.setBackgroundResource(R.drawable.resecmdy_updefimg_30);
                            viewHolderType2.iv_asktobuy_img4.setVisibility(View.VISIBLE);
                            viewHolderType2.iv_asktobuy_img4.setOnClickListener(jumpOnClickListener);
                            break;
                        case 4:
                            // Four pictures put the add entry in img5, and no picture reached
                            // index 4, so the bottom row must be shown here as well.
                            viewHolderType2.ll_asktobuy_btmimg.setVisibility(View.VISIBLE);
                            viewHolderType2.iv_asktobuy_img5.setBackgroundResource(R.drawable.resecmdy_updefimg_30);
                            viewHolderType2.iv_asktobuy_img5.setVisibility(View.VISIBLE);
                            viewHolderType2.iv_asktobuy_img5.setOnClickListener(jumpOnClickListener);
                            break;
                        case 5:
                            viewHolderType2.iv_asktobuy_img6.setBackgroundResource(R.drawable.resecmdy_updefimg_30);
                            viewHolderType2.iv_asktobuy_img6.setVisibility(View.VISIBLE);
                            viewHolderType2.iv_asktobuy_img6.setOnClickListener(jumpOnClickListener);
                            break;

                        case 6:
                            // Six pictures fill img1 to img6 and leave img7 as the add entry; this
                            // is the last slot, so larger lists get none.
                            viewHolderType2.iv_asktobuy_img7.setBackgroundResource(R.drawable.resecmdy_updefimg_30);
                            viewHolderType2.iv_asktobuy_img7.setVisibility(View.VISIBLE);
                            viewHolderType2.iv_asktobuy_img7.setOnClickListener(jumpOnClickListener);
                            break;
                    }


                } else {

                    // No pictures, or a null list: img1 itself becomes the add entry.
                    viewHolderType2.iv_asktobuy_img1.setBackgroundResource(R.drawable.resecmdy_updefimg_30);
                    viewHolderType2.iv_asktobuy_img1.setVisibility(View.VISIBLE);
                    viewHolderType2.iv_asktobuy_img1.setOnClickListener(jumpOnClickListener);

                }


                break;

            default:
                break;


        }


        return convertView;
    }

    /**
     * 设置顶部滚动广告图
     */
    private void initViewPagerImg() {

        // With a banner list, this builds one FIT_XY ImageView per banner, each with its own click
        // listener, replaces listView and sets a new BannerAdapter. It reads vp_asktobuylist, so
        // it may only run after row 0 has been inflated, as getView ensures.
        if (askToBuyBannerList != null) {
            listView = new ArrayList<View>();

            for (int i = 0; i < askToBuyBannerList.size(); i++) {

                ImageView iv_goodsdetail_img = new ImageView(mHome3Activity);
                iv_goodsdetail_img.setScaleType(ImageView.ScaleType.FIT_XY);

                mActivity.imageLoader.displayImage(askToBuyBannerList.get(i).getThumb(),
                        iv_goodsdetail_img);

                iv_goodsdetail_img.setOnClickListener(new BannerOnClickListener(askToBuyBannerList.get(i).getType(), askToBuyBannerList.get(i).getTarget(), askToBuyBannerList.get(i).getTitle()));

                listView.add(iv_goodsdetail_img);

            }

            // Setting a new adapter swaps the pager's whole page set; the Handler then wraps on
            // the size of the list built just above.
            vp_asktobuylist.setAdapter(new BannerAdapter(listView));


        }
    }

    /**
     * Routes a banner tap by its type: "schedule" and "product" open detail screens with target as
     * the code, "web" opens a web view with target as the address plus the title, "product_list"
     * opens the goods list, and "schedule_list" opens the silent auction screen; any other type
     * does nothing.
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

            // equals is called on the constant, so a null type falls through every branch without
            // throwing.
            if ("schedule".equals(type)) {

                bannerIntent = new Intent(mHome3Activity, ScheduleDetailActivity.class);
                bannerIntent.putExtra("code", target);

                mHome3Activity.startActivity(bannerIntent);
                mHome3Activity.overridePendingTransition(R.anim.tran_left_in,
                        R.anim.tran_left_out);

            } else if ("product".equals(type)) {

                bannerIntent = new Intent(mHome3Activity, AuctionDetailsActivity.class);
                bannerIntent.putExtra("code", target);

                mHome3Activity.startActivity(bannerIntent);
                mHome3Activity.overridePendingTransition(R.anim.tran_left_in,
                        R.anim.tran_left_out);


            } else if ("web".equals(type)) {

                bannerIntent = new Intent(mHome3Activity, BannerWebviewActivity.class);
                bannerIntent.putExtra("weburl", target);
                bannerIntent.putExtra("title", title);

                mHome3Activity.startActivity(bannerIntent);
                mHome3Activity.overridePendingTransition(R.anim.tran_left_in,
                        R.anim.tran_left_out);

            } else if ("product_list".equals(type)) {


                bannerIntent = new Intent(mHome3Activity, GoodsListActivity.class);

                // "0" 表示全部，不传分类
                if (!"0".equals(target)) {
                    // Target "0" opens the goods list without a pId extra. Any other target is
                    // parsed as an int, for example "12" sends pId 12, and a non-numeric target
                    // throws NumberFormatException.
                    bannerIntent.putExtra("pId", Integer.parseInt(target));
                }

                mHome3Activity.startActivity(bannerIntent);
                mHome3Activity.overridePendingTransition(R.anim.tran_left_in,
                        R.anim.tran_left_out);

            } else if ("schedule_list".equals(type)) {

                bannerIntent = new Intent(mHome3Activity, SilentAuctionActivity.class);

                mHome3Activity.startActivity(bannerIntent);
                mHome3Activity.overridePendingTransition(R.anim.tran_left_in,
                        R.anim.tran_left_out);
            }


        }
    }

    /**
     * Opens the user center page of the user code captured at bind time.
     */
    private class JumpOtherUcClick implements View.OnClickListener {
        private String userCode;

        public JumpOtherUcClick(String userCode) {
            this.userCode = userCode;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(mHome3Activity, OtherUCenterActivity.class);
            intent.putExtra("userCode", userCode);
            mHome3Activity.startActivity(intent);
            mHome3Activity.overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);

        }
    }

    /**
     * Opens the upload list for one ask-to-buy code, but only when "islogin" is true; otherwise it
     * shows the login dialog and starts nothing.
     */
    private class JumpOnClickListener implements View.OnClickListener {

        private String buyCode = "";

        public JumpOnClickListener(String buyCode) {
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
                mHome3Activity.overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);


            }

        }
    }

    /**
     * Toggles following of the entry's author. The bean and icon are captured at bind time, so the
     * callback updates this row's state directly instead of refreshing the list.
     */
    private class CollOnClickListener implements View.OnClickListener {

        private AskToBuyBean askToBuy;
        private ImageView iv_asktobuy_collpersion;

        public CollOnClickListener(AskToBuyBean askToBuy, ImageView iv_asktobuy_collpersion) {
            this.askToBuy = askToBuy;
            this.iv_asktobuy_collpersion = iv_asktobuy_collpersion;
        }

        @Override
        public void onClick(View v) {

            // Acts only when attached to iv_asktobuy_collpersion, which is the only view getView
            // gives this listener.
            switch (v.getId()) {

                case R.id.iv_asktobuy_collpersion:

                    if (mCollectPersionUtils == null) {

                        mCollectPersionUtils = new CollectPersionUtils(context);
                    }

                    // 设置回调，指向当前点击的条目
                    mCollectPersionUtils.setmCollectPersionInteface(new CollectPersionInteface() {
                        // A failure only shows a toast; isFollow and the icon stay as they were.
                        @Override
                        public void fial() {
                            CommonUtils.showToast(context,
                                    "关注失败,请稍后重试.", 1);
                        }

                        @Override
                        public void collectSuccess() {
                            CommonUtils.showToast(context,
                                    "关注成功.", 1);

                            // Updating the bean keeps the icon right when the row is bound again,
                            // and it decides which call the next tap makes.
                            askToBuy.setIsFollow(1);
                            // 重新加载
                            iv_asktobuy_collpersion.setBackgroundResource(R.drawable.follow1);


                        }

                        @Override
                        public void cancleCollectSuccess() {
                            CommonUtils.showToast(context,
                                    "取消关注成功.", 1);

                            askToBuy.setIsFollow(0);
                            // 重新加载
                            iv_asktobuy_collpersion.setBackgroundResource(R.drawable.follow);
                        }
                    });


                    // 已关注为1则取消关注，否则添加关注
                    if (askToBuy.getIsFollow() == 1) {

                        // isFollow 1 removes the follow; 0 or any other value adds one.
                        mCollectPersionUtils.removeCollPersion((askToBuy.getUserCode()));
                    } else {
                        mCollectPersionUtils.addCollPersion(askToBuy.getUserCode());
                    }


                    break;


                default:
                    break;
            }
        }
    }

    /**
     * position here is the askToBuyList index, that is the row position minus one, as passed by
     * getView.
     */
    private class MOnClickListener implements View.OnClickListener {

        private AskToBuyBean askToBuy;
        private int position;

        public MOnClickListener(AskToBuyBean askToBuy, int position) {
            this.askToBuy = askToBuy;
            this.position = position;
        }

        @Override
        public void onClick(View v) {

            switch (v.getId()) {

                // Opens the comment list with the entry code, its type and the author's user code.
                case R.id.ll_asktobuy_msg:

                    Intent intent = new Intent(context, CommentListActivity.class);

                    intent.putExtra("dynamiccode", askToBuy.getCode());
                    intent.putExtra("dynamictype", askToBuy.getType());
                    intent.putExtra("sendCode", askToBuy.getUserCode());

                    mHome3Activity.startActivity(intent);
                    mHome3Activity.overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
                    break;

                case R.id.ll_asktobuy_zambia:


                    // Liking needs a login; without one only the login dialog appears.
                    if (!sp.getBoolean("islogin", false)) {
                        CommonUtils.loginDialog(context);
                    } else {

                        // A new ZambiaUtils is created on each tap, so each request keeps its own
                        // callback.
                        ZambiaUtils mZambiaUtils = new ZambiaUtils(context);
                        mZambiaUtils.setZambiaInteface(new ZambiaUtilsInteface() {

                            @Override
                            public void zambiaSuccess() {

                                // 设置为已赞状态
                                askToBuyList.get(position).setIsCollection(1);
                                // Marks the entry as liked, adds one to its count (7 becomes 8),
                                // and notifyDataSetChanged rebinds the rows to show the new heart
                                // and number.
                                askToBuyList.get(position).setCollections(askToBuyList.get(position).getCollections() + 1);

                                notifyDataSetChanged();

                            }

                            @Override
                            public void fial() {
                                CommonUtils.showToast(
                                        context, "点赞失败，请稍后再试..",
                                        1);
                            }

                            @Override
                            public void delZambiaSuccess() {

                                // Sets the entry back to not liked, lowers its count by one, and
                                // refreshes the list the same way.
                                askToBuyList.get(position).setIsCollection(0);
                                askToBuyList.get(position).setCollections(askToBuyList.get(position).getCollections() - 1);

                                notifyDataSetChanged();

                            }
                        });


                        // isCollection 0 sends a like, with 1 as the last argument; 1 only shows
                        // an "already liked" toast, so a like cannot be withdrawn from here; other
                        // values do nothing.
                        switch (askToBuy.getIsCollection()) {
                            case 0:

                                mZambiaUtils.zambia2Server(askToBuy.getCode(), askToBuy.getType(), 1);
                                break;

                            case 1:
                                CommonUtils.showToast(context,
                                        "您已赞过.", 1);
                                break;

                            default:
                                break;
                        }
                    }

                    break;

                default:
                    break;

            }

        }
    }

    /**
     * 分享界面
     */
    private class ShareOnClick implements View.OnClickListener {

        /**
         * Share payload captured at bind time; each tap builds a new ShowSharedDialog from it.
         */
        private String title;
        private String text;
        private String pic;
        private String url;
        private String code;
        private int type;

        public ShareOnClick(String title, String text, String pic,
                            String url, String code, int type) {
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
            new ShowSharedDialog(context, title, text, pic,
                    url, code, type);
        }
    }

    /**
     * Starts the deletion of one entry and receives the result itself, since it implements
     * DelInfoInteface.
     */
    private class DelOnClickListener implements View.OnClickListener, DelInfoInteface {

        private int position;
        private String code;

        public DelOnClickListener(String code, int position) {
            this.code = code;
            this.position = position;
        }


        @Override
        public void onClick(View v) {
            // Sends the kind "buy", the entry code and its list index; the index comes back
            // through delSuccess.
            new DelInfoUtils(context, this).delProduct("buy", code, position, "");
        }

        @Override
        public void delSuccess(int position, boolean isBalance) {
            CommonUtils.showToast(context,
                    "删除成功.", 1);

            // Removes at the position passed to the callback, which hides the field of the same
            // name, then refreshes so later entries move up one row.
            askToBuyList.remove(position);
            notifyDataSetChanged();
        }

        @Override
        public void delFial() {
            CommonUtils.showToast(context,
                    "删除失败,请稍后再试.", 1);
        }
    }

    /**
     * Holder for row 0, which has only the banner pager.
     */
    private class ViewHolderType1 {
        ViewPager vp_asktobuylist;
    }

    /**
     * Holder for entry rows: img is the main thumbnail, img1 to img7 are the picture slots, where
     * the slot after the last picture becomes the add entry, and ll_asktobuy_btmimg is the row
     * shown once the fifth slot is used.
     */
    private class ViewHolderType2 {

        RoundImageView riv_asktobuy_head;
        TextView tv_asktobuy_name;
        TextView tv_asktobuy_signture;
        ImageView iv_asktobuy_collpersion;
        TextView tv_asktobuy_desc;

        ImageView iv_asktobuy_img;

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

        LinearLayout ll_asktobuy_del;
    }


}
