/*
 * Runs the wallet's flows from the screens the user starts them on and checks both the UI and the
 * server's records. The helpers chain the screens: next builds the activity the previous one
 * started, dialogWith and typeCode drive the password and check dialogs, and checkPaid and toast
 * read the outcome. Server.record hands back a record that later reads show updated by the app's
 * requests. Tests therefore assert on it after acting and put the seed values back in finally, so
 * later tests start from the same data. Each test calls Screens.serve and Screens.loginAs before
 * building its first activity.
 */
package com.normevan.www.android.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.Server;

/** The wallet's jobs, each from the screen the user comes from, with the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {

	/** The activity that the screen started last, built with its intent. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		// getNextStartedActivity takes the intent off the shadow's queue, so each started activity
		// can be fetched only once. With none queued, the component lookup throws a
		// NullPointerException.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// The built activity gets that very intent, extras included, so it runs in the mode its
		// caller asked for.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** 我的钱包 -> 右上菜单 -> 银行卡: the user's cards from the store; a card is unbound with the pay password */
	@Test
	public void walletMenuListsTheBankCards() throws Exception {
		Screens.serve();
		Screens.loginAs("U1001");
		MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
		// The balance is awaited first so the menu is tapped on a loaded screen.
		assertTrue(Screens.settle(() -> Screens.text(wallet).contains("￥1300.00元")));
		wallet.findViewById(R.id.rl_title_right).performClick();
		// The menu is a PopupWindow, not a dialog, so it is found through the application's
		// shadow.
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		menu.getContentView().findViewById(R.id.ll_manager_bank).performClick();
		BankBindListActivity cards = next(wallet, BankBindListActivity.class);
		ListView list = (ListView) cards.findViewById(R.id.lv_bank);
		assertTrue(Screens.settle(() -> StartTest.rows(list).contains("中国银行")));
		// Card numbers show masked, with only the last four digits visible.
		assertTrue(StartTest.rows(list).contains("**** **** **** 2222"));
		// The card record is fetched before the unbinding so the same object can be checked
		// afterwards and reset.
		JSONObject card = Server.record("cards", "code", "K1002");
		try {
			// Position 1 is the second card; its record is the one read above, as the status check
			// afterwards requires.
			list.performItemClick(null, 1, 1);
			// The unbind button is in the dialog the row tap shows, and the pay password goes into
			// the next dialog.
			dialogWith(R.id.bt_relieve).findViewById(R.id.bt_relieve).performClick();
			typeCode("285714");
			// Success needs both the toast and the row gone from the list.
			assertTrue(Screens.settle(() -> toast("解绑成功.") && !StartTest.rows(list).contains("2222")));
			assertEquals(0, card.optInt("status"));
		} finally {
			// Unbinding left status 0; putting back 1 lets other tests still see the card.
			card.put("status", 1);
		}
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
			// Opening the screen alone must make the app record is_real 2 on the server, so the
			// wait needs both the label and the record.
			assertTrue(Screens.settle(() -> "已认证".equals(status.getText().toString()) && user.optInt("is_real") == 2));
		} finally {
			// Puts back is_real 1 for the tests that start from it.
			user.put("is_real", 1);
		}
	}

	/** 我的订单 -> the seed's unpaid order W1784000001 of U1001 -> 付款: the payment screen */
	static PayProcessActivity payOrder() {
		Screens.serve();
		Screens.loginAs("U1001");
		OrderActivity orders = Robolectric.buildActivity(OrderActivity.class).setup().get();
		ListView list = (ListView) orders.findViewById(R.id.mlv_order_list);
		assertTrue(Screens.settle(() -> StartTest.rows(list).contains("W1784000001")));
		// findViewsWithText collects every view in the row whose text contains the label, ignoring
		// case. The rows are fresh views from the adapter, but their listeners still act on the
		// order screen.
		ArrayList<View> pay = new ArrayList<View>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (Screens.text(row).contains("W1784000001")) {
				row.findViewsWithText(pay, "付款", View.FIND_VIEWS_WITH_TEXT);
			}
		}
		// The first match is tapped; a row without the label would throw IndexOutOfBoundsException
		// here.
		pay.get(0).performClick();
		return next(orders, PayProcessActivity.class);
	}

	/** Types six digits into the password (or text-message code) dialog shown last. */
	static void typeCode(String digits) {
		// The latest dialog must hold the first box; the wait covers a dialog that appears only
		// later.
		Screens.settle(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.et_pwd1) != null);
		Dialog d = ShadowDialog.getLatestDialog();
		int[] boxes = { R.id.et_pwd1, R.id.et_pwd2, R.id.et_pwd3, R.id.et_pwd4, R.id.et_pwd5, R.id.et_pwd6 };
		// Focus starts on the first box, where a user's typing would begin.
		d.findViewById(boxes[0]).requestFocus();
		// One digit goes into each box. digits needs at least six characters, and any after the
		// sixth are ignored.
		for (int i = 0; i < 6; i++) {
			((EditText) d.findViewById(boxes[i])).setText(digits.substring(i, i + 1));
		}
	}

	/** The dialog shown last that holds the view. */
	static Dialog dialogWith(int id) {
		Dialog found = null;
		// Every shown dialog is scanned and the last one holding the view wins, so with two
		// matches the later dialog is returned. With no match the result is null.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			found = d.findViewById(id) != null ? d : found;
		}
		return found;
	}

	/** 我已支付成功 in the payment-check dialog: the server is asked and the toast tells its answer */
	static void checkPaid(String toast) {
		Dialog check = dialogWith(R.id.bt_success_checkpayed);
		// The check dialog must show the confirm label before it is tapped.
		assertTrue(Screens.text(check.getWindow().getDecorView()).contains("我已支付成功"));
		check.findViewById(R.id.bt_success_checkpayed).performClick();
		// The toast must equal the given text exactly once the server has answered.
		assertTrue(Screens.settle(() -> toast(toast)));
	}

	static boolean toast(String text) {
		// Comparing from text means a missing toast, which is null, gives false rather than an
		// exception.
		return text.equals(ShadowToast.getTextOfLatestToast());
	}

	/** 支付宝、微信: no payment is made; the payment-check dialog offers "我已支付成功" */
	@Test
	public void alipayAndWeChatEndInThePaymentCheck() {
		// The first pay tap uses the method selected when the screen opens and ends in the check
		// dialog, where the server's answer gives the failure toast.
		PayProcessActivity pay = payOrder();
		pay.findViewById(R.id.bt_payprocess_pay).performClick();
		checkPaid("支付失败");
		// The second option needs its app installed; without it, a toast says so and a dialog
		// stays showing.
		pay.findViewById(R.id.rl_payprocess_wxpay).performClick();
		pay.findViewById(R.id.bt_payprocess_pay).performClick();
		assertTrue(Screens.settle(() -> ShadowDialog.getLatestDialog().isShowing()));
		assertEquals("请先安装微信.", ShadowToast.getTextOfLatestToast());
		// Neither attempt paid the order, so pay_status is still 0.
		assertEquals(0, Server.record("orders", "order_sn", "W1784000001").optInt("pay_status"));
	}

	/** 银联: a trade number for the order, then the plugin hands back "cancel" and the payment screen shows the check */
	@Test
	public void unionPayComesBackCancelled() {
		PayProcessActivity pay = payOrder();
		pay.findViewById(R.id.rl_payprocess_unionpay).performClick();
		pay.findViewById(R.id.bt_payprocess_pay).performClick();
		Intent intent = shadowOf(pay).getNextStartedActivity();
		// The amount travels as a string with two decimals.
		assertEquals("330.00", intent.getStringExtra("amount"));
		// The plugin's activity is built from that intent to follow the round trip. It finishes by
		// itself, and the payment screen then shows the check dialog.
		Activity union = Robolectric.buildActivity(com.normevan.www.android.phone.unionpayutils.UnionPayBaseActivity.class, intent).setup().get();
		assertTrue(Screens.text(union).contains("银联支付"));
		assertTrue(Screens.settle(() -> union.isFinishing()));
		assertTrue(Screens.settle(() -> dialogWith(R.id.bt_success_checkpayed) != null));
		checkPaid("支付失败");
		// A trade record for the order must now exist on the server.
		assertEquals("W1784000001", Server.record("trades", "orderId", "W1784000001").optString("orderId"));
	}

	/** 钱包: the balance covers the order, the pay password is asked, and the wallet service refuses */
	@Test
	public void walletPayIsRefusedByTheService() {
		PayProcessActivity pay = payOrder();
		pay.findViewById(R.id.rl_ll_wallet).performClick();
		// Choosing the wallet shows a dialog with the balance, which loads after the dialog opens,
		// hence the wait.
		Dialog ll = dialogWith(R.id.tv_wallet_yue);
		TextView balance = (TextView) ll.findViewById(R.id.tv_wallet_yue);
		assertTrue(Screens.settle(() -> balance.getText().toString().contains("1300.00")));
		// The wallet row is selected before confirm, and confirm then asks for the pay password in
		// another dialog.
		ll.findViewById(R.id.rl_wallet).performClick();
		ll.findViewById(R.id.bt_confirm_walletpay).performClick();
		assertTrue(Screens.text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("请输入支付密码"));
		typeCode("285714");
		assertTrue(Screens.settle(() -> toast("钱包服务未受理此笔交易，请稍后再试")));
		// The refusal leaves the order unpaid.
		assertEquals(0, Server.record("orders", "order_sn", "W1784000001").optInt("pay_status"));
	}

	/** 我的钱包: balance and records; 充值 and 提现 make unpaid orders that the wallet service then refuses */
	@Test
	public void walletRecordsTopUpAndWithdrawal() {
		Screens.serve();
		Screens.loginAs("U1001");
		MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
		ListView records = (ListView) wallet.findViewById(R.id.rlv_mywallet_details);
		// The new wallet formats amounts with two decimals and 元, unlike the old wallet below.
		assertTrue(Screens.settle(() -> Screens.text(wallet).contains("￥1300.00元") && StartTest.rows(records).contains("+1500.00元")));
		// The consumefund tab swaps the records to spending, so a withdrawal line appears.
		wallet.findViewById(R.id.tv_silentauction_consumefund).performClick();
		assertTrue(Screens.settle(() -> StartTest.rows(records).contains("-200.00元")));

		wallet.findViewById(R.id.ll_wallet_paymoney).performClick();
		WalletTopUpActivity topUp = next(wallet, WalletTopUpActivity.class);
		assertTrue(Screens.settle(() -> Screens.text(topUp).contains("中国银行")));
		// Top-up mode hides the add-card and withdraw-all controls that withdrawal mode shows.
		assertFalse(Screens.text(topUp).contains("添加银行卡") || Screens.text(topUp).contains("全部提现"));
		((EditText) topUp.findViewById(R.id.et_handle_money)).setText("100");
		topUp.findViewById(R.id.bt_confirm).performClick();
		// The entered 100 shows as 100.00元 in the password dialog.
		assertTrue(Screens.settle(() -> Screens.text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("100.00元")));
		typeCode("285714");
		assertTrue(Screens.settle(() -> toast("钱包服务未受理此笔交易，请稍后再试")));
		// A refused top-up still leaves a recharge record, found by its formatted amount, in the
		// PROCESSING state.
		JSONObject order = Server.record("recharges", "money_order", "100.00");
		assertEquals("PROCESSING", order.optString("result_pay"));
		// another amount for the same order
		Dialog first = ShadowDialog.getLatestDialog();
		((EditText) topUp.findViewById(R.id.et_handle_money)).setText("120");
		topUp.findViewById(R.id.bt_confirm).performClick();
		// the password is asked again once the amount has changed
		assertTrue(Screens.settle(() -> "120.00".equals(order.optString("money_order")) && ShadowDialog.getLatestDialog() != first));
		typeCode("285714");
		assertTrue(Screens.settle(() -> toast("钱包服务未受理此笔交易，请稍后再试")));

		wallet.findViewById(R.id.ll_wallet_getmoney).performClick();
		// Withdrawal opens the same activity class in another mode, showing the balance as the
		// most that can be taken.
		WalletTopUpActivity withdraw = next(wallet, WalletTopUpActivity.class);
		assertTrue(Screens.settle(() -> Screens.text(withdraw).contains("金额1300.00元") && Screens.text(withdraw).contains("中国银行")));
		assertTrue(Screens.text(withdraw).contains("全部提现"));
		((EditText) withdraw.findViewById(R.id.et_handle_money)).setText("50");
		withdraw.findViewById(R.id.bt_confirm).performClick();
		assertTrue(Screens.settle(() -> Screens.text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("请输入支付密码")));
		typeCode("285714");
		assertTrue(Screens.settle(() -> toast("钱包服务未受理此笔交易，请稍后再试")));
		// The refused withdrawal leaves an unpaid cost record of 50.00.
		assertEquals(0, Server.record("costs", "money_order", "50.00").optInt("pay_status"));
	}

	/** 开通钱包 from the wallet's dialog (with the service's terms), then 绑定银行卡: the card's bank shows, the service refuses the binding */
	@Test
	public void openTheWalletAndBindACard() throws Exception {
		Screens.serve();
		Screens.loginAs("U1003");
		// U1003 starts without a wallet; the fields that opening one adds are removed in finally.
		JSONObject user = Server.record("users", "code", "U1003");
		try {
			MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
			// For a user without a wallet, the wallet screen shows a dialog whose
			// tv_identification link starts the opening screen.
			dialogWith(R.id.tv_identification).findViewById(R.id.tv_identification).performClick();
			WalletBindBankActivity open = next(wallet, WalletBindBankActivity.class);
			// Opening mode shows the ID card field and hides the bank number field.
			assertTrue(open.findViewById(R.id.et_open_card).isShown() && !open.findViewById(R.id.et_bankno).isShown());
			open.findViewById(R.id.tv_llnote).performClick();
			// The terms screen is built only to check that it mentions the pay password; the
			// opening screen stays usable afterwards.
			assertTrue(Screens.text(next(open, LLNoteActivity.class)).contains("支付密码"));
			((EditText) open.findViewById(R.id.et_open_name)).setText("Anna Lee");
			((EditText) open.findViewById(R.id.et_open_card)).setText("110101199001010051");
			((EditText) open.findViewById(R.id.et_open_paypwd)).setText("314159");
			// tv_yes accepts the terms before confirm.
			open.findViewById(R.id.tv_yes).performClick();
			open.findViewById(R.id.bt_confirm).performClick();
			// Success means the toast plus is_wallet 1 on the server, and the typed pay password
			// is stored as given.
			assertTrue(Screens.settle(() -> toast("开通成功") && user.optInt("is_wallet") == 1));
			assertEquals("314159", user.optString("pwd_pay"));

			// The card list is built directly, without going through the wallet menu.
			BankBindListActivity cards = Robolectric.buildActivity(BankBindListActivity.class).setup().get();
			cards.findViewById(R.id.iv_bankbind_addbank).performClick();
			WalletBindBankActivity bind = next(cards, WalletBindBankActivity.class);
			((EditText) bind.findViewById(R.id.et_bankno)).setText("6217000300007777");
			// Typing the card number alone makes the bank's name show; the wait covers its lookup.
			assertTrue(Screens.settle(() -> Screens.text(bind).contains("建设银行")));
			// Bind mode hides the ID card field, and the cvv2 field stays hidden for this card.
			assertFalse(bind.findViewById(R.id.et_open_card).isShown() || bind.findViewById(R.id.et_credit_cvv2).isShown());
			((EditText) bind.findViewById(R.id.et_phonenum)).setText("13800001003");
			bind.findViewById(R.id.bt_confirm).performClick();
			assertTrue(Screens.settle(() -> toast("钱包服务未受理此笔交易，请稍后再试")));
		} finally {
			// Removes every field the opening wrote and closes the wallet again, so the user
			// starts without one next time.
			for (String k : new String[] { "pwd_pay", "name_user", "no_idcard", "mob_bind", "balance", "cashout_amt" }) {
				user.remove(k);
			}
			user.put("is_wallet", 0);
		}
	}

	/** 支付管理: 修改支付密码 with the old one, and 找回支付密码 with a bound card and the code sent to its phone */
	@Test
	public void payPasswordChangedAndReset() throws Exception {
		Screens.serve();
		Screens.loginAs("U1004");
		JSONObject user = Server.record("users", "code", "U1004");
		try {
			MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
			wallet.findViewById(R.id.rl_title_right).performClick();
			// Opens the same popup menu as the cards test, this time its pay-manager entry.
			shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_manager_paymanager).performClick();
			LLPwdManagerActivity manager = next(wallet, LLPwdManagerActivity.class);
			assertTrue(Screens.settle(() -> Screens.text(manager).contains("已认证")));

			manager.findViewById(R.id.tv_edit_pwd).performClick();
			// LLPwdManagerActivity opens itself again in change mode, which shows none of the
			// reset controls.
			LLPwdManagerActivity change = next(manager, LLPwdManagerActivity.class);
			assertTrue(Screens.settle(() -> Screens.text(change).contains("修改支付密码")));
			assertFalse(Screens.text(change).contains("找回支付密码") || change.findViewById(R.id.et_get_idcard).isShown());
			((EditText) change.findViewById(R.id.et_old_pwd)).setText("571428");
			((EditText) change.findViewById(R.id.et_new_pwd)).setText("161803");
			((EditText) change.findViewById(R.id.et_new_repwd)).setText("161803");
			change.findViewById(R.id.bt_editpwd_confirm).performClick();
			// The screen finishes after the toast, and the new password is on the server.
			assertTrue(Screens.settle(() -> toast("支付密码修改成功.") && change.isFinishing()));
			assertEquals("161803", user.optString("pwd_pay"));

			manager.findViewById(R.id.tv_receiver_pwd).performClick();
			// The reset path first lists the user's bound cards; tapping one opens reset mode for
			// that card with its number masked.
			LLPwdManagerActivity forgot = next(manager, LLPwdManagerActivity.class);
			ListView cards = (ListView) forgot.findViewById(R.id.mlv_bank);
			assertTrue(Screens.settle(() -> StartTest.rows(cards).contains("建设银行")));
			cards.performItemClick(null, 0, 0);
			LLPwdManagerActivity reset = next(forgot, LLPwdManagerActivity.class);
			assertTrue(Screens.settle(() -> Screens.text(reset).contains("6217 **** **** 3333")));
			// Reset mode asks for name, card number, ID number and a new password, but not for the
			// old password or the safety field.
			assertFalse(reset.findViewById(R.id.et_get_safenum).isShown() || reset.findViewById(R.id.et_old_pwd).isShown());
			((EditText) reset.findViewById(R.id.et_get_name)).setText("王鉴");
			((EditText) reset.findViewById(R.id.et_get_input_idcard)).setText("6217000300003333");
			((EditText) reset.findViewById(R.id.et_get_identnum)).setText("110101197502020035");
			((EditText) reset.findViewById(R.id.et_get_paypwd)).setText("271828");
			reset.findViewById(R.id.bt_getpwd_confirm).performClick();
			assertTrue(Screens.settle(() -> Screens.text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("请输入短信验证码")));
			// The text-message code is read from the server's record for the bound phone, as the
			// user would read it from the phone.
			typeCode(Server.record("codes", "target", "13800001004").optString("code"));
			assertTrue(Screens.settle(() -> toast("支付密码修改成功.") && "271828".equals(user.optString("pwd_pay"))));
		} finally {
			// Puts back the seed password that the change step above relies on.
			user.put("pwd_pay", "571428");
		}
	}

	/** 支付管理 -> 实名认证: a user whom the wallet service has checked goes on to the status screen, which shows success */
	@Test
	public void identifiedUserSeesSuccess() throws Exception {
		Screens.serve();
		Screens.loginAs("U1004");
		JSONObject user = Server.record("users", "code", "U1004");
		try {
			// The title extra picks pay-manager mode when the screen is opened directly.
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), LLPwdManagerActivity.class).putExtra("title", "支付管理");
			LLPwdManagerActivity manager = Robolectric.buildActivity(LLPwdManagerActivity.class, intent).setup().get();
			assertTrue(Screens.settle(() -> Screens.text(manager).contains("已认证")));
			manager.findViewById(R.id.rl_llpwdmanager_domain).performClick();
			IdentificationDetailActivity detail = next(manager, IdentificationDetailActivity.class);
			// For an identified user, the detail screen finishes itself and starts the status
			// screen.
			assertTrue(Screens.settle(() -> detail.isFinishing()));
			IdentificationStatusActivity status = next(detail, IdentificationStatusActivity.class);
			assertTrue(Screens.text(status).contains("110101197502020035"));
			ImageView image = (ImageView) status.findViewById(R.id.iv_status);
			// The status image's background must come from the success drawable.
			assertEquals(R.drawable.identification_status_success, shadowOf(image.getBackground()).getCreatedFromResId());
		} finally {
			// Puts back is_real 1 in case the screens changed it.
			user.put("is_real", 1);
		}
	}

	/** 实名认证 of a user not yet identified: both photos picked and sent, kept in the store; the status screen waits */
	@Test
	public void identityCardPhotosAreSent() throws Exception {
		Screens.serve();
		Screens.loginAs("U1002");
		JSONObject user = Server.record("users", "code", "U1002");
		// A small real PNG is written so the screen can open the picked file.
		File photo = File.createTempFile("idcard", ".png");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(40, 25, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		try {
			// The detail screen is opened with identificationAct 3; the wait is for its next
			// button to show.
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), IdentificationDetailActivity.class).putExtra("identificationAct", 3);
			IdentificationDetailActivity detail = Robolectric.buildActivity(IdentificationDetailActivity.class, intent).setup().get();
			assertTrue(Screens.settle(() -> detail.findViewById(R.id.bt_identification_next).isShown()));
			detail.findViewById(R.id.bt_identification_next).performClick();
			// Next before any photo is rejected with a toast.
			assertEquals("请上传身份证.", ShadowToast.getTextOfLatestToast());
			for (int id : new int[] { R.id.iv_front_card, R.id.iv_back_card }) {
				// Tapping a card image starts a picker; a made-up content uri per view id names
				// the picked image.
				detail.findViewById(id).performClick();
				Uri uri = Uri.parse("content://standin.photos/" + id);
				// the picked image's row in the media store: its file
				shadowOf(detail.getContentResolver()).setCursor(uri, new BaseCursor() {
					// moveToFirst must report a row, the DATA column is at index 0, and every
					// string read returns the temp file's path.
					public boolean moveToFirst() {
						return true;
					}

					public int getColumnIndex(String column) {
						return MediaStore.Images.Media.DATA.equals(column) ? 0 : -1;
					}

					public String getString(int column) {
						return photo.getPath();
					}

					public void close() {
					}
				});
				// The cursor is registered before the result is delivered, so it is in place when
				// the screen handles the picker's answer for the uri.
				shadowOf(detail).receiveResult(shadowOf(detail).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(uri));
			}
			detail.findViewById(R.id.bt_identification_next).performClick();
			// With both photos set, next sends them; the screen finishes and starts the waiting
			// status screen.
			assertTrue(Screens.settle(() -> detail.isFinishing()));
			IdentificationStatusActivity status = next(detail, IdentificationStatusActivity.class);
			ImageView image = (ImageView) status.findViewById(R.id.iv_status);
			assertEquals(R.drawable.identification_status_wait, shadowOf(image.getBackground()).getCreatedFromResId());
			// The server keeps the front photo's uploaded address under its upload path, and the
			// user moves to is_real 1.
			assertTrue(Server.record("idcards", "userCode", "U1002").optString("front_card").startsWith("http://www.artgallery.example/upload/"));
			assertEquals(1, user.optInt("is_real"));
		} finally {
			// Puts the user back to not identified and removes the temp file.
			user.put("is_real", 0);
			photo.delete();
		}
	}

	/** The old wallet (opened by a result intent only): its balance and records; 充值 makes an order and ends in the payment check */
	@Test
	public void oldWalletTopUp() {
		Screens.serve();
		Screens.loginAs("U1001");
		OldMyWalletActivity wallet = Robolectric.buildActivity(OldMyWalletActivity.class).setup().get();
		ListView records = (ListView) wallet.findViewById(R.id.rlv_mywallet_details);
		// The old wallet shows the balance without 元 and records without decimals.
		assertTrue(Screens.settle(() -> Screens.text(wallet).contains("￥1300.00") && StartTest.rows(records).contains("+1500")));
		wallet.findViewById(R.id.bt_wallet_paymoney).performClick();
		// Top-up here uses its own screen, which needs the protocol box ticked before confirm.
		MyWalletPayActivity pay = next(wallet, MyWalletPayActivity.class);
		((EditText) pay.findViewById(R.id.et_mywallet_payprice)).setText("60");
		pay.findViewById(R.id.cb_walletpay_protocol).performClick();
		pay.findViewById(R.id.bt_walletpay_confirm).performClick();
		assertTrue(Screens.settle(() -> dialogWith(R.id.bt_success_checkpayed) != null));
		checkPaid("支付失败");
		// The refused top-up leaves a recharge record for 60.00 in the PROCESSING state.
		assertEquals("PROCESSING", Server.record("recharges", "money_order", "60.00").optString("result_pay"));
	}
}
