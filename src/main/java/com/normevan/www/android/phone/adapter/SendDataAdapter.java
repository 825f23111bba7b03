/*
 * Fills a list with SendDataBean rows, each showing a rank number, thumbnail, price, title,
 * description, the poster's avatar and name, and a like icon whose image follows the bean's isGood
 * value. The context must be a BaseActivity, and also a SendDataListActivity when fromPage is
 * "list" or an AskToBuyDetailsActivity otherwise, because the constructor casts it to these types.
 * Each bound row gets one click listener for three views: the comment icon opens
 * CommentListActivity, the avatar opens OtherUCenterActivity, and the like icon checks the
 * "islogin" flag in the "config" preferences before sending a like through one ZambiaUtils kept by
 * the adapter. A successful like or unlike writes isGood back into the bean, so the row shows the
 * right icon when it is bound again.
 */
package com.normevan.www.android.phone.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.normevan.www.android.phone.AskToBuyDetailsActivity;
import com.normevan.www.android.phone.BaseActivity;
import com.normevan.www.android.phone.CommentListActivity;
import com.normevan.www.android.phone.OtherUCenterActivity;
import com.normevan.www.android.phone.R;
import com.normevan.www.android.phone.SendDataListActivity;
import com.normevan.www.android.phone.custom.RoundImageView;
import com.normevan.www.android.phone.domain.SendDataBean;
import com.normevan.www.android.phone.inteface.ZambiaUtilsInteface;
import com.normevan.www.android.phone.utils.CommonUtils;
import com.normevan.www.android.phone.utils.ZambiaUtils;

import java.util.List;

/**
 * 送文件适配器
 */

public class SendDataAdapter extends BaseAdapter {

	/**
	 * Used to inflate rows, build intents and show toasts and the login dialog.
	 */
	private Context context;
	private List<SendDataBean> sendData;
	private BaseActivity mActivity;
	private SharedPreferences sp;
	private SendDataListActivity mSendDataListActivity;
	private AskToBuyDetailsActivity mAskToBuyDetailsActivity;
	private String fromPage;
	private ZambiaUtils mZambiaUtils;

	/**
	 * Any fromPage other than "list" is treated as the ask-to-buy details page, so the context
	 * must then be an AskToBuyDetailsActivity or the cast throws ClassCastException.
	 */
	public SendDataAdapter(Context context, List<SendDataBean> sendData, String fromPage) {
		this.context = context;
		mActivity = (BaseActivity) context;
		this.sendData = sendData;
		this.fromPage = fromPage;
		
		if ("list".equals(fromPage)) {
			mSendDataListActivity = (SendDataListActivity) context;
		} else {
			mAskToBuyDetailsActivity = (AskToBuyDetailsActivity) context;
		}

		// Read only when the like icon is clicked, to check the "islogin" flag.
		sp = CommonUtils.getSP(context, "config");
	}

	@Override
	public int getCount() {
		// The list is stored, not copied, so changes to it show up only when the adapter is told
		// to refresh.
		return sendData.size();
	}

	@Override
	public Object getItem(int position) {
		// Always null; code that needs a row's bean must index the list it passed in.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled row carries the ViewHolder stored in its tag when it was first inflated,
		// which saves repeated findViewById lookups.
		if (convertView != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			convertView = View.inflate(context, R.layout.item_senddata, null);

			holder = new ViewHolder();
			holder.tv_senddata_num = (TextView) convertView
					.findViewById(R.id.tv_senddata_num);
			holder.iv_senddata_img = (ImageView) convertView
					.findViewById(R.id.iv_senddata_img);
			holder.tv_senddata_price = (TextView) convertView
					.findViewById(R.id.tv_senddata_price);
			holder.tv_senddata_title = (TextView) convertView
					.findViewById(R.id.tv_senddata_title);
			holder.tv_senddata_desc = (TextView) convertView
					.findViewById(R.id.tv_senddata_desc);
			holder.riv_senddata_head = (RoundImageView) convertView
					.findViewById(R.id.riv_senddata_head);
			holder.tv_senddata_name = (TextView) convertView
					.findViewById(R.id.tv_senddata_name);
			holder.tv_senddata_buy = (TextView) convertView
					.findViewById(R.id.tv_senddata_buy);
			holder.iv_senddata_msg = (ImageView) convertView
					.findViewById(R.id.iv_senddata_msg);
			holder.iv_senddata_coll = (ImageView) convertView
					.findViewById(R.id.iv_senddata_coll);

			convertView.setTag(holder);
		}

		// 序号
		SendDataBean sendDataBean = sendData.get(position);
		// Rows from the eleventh on show no number.
		if (position < 10) {
			// Numbers start at one, so position 0 shows "1" and position 9 shows "10".
			holder.tv_senddata_num.setText(new StringBuilder().append(
					position + 1).toString());
		} else {
			holder.tv_senddata_num.setText("");
		}
		// 缩略图
		mActivity.imageLoader.displayImage(sendDataBean.getThumb(),
				holder.iv_senddata_img);
		// 价格
		holder.tv_senddata_price.setText("￥" + sendDataBean.getPrices());
		// 标题
		holder.tv_senddata_title.setText(sendDataBean.getTitle());
		// 简介
		holder.tv_senddata_desc.setText(sendDataBean.getDescription());
		// 头像
		mActivity.imageLoader.displayImage(sendDataBean.getAvatar(),
				holder.riv_senddata_head);
		// 昵称
		holder.tv_senddata_name.setText(sendDataBean.getUserName());

		// 监听
		MOnClickListener mOnClickListener = new MOnClickListener(sendDataBean,
				holder.iv_senddata_coll);
		// A new listener is made on every bind, so a recycled view always acts on the bean now
		// shown in it.
		holder.riv_senddata_head.setOnClickListener(mOnClickListener);
		holder.iv_senddata_msg.setOnClickListener(mOnClickListener);
		
		//点赞图片
		switch (sendDataBean.getIsGood()) {
		case 0:// 没点过赞，用无点赞时的图片
			holder.iv_senddata_coll.setBackgroundResource(R.drawable.screen_zambia_30);
			break;
		case 1:// 点赞过的，用点赞时的图片
			holder.iv_senddata_coll.setBackgroundResource(R.drawable.screen_zambia_clicked_30);
			break;
		default:
			break;
		}
		holder.iv_senddata_coll.setOnClickListener(mOnClickListener);

		return convertView;
	}

