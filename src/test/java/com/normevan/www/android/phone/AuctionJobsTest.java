package com.normevan.www.android.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The auction jobs, each from the screen the user comes from, with the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AuctionJobsTest {

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static boolean toast(String text) {
		return text.equals(ShadowToast.getTextOfLatestToast());
	}

	/** A lot's detail as a session's row opens it. */
	static AuctionDetailsActivity lot(String code) {
		Intent in = new Intent(RuntimeEnvironment.getApplication(), AuctionDetailsActivity.class).putExtra("code", code).putExtra("isAdmin", 1);
		return Robolectric.buildActivity(AuctionDetailsActivity.class, in).setup().get();
	}

	@Test
	public void bailFromALotEndsUnpaidOrWithAFreeDeposit() {
		Screens.serve();
		Screens.loginAs("U1002");
		AuctionDetailsActivity lot = lot("P2007");
		assertTrue(Screens.settle(() -> "交保证金".equals(text(lot, R.id.tv_auctiondetails_showbid))));
		lot.findViewById(R.id.tv_auctiondetails_showbid).performClick();
		Intent next = shadowOf(lot).getNextStartedActivity();
		BailNoteActivity bail = Robolectric.buildActivity(BailNoteActivity.class, next).setup().get();
		assertTrue(Screens.settle(() -> "松鹤延年图".equals(text(bail, R.id.tv_confirmbail_goodstitle))));
		assertEquals("500", text(bail, R.id.tv_confirm_bail));

		// the payment services never pay: Alipay ends in the check dialog, and the check says unpaid
		bail.findViewById(R.id.cb_confirmbail_protocol).performClick();
		bail.findViewById(R.id.bt_confirmbail_confirm).performClick();
		assertTrue(Screens.settle(() -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.bt_success_checkpayed) != null));
		Dialog check = ShadowDialog.getLatestDialog();
		check.findViewById(R.id.bt_success_checkpayed).performClick();
		assertTrue(Screens.settle(() -> toast("支付失败")));

		// a free deposit: the lot then takes bids
		bail.findViewById(R.id.rl_free_commitbail).performClick();
		assertEquals("免交保证金", text(bail, R.id.bt_confirmbail_confirm));
		bail.findViewById(R.id.bt_confirmbail_confirm).performClick();
		assertTrue(Screens.settle(() -> bail.isFinishing()));
		assertEquals(50001, shadowOf(bail).getResultCode());
		shadowOf(lot).receiveResult(next, shadowOf(bail).getResultCode(), shadowOf(bail).getResultIntent());
		assertTrue(Screens.settle(() -> "出价".equals(text(lot, R.id.tv_auctiondetails_showbid))));
	}
}
