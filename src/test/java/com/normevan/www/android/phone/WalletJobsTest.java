package com.normevan.www.android.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
}
