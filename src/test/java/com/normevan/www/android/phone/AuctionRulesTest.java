/*
 * Checks the server-side bidding rules through the lot screen and through direct posts. A bid
 * under the current price plus one step is refused with the server's message and leaves the price
 * unchanged. A user without bail is sent to the bail screen and is refused by the server even when
 * bidding directly. An unknown lot code brings up the server's toast. The tests reuse
 * AuctionJobsTest's helpers.
 */
package com.normevan.www.android.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The rules the bids rest on: the next step, the bail, a lot that exists. */
@RunWith(RobolectricTestRunner.class)
public class AuctionRulesTest {

	@Test
	public void aBidBelowTheNextStepIsRefusedWithTheServersMessage() {
		Screens.serve();
		Screens.loginAs("U1001");
		AuctionDetailsActivity lot = AuctionJobsTest.lot("P2008");
		assertTrue(Screens.settle(() -> "出价".equals(AuctionJobsTest.text(lot, R.id.tv_auctiondetails_showbid))));
		lot.findViewById(R.id.tv_auctiondetails_showbid).performClick();
		Dialog bid = ShadowDialog.getLatestDialog();
		// the app lets the start price through; the lot already has a bid of 900
		((EditText) bid.findViewById(R.id.et_bid_price_auction)).setText("800");
		bid.findViewById(R.id.bt_dialog_bid).performClick();
		assertTrue(Screens.settle(() -> AuctionJobsTest.toast("出价不能低于当前价加一次加价幅度（￥1000）")));
		assertEquals("900", AuctionJobsTest.text(lot, R.id.tv_auctiondetails_price));
	}

	@Test
	public void withoutBailTheLotAsksForItAndTheServerRefusesTheBid() throws Exception {
		Screens.serve();
		Screens.loginAs("U1003");
		AuctionDetailsActivity lot = AuctionJobsTest.lot("P2008");
		assertTrue(Screens.settle(() -> "交保证金".equals(AuctionJobsTest.text(lot, R.id.tv_auctiondetails_showbid))));
		lot.findViewById(R.id.tv_auctiondetails_showbid).performClick();
		assertEquals(BailNoteActivity.class.getName(), shadowOf(lot).getNextStartedActivity().getComponent().getClassName());
		// The bid is posted directly, skipping the screen's own bail check, to show that the
		// server refuses it by itself.
		JSONObject r = AuctionJobsTest.post("/api/wsproduct/auction", new JSONObject().put("token", "tok-U1003")
				.put("product_code", "P2008").put("price", 1000).put("isAdmin", 1).put("increase", 100));
		assertEquals("请先交保证金", r.getString("errorMsg"));
	}

	@Test
	public void anUnknownLotShowsTheServersMessage() {
		Screens.serve();
		AuctionJobsTest.lot("P9999");
		assertTrue(Screens.settle(() -> AuctionJobsTest.toast("拍品不存在")));
	}
}
