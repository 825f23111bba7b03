/*
 * Shows a full-screen popup of wallet actions anchored below a view and starts the matching screen
 * when an entry is tapped. The constructor only stores the context and the anchor. showMenu
 * inflates the layout, wires every entry to one listener and creates a new PopupWindow each time.
 * The listener then uses that window, so taps are only possible after showMenu has run. The
 * context is cast to BaseActivity to start activities.
 */
package com.normevan.www.android.phone.utils;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.normevan.www.android.phone.BankBindListActivity;
import com.normevan.www.android.phone.BaseActivity;
import com.normevan.www.android.phone.LLPwdManagerActivity;
import com.normevan.www.android.phone.R;

public class WalletRightMenu {

	private Context context;
	private View viewParentFromShow;
	private PopupWindow popupWindow;
	private BaseActivity mActivity;

	public WalletRightMenu(Context context, int nowPageWhitch,
			View viewParentFromShow) {
		this.context = context;
		this.viewParentFromShow = viewParentFromShow;
		// Throws ClassCastException at construction if context is not a BaseActivity.
		this.mActivity = (BaseActivity) this.context;
	}

	public void showMenu() {
		View popwndowManager = LayoutInflater.from(context).inflate(
				R.layout.popwindow_wallet, null);
		RelativeLayout wallet_domain = (RelativeLayout) popwndowManager
				.findViewById(R.id.wallet_domain);
		LinearLayout ll_manager_bank = (LinearLayout) popwndowManager
				.findViewById(R.id.ll_manager_bank);
		LinearLayout ll_manager_paymanager = (LinearLayout) popwndowManager
				.findViewById(R.id.ll_manager_paymanager);
		LinearLayout ll_manager_history = (LinearLayout) popwndowManager
				.findViewById(R.id.ll_manager_history);
		ManagerOnClickListener managerOnClickListener = new ManagerOnClickListener();
		
		wallet_domain.setOnClickListener(managerOnClickListener);
		ll_manager_bank.setOnClickListener(managerOnClickListener);
		ll_manager_paymanager.setOnClickListener(managerOnClickListener);
		ll_manager_history.setOnClickListener(managerOnClickListener);

		// MATCH_PARENT in both directions with focusable set to true makes the window cover the
		// screen and receive key events such as back.
		popupWindow = new PopupWindow(popwndowManager,
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
				true);
		popupWindow.setBackgroundDrawable(context.getResources().getDrawable(
				R.drawable.bg_transparent)); // 设置弹出窗体的背景
		// showAsDropDown places the window's top-left corner at the bottom-left of
		// viewParentFromShow.
		popupWindow.showAsDropDown(viewParentFromShow);// 在控件下方显示弹出窗体
	}

	private class ManagerOnClickListener implements OnClickListener{

		@Override
		public void onClick(View v) {
			// Entries that open a screen use a left-slide transition. Every tap, including one on
			// an id without a case, ends by dismissing the popup.
			Intent intent = null;
			switch (v.getId()) {
			case R.id.wallet_domain:
				popupWindow.dismiss();
				break;
			case R.id.ll_manager_bank:
				intent = new Intent(context, BankBindListActivity.class);
				mActivity.startActivity(intent);
				mActivity.overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
				break;
			case R.id.ll_manager_paymanager:
				intent = new Intent(context, LLPwdManagerActivity.class);
				// Passes the screen's heading text as the "title" extra.
				intent.putExtra("title", "支付管理");
				mActivity.startActivity(intent);
				mActivity.overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
				break;
			}
			// Dismissing after startActivity means the popup is closed when the user returns to
			// this screen.
			popupWindow.dismiss();
		}
	}
}
