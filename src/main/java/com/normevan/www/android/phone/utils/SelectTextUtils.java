/*
 * A two-mode pick dialog, chosen by the constructor's action: "type" lists sale types and "status"
 * lists order states, with any other value building nothing. statusSelect builds the dialog on its
 * first call and shows it again on later ones. Each row tap hides every check icon of that mode
 * and shows the tapped row's, calls the abstract confirmSelect with a code, status key and label,
 * then dismisses. The dialog is reused, so the check mark stays on the last choice when it
 * reopens.
 */
package com.normevan.www.android.phone.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.normevan.www.android.phone.R;

public abstract class SelectTextUtils {

	/**
	 * Built by the first statusSelect call and kept, so later calls reuse the same views and their
	 * check state.
	 */
	private Dialog SelectDialog;
	// statusSelect
	private RelativeLayout rl_statusselect_all;
	private RelativeLayout rl_statusselect_paying;
	private RelativeLayout rl_statusselect_preparing;
	private RelativeLayout rl_statusselect_prepared;
	private RelativeLayout rl_statusselect_complete;

	private ImageView iv_statusselect_all;
	private ImageView iv_statusselect_paying;
	private ImageView iv_statusselect_preparing;
	private ImageView iv_statusselect_prepared;
	private ImageView iv_statusselect_complete;

	// typeSelect
	private RelativeLayout rl_statusselect_auction;
	/**
	 * Assigned only when action is "type"; in status mode they stay null.
	 */
	private RelativeLayout rl_statusselect_zs;
	private RelativeLayout rl_statusselect_yj;
	private RelativeLayout rl_statusselect_js;

	private ImageView iv_statusselect_auction;
	private ImageView iv_statusselect_zs;
	private ImageView iv_statusselect_yj;
	private ImageView iv_statusselect_js;

	/**
	 * Read only in statusSelect, so it fixes the mode for this instance.
	 */
	private String action = "";

	/**
	 * In type mode type is -1 for all or 0 to 3 and status is empty; in status mode type is always
	 * 0 and status is empty or a state key.
	 */
	public abstract void confirmSelect(int type, String status, String text);

	public SelectTextUtils(String action) {
		this.action = action;
	}

	/**
	 * The first call builds the dialog without calling show on it itself; when action is neither
	 * "type" nor "status", SelectDialog stays null and nothing is built or shown.
	 */
	public void statusSelect(Context context) {
		if (SelectDialog != null) {
			SelectDialog.show();
		} else {
			if ("type".equals(action)) {
				SelectDialog = CommonUtils.getRightDialog(context,
						R.layout.activity_type_selecttext);

				ImageView iv_title_left = (ImageView) SelectDialog
						.findViewById(R.id.iv_title_left);
				TextView tv_title_text = (TextView) SelectDialog
						.findViewById(R.id.tv_title_text);
				tv_title_text.setText("类型");
				iv_title_left.setImageResource(R.drawable.back_img);

				// The same listener serves the back icon and the rows; the back icon's id matches
				// no case, so it only reaches the dismiss.
				TypeOnClickListener typeOnClickListener = new TypeOnClickListener();
				iv_title_left.setOnClickListener(typeOnClickListener);

				rl_statusselect_all = (RelativeLayout) SelectDialog
						.findViewById(R.id.rl_statusselect_all);
				rl_statusselect_auction = (RelativeLayout) SelectDialog
						.findViewById(R.id.rl_statusselect_auction);
				rl_statusselect_zs = (RelativeLayout) SelectDialog
						.findViewById(R.id.rl_statusselect_zs);
				rl_statusselect_yj = (RelativeLayout) SelectDialog
						.findViewById(R.id.rl_statusselect_yj);
				rl_statusselect_js = (RelativeLayout) SelectDialog
						.findViewById(R.id.rl_statusselect_js);

				iv_statusselect_all = (ImageView) SelectDialog
						.findViewById(R.id.iv_statusselect_all);
				iv_statusselect_auction = (ImageView) SelectDialog
						.findViewById(R.id.iv_statusselect_auction);
				iv_statusselect_zs = (ImageView) SelectDialog
						.findViewById(R.id.iv_statusselect_zs);
				iv_statusselect_yj = (ImageView) SelectDialog
						.findViewById(R.id.iv_statusselect_yj);
				iv_statusselect_js = (ImageView) SelectDialog
						.findViewById(R.id.iv_statusselect_js);

				rl_statusselect_all.setOnClickListener(typeOnClickListener);
				rl_statusselect_auction
						.setOnClickListener(typeOnClickListener);
				rl_statusselect_zs.setOnClickListener(typeOnClickListener);
				rl_statusselect_yj.setOnClickListener(typeOnClickListener);
				rl_statusselect_js.setOnClickListener(typeOnClickListener);
			} else if ("status".equals(action)) {
				SelectDialog = CommonUtils.getRightDialog(context,
						R.layout.activity_status_selecttext);

				ImageView iv_title_left = (ImageView) SelectDialog
						.findViewById(R.id.iv_title_left);
				TextView tv_title_text = (TextView) SelectDialog
						.findViewById(R.id.tv_title_text);
				tv_title_text.setText("状态");
				iv_title_left.setImageResource(R.drawable.back_img);

				StatusOnClickListener statusOnClickListener = new StatusOnClickListener();
				iv_title_left.setOnClickListener(statusOnClickListener);

				rl_statusselect_all = (RelativeLayout) SelectDialog
						.findViewById(R.id.rl_statusselect_all);
				rl_statusselect_paying = (RelativeLayout) SelectDialog
						.findViewById(R.id.rl_statusselect_paying);
				rl_statusselect_preparing = (RelativeLayout) SelectDialog
						.findViewById(R.id.rl_statusselect_preparing);
				rl_statusselect_prepared = (RelativeLayout) SelectDialog
						.findViewById(R.id.rl_statusselect_prepared);
				rl_statusselect_complete = (RelativeLayout) SelectDialog
						.findViewById(R.id.rl_statusselect_complete);

				iv_statusselect_all = (ImageView) SelectDialog
						.findViewById(R.id.iv_statusselect_all);
				iv_statusselect_paying = (ImageView) SelectDialog
						.findViewById(R.id.iv_statusselect_paying);
				iv_statusselect_preparing = (ImageView) SelectDialog
						.findViewById(R.id.iv_statusselect_preparing);
				iv_statusselect_prepared = (ImageView) SelectDialog
						.findViewById(R.id.iv_statusselect_prepared);
				iv_statusselect_complete = (ImageView) SelectDialog
						.findViewById(R.id.iv_statusselect_complete);

				rl_statusselect_all.setOnClickListener(statusOnClickListener);
				rl_statusselect_paying
						.setOnClickListener(statusOnClickListener);
				rl_statusselect_preparing
						.setOnClickListener(statusOnClickListener);
				rl_statusselect_prepared
						.setOnClickListener(statusOnClickListener);
				rl_statusselect_complete
						.setOnClickListener(statusOnClickListener);
			}

		}
	}

