package com.normevan.www.android.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.Server;

/** The wallet's jobs, each from the screen the user comes from, with the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {

	/** The activity that the screen started last, built with its intent. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** 我的钱包 -> 右上菜单 -> 银行卡: the user's cards from the store */
	@Test
	public void walletMenuListsTheBankCards() {
		Screens.serve();
		Screens.loginAs("U1001");
		MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
		assertTrue(Screens.settle(() -> Screens.text(wallet).contains("￥1300.00元")));
		wallet.findViewById(R.id.rl_title_right).performClick();
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		menu.getContentView().findViewById(R.id.ll_manager_bank).performClick();
		BankBindListActivity cards = next(wallet, BankBindListActivity.class);
		ListView list = (ListView) cards.findViewById(R.id.lv_bank);
		assertTrue(Screens.settle(() -> StartTest.rows(list).contains("中国银行")));
		assertTrue(StartTest.rows(list).contains("**** **** **** 2222"));
	}

	/** 我的认证: the wallet service has checked the user's identity; the app records it (is_real 2) */
	@Test
	public void identificationShowsTheServiceStatus() throws Exception {
		Screens.serve();
		Screens.loginAs("U1004");
		JSONObject user = Server.record("users", "code", "U1004");
		try {
			IdentificationActivity ident = Robolectric.buildActivity(IdentificationActivity.class).setup().get();
			TextView status = (TextView) ident.findViewById(R.id.tv_identification_status);
			assertTrue(Screens.settle(() -> "已认证".equals(status.getText().toString()) && user.optInt("is_real") == 2));
		} finally {
			user.put("is_real", 1);
		}
	}

	/** The payment screen as the order list's "pay" opens it for the seed's unpaid order W1784000001 of U1001. */
	static PayProcessActivity payOrder() {
		Screens.serve();
		Screens.loginAs("U1001");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayProcessActivity.class).putExtra("position", 0)
				.putExtra("isOrder", 1).putExtra("fromPage", "OrderActivity").putExtra("orderSn", "W1784000001")
				.putExtra("title", "木雕笔筒").putExtra("orderPrice", "330.00").putExtra("created", "20260714120000");
		return Robolectric.buildActivity(PayProcessActivity.class, intent).setup().get();
	}

	/** Types six digits into the password (or text-message code) dialog shown last. */
	static void typeCode(String digits) {
		Dialog d = ShadowDialog.getLatestDialog();
		int[] boxes = { R.id.et_pwd1, R.id.et_pwd2, R.id.et_pwd3, R.id.et_pwd4, R.id.et_pwd5, R.id.et_pwd6 };
		d.findViewById(boxes[0]).requestFocus();
		for (int i = 0; i < 6; i++) {
			((EditText) d.findViewById(boxes[i])).setText(digits.substring(i, i + 1));
		}
	}

	/** The dialog shown last that holds the view. */
	static Dialog dialogWith(int id) {
		Dialog found = null;
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			found = d.findViewById(id) != null ? d : found;
		}
		return found;
	}

	static boolean toast(String text) {
		return text.equals(ShadowToast.getTextOfLatestToast());
	}

	/** 支付宝、微信: no payment is made; the payment-check dialog offers "我已支付成功" */
	@Test
	public void alipayAndWeChatEndInThePaymentCheck() {
		PayProcessActivity pay = payOrder();
		pay.findViewById(R.id.bt_payprocess_pay).performClick();
		assertTrue(Screens.text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("我已支付成功"));
		ShadowDialog.getLatestDialog().dismiss();
		pay.findViewById(R.id.rl_payprocess_wxpay).performClick();
		pay.findViewById(R.id.bt_payprocess_pay).performClick();
		assertTrue(Screens.settle(() -> ShadowDialog.getLatestDialog().isShowing()));
		assertEquals("请先安装微信.", ShadowToast.getTextOfLatestToast());
		assertEquals(0, Server.record("orders", "order_sn", "W1784000001").optInt("pay_status"));
	}

	/** 银联: a trade number for the order, then the plugin hands back "cancel" and the payment screen shows the check */
	@Test
	public void unionPayComesBackCancelled() {
		PayProcessActivity pay = payOrder();
		pay.findViewById(R.id.rl_payprocess_unionpay).performClick();
		pay.findViewById(R.id.bt_payprocess_pay).performClick();
		Intent intent = shadowOf(pay).getNextStartedActivity();
		assertEquals("330.00", intent.getStringExtra("amount"));
		Activity union = Robolectric.buildActivity(com.normevan.www.android.phone.unionpayutils.UnionPayBaseActivity.class, intent).setup().get();
		assertTrue(Screens.text(union).contains("银联支付"));
		assertTrue(Screens.settle(() -> union.isFinishing()));
		assertTrue(Screens.settle(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
		assertTrue(Screens.text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("我已支付成功"));
		assertEquals("W1784000001", Server.record("trades", "orderId", "W1784000001").optString("orderId"));
	}

	/** 钱包: the balance covers the order, the pay password is asked, and the wallet service refuses */
	@Test
	public void walletPayIsRefusedByTheService() {
		PayProcessActivity pay = payOrder();
		pay.findViewById(R.id.rl_ll_wallet).performClick();
		Dialog ll = dialogWith(R.id.tv_wallet_yue);
		TextView balance = (TextView) ll.findViewById(R.id.tv_wallet_yue);
		assertTrue(Screens.settle(() -> balance.getText().toString().contains("1300.00")));
		ll.findViewById(R.id.rl_wallet).performClick();
		ll.findViewById(R.id.bt_confirm_walletpay).performClick();
		assertTrue(Screens.text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("请输入支付密码"));
		typeCode("285714");
		assertTrue(Screens.settle(() -> toast("钱包服务未受理此笔交易，请稍后再试")));
		assertEquals(0, Server.record("orders", "order_sn", "W1784000001").optInt("pay_status"));
	}
}
