package com.normevan.www.android.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
}
