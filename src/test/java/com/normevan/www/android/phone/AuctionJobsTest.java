/*
 * Drives the app's auction screens from end to end under Robolectric. Each test clicks views,
 * waits with Screens.settle for the asynchronous answers, and checks labels, toasts, dialogs and
 * the records Server keeps. A test moves from screen to screen through next, which takes the
 * Intent the current activity started and builds the target activity from it, so each step depends
 * on the click before it. Another user's actions come from post, which sends JSON over HTTP, and
 * from otherBidder and bid, which open a second socket and push the server's bid reply through it.
 * Each test starts with Screens.serve, and most then call Screens.loginAs, so the logged-in user
 * decides which button labels and prices appear.
 */
package com.normevan.www.android.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.normevan.www.android.phone.modle.MWebSocketClientModle;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import standin.server.BidSocket;
import standin.server.Server;

/** The auction jobs, each from the screen the user comes from, with the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AuctionJobsTest {

	/**
	 * Throws ClassCastException if the id names a view that is not a TextView, and
	 * NullPointerException if the activity has no view with that id.
	 */
	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Only the latest toast is compared, so a matching toast followed by any other toast gives
	 * false; the settle waits poll this until it turns true.
	 */
	static boolean toast(String text) {
		return text.equals(ShadowToast.getTextOfLatestToast());
	}

	/** The first row view of the list that holds the view id (and the text, if any), or null. */
	static View row(ListView list, int id, String text) {
		// Each row is built fresh with getView and no recycled view, so this works before the
		// ListView is laid out; passing "" as text matches any row holding the id, because
		// contains("") is true.
		ListAdapter a = list.getAdapter();
		for (int i = 0; a != null && i < a.getCount(); i++) {
			View v = a.getView(i, null, list);
			if (v != null && v.findViewById(id) != null && Screens.text(v).contains(text)) {
				return v;
			}
		}
		return null;
	}

	/** What another user's phone sends: a POST to the server stand-in. */
	static JSONObject post(String path, JSONObject body) throws Exception {
		// The body is written as UTF-8 JSON and the whole reply is parsed as one JSONObject; for a
		// non-2xx status, HttpURLConnection.getInputStream throws an IOException rather than
		// returning the error body.
		HttpURLConnection c = (HttpURLConnection) new URL("http://www.artgallery.example" + path).openConnection();
		c.setRequestMethod("POST");
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(body.toString().getBytes(StandardCharsets.UTF_8));
		}
		return new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
	}

	/** Another user's lot screen: its socket (the app's own client) says hello, and bids as the screen would. */
	static MWebSocketClientModle otherBidder(String lot, String token) throws Exception {
		// Asks the server to open the lot for this token and keeps the reply's data object as
		// text; the anonymous client returns that text from sendServerRequest and null from
		// getServerMessage.
		final String hello = post("/api/wsproduct/open", new JSONObject().put("code", lot).put("token", token)).getJSONObject("data").toString();
		MWebSocketClientModle c = new MWebSocketClientModle() {
			public String sendServerRequest() {
				return hello;
			}

			public JSONObject getServerMessage(String message) {
				return null;
			}
		};
		// connectBlocking waits for the handshake, so the returned socket is open or the test
		// fails here.
		assertTrue(c.connectBlocking());
		return c;
	}

	/**
	 * Only the POST's errorNo is checked, and the whole reply becomes the assertion message; the
	 * reply's auctionData is then sent on the socket, and that is what reaches the lot's other
	 * watchers.
	 */
	static void bid(MWebSocketClientModle socket, String lot, String token, int price) throws Exception {
		JSONObject r = post("/api/wsproduct/auction", new JSONObject().put("token", token).put("product_code", lot)
				.put("price", price).put("isAdmin", 1).put("increase", 100));
		assertEquals(r.toString(), 0, r.getInt("errorNo"));
		socket.send(r.getJSONObject("auctionData").toString());
	}

	static boolean open(AuctionDetailsActivity a) {
		// False until the activity has created its bid socket, so callers can poll it while the
		// lot is still loading.
		return a.bidMWebSocketClient != null && a.bidMWebSocketClient.isOpen();
	}

	static <T extends Activity> T next(Activity from, Class<T> to) {
		// Robolectric removes the Intent from the queue as it returns it, so a second call finds
		// the next start, or null; a null here fails with a NullPointerException on getComponent.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(to.getName(), next.getComponent().getClassName());
		// setup runs the full lifecycle through resume and visible, so the screen's first requests
		// are already sent when this returns.
		return Robolectric.buildActivity(to, next).setup().get();
	}

	/** The last dialog shown that holds the view id. */
	static Dialog dialog(int id) {
		Dialog found = null;
		// Walks every dialog shown so far in order and keeps the last one that holds the id; if
		// none holds it, the result is null.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			found = d.findViewById(id) != null ? d : found;
		}
		return found;
	}

	/** A lot's detail as a session's row opens it. */
	static AuctionDetailsActivity lot(String code) {
		// The lot screen reads the lot code and isAdmin 1 from these two extras.
		Intent in = new Intent(RuntimeEnvironment.getApplication(), AuctionDetailsActivity.class).putExtra("code", code).putExtra("isAdmin", 1);
		return Robolectric.buildActivity(AuctionDetailsActivity.class, in).setup().get();
	}

	@Test
	public void bailFromALotEndsUnpaidOrWithAFreeDeposit() {
		Screens.serve();
		Screens.loginAs("U1002");
		AuctionDetailsActivity lot = lot("P2007");
		// User U1002 has no bail on P2007 yet, so once the lot loads, the button shows the bail
		// label.
		assertTrue(Screens.settle(() -> "交保证金".equals(text(lot, R.id.tv_auctiondetails_showbid))));
		lot.findViewById(R.id.tv_auctiondetails_showbid).performClick();
		// The Intent is kept because receiveResult below must be handed the same Intent that
		// started the bail screen.
		Intent next = shadowOf(lot).getNextStartedActivity();
		BailNoteActivity bail = Robolectric.buildActivity(BailNoteActivity.class, next).setup().get();
		assertTrue(Screens.settle(() -> "松鹤延年图".equals(text(bail, R.id.tv_confirmbail_goodstitle))));
		// The bail screen loads the lot's title and its bail of 500 from the server.
		assertEquals("500", text(bail, R.id.tv_confirm_bail));

		// the payment services never pay: Alipay ends in the check dialog, and the check says unpaid
		bail.findViewById(R.id.cb_confirmbail_protocol).performClick();
		bail.findViewById(R.id.bt_confirmbail_confirm).performClick();
		assertTrue(Screens.settle(() -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.bt_success_checkpayed) != null));
		Dialog check = ShadowDialog.getLatestDialog();
		check.findViewById(R.id.bt_success_checkpayed).performClick();
		// The check dialog's button asks the server and gets the unpaid toast.
		assertTrue(Screens.settle(() -> toast("支付失败")));

		// a free deposit: the lot then takes bids
		bail.findViewById(R.id.rl_free_commitbail).performClick();
		// Choosing the free deposit changes the confirm button's label, and confirming then
		// finishes the screen with a result.
		assertEquals("免交保证金", text(bail, R.id.bt_confirmbail_confirm));
		bail.findViewById(R.id.bt_confirmbail_confirm).performClick();
		assertTrue(Screens.settle(() -> bail.isFinishing()));
		assertEquals(50001, shadowOf(bail).getResultCode());
		// Passing the bail screen's result back to the lot makes the lot change its button to the
		// bid label.
		shadowOf(lot).receiveResult(next, shadowOf(bail).getResultCode(), shadowOf(bail).getResultIntent());
		assertTrue(Screens.settle(() -> "出价".equals(text(lot, R.id.tv_auctiondetails_showbid))));
	}

	@Test
	public void bailByTheWalletShowsCardsAndBalanceThenAsksToTopUp() {
		Screens.serve();
		Screens.loginAs("U1004");
		AuctionDetailsActivity lot = lot("P2001");
		assertTrue(Screens.settle(() -> "交保证金".equals(text(lot, R.id.tv_auctiondetails_showbid))));
		lot.findViewById(R.id.tv_auctiondetails_showbid).performClick();
		BailNoteActivity bail = next(lot, BailNoteActivity.class);
		assertTrue(Screens.settle(() -> "山水小品".equals(text(bail, R.id.tv_confirmbail_goodstitle))));
		bail.findViewById(R.id.cb_confirmbail_protocol).performClick();
		bail.findViewById(R.id.rl_ll_wallet).performClick();
		// The wallet payment dialog is found by its bank list, the one view id it is known to
		// hold.
		Dialog pay = dialog(R.id.mlv_bank);
		ListView cards = (ListView) pay.findViewById(R.id.mlv_bank);
		// Waits until the cards have loaded into the list and the balance line has its text.
		assertTrue(Screens.settle(() -> StartTest.rows(cards).contains("建设银行")
				&& ((TextView) pay.findViewById(R.id.tv_wallet_yue)).getText().toString().contains("余额")));
		// Picks the balance row in the dialog, then confirms the payment with it.
		pay.findViewById(R.id.rl_wallet).performClick();
		pay.findViewById(R.id.bt_confirm_walletpay).performClick();
		// the balance (320) is short of the bail (500)
		assertTrue(Screens.settle(() -> dialog(R.id.tv_topup) != null));
		dialog(R.id.tv_topup).findViewById(R.id.tv_topup).performClick();
		// Only the started Intent's title extra is checked; the top-up screen is not built.
		assertEquals("账户充值", shadowOf(bail).getNextStartedActivity().getStringExtra("title"));
	}

	@Test
	public void sessionsFromTheHomeTabAndTheirLots() {
		Screens.serve();
		Home3Activity home = Robolectric.buildActivity(Home3Activity.class).setup().get();
		// Selects the home tab at position 1, whose feed holds the auction entry rows.
		home.onItemClick(null, null, 1, 0);
		ListView feed = (ListView) home.findViewById(R.id.rlv_home3_2);
		// Any row that holds the silent-auction entry view will do, since "" matches any text.
		assertTrue(Screens.settle(() -> row(feed, R.id.ll_home3_auction_silent, "") != null));
		// an auction lot from the home list shows its price and the button its state asks for
		feed.performItemClick(null, 2, 2);
		AuctionDetailsActivity first = next(home, AuctionDetailsActivity.class);
		// The title and price are compared with the server's own record for the code the Intent
		// carried, not with fixed strings.
		JSONObject rec = Server.record("products", "code", first.getIntent().getStringExtra("code"));
		assertTrue(Screens.settle(() -> rec.optString("title").equals(text(first, R.id.tv_auctiondetails_title))));
		assertEquals(String.valueOf(rec.optInt("price")), text(first, R.id.tv_auctiondetails_price));
		// This test makes no loginAs call, and the button still shows the bail label.
		assertEquals("交保证金", text(first, R.id.tv_auctiondetails_showbid));

		// The silent entry opens the session list, and a session row opens its schedule of lots.
		row(feed, R.id.ll_home3_auction_silent, "").findViewById(R.id.ll_home3_auction_silent).performClick();
		SilentAuctionActivity sessions = next(home, SilentAuctionActivity.class);
		ListView rows = (ListView) sessions.findViewById(R.id.rlv_public_info);
		assertTrue(Screens.settle(() -> StartTest.rows(rows).contains("秋季变现专场")));
		// This list shows a running session and leaves out the spring session, which the live list
		// below shows instead.
		assertTrue(StartTest.rows(rows).contains("竞拍中") && !StartTest.rows(rows).contains("春季书画专场"));
		rows.performItemClick(null, 2, 2);
		ScheduleDetailActivity schedule = next(sessions, ScheduleDetailActivity.class);
		ListView lots = (ListView) schedule.findViewById(R.id.rlv_scheduledetail_goodslist);
		assertTrue(Screens.settle(() -> StartTest.rows(lots).contains("墨竹图扇面") && StartTest.rows(lots).contains("行书七言联")));
		lots.performItemClick(null, 2, 2);
		AuctionDetailsActivity lot = next(schedule, AuctionDetailsActivity.class);
		assertTrue(Screens.settle(() -> "行书七言联".equals(text(lot, R.id.tv_auctiondetails_title))));

		// 同步拍卖会: the live sessions, a row opens the live auction
		row(feed, R.id.ll_home3_auction_silentsync, "").findViewById(R.id.ll_home3_auction_silentsync).performClick();
		SilentAuctionActivity sync = next(home, SilentAuctionActivity.class);
		ListView syncRows = (ListView) sync.findViewById(R.id.rlv_public_info);
		assertTrue(Screens.settle(() -> StartTest.rows(syncRows).contains("春季书画专场")));
		// A row in the live list starts SynchronousSilentActivity with the session code S3001;
		// only the Intent is checked.
		syncRows.performItemClick(null, 2, 2);
		Intent live = shadowOf(sync).getNextStartedActivity();
		assertEquals(SynchronousSilentActivity.class.getName(), live.getComponent().getClassName());
		assertEquals("S3001", live.getStringExtra("code"));
	}

	@Test
	public void onlineAuctionsFromSearchLiveAndEnded() {
		Screens.serve();
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
		// its buttons are wired once /api/find/search answers
		assertTrue(Screens.settle(() -> search.findViewById(R.id.ll_search_silent).hasOnClickListeners()));
		search.findViewById(R.id.ll_search_silent).performClick();
		IsTheAuctionActivity online = next(search, IsTheAuctionActivity.class);
		ListView left = (ListView) online.findViewById(R.id.rlv_public_info);
		assertTrue(Screens.settle(() -> StartTest.rows(left).contains("小楷心经")));
		// The ended lot is not in the left list before the swipe.
		assertTrue(!StartTest.rows(left).contains("Harbour at Dusk"));
		// a left swipe shows the ended lots
		left.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 400, 300, 0));
		left.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100, 300, 0));
		ListView right = (ListView) online.findViewById(R.id.rlv_public_right);
		assertTrue(Screens.settle(() -> StartTest.rows(right).contains("Harbour at Dusk")));
		// A row in the left list opens the lot's detail screen.
		left.performItemClick(null, 2, 2);
		assertEquals(AuctionDetailsActivity.class.getName(), shadowOf(online).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void sessionReminderFromTheBellInAppAndByTextMessage() {
		Screens.serve();
		Screens.loginAs("U1003");
		// The session list reads its title and type 0 from these extras; the same Intent builds it
		// again below.
		Intent in = new Intent(RuntimeEnvironment.getApplication(), SilentAuctionActivity.class).putExtra("title", "变现专场").putExtra("type", 0);
		SilentAuctionActivity sessions = Robolectric.buildActivity(SilentAuctionActivity.class, in).setup().get();
		ListView rows = (ListView) sessions.findViewById(R.id.rlv_public_info);
		assertTrue(Screens.settle(() -> row(rows, R.id.iv_silentauction_remind, "秋季变现专场") != null));
		row(rows, R.id.iv_silentauction_remind, "秋季变现专场").findViewById(R.id.iv_silentauction_remind).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		// Picks the in-app message option, then confirms; the server stores the reminder with the
		// session code S3003.
		d.findViewById(R.id.rl_stationmsg_content).performClick();
		d.findViewById(R.id.bt_schedulelist_confirmnote).performClick();
		assertTrue(Screens.settle(() -> toast("已设置提醒")));
		assertEquals("S3003", Server.record("reminders", "userCode", "U1003").optString("productCode"));

		// reloaded, the bell is set: a tap cancels it
		SilentAuctionActivity again = Robolectric.buildActivity(SilentAuctionActivity.class, in).setup().get();
		ListView rows2 = (ListView) again.findViewById(R.id.rlv_public_info);
		assertTrue(Screens.settle(() -> row(rows2, R.id.iv_silentauction_remind, "秋季变现专场") != null));
		row(rows2, R.id.iv_silentauction_remind, "秋季变现专场").findViewById(R.id.iv_silentauction_remind).performClick();
		assertTrue(Screens.settle(() -> toast("已取消提醒")));
		// The cancel deletes the reminder record, so the lookup returns null.
		assertEquals(null, Server.record("reminders", "userCode", "U1003"));

		// by text message: the code sent to the phone, then the reminder
		row(rows2, R.id.iv_silentauction_remind, "秋季变现专场").findViewById(R.id.iv_silentauction_remind).performClick();
		Dialog sms = ShadowDialog.getLatestDialog();
		sms.findViewById(R.id.rl_smsmsg_content).performClick();
		((EditText) sms.findViewById(R.id.et_schedulelist_notephone)).setText("13800001003");
		sms.findViewById(R.id.bt_schedulelist_note_getcode).performClick();
		// Waits until the server has stored a code for the number, then reads it back and types
		// it, as the user would after receiving it.
		assertTrue(Screens.settle(() -> Server.record("codes", "target", "13800001003") != null));
		((EditText) sms.findViewById(R.id.et_schedulelist_notecode)).setText(Server.record("codes", "target", "13800001003").optString("code"));
		sms.findViewById(R.id.bt_schedulelist_confirmnote).performClick();
		assertTrue(Screens.settle(() -> toast("已设置提醒")));
		assertEquals("13800001003", Server.record("reminders", "userCode", "U1003").optString("phone"));
	}

	@Test
	public void bidRaisesThePriceOnEveryScreenOfTheLot() {
		Screens.serve();
		Screens.loginAs("U1001");
		// Taken before the screens open, so the check below counts only the two sockets these
		// screens add.
		int watching = BidSocket.watching("P2005");
		AuctionDetailsActivity lot = lot("P2005");
		// A second screen for the same lot plays another device that watches the lot.
		AuctionDetailsActivity other = lot("P2005");
		assertTrue(Screens.settle(() -> "出价".equals(text(lot, R.id.tv_auctiondetails_showbid)) && open(lot) && open(other)
				&& BidSocket.watching("P2005") == watching + 2));
		assertEquals("1000", text(lot, R.id.tv_auctiondetails_price));
		// the reply box waits for a reply; the bid list opens from its row
		assertTrue(lot.findViewById(R.id.et_auctiondetails_goodscomment).isShown() && !lot.findViewById(R.id.et_auctiondetails_comment).isShown());
		lot.findViewById(R.id.tv_auctiondetails_showbid).performClick();
		Dialog bid = ShadowDialog.getLatestDialog();
		// The bid list in the dialog stays hidden until its row is clicked.
		assertTrue(!bid.findViewById(R.id.rlv_bidrecord_domain).isShown());
		bid.findViewById(R.id.ll_auctiondetails_bidrecord).performClick();
		assertTrue(bid.findViewById(R.id.rlv_bidrecord_domain).isShown());
		EditText price = (EditText) bid.findViewById(R.id.et_bid_price_auction);
		assertEquals("1000", price.getText().toString());
		// One step of the ladder adds 100: 1000 becomes 1100.
		bid.findViewById(R.id.tv_bidladder_add).performClick();
		assertEquals("1100", price.getText().toString());
		bid.findViewById(R.id.bt_dialog_bid).performClick();
		// both screens hear the bid on their own sockets, in no set order
		assertTrue(Screens.settle(() -> toast("出价成功") && "1100".equals(text(other, R.id.tv_auctiondetails_price))
				&& "1100".equals(text(lot, R.id.tv_auctiondetails_price))));
		android.widget.AdapterView<?> bids = (android.widget.AdapterView<?>) other.findViewById(R.id.hlv_auctiondetails_bidrecode);
		// The first row of the other screen's bid record shows the bidder's name.
		assertTrue(Screens.text(bids.getAdapter().getView(0, null, bids)).contains("张墨"));
		assertEquals(1100, Server.record("products", "code", "P2005").optInt("price"));
	}

	@Test
	public void proxyBidsForItsHolderUntilPassed() throws Exception {
		Screens.serve();
		Screens.loginAs("U1004");
		int watching = BidSocket.watching("P2006");
		AuctionDetailsActivity lot = lot("P2006");
		assertTrue(Screens.settle(() -> "出价".equals(text(lot, R.id.tv_auctiondetails_showbid)) && open(lot)));
		lot.findViewById(R.id.tv_auctiondetails_showbid).performClick();
		Dialog bid = ShadowDialog.getLatestDialog();
		((EditText) bid.findViewById(R.id.et_bid_price_auction)).setText("2000");
		// Keeps the current socket so the wait below can see that it was replaced.
		Object socket = lot.bidMWebSocketClient;
		// Sends the proxy with the 2000 ceiling typed above.
		bid.findViewById(R.id.bt_dialog_agency).performClick();
		// the reload after the proxy opens the screen's socket anew
		assertTrue(Screens.settle(() -> "已代理".equals(text(lot, R.id.tv_auctiondetails_showbid))
				&& lot.bidMWebSocketClient != socket && open(lot) && BidSocket.watching("P2006") == watching + 1));
		assertEquals("代理出价（￥2000)", text(lot, R.id.tv_agency_price));
		// the proxy opened at the start price
		assertTrue(Screens.settle(() -> "1500".equals(text(lot, R.id.tv_auctiondetails_price))));

		// another user bids: the stand-in answers for the proxy, one step up
		MWebSocketClientModle other = otherBidder("P2006", "tok-U1001");
		// The proxy answers one step of 100 above 1700, so the price becomes 1800.
		bid(other, "P2006", "tok-U1001", 1700);
		assertTrue(Screens.settle(() -> "1800".equals(text(lot, R.id.tv_auctiondetails_price))));
		// a bid past the ceiling ends the proxy: its holder is told and may bid again
		bid(other, "P2006", "tok-U1001", 2100);
		assertTrue(Screens.settle(() -> toast("您的代理出价（￥2000）已被超过") && "出价".equals(text(lot, R.id.tv_auctiondetails_showbid))));
		assertEquals("2100", text(lot, R.id.tv_auctiondetails_price));
		other.close();
		// the reloads show the attribute lines once
		assertEquals(2, ((android.view.ViewGroup) lot.findViewById(R.id.ll_auctiondetails_paramsdomain)).getChildCount());
	}

	@Test
	public void liveAuctionRunsItsLotsInOrder() throws Exception {
		Screens.serve();
		Screens.loginAs("U1003");
		// The number returned matches the lot that then runs: 1 at start, then 2 and 3 after each
		// end.
		assertEquals(1, BidSocket.live("S3001", "start"));
		Intent in = new Intent(RuntimeEnvironment.getApplication(), SynchronousSilentActivity.class).putExtra("code", "S3001");
		SynchronousSilentActivity live = Robolectric.buildActivity(SynchronousSilentActivity.class, in).setup().get();
		// The live screen stores the totals of goods and catalog in the config preferences; the
		// wait needs both to be 3.
		android.content.SharedPreferences config = live.getSharedPreferences("config", Context.MODE_PRIVATE);
		assertTrue(Screens.settle(() -> "山水小品".equals(text(live, R.id.tv_sync_title)) && BidSocket.watching("S3001") > 0
				&& config.getInt("goodsTotal", 0) == 3 && config.getInt("catalogTotal", 0) == 3));
		assertEquals("报名交保证金", text(live, R.id.bt_sync_controll));
		// before the bail: neither the bid buttons nor the price box
		assertTrue(!live.findViewById(R.id.bt_sync_thinkbid).isShown() && !live.findViewById(R.id.et_bid_price_auction).isShown());

		// the bail: a free deposit for the live lot opens the bid panel
		live.findViewById(R.id.bt_sync_controll).performClick();
		Intent toBail = shadowOf(live).getNextStartedActivity();
		BailNoteActivity bail = Robolectric.buildActivity(BailNoteActivity.class, toBail).setup().get();
		assertTrue(Screens.settle(() -> "春季书画专场".equals(text(bail, R.id.tv_confirmbail_silenttitle))));
		bail.findViewById(R.id.cb_confirmbail_protocol).performClick();
		bail.findViewById(R.id.rl_free_commitbail).performClick();
		bail.findViewById(R.id.bt_confirmbail_confirm).performClick();
		assertTrue(Screens.settle(() -> bail.isFinishing()));
		// Handing the bail result back shows the agency and bail area on the live screen.
		shadowOf(live).receiveResult(toBail, shadowOf(bail).getResultCode(), shadowOf(bail).getResultIntent());
		assertEquals(View.VISIBLE, live.findViewById(R.id.rl_sync_agencybaildomain).getVisibility());

		// a bid on the live lot
		live.findViewById(R.id.bt_sync_thinkbid).performClick();
		assertTrue(live.findViewById(R.id.et_bid_price_auction).isShown());
		live.findViewById(R.id.tv_bidladder_add).performClick();
		assertEquals("1300", text(live, R.id.et_bid_price_auction));
		// After the bail, the same control button sends the typed bid, and the current price
		// follows it.
		live.findViewById(R.id.bt_sync_controll).performClick();
		assertTrue(Screens.settle(() -> "1300".equals(text(live, R.id.tv_sync_currprice))));
		// The lot's first bid record carries the name of the logged-in bidder.
		assertTrue(post("/api/productrecord", new JSONObject().put("code", "P2001")).getJSONArray("data").getJSONObject(0).optString("username").equals("Anna Lee"));

		// the lot's pages in the WebViews
		String page = ((android.webkit.WebView) live.findViewById(R.id.wv_sync_detailweb)).getUrl();
		assertEquals("http://www.artgallery.example/api/pai/all?code=P2001", page);
		// Fetches the WebView's page directly and checks that it names the running lot.
		try (java.io.InputStream html = new URL(page).openStream()) {
			assertTrue(new String(html.readAllBytes(), StandardCharsets.UTF_8).contains("山水小品"));
		}

		// paused and resumed by the sale's clock (here the test's call)
		BidSocket.live("S3001", "stop");
		// A stop puts the proxy label on the control button; a start shows the bid area again.
		assertTrue(Screens.settle(() -> "代理出价".equals(text(live, R.id.bt_sync_controll))));
		BidSocket.live("S3001", "start");
		assertTrue(Screens.settle(() -> live.findViewById(R.id.rl_sync_agencybaildomain).getVisibility() == View.VISIBLE));

		// the lot ends, the next one runs; after the last the sale is over
		assertEquals(2, BidSocket.live("S3001", "end"));
		assertTrue(Screens.settle(() -> "竹石图".equals(text(live, R.id.tv_sync_title)) && "报名交保证金".equals(text(live, R.id.bt_sync_controll))));
		// Each end moves on to the next lot and shows the bail label again, because the bail was
		// given for the lot that ended.
		assertEquals(3, BidSocket.live("S3001", "end"));
		assertTrue(Screens.settle(() -> "Harbour at Dusk".equals(text(live, R.id.tv_sync_title))));
		BidSocket.live("S3001", "end");
		// An end after the last lot marks the whole sale as over, both on the button and in a
		// toast.
		assertTrue(Screens.settle(() -> "全场结束".equals(text(live, R.id.bt_sync_controll)) && toast("商品已全部拍完")));
	}
}
