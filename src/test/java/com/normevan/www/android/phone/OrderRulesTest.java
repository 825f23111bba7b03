/*
 * Checks refusals on the order screens: an address without a phone, another user's order opened on
 * three screens, and a return without a reason. It also checks that bargains stay in the tab they
 * belong to, that a failed refresh of bargains ends, and that the sold list filters by the status
 * chosen. Tests that add records to Server remove them in finally blocks, and a URL field replaced
 * in ServerUrlUtils is restored the same way.
 */
package com.normevan.www.android.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.normevan.www.android.phone.custom.RefreshListView;
import com.normevan.www.android.phone.utils.ServerUrlUtils;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.Server;

/** The error paths the order jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class OrderRulesTest {

	@Test
	public void emptyPhoneNoReasonAndAnotherUsersOrderAreRefused() {
		Screens.serve();
		Screens.loginAs("U1004");
		// an address with an empty phone is not sent
		AddReceiveAddressActivity form = Robolectric.buildActivity(AddReceiveAddressActivity.class).setup().get();
		((EditText) form.findViewById(R.id.et_addreceiveaddress_name)).setText("王鉴");
		((EditText) form.findViewById(R.id.et_addreceiveaddress_detail)).setText("西湖路9号");
		form.findViewById(R.id.bt_addreceiveaddress_save).performClick();
		assertEquals("请填写正确的手机号码.", ShadowToast.getTextOfLatestToast());
		// Nothing reaches the server, so no address record holds the detail typed.
		assertEquals(null, Server.record("addresses", "address", "西湖路9号"));

		// another user's order: its detail, its confirm page and its return form answer that there
		// is none, and their rows and buttons then do nothing
		Intent detail = new Intent(RuntimeEnvironment.getApplication(), OrderDetailPayInfoActivity.class).putExtra("orderSn", "SN17970000003");
		Robolectric.buildActivity(OrderDetailPayInfoActivity.class, detail).setup();
		assertTrue(Screens.settle(() -> "订单不存在".equals(ShadowToast.getTextOfLatestToast())));
		// Resets the toasts so the next wait cannot match the same text left by the screen before.
		ShadowToast.reset();
		Intent confirmIntent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("order_sn", "SN17970000003");
		OrderDetailActivity confirm = Robolectric.buildActivity(OrderDetailActivity.class, confirmIntent).setup().get();
		assertTrue(Screens.settle(() -> "订单不存在".equals(ShadowToast.getTextOfLatestToast())));
		confirm.findViewById(R.id.ll_orderdetail_goodsinfo).performClick();
		confirm.findViewById(R.id.rl_orderdetail_discount).performClick();
		confirm.findViewById(R.id.tv_distribution_quickclick).performClick();
		// With no order loaded, none of the three clicks starts a screen.
		assertEquals(null, shadowOf(confirm).getNextStartedActivity());
		ShadowToast.reset();
		Intent apply = new Intent(RuntimeEnvironment.getApplication(), SalesReturnApplyStep1Activity.class)
				.putExtra("orderSn", "SN17970000003").putExtra("action", "reject");
		SalesReturnApplyStep1Activity refused = Robolectric.buildActivity(SalesReturnApplyStep1Activity.class, apply).setup().get();
		assertTrue(Screens.settle(() -> "订单不存在".equals(ShadowToast.getTextOfLatestToast())));
		refused.findViewById(R.id.bt_return_add).performClick();
		refused.findViewById(R.id.tv_returnapply_spinner).performClick();

		// a return with no reason is not sent
		Screens.loginAs("U1001");
		SalesReturnApplyStep1Activity step1 = Robolectric.buildActivity(SalesReturnApplyStep1Activity.class, apply).setup().get();
		assertTrue(Screens.settle(() -> Screens.text(step1).contains("Still Life with Pears")));
		((EditText) step1.findViewById(R.id.et_returnapply_amount)).setText("100");
		((EditText) step1.findViewById(R.id.et_returnapply_desc)).setText("不喜欢");
		step1.findViewById(R.id.bt_salesreturn_commit).performClick();
		assertEquals("请选择退款原因", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(step1).getNextStartedActivity());
		// The order gets no refund field.
		assertEquals(null, Server.record("orders", "order_sn", "SN17970000003").optJSONObject("refund"));
	}

	@Test
	public void bargainsStayInTheirTabTheirHeaderOpensNothingAndAFailedRefreshEnds() throws Exception {
		Screens.serve();
		Screens.loginAs("U1005");
		// One bargain sent by U1005 and one received by U1005, for different products, so each
		// list can be checked for the other's title.
		Server.add("bargains", new JSONObject().put("id", 9901).put("pid", 0).put("productCode", "D4005").put("createdby", "U1005")
				.put("receivedCode", "U1004").put("created", 1));
		Server.add("bargains", new JSONObject().put("id", 9902).put("pid", 0).put("productCode", "D4001").put("createdby", "U1003")
				.put("receivedCode", "U1005").put("created", 2));
		try {
			// Only create runs first, so the received tab is clicked while the first request is
			// still on its way; start through visible run afterwards.
			ActivityController<MyBargainListActivity> screen = Robolectric.buildActivity(MyBargainListActivity.class).create();
			// the received tab, chosen while the sent bargains are on their way
			screen.get().findViewById(R.id.rl_mybargainlist_receive).performClick();
			MyBargainListActivity mine = screen.start().postCreate(null).resume().visible().get();
			ListView sent = (ListView) mine.findViewById(R.id.rlv_mybargainlist_send);
			ListView received = (ListView) mine.findViewById(R.id.rlv_mybargainlist_receive);
			assertTrue(Screens.settle(() -> StartTest.rows(received).contains("朱泥小品壶") && StartTest.rows(sent).contains("木雕笔筒")));
			assertFalse(StartTest.rows(received).contains("木雕笔筒"));
			assertFalse(StartTest.rows(sent).contains("朱泥小品壶"));

			received.performItemClick(null, 0, 0);
			mine.findViewById(R.id.rl_mybargainlist_send).performClick();
			sent.performItemClick(null, 0, 0);
			// Clicks on rows in either tab start no screen.
			assertNull(shadowOf(mine).getNextStartedActivity());

			// a refresh with no network, or one that fails, ends
			ConnectivityManager cm = (ConnectivityManager) mine.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo network = cm.getActiveNetworkInfo();
			// With no active network, the pull ends at once and sends no request.
			shadowOf(cm).setActiveNetworkInfo(null);
			Screens.pull(sent);
			assertFalse(((RefreshListView) sent).isFreshing());
			// Restores the network before the second pull, so that pull reaches the failing URL
			// instead.
			shadowOf(cm).setActiveNetworkInfo(network);
			String url = ServerUrlUtils.usersbargaining;
			ServerUrlUtils.usersbargaining = Screens.NOWHERE;
			try {
				Screens.pull(sent);
				// The refresh is still running right after the pull and ends once the failure
				// toast appears.
				assertTrue(((RefreshListView) sent).isFreshing());
				assertTrue(Screens.settle(() -> "网络无响应，请稍后再试.".equals(ShadowToast.getTextOfLatestToast())));
			} finally {
				ServerUrlUtils.usersbargaining = url;
			}
			assertFalse(((RefreshListView) sent).isFreshing());
		} finally {
			Server.remove("bargains", "id", "9901");
			Server.remove("bargains", "id", "9902");
		}
	}

	@Test
	public void theSoldListShowsTheStatusChosen() throws Exception {
		Screens.serve();
		Screens.loginAs("U1005");
		// Two orders sold by U1005, one with the status paying and one with the status preparing.
		Server.add("orders", new JSONObject().put("order_sn", "SN19990000001").put("sellerCode", "U1005").put("buyerCode", "U1001")
				.put("composite_status", "paying").put("title", "待付小品").put("productType", 1).put("add_time", 1));
		Server.add("orders", new JSONObject().put("order_sn", "SN19990000002").put("sellerCode", "U1005").put("buyerCode", "U1001")
				.put("composite_status", "preparing").put("title", "待发小品").put("productType", 1).put("add_time", 2));
		try {
			MySelledActivity sold = Robolectric.buildActivity(MySelledActivity.class).setup().get();
			ListView list = (ListView) sold.findViewById(R.id.rlv_myselled_info);
			assertTrue(Screens.settle(() -> StartTest.rows(list).contains("SN19990000001") && StartTest.rows(list).contains("SN19990000002")));
			// The status dialog's preparing row reloads the list with only the order in that
			// status.
			sold.findViewById(R.id.rl_selled_ywc).performClick();
			ShadowDialog.getLatestDialog().findViewById(R.id.rl_statusselect_preparing).performClick();
			assertTrue(Screens.settle(() -> StartTest.rows(list).contains("SN19990000002")));
			assertFalse(StartTest.rows(list).contains("SN19990000001"));
		} finally {
			Server.remove("orders", "order_sn", "SN19990000001");
			Server.remove("orders", "order_sn", "SN19990000002");
		}
	}
}
