package com.normevan.www.android.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.server.Server;

/** The jobs of orders and after-sale, each from the screen the user comes from. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

	/** The screen the last click started, built with its intent. */
	static <T extends Activity> T next(Activity from, Class<T> cls) {
		Intent i = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), i.getComponent().getClassName());
		return Robolectric.buildActivity(cls, i).setup().get();
	}

	/** Hands the finished child's result to the screen that started it. */
	static void back(Activity parent, Activity child) {
		shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
	}

	/** The position of the list's row that shows the text (-1: none). */
	static int at(ListView list, String text) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (Screens.text(row(list, i)).contains(text)) {
				return i;
			}
		}
		return -1;
	}

	static View row(ListView list, int i) {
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
		assertTrue(Screens.settle(() -> Screens.text(row(list, at(list, "SN17970000001"))).contains("已收货")));
		assertEquals("complete", Server.record("orders", "order_sn", "SN17970000001").optString("composite_status"));

		list.performItemClick(null, at(list, "SN17970000003"), 0);
		OrderDetailPayInfoActivity detail = next(orders, OrderDetailPayInfoActivity.class);
		assertTrue(Screens.settle(() -> Screens.text(detail).contains("交易成功")));
		assertTrue(Screens.text(detail).contains("Still Life with Pears"));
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
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Screens.settle(() -> shadowOf(orders).peekNextStartedActivity() != null);
		SalesReturnApplyStep1Activity step1 = next(orders, SalesReturnApplyStep1Activity.class);
		assertTrue(Screens.settle(() -> Screens.text(step1).contains("朱泥小品壶")));
		((EditText) step1.findViewById(R.id.et_returnapply_amount)).setText("690");
		step1.onItemClick(1);
		((EditText) step1.findViewById(R.id.et_returnapply_desc)).setText("壶盖有裂纹");
		step1.findViewById(R.id.bt_salesreturn_commit).performClick();
		assertTrue(Screens.settle(() -> shadowOf(step1).peekNextStartedActivity() != null));
		assertEquals("rejecting", Server.record("orders", "order_sn", "SN17970000002").optString("composite_status"));

		// the seller sees the return waiting and allows it, to the default address
		Screens.loginAs("U1002");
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
		handle.findViewById(R.id.bt_handlesales_commit).performClick();
		assertTrue(Screens.settle(() -> handle.isFinishing()));

		// the buyer sees the answer and sends the goods back; the row shows it
		Screens.loginAs("U1001");
		OrderActivity orders2 = Robolectric.buildActivity(OrderActivity.class).setup().get();
		final ListView list2 = (ListView) orders2.findViewById(R.id.mlv_order_list);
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
		back(step2, step3);
		back(orders2, step2);
		assertTrue(Screens.text(row(list2, pos)).contains("退货处理中"));
		assertEquals("returned", Server.record("orders", "order_sn", "SN17970000002").optString("composite_status"));
	}
}
