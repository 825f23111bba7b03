/*
 * Robolectric tests cover the wallet screens' refusals and error paths. Each test starts Server
 * and logs in U1001, or takes a pay screen from WalletJobsTest.payOrder. The tests check invalid
 * amounts, switching to another card, a missing balance with no network, the receivers the pay
 * screen registers, a wrong pay password and unknown or credit cards. Results are read from
 * toasts, dialogs, started intents, registered receivers and Server's records.
 */
package com.normevan.www.android.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.Server;

/** The wallet's rules and error paths: amounts, the pay password, cards the service doesn't know. */
@RunWith(RobolectricTestRunner.class)
public class WalletRulesTest {

	/**
	 * Every screen opened here gets both extras. The title chooses between top-up and withdrawal,
	 * and cashout_amt "1300.00" is the amount the withdrawal test treats as the limit.
	 */
	static <T extends android.app.Activity> T open(Class<T> type, String title) {
		Screens.serve();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("title", title).putExtra("cashout_amt", "1300.00");
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/**
	 * The amount is set before the button is tapped, so each call confirms the text just given.
	 */
	static void confirm(WalletTopUpActivity screen, String money) {
		((EditText) screen.findViewById(R.id.et_handle_money)).setText(money);
		screen.findViewById(R.id.bt_confirm).performClick();
	}

	/** An empty or zero amount, and a withdrawal above what may be withdrawn, make no order */
	@Test
	public void amountsThatMakeNoOrder() {
		Screens.serve();
		Screens.loginAs("U1001");
		WalletTopUpActivity topUp = open(WalletTopUpActivity.class, "账户充值");
		// The test waits until the bank list has loaded ("中国银行" shown), so confirm does not run
		// before a card is set.
		assertTrue(Screens.settle(() -> Screens.text(topUp).contains("中国银行")));
		confirm(topUp, "");
		assertEquals("请正确输入金额", ShadowToast.getTextOfLatestToast());
		confirm(topUp, "0");
		assertEquals("请正确输入金额", ShadowToast.getTextOfLatestToast());
		WalletTopUpActivity withdraw = open(WalletTopUpActivity.class, "账户提现");
		assertTrue(Screens.settle(() -> Screens.text(withdraw).contains("中国银行")));
		// 1300.01 is one cent above cashout_amt 1300.00, so the withdrawal is refused with that
		// balance in the toast.
		confirm(withdraw, "1300.01");
		assertEquals("您的余额只有1300.00元哦.", ShadowToast.getTextOfLatestToast());
		// A condition that never holds makes settle run all 200 rounds, about 10 s. Any request
		// sent would have reached Server before the check that no cost of 1300.01 exists.
		Screens.settle(() -> false);
		assertNull(Server.record("costs", "money_order", "1300.01"));
	}

	/** A top-up order made with one card, then another card picked: the next confirm makes an order of that card */
	@Test
	public void anotherCardMakesANewOrder() {
		Screens.serve();
		Screens.loginAs("U1001");
		WalletTopUpActivity topUp = open(WalletTopUpActivity.class, "账户充值");
		assertTrue(Screens.settle(() -> Screens.text(topUp).contains("中国银行")));
		confirm(topUp, "70");
		assertTrue(Screens.settle(() -> Screens.text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("70.00元")));
		// The first order's dialog, showing 70.00元, is closed so that the card row can be tapped.
		ShadowDialog.getLatestDialog().dismiss();
		topUp.findViewById(R.id.rl_sel_bank).performClick();
		Intent pick = shadowOf(topUp).getNextStartedActivity();
		// The picker is built from the intent the top-up screen started, so it gets the same
		// extras.
		BankBindListActivity cards = Robolectric.buildActivity(BankBindListActivity.class, pick).setup().get();
		ListView list = (ListView) cards.findViewById(R.id.lv_bank);
		assertTrue(Screens.settle(() -> StartTest.rows(list).contains("2222")));
		// Position 1 is the second card, the one whose row shows 2222.
		list.performItemClick(null, 1, 1);
		// receiveResult hands the picker's result code and intent back to the top-up screen, as
		// onActivityResult would.
		shadowOf(topUp).receiveResult(pick, shadowOf(cards).getResultCode(), shadowOf(cards).getResultIntent());
		confirm(topUp, "70");
		// The new order is found by the masked card number, which shows that it was made with the
		// card picked second.
		assertTrue(Screens.settle(() -> Server.record("recharges", "card_no", "**** **** **** 2222") != null));
		assertEquals("70.00", Server.record("recharges", "card_no", "**** **** **** 2222").optString("money_order"));
	}

	/** With no network the balance never comes: 提现 opens nothing */
	@Test
	public void withdrawWithoutTheBalance() {
		Screens.serve();
		Screens.loginAs("U1001");
		Context c = RuntimeEnvironment.getApplication();
		// A null active network makes ConnectivityManager report no connection, so the balance
		// request never gets an answer.
		shadowOf((ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
		wallet.findViewById(R.id.ll_wallet_getmoney).performClick();
		assertNull(shadowOf(wallet).getNextStartedActivity());
	}

	/** A wrong pay password: the wallet service refuses the payment and the change of password */
	static int receivers(String action) {
		// Each registered receiver whose filter lists the action counts once, however many other
		// actions the filter has.
		int n = 0;
		for (ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
			n += w.getIntentFilter().hasAction(action) ? 1 : 0;
		}
		return n;
	}

	/** WeChat and UnionPay tapped twice each, on a price in whole yuan: one receiver each waits for the answer, and none once the screen is gone */
	@Test
	public void payAnswersAreAwaitedOnceAndNoLongerAfterTheScreen() {
		Intent order = WalletJobsTest.payOrder().getIntent().putExtra("orderPrice", "1300");
		ActivityController<PayProcessActivity> screen = Robolectric.buildActivity(PayProcessActivity.class, order).setup();
		PayProcessActivity pay = screen.get();
		// Each payment method is chosen and paid twice. The counts that follow still expect one
		// receiver per action, so a second tap must not register another.
		for (int i = 0; i < 2; i++) {
			pay.findViewById(R.id.rl_payprocess_wxpay).performClick();
			pay.findViewById(R.id.bt_payprocess_pay).performClick();
			pay.findViewById(R.id.rl_payprocess_unionpay).performClick();
			pay.findViewById(R.id.bt_payprocess_pay).performClick();
		}
		assertEquals(1, receivers("com.normevan.wxpayed.send"));
		assertEquals(1, receivers("com.normevan.unionpayed.send"));
		// destroy runs onDestroy, after which no receiver for either action may stay registered.
		screen.destroy();
		assertEquals(0, receivers("com.normevan.wxpayed.send"));
		assertEquals(0, receivers("com.normevan.unionpayed.send"));
	}

	@Test
	public void wrongPayPassword() {
		PayProcessActivity pay = WalletJobsTest.payOrder();
		pay.findViewById(R.id.rl_ll_wallet).performClick();
		android.app.Dialog ll = WalletJobsTest.dialogWith(R.id.tv_wallet_yue);
		assertTrue(Screens.settle(() -> Screens.text(ll.getWindow().getDecorView()).contains("1300.00")));
		ll.findViewById(R.id.rl_wallet).performClick();
		ll.findViewById(R.id.bt_confirm_walletpay).performClick();
		// The pay screen is expected to reject 123123 with the toast 支付密码错误.
		WalletJobsTest.typeCode("123123");
		assertTrue(Screens.settle(() -> WalletJobsTest.toast("支付密码错误")));

		LLPwdManagerActivity change = open(LLPwdManagerActivity.class, "修改支付密码");
		// The confirm button gets its listener only once the screen has loaded, so the fields are
		// filled after that.
		assertTrue(Screens.settle(() -> change.findViewById(R.id.bt_editpwd_confirm).hasOnClickListeners()));
		((EditText) change.findViewById(R.id.et_old_pwd)).setText("123123");
		((EditText) change.findViewById(R.id.et_new_pwd)).setText("161803");
		((EditText) change.findViewById(R.id.et_new_repwd)).setText("161803");
		change.findViewById(R.id.bt_editpwd_confirm).performClick();
		assertTrue(Screens.settle(() -> WalletJobsTest.toast("支付密码错误")));
		// The refused change leaves the stored pay password at 285714.
		assertEquals("285714", Server.record("users", "code", "U1001").optString("pwd_pay"));
	}

	/** A card number the service has no bank for can't be bound; a credit card is turned down by the app */
	@Test
	public void unknownCard() {
		Screens.serve();
		Screens.loginAs("U1001");
		WalletBindBankActivity bind = open(WalletBindBankActivity.class, "绑定银行卡");
		((EditText) bind.findViewById(R.id.et_phonenum)).setText("13800001001");
		((EditText) bind.findViewById(R.id.et_bankno)).setText("9999888877776666");
		// The lookup runs as the card number is typed, because the toast is awaited before
		// anything is tapped.
		assertTrue(Screens.settle(() -> WalletJobsTest.toast("未查询到此卡信息")));
		bind.findViewById(R.id.bt_confirm).performClick();
		// Confirming after a failed lookup is refused at once, with no request to wait for.
		assertEquals("未查询到此卡信息.不能绑定.", ShadowToast.getTextOfLatestToast());
		((EditText) bind.findViewById(R.id.et_bankno)).setText("6225880200005555");
		// This number is turned down with the credit-card toast.
		assertTrue(Screens.settle(() -> WalletJobsTest.toast("暂不支持使用信用卡.")));
	}
}