	private class ViewHolder {
		TextView tv_senddata_num, tv_senddata_price, tv_senddata_title,
				tv_senddata_desc, tv_senddata_name, tv_senddata_buy;
		ImageView iv_senddata_img, iv_senddata_msg, iv_senddata_coll;
		RoundImageView riv_senddata_head;
	}

	/**
	 * Holds the row's bean and like icon, so the server callback updates the row that was clicked.
	 */
	private class MOnClickListener implements View.OnClickListener {

		private SendDataBean sendDataBean;
		private ImageView iv_senddata_coll;

		public MOnClickListener(SendDataBean sendDataBean,
				ImageView iv_senddata_coll) {
			this.sendDataBean = sendDataBean;
			this.iv_senddata_coll = iv_senddata_coll;
		}

		@Override
		public void onClick(View v) {
			Intent intent;
			// Handles three view ids; clicks from any other view do nothing.
			switch (v.getId()) {
			case R.id.iv_senddata_msg:
				intent = new Intent(context, CommentListActivity.class);
				// The comment list gets the product code as "dynamiccode", the item type and the
				// poster's user code.
				intent.putExtra("dynamiccode", sendDataBean.getProductCode());
				intent.putExtra("dynamictype", sendDataBean.getType());
				intent.putExtra("sendCode", sendDataBean.getUserCode());
				// Launches from whichever activity the constructor chose, with the same slide-in
				// animation for both.
				if ("list".equals(fromPage)) {
					mSendDataListActivity.startActivity(intent);
					mSendDataListActivity.overridePendingTransition(
							R.anim.tran_left_in, R.anim.tran_left_out);
				} else {
					mAskToBuyDetailsActivity.startActivity(intent);
					mAskToBuyDetailsActivity.overridePendingTransition(
							R.anim.tran_left_in, R.anim.tran_left_out);
				}
				break;
			case R.id.iv_senddata_coll:
				// A user who is not logged in sees the login dialog, and no request is sent.
				if (!sp.getBoolean("islogin", false)) {
					CommonUtils.loginDialog(context);
					break;
				}

				// The ZambiaUtils is made once, on the first like click, and kept for the whole
				// adapter. Its callback is set again on each click, so a success updates the bean
				// and icon of the row just clicked.
				if (mZambiaUtils == null) {
					mZambiaUtils = new ZambiaUtils(context);
				}

					mZambiaUtils
							.setZambiaInteface(new ZambiaUtilsInteface() {

								@Override
								public void zambiaSuccess() {
									sendDataBean.setIsGood(1);
									iv_senddata_coll.setBackgroundResource(R.drawable.screen_zambia_clicked_30);
								}

								@Override
								public void fial() {
									CommonUtils.showToast(context, "点赞失败，请稍后再试..",
											1);
								}

								@Override
								public void delZambiaSuccess() {
									sendDataBean.setIsGood(0);
									iv_senddata_coll.setBackgroundResource(R.drawable.screen_zambia_30);
								}

							});
				
				// A request goes out only while isGood is 0; if it is 1, the user is told they
				// have already liked it.
				switch (sendDataBean.getIsGood()) {
				case 0:// 未点赞
					mZambiaUtils.zambia2Server(sendDataBean.getProductCode(), sendDataBean.getType(), 1);
					break;
				case 1:// 点赞过的
					CommonUtils.showToast(context, "您已赞过.", 1);
					break;
				}
				break;
			// The avatar opens the poster's user center, keyed by their user code.
			case R.id.riv_senddata_head:
				intent = new Intent(context, OtherUCenterActivity.class);
				intent.putExtra("userCode", sendDataBean.getUserCode());
				if ("list".equals(fromPage)) {
					mSendDataListActivity.startActivity(intent);
					mSendDataListActivity.overridePendingTransition(
							R.anim.tran_left_in, R.anim.tran_left_out);
				} else {
					mAskToBuyDetailsActivity.startActivity(intent);
					mAskToBuyDetailsActivity.overridePendingTransition(
							R.anim.tran_left_in, R.anim.tran_left_out);
				}
				break;
			}
		}
	}
}
