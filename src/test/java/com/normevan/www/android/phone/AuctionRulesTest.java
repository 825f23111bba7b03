/*
 * Checks the refusals that bidding depends on: a price below the current top bid, a lost login, a
 * missing bail and an unknown lot, along with a refresh that fails and a first bid placed with no
 * socket open. It uses the helpers in AuctionJobsTest to open lots and send requests. Server and
 * ServerUrlUtils are static and shared, so the tests remove their added records and restore the
 * URL fields they replace in finally blocks.
 */
package com.normevan.www.android.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.normevan.www.android.phone.custom.RefreshListView;
import com.normevan.www.android.phone.utils.ServerUrlUtils;

import standin.server.Server;

/** The rules the bids rest on: the next step, the bail, a lot that exists. */
@RunWith(RobolectricTestRunner.class)
public class AuctionRulesTest {

	@Test
	public void theStartPriceUnderABidIsRefusedAndALostLoginLeavesTheBidButtonReady() {
		Screens.serve();
		Screens.loginAs("U1001");
		AuctionDetailsActivity lot = AuctionJobsTest.lot("P2008");
		assertTrue(Screens.settle(() -> "出价".equals(AuctionJobsTest.text(lot, R.id.tv_auctiondetails_showbid))));
		lot.findViewById(R.id.tv_auctiondetails_showbid).performClick();
		Dialog bid = ShadowDialog.getLatestDialog();
		// the lot already has a bid of 900: its start price, 800, is not sent
		((EditText) bid.findViewById(R.id.et_bid_price_auction)).setText("800");
		bid.findViewById(R.id.bt_dialog_bid).performClick();
		// The refusal happens in the app itself: the toast appears at once, and the server price
		// stays at 900.
		assertEquals("您的价格低于当前最高价.", ShadowToast.getTextOfLatestToast());
		assertEquals(900, Server.record("products", "code", "P2008").optInt("price"));

		// the login was lost meanwhile: the server's answer leaves the bid button ready again
		RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).edit().putString("token", "tok-lost").commit();
		((EditText) bid.findViewById(R.id.et_bid_price_auction)).setText("1000");
		Button send = (Button) bid.findViewById(R.id.bt_dialog_bid);
		send.performClick();
		// The button is disabled as soon as the request is sent; after the failed answer it is
		// enabled again with its label back.
		assertFalse(send.isEnabled());
		assertTrue(Screens.settle(() -> send.isEnabled() && "出价".equals(send.getText().toString())));
		assertEquals(900, Server.record("products", "code", "P2008").optInt("price"));
	}

	@Test
	public void aFirstBidAtTheStartPriceIsPlacedWithTheSocketDown() throws Exception {
		Screens.serve();
		Screens.loginAs("U1001");
		// The JSON round trip copies P2008's record, so changing the code, title and price does
		// not touch the original.
		Server.add("products", new JSONObject(Server.record("products", "code", "P2008").toString()).put("code", "P2918")
				.put("title", "小楷金刚经").put("price", 800));
		try {
			AuctionDetailsActivity lot = AuctionJobsTest.lot("P2918");
			assertTrue(Screens.settle(() -> AuctionJobsTest.open(lot) && "出价".equals(AuctionJobsTest.text(lot, R.id.tv_auctiondetails_showbid))));
			// the socket is gone, as when its open request fails
			lot.bidMWebSocketClient.closeBlocking();
			lot.bidMWebSocketClient = null;
			lot.findViewById(R.id.tv_auctiondetails_showbid).performClick();
			Dialog bid = ShadowDialog.getLatestDialog();
			((EditText) bid.findViewById(R.id.et_bid_price_auction)).setText("800");
			bid.findViewById(R.id.bt_dialog_bid).performClick();
			// The dialog closes once the bid is accepted, and the server then holds a bid of 800
			// for the copy.
			assertTrue(Screens.settle(() -> !bid.isShowing()));
			assertEquals(800, Server.record("bids", "productCode", "P2918").optInt("price"));
		} finally {
			// Removes the bid and the copied lot even when an assertion fails, so other tests see
			// the usual data.
			Server.remove("bids", "productCode", "P2918");
			Server.remove("products", "code", "P2918");
		}
	}

	@Test
	public void withoutBailTheLotAsksForItAndTheServerRefusesTheBid() throws Exception {
		Screens.serve();
		Screens.loginAs("U1003");
		AuctionDetailsActivity lot = AuctionJobsTest.lot("P2008");
		assertTrue(Screens.settle(() -> "交保证金".equals(AuctionJobsTest.text(lot, R.id.tv_auctiondetails_showbid))));
		lot.findViewById(R.id.tv_auctiondetails_showbid).performClick();
		// The button starts the bail screen instead of opening the bid dialog.
		assertEquals(BailNoteActivity.class.getName(), shadowOf(lot).getNextStartedActivity().getComponent().getClassName());
		// Posts the bid directly, past the app, to show that the server refuses it too.
		JSONObject r = AuctionJobsTest.post("/api/wsproduct/auction", new JSONObject().put("token", "tok-U1003")
				.put("product_code", "P2008").put("price", 1000).put("isAdmin", 1).put("increase", 100));
		assertEquals("请先交保证金", r.getString("errorMsg"));
	}

	/** Without the lot's details its bid, chat and follow controls do nothing */
	@Test
	public void anUnknownLotShowsTheServersMessage() {
		Screens.serve();
		AuctionDetailsActivity lot = AuctionJobsTest.lot("P9999");
		assertTrue(Screens.settle(() -> AuctionJobsTest.toast("拍品不存在")));
		lot.findViewById(R.id.tv_auctiondetails_showbid).performClick();
		lot.findViewById(R.id.ll_auctiondetails_chat).performClick();
		lot.findViewById(R.id.iv_auctiondetails_collect).performClick();
		// None of the three clicks starts another screen.
		assertNull(shadowOf(lot).getNextStartedActivity());
	}

	@Test
	public void aFailedRefreshOfTheSessionsEnds() {
		Screens.serve();
		Intent in = new Intent(RuntimeEnvironment.getApplication(), SilentAuctionActivity.class).putExtra("title", "变现专场").putExtra("type", 0);
		SilentAuctionActivity sessions = Robolectric.buildActivity(SilentAuctionActivity.class, in).setup().get();
		RefreshListView rows = (RefreshListView) sessions.findViewById(R.id.rlv_public_info);
		assertTrue(Screens.settle(() -> StartTest.rows(rows).contains("秋季变现专场")));
		// The real URL is kept so the finally block can restore it even if the waits fail.
		String url = ServerUrlUtils.schedulelist;
		ServerUrlUtils.schedulelist = Screens.NOWHERE;
		try {
			Screens.pull(rows);
			// The refresh is still running right after the pull and ends once the failure toast
			// appears.
			assertTrue(rows.isFreshing());
			assertTrue(Screens.settle(() -> "网络无响应，请稍后再试...".equals(ShadowToast.getTextOfLatestToast())));
		} finally {
			ServerUrlUtils.schedulelist = url;
		}
		assertFalse(rows.isFreshing());
	}
}
