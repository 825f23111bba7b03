/*
 * Walks the order, after-sale, address, shipping, buying, bargaining and points-shop jobs screen
 * by screen. Tests log in as different users in turn, so each action is checked from the other
 * side, and every step is confirmed both in the visible rows and in the server record. The helpers
 * chain screens the way the app does: next builds the screen the last click queued, back hands a
 * finished child's result to its parent, and at and row find and render list rows. Every test
 * calls Screens.serve first and logs in before opening screens.
 */
package com.normevan.www.android.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.Server;

/** The jobs of orders and after-sale, each from the screen the user comes from. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

	/** The screen the last click started, built with its intent. */
	static <T extends Activity> T next(Activity from, Class<T> cls) {
		// getNextStartedActivity removes the intent from the queue, so each started screen is
		// taken only once. If the click started nothing, i is null and the next line throws.
		Intent i = shadowOf(from).getNextStartedActivity();
		// Checking the target class first means a wrong navigation fails here with both class
		// names, instead of failing inside setup.
		assertEquals(cls.getName(), i.getComponent().getClassName());
		return Robolectric.buildActivity(cls, i).setup().get();
	}

	/** Hands the finished child's result to the screen that started it. */
	static void back(Activity parent, Activity child) {
		// The child's own intent serves as the request intent, and its result code and data are
		// passed on. This is how the parent's onActivityResult is reached without a real activity
		// stack.
		shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
	}

	/** The position of the list's row that shows the text (-1: none). */
	static int at(ListView list, String text) {
		// Each row is rendered through row() and its whole text is searched; the first match wins,
		// and the scan is linear in the adapter's count.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (Screens.text(row(list, i)).contains(text)) {
				return i;
			}
		}
		return -1;
	}

	static View row(ListView list, int i) {
		// A null convertView makes the adapter build a fresh view, so each call reflects the
		// current data. A view kept from before a change still shows the old state, which is why
		// the tests fetch a row again after acting on it.
		return list.getAdapter().getView(i, null, list);
	}

	@Test
	public void orderListReceivesAnOrderAndOpensItsDetail() {
		Screens.serve();
		Screens.loginAs("U1001");
		UCenterInfoActivity uc = Robolectric.buildActivity(UCenterInfoActivity.class).setup().get();
		uc.findViewById(R.id.tv_uc_myorder).performClick();
		OrderActivity orders = next(uc, OrderActivity.class);
		final ListView list = (ListView) orders.findViewById(R.id.mlv_order_list);
		assertTrue(Screens.settle(() -> StartTest.rows(list).contains("木雕笔筒")));
		View row = row(list, at(list, "SN17970000001"));
		assertTrue(Screens.text(row).contains("已发货"));
		row.findViewById(R.id.bt_order_right).performClick();
		// The row is looked up again by order number, because the view taken before the click does
		// not update.
		assertTrue(Screens.settle(() -> Screens.text(row(list, at(list, "SN17970000001"))).contains("已收货")));
		// The server record is checked as well, so a row that changed only on screen would not
		// pass.
		assertEquals("complete", Server.record("orders", "order_sn", "SN17970000001").optString("composite_status"));

		list.performItemClick(null, at(list, "SN17970000003"), 0);
		OrderDetailPayInfoActivity detail = next(orders, OrderDetailPayInfoActivity.class);
		assertTrue(Screens.settle(() -> Screens.text(detail).contains("交易成功")));
		assertTrue(Screens.text(detail).contains("Still Life with Pears"));
		// a paid order shows what was paid and no pay button; an unpaid one offers to pay
		assertTrue(Screens.text(detail).contains("支付金额：910.00"));
		assertFalse(Screens.text(detail).contains("立即支付"));
		list.performItemClick(null, at(list, "SN17970000005"), 0);
		OrderDetailPayInfoActivity unpaid = next(orders, OrderDetailPayInfoActivity.class);
		assertTrue(Screens.settle(() -> Screens.text(unpaid).contains("立即支付")));
		assertTrue(Screens.text(unpaid).contains("应付金额：￥5010.00"));
	}

	@Test
	public void returnAppliedShowsToSellerAndTheAnswerToBuyer() {
		Screens.serve();
		Screens.loginAs("U1001");
		OrderActivity orders = Robolectric.buildActivity(OrderActivity.class).setup().get();
		final ListView list = (ListView) orders.findViewById(R.id.mlv_order_list);
		assertTrue(Screens.settle(() -> StartTest.rows(list).contains("SN17970000002")));
		int pos = at(list, "SN17970000002");
		row(list, pos).findViewById(R.id.bt_order_first).performClick();
		// The row's first button opens a dialog, and its negative button is the one that leads to
		// return step one, as the next screen check confirms.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// This result is not asserted; next() on the following line fails if nothing was started.
		Screens.settle(() -> shadowOf(orders).peekNextStartedActivity() != null);
		SalesReturnApplyStep1Activity step1 = next(orders, SalesReturnApplyStep1Activity.class);
		assertTrue(Screens.settle(() -> Screens.text(step1).contains("朱泥小品壶")));
		// the count goes from 1 up to the order's quantity (2) and not below 1
		TextView count = (TextView) step1.findViewById(R.id.tv_return_number);
		// Trace of the count: starting at 1, the first add gives 2 and the second add stays at 2;
		// then the first minus gives 1 and the second stays at 1. Both ends of the range are
		// checked this way.
		step1.findViewById(R.id.bt_return_add).performClick();
		step1.findViewById(R.id.bt_return_add).performClick();
		assertEquals("2", count.getText().toString());
		step1.findViewById(R.id.bt_reutrn_min).performClick();
		step1.findViewById(R.id.bt_reutrn_min).performClick();
		assertEquals("1", count.getText().toString());
		((EditText) step1.findViewById(R.id.et_returnapply_amount)).setText("690");
		step1.onItemClick(1);
		((EditText) step1.findViewById(R.id.et_returnapply_desc)).setText("壶盖有裂纹");
		step1.findViewById(R.id.bt_salesreturn_commit).performClick();
		// The commit counts as successful once a next screen is queued; the server status is read
		// only after that.
		assertTrue(Screens.settle(() -> shadowOf(step1).peekNextStartedActivity() != null));
		assertEquals("rejecting", Server.record("orders", "order_sn", "SN17970000002").optString("composite_status"));

		// the seller sees the return waiting and allows it, to the default address
		Screens.loginAs("U1002");
		// A new UCenterInfoActivity is built after the login switch, so it loads with the seller's
		// account.
		UCenterInfoActivity uc = Robolectric.buildActivity(UCenterInfoActivity.class).setup().get();
		uc.findViewById(R.id.ll_uc_myselled).performClick();
		MySelledActivity sold = next(uc, MySelledActivity.class);
		final ListView soldList = (ListView) sold.findViewById(R.id.rlv_myselled_info);
		assertTrue(Screens.settle(() -> StartTest.rows(soldList).contains("SN17970000002")));
		View soldRow = row(soldList, at(soldList, "SN17970000002"));
		assertTrue(Screens.text(soldRow).contains("申请退货"));
		soldRow.findViewById(R.id.bt_sell_right).performClick();
		HandleSalesReturnActivity handle = next(sold, HandleSalesReturnActivity.class);
		assertTrue(Screens.settle(() -> Screens.text(handle).contains("南京东路100号")));
		((EditText) handle.findViewById(R.id.et_handlesales_desc)).setText("请用原包装寄回");
		handle.findViewById(R.id.bt_handlesales_commit).performClick();
		// A finishing screen shows the answer was accepted; the seller's text is then read from
		// the order's nested refund object.
		assertTrue(Screens.settle(() -> handle.isFinishing()));
		assertEquals("请用原包装寄回", Server.record("orders", "order_sn", "SN17970000002").optJSONObject("refund").optString("verifyContents"));

		// the buyer sees the answer and sends the goods back; the row shows it
		Screens.loginAs("U1001");
		OrderActivity orders2 = Robolectric.buildActivity(OrderActivity.class).setup().get();
		final ListView list2 = (ListView) orders2.findViewById(R.id.mlv_order_list);
		// A new buyer order list is built so it loads after the seller's answer; the awaited row
		// text is that answer.
		assertTrue(Screens.settle(() -> StartTest.rows(list2).contains("同意退货")));
		pos = at(list2, "SN17970000002");
		row(list2, pos).findViewById(R.id.bt_order_right).performClick();
		SalesReturnApplyStep2Activity step2 = next(orders2, SalesReturnApplyStep2Activity.class);
		assertTrue(Screens.settle(() -> Screens.text(step2).contains("允许退货")));
		step2.findViewById(R.id.bt_salesreturnstep2_inputexpressinfo).performClick();
		SalesReturnApplyStep3Activity step3 = next(step2, SalesReturnApplyStep3Activity.class);
		step3.onItemClick(8);
		((EditText) step3.findViewById(R.id.et_returnapply_expressnum)).setText("SF3003003");
		step3.findViewById(R.id.bt_returnapplystep3_confirm).performClick();
		assertTrue(Screens.settle(() -> step3.isFinishing()));
		// Results travel back in reverse of the order the screens were opened: step3 to step2,
		// then step2 to the order list.
		back(step2, step3);
		back(orders2, step2);
		// pos was found before the round trip and is reused, so this check relies on the row
		// keeping its position.
		assertTrue(Screens.text(row(list2, pos)).contains("退货处理中"));
		assertEquals("returned", Server.record("orders", "order_sn", "SN17970000002").optString("composite_status"));
	}

	/** Fills the new-address form (area: the first province, city and county) and saves it. */
	static void saveAddress(Activity form, String name, String phone, String detail) {
		((EditText) form.findViewById(R.id.et_addreceiveaddress_name)).setText(name);
		((EditText) form.findViewById(R.id.et_addreceiveaddress_phone)).setText(phone);
		((EditText) form.findViewById(R.id.et_addreceiveaddress_detail)).setText(detail);
		// The area picker shows three dialogs one after another. Clicking item 0 in the latest
		// dialog each time picks the province, then the city, then the county.
		form.findViewById(R.id.ll_addreceiveaddress_citycascade).performClick();
		for (int i = 0; i < 3; i++) {
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		}
		form.findViewById(R.id.bt_addreceiveaddress_save).performClick();
		// The result is not asserted here; callers check the list afterwards.
		Screens.settle(() -> form.isFinishing());
	}

	@Test
	public void addressesAddedEditedMadeDefaultAndDeleted() {
		Screens.serve();
		Screens.loginAs("U1003");
		UserCenterSetActivity set = Robolectric.buildActivity(UserCenterSetActivity.class).setup().get();
		set.findViewById(R.id.rl_usercenterset_addr).performClick();
		ReceiveAddressActivity addrs = next(set, ReceiveAddressActivity.class);
		// U1003 starts with no addresses, so the empty view must be showing before any address is
		// added.
		assertTrue(Screens.settle(() -> addrs.findViewById(R.id.tv_receiveraddr_nulldata).getVisibility() == View.VISIBLE));
		final ListView list = (ListView) addrs.findViewById(R.id.lv_receiveaddress_list);
		for (String detail : new String[] { "湖滨路1号", "湖滨路2号" }) {
			addrs.findViewById(R.id.bt_receiveaddress_add).performClick();
			AddReceiveAddressActivity form = next(addrs, AddReceiveAddressActivity.class);
			saveAddress(form, "Anna Lee", "13800001003", detail);
			back(addrs, form);
			assertTrue(Screens.settle(() -> StartTest.rows(list).contains(detail)));
		}
		// the first one added is the default; make the second one default, edit it, delete the first
		row(list, at(list, "湖滨路2号")).findViewById(R.id.ll_receiveaddress_default).performClick();
		// isdefault is read from the server: 1 on the second address and 0 on the first, so
		// exactly one of the two is the default.
		assertTrue(Screens.settle(() -> Server.record("addresses", "address", "湖滨路2号").optInt("isdefault") == 1));
		assertEquals(0, Server.record("addresses", "address", "湖滨路1号").optInt("isdefault"));
		row(list, at(list, "湖滨路2号")).findViewById(R.id.ll_receiveaddress_update).performClick();
		AddReceiveAddressActivity edit = next(addrs, AddReceiveAddressActivity.class);
		((EditText) edit.findViewById(R.id.et_addreceiveaddress_detail)).setText("湖滨路22号");
		// Only the detail field is changed. The other fields keep what the edit form opened with,
		// which the contacts check at the end confirms.
		edit.findViewById(R.id.bt_addreceiveaddress_save).performClick();
		assertTrue(Screens.settle(() -> edit.isFinishing()));
		back(addrs, edit);
		assertTrue(StartTest.rows(list).contains("湖滨路22号"));
		// The row is looked up again because the list changed after the edit.
		row(list, at(list, "湖滨路1号")).findViewById(R.id.item_right).performClick();
		assertTrue(Screens.settle(() -> !StartTest.rows(list).contains("湖滨路1号")));
		// Server.record returns null when nothing matches, so the deletion is confirmed on the
		// server as well as on screen.
		assertEquals(null, Server.record("addresses", "address", "湖滨路1号"));
		assertEquals("Anna Lee", Server.record("addresses", "address", "湖滨路22号").optString("contacts"));
	}

	@Test
	public void soldItemShippedTurnsTheBuyersOrderToShipped() {
		Screens.serve();
		Screens.loginAs("U1001");
		UCenterInfoActivity uc = Robolectric.buildActivity(UCenterInfoActivity.class).setup().get();
		uc.findViewById(R.id.ll_uc_myselled).performClick();
		MySelledActivity sold = next(uc, MySelledActivity.class);
		final ListView list = (ListView) sold.findViewById(R.id.rlv_myselled_info);
		assertTrue(Screens.settle(() -> StartTest.rows(list).contains("SN17970000004")));
		View row = row(list, at(list, "SN17970000004"));
		// Here U1001 is the seller, and the order sits on the sold list waiting to be shipped.
		assertTrue(Screens.text(row).contains("待发货"));
		// the one operation the order has (发货), and no other button
		assertEquals(View.GONE, row.findViewById(R.id.bt_sell_left).getVisibility());
		assertEquals(View.GONE, row.findViewById(R.id.bt_sell_first).getVisibility());
		assertEquals(View.GONE, row.findViewById(R.id.bt_sell_leftmax).getVisibility());
		row.findViewById(R.id.bt_sell_right).performClick();
		SendGoodsExpressActivity ship = next(sold, SendGoodsExpressActivity.class);
		assertTrue(Screens.text(ship).contains("黄浦区 南京东路100号"));
		ship.onItemClick(10);
		((EditText) ship.findViewById(R.id.et_sendgoods_expresscode)).setText("YT4004004");
		ship.findViewById(R.id.bt_sendgoods_confirm).performClick();
		assertTrue(Screens.settle(() -> ship.isFinishing()));
		// The finished screen counts as success, and the typed tracking number must reach the
		// record's express_sn.
		assertEquals("YT4004004", Server.record("orders", "order_sn", "SN17970000004").optString("express_sn"));

		// Logging in as the buyer and building a new order list shows the same change from the
		// buyer's side.
		Screens.loginAs("U1002");
		OrderActivity orders = Robolectric.buildActivity(OrderActivity.class).setup().get();
		final ListView bought = (ListView) orders.findViewById(R.id.mlv_order_list);
		assertTrue(Screens.settle(() -> StartTest.rows(bought).contains("SN17970000004")));
		View mine = row(bought, at(bought, "SN17970000004"));
		assertTrue(Screens.text(mine).contains("已发货"));
		// 查看物流: the page the stand-in serves for the order shows its tracking number
		mine.findViewById(R.id.bt_order_left).performClick();
		BannerWebviewActivity web = next(orders, BannerWebviewActivity.class);
		WebView page = (WebView) web.findViewById(R.id.wv_webview_content);
		// The shadow WebView only records the URL it was asked to load, so the page is fetched
		// separately and its text searched for the tracking number.
		assertTrue(Screens.settle(() -> shadowOf(page).getLastLoadedUrl() != null));
		assertTrue(fetch(shadowOf(page).getLastLoadedUrl()).contains("YT4004004"));
	}

	static String fetch(String url) {
		// Reads the whole response body as UTF-8 and wraps any IOException in an unchecked
		// exception, so callers need not declare it. readAllBytes needs Java 9 or later.
		try (java.io.InputStream in = new java.net.URL(url).openStream()) {
			return new String(in.readAllBytes(), "UTF-8");
		} catch (java.io.IOException e) {
			throw new RuntimeException(e);
		}
	}

	@Test
	public void buyFromGoodsDetailPickAddressAndCouponConfirmAndPay() {
		Screens.serve();
		Screens.loginAs("U1002");
		// With goodsType 3 the bottom button reads 立即购买; the bargain test opens the screen with
		// goodsType 2 and gets 议 价.
		Intent goodsIntent = new Intent(RuntimeEnvironment.getApplication(), GoodsInfosActivity.class).putExtra("code", "D4003").putExtra("goodsType", 3);
		GoodsInfosActivity goods = Robolectric.buildActivity(GoodsInfosActivity.class, goodsIntent).setup().get();
		TextView buy = (TextView) goods.findViewById(R.id.tv_goodsinfos_paynow);
		assertTrue(Screens.settle(() -> "立即购买".equals(buy.getText().toString())));
		buy.performClick();
		// peek is used here so the intent stays queued for next() to take.
		assertTrue(Screens.settle(() -> shadowOf(goods).peekNextStartedActivity() != null));
		OrderDetailActivity confirm = next(goods, OrderDetailActivity.class);
		assertTrue(Screens.settle(() -> Screens.text(confirm).contains("Still Life with Pears")));
		assertTrue(Screens.text(confirm).contains("南京东路100号"));
		// The new order number arrives in the confirm screen's intent and is used at the end to
		// find the server record.
		String sn = confirm.getIntent().getStringExtra("order_sn");

		confirm.findViewById(R.id.rl_orderdetail_receiveaddress).performClick();
		ReceiveAddressActivity addrs = next(confirm, ReceiveAddressActivity.class);
		final ListView addrList = (ListView) addrs.findViewById(R.id.lv_receiveaddress_list);
		assertTrue(Screens.settle(() -> StartTest.rows(addrList).contains("李青")));
		// Picking row 0 and passing the address list's result back fills the delivery area on the
		// confirm screen.
		addrList.performItemClick(null, 0, 0);
		back(confirm, addrs);
		assertTrue(Screens.text(confirm).contains("上海市 上海市 黄浦区"));

		confirm.findViewById(R.id.rl_orderdetail_discount).performClick();
		DiscountListActivity coupons = next(confirm, DiscountListActivity.class);
		final ListView couponList = (ListView) coupons.findViewById(R.id.dslvlv_discount_list);
		assertTrue(Screens.settle(() -> StartTest.rows(couponList).contains("满减券30元")));
		// (?s) lets .* cross the line breaks in the joined row text, so the validity-date pattern
		// can match anywhere in it.
		assertTrue(StartTest.rows(couponList).matches("(?s).*使用时间：\\d{4}-\\d{2}-\\d{2} 至 \\d{4}-\\d{2}-\\d{2}.*"));
		couponList.performItemClick(null, at(couponList, "满减券30元"), 0);
		back(confirm, coupons);
		// After the coupon is chosen the total is 870.00, and the same figure must reach the pay
		// intent and the order record.
		assertTrue(Screens.text(confirm).contains("应付总额：870.00"));

		// pick-up needs a date and hides the delivery address; delivery goes on to pay
		confirm.findViewById(R.id.rl_orderdetail_db).performClick();
		confirm.findViewById(R.id.tv_distribution_selfclick).performClick();
		assertFalse(Screens.text(confirm).contains("上海市 上海市 黄浦区"));
		assertTrue(Screens.text(confirm).contains("自提时间"));
		// With pick-up chosen and no date picked, paying is refused with a toast.
		confirm.findViewById(R.id.bt_orderconfirm_nowpay).performClick();
		assertEquals("请选择提提时间.", ShadowToast.getTextOfLatestToast());
		confirm.findViewById(R.id.tv_distribution_quickclick).performClick();
		// Switching back to delivery drops the date requirement, so the same button now starts the
		// pay screen.
		confirm.findViewById(R.id.bt_orderconfirm_nowpay).performClick();
		assertTrue(Screens.settle(() -> shadowOf(confirm).peekNextStartedActivity() != null));
		Intent pay = shadowOf(confirm).getNextStartedActivity();
		assertEquals(PayProcessActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals("870.00", pay.getStringExtra("orderPrice"));
		JSONObject order = Server.record("orders", "order_sn", sn);
		assertEquals("paying", order.optString("composite_status"));
		assertEquals("870.00", order.optString("order_amount"));
		assertEquals("C1004", order.optString("couponCode"));
		// The chosen coupon is stored on the order, and the coupon's own record shows status 1.
		assertEquals(1, Server.record("coupons", "code", "C1004").optInt("status"));
	}

	@Test
	public void bargainFromGoodsDetailAcceptedBySellerBecomesAnOrder() {
		Screens.serve();
		Screens.loginAs("U1003");
		Intent goodsIntent = new Intent(RuntimeEnvironment.getApplication(), GoodsInfosActivity.class).putExtra("code", "D4002").putExtra("goodsType", 2);
		GoodsInfosActivity goods = Robolectric.buildActivity(GoodsInfosActivity.class, goodsIntent).setup().get();
		TextView bargain = (TextView) goods.findViewById(R.id.tv_goodsinfos_paynow);
		assertTrue(Screens.settle(() -> "议 价".equals(bargain.getText().toString())));
		bargain.performClick();
		// The latest dialog is the bargain form the click opened, so its fields are looked up
		// inside the dialog, not in the activity.
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.et_applybargain_price)).setText("1200");
		((EditText) dialog.findViewById(R.id.et_applybargain_desc)).setText("诚心要");
		dialog.findViewById(R.id.bt_applybargain_confirm).performClick();
		assertTrue(Screens.settle(() -> "议价申请成功".equals(ShadowToast.getTextOfLatestToast())));

		// the seller sees it among the received bargains and agrees
		Screens.loginAs("U1001");
		UCenterInfoActivity uc = Robolectric.buildActivity(UCenterInfoActivity.class).setup().get();
		uc.findViewById(R.id.iv_ucenterinfo_mybargain).performClick();
		MyBargainListActivity mine = next(uc, MyBargainListActivity.class);
		// This condition accepts either the empty view or rows on the sent list, so the first load
		// has settled before switching tabs; the result is not asserted because either state is
		// fine.
		Screens.settle(() -> mine.findViewById(R.id.tv_mybargain_nulldata).getVisibility() == View.VISIBLE || StartTest.rows((ListView) mine.findViewById(R.id.rlv_mybargainlist_send)).length() > 0);
		mine.findViewById(R.id.rl_mybargainlist_receive).performClick();
		final ListView received = (ListView) mine.findViewById(R.id.rlv_mybargainlist_receive);
		assertTrue(Screens.settle(() -> StartTest.rows(received).contains("花鸟扇面")));
		received.performItemClick(null, at(received, "花鸟扇面"), 0);
		BargainMsgListActivity sellerMsgs = next(mine, BargainMsgListActivity.class);
		Button handle = (Button) sellerMsgs.findViewById(R.id.bt_bargainmsg_handle);
		// The button text and the offered 1200 are checked together, so the price is verified on
		// the very screen the seller acts on.
		assertTrue(Screens.settle(() -> "同意".equals(handle.getText().toString()) && Screens.text(sellerMsgs).contains("1200")));
		handle.performClick();
		// After the seller agrees, the button text changes to a waiting message, which shows the
		// answer was stored.
		assertTrue(Screens.settle(() -> "等待买家下订单付款.".equals(handle.getText().toString())));

		// the buyer sees the answer and makes the order at the agreed price
		Screens.loginAs("U1003");
		// The sent list is read without switching tabs.
		MyBargainListActivity sent = Robolectric.buildActivity(MyBargainListActivity.class).setup().get();
		final ListView sentList = (ListView) sent.findViewById(R.id.rlv_mybargainlist_send);
		assertTrue(Screens.settle(() -> StartTest.rows(sentList).contains("花鸟扇面")));
		sentList.performItemClick(null, at(sentList, "花鸟扇面"), 0);
		BargainMsgListActivity buyerMsgs = next(sent, BargainMsgListActivity.class);
		Button pay = (Button) buyerMsgs.findViewById(R.id.bt_bargainmsg_handle);
		assertTrue(Screens.settle(() -> "卖家已同意议价，立即支付".equals(pay.getText().toString())));
		pay.performClick();
		assertTrue(Screens.settle(() -> shadowOf(buyerMsgs).peekNextStartedActivity() != null));
		OrderDetailActivity confirm = next(buyerMsgs, OrderDetailActivity.class);
		// The total on the confirm screen is the agreed 1200, so the order uses the bargained
		// price.
		assertTrue(Screens.settle(() -> Screens.text(confirm).contains("应付总额：1200.00")));
	}

	@Test
	public void pointsShopOrderGetsItsDeliveryAddress() {
		Screens.serve();
		Screens.loginAs("U1001");
		// The points-shop order screen is built directly with the order number and list position
		// its caller would pass.
		Activity order = Robolectric.buildActivity(TreasureOrderCompleteActivity.class,
				new Intent().putExtra("orderSn", "G17970000001").putExtra("position", 0)).setup().get();
		// Delivery is chosen first, so the bottom button leads on to address selection.
		order.findViewById(R.id.rl_treasure_quickclick).performClick();
		order.findViewById(R.id.bt_treasureorder_bottom).performClick();
		ReceiveAddressActivity addresses = next(order, ReceiveAddressActivity.class);
		final ListView list = (ListView) addresses.findViewById(R.id.lv_receiveaddress_list);
		assertTrue(Screens.settle(() -> list.getAdapter() != null && at(list, "张墨") >= 0));
		list.performItemClick(null, at(list, "张墨"), 0);
		back(order, addresses);
		JSONObject rec = Server.record("goodsorders", "orderSn", "G17970000001");
		// Picking 张墨's address and passing the result back must set the order's addressCode and a
		// shippingId of 1 on the server.
		assertTrue(Screens.settle(() -> "A1001".equals(rec.optString("addressCode")) && rec.optInt("shippingId") == 1));
	}
}