	/**
	 * Uses the type-mode icons, which are assigned only when action is "type".
	 */
	private void initTypeSelectedIcon() {
		iv_statusselect_all.setVisibility(View.GONE);
		iv_statusselect_auction.setVisibility(View.GONE);
		iv_statusselect_zs.setVisibility(View.GONE);
		iv_statusselect_yj.setVisibility(View.GONE);
		iv_statusselect_js.setVisibility(View.GONE);
	}

	/**
	 * Uses the status-mode icons, which are assigned only when action is "status".
	 */
	private void initStatusSelectedIcon() {
		iv_statusselect_all.setVisibility(View.GONE);
		iv_statusselect_paying.setVisibility(View.GONE);
		iv_statusselect_preparing.setVisibility(View.GONE);
		iv_statusselect_prepared.setVisibility(View.GONE);
		iv_statusselect_complete.setVisibility(View.GONE);
	}

	/**
	 * For example, tapping the "zs" row hides all five type icons, shows its own and calls
	 * confirmSelect(1, "", "直售").
	 */
	private class TypeOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.rl_statusselect_all:
				initTypeSelectedIcon();
				iv_statusselect_all.setVisibility(View.VISIBLE);
				confirmSelect(-1, "", "全部");
				break;
			case R.id.rl_statusselect_auction:// 类型0
				initTypeSelectedIcon();
				iv_statusselect_auction.setVisibility(View.VISIBLE);
				confirmSelect(0, "", "直拍");
				break;
			case R.id.rl_statusselect_zs:// 类型1
				initTypeSelectedIcon();
				iv_statusselect_zs.setVisibility(View.VISIBLE);
				confirmSelect(1, "", "直售");
				break;
			case R.id.rl_statusselect_yj:// 类型2
				initTypeSelectedIcon();
				iv_statusselect_yj.setVisibility(View.VISIBLE);
				confirmSelect(2, "", "议价");
				break;
			case R.id.rl_statusselect_js:// 类型3
				initTypeSelectedIcon();
				iv_statusselect_js.setVisibility(View.VISIBLE);
				confirmSelect(3, "", "急售");
				break;
			}
			// Runs for every click, after confirmSelect for the rows and on its own for the back
			// icon.
			SelectDialog.dismiss();
		}

	}

	/**
	 * The type argument is always 0 here; the chosen state goes in status, for example the
	 * "prepared" row sends "prepared" with the label "待收货", and "all" sends an empty status.
	 */
	private class StatusOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.rl_statusselect_all:
				initStatusSelectedIcon();
				iv_statusselect_all.setVisibility(View.VISIBLE);
				confirmSelect(0, "", "全部");
				break;
			case R.id.rl_statusselect_paying:// 待付
				initStatusSelectedIcon();
				iv_statusselect_paying.setVisibility(View.VISIBLE);
				confirmSelect(0, "paying", "待付");
				break;
			case R.id.rl_statusselect_preparing:// 待发货
				initStatusSelectedIcon();
				iv_statusselect_preparing.setVisibility(View.VISIBLE);
				confirmSelect(0, "preparing", "待发货");
				break;
			case R.id.rl_statusselect_prepared:// 已发货
				initStatusSelectedIcon();
				iv_statusselect_prepared.setVisibility(View.VISIBLE);
				confirmSelect(0, "prepared", "待收货");
				break;
			case R.id.rl_statusselect_complete:// 已完成
				initStatusSelectedIcon();
				iv_statusselect_complete.setVisibility(View.VISIBLE);
				confirmSelect(0, "complete", "已完成");
				break;
			}
			// Closes the dialog after any row or the back icon, as in type mode.
			SelectDialog.dismiss();
		}

	}

}
