/*
 * Binds a list of DiscountBean coupons to list rows and styles each row by which coupon group the
 * owning DiscountListActivity is showing. The constructor casts the context to
 * DiscountListActivity, so the adapter only works when built with that activity. getView reads the
 * activity's currShowContent field on every bind, so changing that field and then refreshing the
 * list restyles every visible row. Each row also has a right-side panel whose width comes from the
 * constructor and whose click shows a toast. Rows are recycled through a ViewHolder stored in the
 * view's tag.
 */
package com.normevan.www.android.phone.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.normevan.www.android.phone.DiscountListActivity;
import com.normevan.www.android.phone.R;
import com.normevan.www.android.phone.domain.DiscountBean;
import com.normevan.www.android.phone.utils.CommonUtils;

import java.util.List;

public class DiscountListAdapter extends BaseAdapter {

    private DiscountListActivity mDiscountListActivity;
    /**
     * Width in pixels given to the right-side panel of every row; it is set once in the
     * constructor.
     */
    private int mRightWidth = 0;
    private List<DiscountBean> discountList;
    private Context context;

    public DiscountListAdapter(List<DiscountBean> discountList, Context context, int rightWidth) {
        // The cast throws ClassCastException if the context is not a DiscountListActivity.
        mDiscountListActivity = (DiscountListActivity) context;
        this.discountList = discountList;
        this.context = context;
        mRightWidth = rightWidth;
    }

    @Override
    public int getCount() {
        return discountList.size();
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

        final View view;
        ViewHolder holder = null;

        // A recycled row already carries its ViewHolder in the tag, so the findViewById lookups
        // run only once per inflated row.
        if(convertView != null){
            view = convertView;
            holder = (ViewHolder) convertView.getTag();

        }else{
            view = View.inflate(context, R.layout.item_dicount_activity, null);
            holder = new ViewHolder();

            holder.ll_discounbt_domain = (LinearLayout) view.findViewById(R.id.ll_discounbt_domain);
            holder.tv_discount_text = (TextView) view.findViewById(R.id.tv_discount_text);
            holder.tv_discount_tag = (TextView) view.findViewById(R.id.tv_discount_tag);
            holder.tv_discount_price = (TextView) view.findViewById(R.id.tv_discount_price);
            holder.rl_discount_wsydomain = (RelativeLayout) view.findViewById(R.id.rl_discount_wsydomain);
            holder.rl_discount_ygqysydomain = (RelativeLayout) view.findViewById(R.id.rl_discount_ygqysydomain);
            holder.tv_discount_note = (TextView) view.findViewById(R.id.tv_discount_note);
            holder.tv_discount_note2 = (TextView) view.findViewById(R.id.tv_discount_note2);
            holder.tv_discount_time = (TextView) view.findViewById(R.id.tv_discount_time);

            view.setTag(holder);
        }

        // item_right is looked up on every bind, and its layout params and click listener are
        // replaced each time, so a recycled row always gets the current mRightWidth.
        RelativeLayout item_right = (RelativeLayout) view.findViewById(R.id.item_right);
        //动态设置右边删除布局的宽度，宽度由成员变量mRightWidth记录
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
                mRightWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        // LinearLayout.LayoutParams are applied, so item_right has to sit directly inside a
        // LinearLayout; its height matches that parent.
        item_right.setLayoutParams(lp2);
        item_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.showToast(context,"delete discount!",Toast.LENGTH_LONG);
            }
        });


        // The position indexes the list directly and stays between 0 and getCount()-1.
        DiscountBean discount  = discountList.get(position);

        /**
         * 根据Activity显示内容判别是否显示item内容
         */
        switch (mDiscountListActivity.currShowContent) {
            // 0 --> 显示未使用优惠券
            case 0 :
                // Each case sets both containers' visibility and all text colors, because a
                // recycled row may still carry the other group's styling. For a currShowContent
                // value outside 0 to 2, no case runs and the row keeps whatever styling it had
                // before.
                holder.ll_discounbt_domain.setBackgroundResource(R.drawable.coupon_wsy_bg);
                holder.tv_discount_text.setTextColor(0xFFF5636D);
                holder.tv_discount_tag.setTextColor(0xFFF5636D);
                holder.tv_discount_price.setTextColor(0xFFF5636D);
                holder.rl_discount_ygqysydomain.setVisibility(View.GONE);
                holder.rl_discount_wsydomain.setVisibility(View.VISIBLE);
                holder.tv_discount_note.setText(discount.getTitle());
                holder.tv_discount_time.setTextColor(0xFFA4A4A4);
                break;
            // 1 --> 显示已使用优惠券
            case 1 :
            // 2 --> 显示已过期优惠券
            case 2 :
                // Used and expired coupons share one style, and the title goes into
                // tv_discount_note2, which sits inside the container shown for these two groups.
                holder.ll_discounbt_domain.setBackgroundResource(R.drawable.coupon_ysyygq_bg);
                holder.tv_discount_text.setTextColor(0xFFFFFFFF);
                holder.tv_discount_tag.setTextColor(0xFFFFFFFF);
                holder.tv_discount_price.setTextColor(0xFFFFFFFF);
                holder.rl_discount_wsydomain.setVisibility(View.GONE);
                holder.rl_discount_ygqysydomain.setVisibility(View.VISIBLE);
                holder.tv_discount_note2.setText(discount.getTitle());
                holder.tv_discount_time.setTextColor(0xFFFFFFFF);
                break;
        }
        // Amount and time range are set after the switch, so every group shows them. For example,
        // a start time of A and an end time of B produce "使用时间：A 至 B".
        holder.tv_discount_price.setText(discount.getAmount());
        holder.tv_discount_time.setText("使用时间："+discount.getStartTime()+" 至 "+discount.getEndTime());

        return view;
    }

    /**
     * Caches a row's child views, found once at inflation, so binds on a recycled row skip the
     * view lookups.
     */
    static class ViewHolder {
        LinearLayout ll_discounbt_domain; // 优惠券容器
        TextView tv_discount_text,tv_discount_tag, tv_discount_price; // 价格显示
        RelativeLayout rl_discount_wsydomain; // 未使用优惠卷显示内容容器
        RelativeLayout rl_discount_ygqysydomain; // 已过期已使用优惠卷显示内容容器
        TextView tv_discount_note,tv_discount_note2 ; // 备注
        TextView tv_discount_time; //使用时间显示
    }
}
