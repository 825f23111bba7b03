/*
 * Drives the browsing screens through Robolectric against the local Server, opening each screen
 * from the one a user would come from. Tests tap rows, popups and dialogs, follow the intents the
 * taps start, and wait with Screens.settle for asynchronous loads. They then check both the views
 * and the server records each action changed. Tests that add or repost records remove them in
 * finally blocks, so later tests see the seeded data.
 */
package com.normevan.www.android.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.Server;

/** The browsing jobs, each from the screen the user comes from. */
@RunWith(RobolectricTestRunner.class)
public class BrowseJobsTest {

	/** Taps the list's row that shows the text; false when no row does. */
	static boolean tapRow(ListView list, String text) {
		// Rows are built by the adapter, and a matching row is clicked through the list, so its
		// item listener gets that row and its position. The result is performItemClick's: false
		// when no listener handled the click, and also false when no row holds the text or there
		// is no adapter.
		ListAdapter a = list.getAdapter();
		for (int i = 0; a != null && i < a.getCount(); i++) {
			View row = a.getView(i, null, list);
			if (Screens.text(row).contains(text)) {
				return list.performItemClick(row, i, i);
			}
		}
		return false;
	}

	/** Taps the row that shows the text, loading the home tab's next pages until one does. */
	static boolean tapRowBelow(Home3Activity home, ListView list, String text) {
		Screens.settle(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
		boolean more = true;
		while (more && !tapRow(list, text)) {
			int rows = list.getAdapter().getCount();
			// The toast is cleared, so a no-more-data toast from an earlier page cannot end this
			// wait early.
			ShadowToast.reset();
			home.onLoadingMore();
			// A page counts only when the row count grew. When the no-more-data toast ends the
			// wait, the count has not grown, so more turns false and the loop stops.
			more = Screens.settle(() -> list.getAdapter().getCount() > rows || "已没有更多数据".equals(ShadowToast.getTextOfLatestToast()))
					&& list.getAdapter().getCount() > rows;
		}
		// Only a successful tap leaves more true, so the result is true only when the row was
		// found and tapped.
		return more;
	}

	static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static boolean toast(String text) {
		// Unlike AuctionJobsTest.toast, this waits for the toast to appear instead of checking
		// only once.
		return Screens.settle(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void homeRowOpensGoodsDetailWhereAVisitorFollowsAndCollects() {
		Screens.serve();
		Screens.loginAs("U1004");
		Home3Activity home = Robolectric.buildActivity(Home3Activity.class).setup().get();
		ListView feed = (ListView) home.findViewById(R.id.rlv_home3_1);
		// Putting tapRow inside settle retries the tap until the feed holds the row.
		assertTrue(Screens.settle(() -> tapRow(feed, "朱泥小品壶")));
		GoodsInfosActivity goods = next(home, GoodsInfosActivity.class);
		assertTrue(Screens.settle(() -> "朱泥小品壶".equals(text(goods, R.id.tv_goodsinfos_title))));
		assertEquals("680", text(goods, R.id.tv_goodsinfos_price));
		assertEquals("李青", text(goods, R.id.tv_goodsinfos_username));
		assertEquals("立即购买", text(goods, R.id.tv_goodsinfos_paynow));
		// A visitor sees the buy bar, and the owner's footer stays hidden.
		assertEquals(View.VISIBLE, goods.findViewById(R.id.ll_bottom_handle).getVisibility());
		assertEquals(View.GONE, goods.findViewById(R.id.footer_handle).getVisibility());

		// The user record is read once and checked after each tap, and the asserts see its follows
		// and collections change.
		JSONObject me = Server.record("users", "code", "U1004");
		goods.findViewById(R.id.iv_goodsinfos_collect).performClick();
		assertTrue(toast("关注成功."));
		assertTrue(me.optJSONArray("follows").toString().contains("U1002"));
		goods.findViewById(R.id.iv_goodsinfos_collect).performClick();
		assertTrue(toast("取消关注成功."));
		assertFalse(me.optJSONArray("follows").toString().contains("U1002"));

		goods.findViewById(R.id.ll_goodsinfos_coll).performClick();
		assertTrue(Screens.settle(() -> "已收藏".equals(text(goods, R.id.tv_goodsinfos_colltext))));
		assertTrue(me.optJSONArray("collections").toString().contains("D4001"));
		goods.findViewById(R.id.ll_goodsinfos_coll).performClick();
		assertTrue(Screens.settle(() -> "收藏".equals(text(goods, R.id.tv_goodsinfos_colltext))));
		assertFalse(me.optJSONArray("collections").toString().contains("D4001"));
	}

	@Test
	public void ownerDeletesAndMarksSoldFromTheMarketTab() {
		Screens.serve();
		Screens.loginAs("U1003");
		Home3Activity home = Robolectric.buildActivity(Home3Activity.class).setup().get();
		// Position 2 of the home menu opens the market tab, whose list is rlv_home3_3.
		home.onItemClick(null, null, 2, 0);
		ListView market = (ListView) home.findViewById(R.id.rlv_home3_3);
		assertTrue(tapRowBelow(home, market, "竹刻臂搁"));
		// peek leaves the intent queued, so next below can still take it, while receiveResult
		// later needs the same intent.
		Intent open = shadowOf(home).peekNextStartedActivity();
		GoodsInfosActivity goods = next(home, GoodsInfosActivity.class);
		assertTrue(Screens.settle(() -> goods.findViewById(R.id.footer_handle).getVisibility() == View.VISIBLE));
		assertEquals(View.GONE, goods.findViewById(R.id.ll_bottom_handle).getVisibility());
		goods.findViewById(R.id.bt_footerhandle_del).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.bt_del).performClick();
		// The negative button of the confirming alert is the one that carries out the delete here.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertTrue(Screens.settle(() -> goods.isFinishing()));
		assertEquals(null, Server.record("directs", "code", "D4006"));
		Intent result = shadowOf(goods).getResultIntent();
		// Handing the result back makes the home list drop the deleted row without reloading.
		shadowOf(home).receiveResult(open, shadowOf(goods).getResultCode(), result);
		assertFalse(StartTest.rows(market).contains("竹刻臂搁"));

		assertTrue(tapRowBelow(home, market, "青瓷小盏"));
		GoodsInfosActivity sold = next(home, GoodsInfosActivity.class);
		assertTrue(Screens.settle(() -> sold.findViewById(R.id.footer_handle).getVisibility() == View.VISIBLE));
		sold.findViewById(R.id.bt_footerhandle_del).performClick();
		// The sold choice hides the edit button and sets the server record's balance to 1.
		ShadowDialog.getLatestDialog().findViewById(R.id.bt_already_buy).performClick();
		assertTrue(Screens.settle(() -> sold.findViewById(R.id.bt_footerhandle_edit).getVisibility() == View.GONE));
		assertEquals(1, Server.record("directs", "code", "D4007").optInt("balance"));
		// A fresh home screen loads the market pages anew, and tapRowBelow returning false means
		// no page shows the sold item.
		Home3Activity again = Robolectric.buildActivity(Home3Activity.class).setup().get();
		again.onItemClick(null, null, 2, 0);
		ListView list = (ListView) again.findViewById(R.id.rlv_home3_3);
		assertFalse(tapRowBelow(again, list, "青瓷小盏"));
	}

	@Test
	public void ownerDeletesTheirItemFromTheAppraisalTab() {
		Screens.serve();
		Screens.loginAs("U1001");
		Home3Activity home = Robolectric.buildActivity(Home3Activity.class).setup().get();
		home.onItemClick(null, null, 4, 0);
		ListView list = (ListView) home.findViewById(R.id.rlv_home3_7);
		assertTrue(Screens.settle(() -> StartTest.rows(list).contains("铜镜求鉴")));
		// The delete control sits inside the row the adapter builds, so the loop taps it there
		// rather than through the list.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (Screens.text(row).contains("铜镜求鉴")) {
				row.findViewById(R.id.rl_layout3_del).performClick();
			}
		}
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertTrue(toast("删除成功."));
		assertFalse(StartTest.rows(list).contains("铜镜求鉴"));
		assertEquals(null, Server.record("directs", "code", "D4004"));
	}

	@Test
	public void aRepostFromTheGoodsDetailShowsInTheHomeFeed() {
		Screens.serve();
		Screens.loginAs("U1003");
		Home3Activity home = Robolectric.buildActivity(Home3Activity.class).setup().get();
		ListView feed = (ListView) home.findViewById(R.id.rlv_home3_1);
		assertTrue(Screens.settle(() -> tapRow(feed, "朱泥小品壶")));
		GoodsInfosActivity goods = next(home, GoodsInfosActivity.class);
		assertTrue(Screens.settle(() -> "朱泥小品壶".equals(text(goods, R.id.tv_goodsinfos_title))));
		goods.findViewById(R.id.iv_goodsinfos_showshare).performClick();
		// The finally block removes the repost record, so other tests see the feed without it.
		try {
			ShadowDialog.getLatestDialog().findViewById(R.id.duanxin).performClick();
			assertTrue(toast("已转载."));
			Home3Activity again = Robolectric.buildActivity(Home3Activity.class).setup().get();
			ListView list = (ListView) again.findViewById(R.id.rlv_home3_1);
			// The repost is expected at index 3 of the reloaded feed, so the wait asks for more
			// than four rows.
			assertTrue(Screens.settle(() -> list.getAdapter() != null && list.getAdapter().getCount() > 4));
			String repost = Screens.text(list.getAdapter().getView(3, null, list));
			assertTrue(repost, repost.contains("Anna Lee") && repost.contains("朱泥小品壶"));
			list.performItemClick(null, 3, 3);
			assertEquals("D4001", shadowOf(again).getNextStartedActivity().getStringExtra("code"));
		} finally {
			Server.remove("reprints", "reprintCode", "D4001");
		}
	}

	@Test
	public void commentsOfAnEventAreSentLikedAndDeleted() {
		Screens.serve();
		Screens.loginAs("U1001");
		Home3Activity home = Robolectric.buildActivity(Home3Activity.class).setup().get();
		home.onItemClick(null, null, 5, 0);
		ListView events = (ListView) home.findViewById(R.id.rlv_home3_6);
		assertTrue(Screens.settle(() -> tapRow(events, "Open Studio Day")));
		ActivityDetailsInfoActivity event = next(home, ActivityDetailsInfoActivity.class);
		assertTrue(Screens.settle(() -> text(event, R.id.tv_adi_title).contains("Open Studio Day")));
		event.findViewById(R.id.ll_adi_btmcommentbt).performClick();
		CommentListActivity list = next(event, CommentListActivity.class);
		assertTrue(Screens.settle(() -> list.findViewById(R.id.tv_comment_nulldata).getVisibility() == View.VISIBLE));

		list.findViewById(R.id.tv_commentlist_send).performClick();
		// An empty box only raises a toast, which is checked at once without waiting.
		assertEquals("请输入评论内容.", ShadowToast.getTextOfLatestToast());
		((TextView) list.findViewById(R.id.ed_commentlist_info)).setText("几点开门？");
		list.findViewById(R.id.tv_commentlist_send).performClick();
		ListView rows = (ListView) list.findViewById(R.id.rlv_comment_list);
		assertTrue(Screens.settle(() -> StartTest.rows(rows).contains("几点开门？")));
		JSONObject comment = Server.record("comments", "content", "几点开门？");
		// The comment is stored with dynamictype 7, and the event's comment count goes from 0 to
		// 1.
		assertEquals(7, comment.optInt("dynamictype"));
		assertEquals(1, Server.record("activities", "code", "A7003").optInt("comments"));

		View row = rows.getAdapter().getView(1, null, rows);
		row.findViewById(R.id.ll_comment_zamnum).performClick();
		assertTrue(Screens.settle(() -> "1".equals(((TextView) rows.getAdapter().getView(1, null, rows)
				.findViewById(R.id.tv_comment_zamnum)).getText().toString())));
		// The likes array is searched for the comment code in quotes, so a longer code that merely
		// contains it cannot match.
		assertTrue(Server.record("users", "code", "U1001").optJSONArray("likes").toString().contains("\"" + comment.optString("code") + "\""));
		// Tapping the author's name opens a popup window that holds the delete entry.
		rows.getAdapter().getView(1, null, rows).findViewById(R.id.tv_comment_name).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_comment_delcom).performClick();
		assertTrue(toast("删除成功!"));
		assertEquals(null, Server.record("comments", "content", "几点开门？"));
		// Deleting the comment brings the event's count back to 0.
		assertEquals(0, Server.record("activities", "code", "A7003").optInt("comments"));
	}

	/** The content of the popup the screen showed last. */
	static View popup() {
		// Reads the application shadow's latest popup window, so it returns the most recent popup
		// whichever screen showed it.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	static String goods(GoodsListActivity list) {
		return StartTest.rows((ListView) list.findViewById(R.id.rlv_goodslist_fomain));
	}

	@Test
	public void theLeftMenuShowsTheUserAndItsCategoryOpensTheGoods() {
		Screens.serve();
		Screens.loginAs("U1001");
		Home3Activity home = Robolectric.buildActivity(Home3Activity.class).setup().get();
		// The title's left button shows the menu as a popup window, and popup() reads that menu.
		home.findViewById(R.id.rl_title_left).performClick();
		View menu = popup();
		assertTrue(Screens.settle(() -> "张墨".equals(((TextView) menu.findViewById(R.id.tv_left_name)).getText().toString())));
		assertTrue(tapRow((ListView) menu.findViewById(R.id.lv_class_name), "书画"));
		GoodsListActivity list = next(home, GoodsListActivity.class);
		assertTrue(Screens.settle(() -> goods(list).contains("花鸟扇面")));
		assertTrue(goods(list).contains("竹石图"));
		assertFalse(goods(list).contains("朱泥小品壶"));
		// a row fits the screen, its comment and like targets with their words
		ListView rows = (ListView) list.findViewById(R.id.rlv_goodslist_fomain);
		View row = row(rows, "竹石图");
		// The row is measured at the list's exact width with an unbounded height, so its natural
		// height can be compared with the list's height.
		row.measure(View.MeasureSpec.makeMeasureSpec(rows.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
		assertTrue(row.getMeasuredHeight() < rows.getHeight());
		assertEquals("评论\n", Screens.text(row.findViewById(R.id.rl_search_msg)));
		assertEquals("点赞\n", Screens.text(row.findViewById(R.id.rl_search_zam)));
	}

	@Test
	public void aSearchFromTheRightMenuIsNarrowedBySortCityAndCategory() throws Exception {
		Screens.serve();
		// nine cheap goods with no city make a second page; each later choice starts again from page 1
		for (int i = 1; i <= 9; i++) {
			Server.add("directs", new JSONObject().put("code", "X90" + i).put("type", 1).put("status", 1)
					.put("title", "小品" + i).put("description", "").put("images", new org.json.JSONArray()).put("price", 1)
					.put("userCode", "U1003").put("created", i));
		}
		try {
			// The search runs in its own method, so the finally block removes the nine added
			// records even when an assertion fails.
			searchAndNarrow();
		} finally {
			for (int i = 1; i <= 9; i++) {
				Server.remove("directs", "code", "X90" + i);
			}
		}
	}

	private void searchAndNarrow() {
		Home3Activity home = Robolectric.buildActivity(Home3Activity.class).setup().get();
		home.findViewById(R.id.rl_title_right).performClick();
		popup().findViewById(R.id.ll_manager_search).performClick();
		SearchActivity search = next(home, SearchActivity.class);
		assertEquals("宝贝", text(search, R.id.tv_search_class));
		// The screen is ready once either the input has its listener or the history list has an
		// adapter.
		assertTrue(Screens.settle(() -> search.findViewById(R.id.et_search_content).hasOnClickListeners()
				|| ((ListView) search.findViewById(R.id.lv_search_distoryword)).getAdapter() != null));
		((TextView) search.findViewById(R.id.et_search_content)).setText("小品");
		search.findViewById(R.id.iv_search_action).performClick();
		GoodsListActivity list = next(search, GoodsListActivity.class);
		assertTrue(Screens.settle(() -> goods(list).contains("山水小品") && goods(list).contains("朱泥小品壶")));
		// In the default order, 朱泥小品壶 comes before 山水小品.
		assertTrue(goods(list).indexOf("朱泥小品壶") < goods(list).indexOf("山水小品"));
		// Loading more fetches the second page, which is where the nine added items fall.
		list.onLoadingMore();
		assertTrue(Screens.settle(() -> goods(list).contains("小品1")));

		list.findViewById(R.id.rl_goodslist_goodasc).performClick();
		assertTrue(tapRow((ListView) popup().findViewById(R.id.lv_show), "价格最高"));
		// Sorting by highest price puts 山水小品 first, and the check also requires it to be present.
		assertTrue(Screens.settle(() -> goods(list).indexOf("山水小品") >= 0 && goods(list).indexOf("山水小品") < goods(list).indexOf("朱泥小品壶")));

		list.findViewById(R.id.rl_titla_right).performClick();
		View filters = popup();
		filters.findViewById(R.id.tv_synthesize_sh).performClick();
		filters.findViewById(R.id.bt_synthesize_confirm).performClick();
		// The first filter keeps 朱泥小品壶 and drops 山水小品, and it restarts from page 1.
		assertTrue(Screens.settle(() -> goods(list).contains("朱泥小品壶") && !goods(list).contains("山水小品")));

		list.findViewById(R.id.rl_titla_right).performClick();
		// The content of the first popup is used again after reopening, so reset clears the
		// earlier choice and 1001 is applied on its own.
		filters.findViewById(R.id.bt_synthesize_reset).performClick();
		filters.findViewById(R.id.tv_goodslist_1001).performClick();
		filters.findViewById(R.id.bt_synthesize_confirm).performClick();
		assertTrue(Screens.settle(() -> goods(list).contains("朱泥小品壶") && !goods(list).contains("山水小品")));

		list.findViewById(R.id.rl_goodslist_classify).performClick();
		View classes = popup();
		assertTrue(Screens.settle(() -> tapRow((ListView) classes.findViewById(R.id.lv_left), "书画")));
		ListView sub = (ListView) classes.findViewById(R.id.lv_right);
		assertTrue(Screens.settle(() -> tapRow(sub, "山水")));
		// No goods fall in that sub-category, so the empty-data view is shown.
		assertTrue(Screens.settle(() -> list.findViewById(R.id.tv_nulldata).getVisibility() == View.VISIBLE));
	}

	@Test
	public void discoverShowsUsersAndGoodsAndItsBannerOpensTheCategory() {
		Screens.serve();
		Home3Activity home = Robolectric.buildActivity(Home3Activity.class).setup().get();
		home.findViewById(R.id.bt_discover).performClick();
		DiscoverActivity discover = next(home, DiscoverActivity.class);
		assertTrue(Screens.settle(() -> !text(discover, R.id.tv_discover_user1name).isEmpty()));
		assertTrue(Screens.text(discover).contains("书画"));
		ViewPager banner = (ViewPager) discover.findViewById(R.id.vp_discover);
		assertTrue(Screens.settle(() -> banner.getChildCount() > 0));
		// The first banner page opens the category goods list, which leaves out goods of other
		// categories.
		banner.getChildAt(0).performClick();
		GoodsListActivity list = next(discover, GoodsListActivity.class);
		assertEquals("搜索分类", text(list, R.id.tv_title_text));
		assertTrue(Screens.settle(() -> goods(list).contains("朱泥小品壶")));
		assertFalse(goods(list).contains("竹石图"));
	}

	/** The view's bottom edge in the window. */
	static int bottom(View v) {
		int[] at = new int[2];
		// getLocationInWindow gives the top-left corner in window pixels; adding the height gives
		// the bottom edge, so a top of 400 and a height of 80 give 480.
		v.getLocationInWindow(at);
		return at[1] + v.getHeight();
	}

	@Test
	public void askToBuyAndAppraisalDetailsScrollToTheirButtons() throws Exception {
		Screens.serve();
		Screens.loginAs("U1002");
		Home3Activity home = Robolectric.buildActivity(Home3Activity.class).setup().get();
		// menu position, its list, a row, the visitor's button in the bar, the last control of the content
		Object[][] details = { { 3, R.id.rlv_home3_5, "求购书法对联", R.id.ll_ask_up, R.id.ll_ask_moresendbuy },
				{ 4, R.id.rlv_home3_7, "铜镜求鉴", R.id.tv_auth_selauthenticate, R.id.tv_auth_sendcomment } };
		for (Object[] d : details) {
			home.onItemClick(null, null, (Integer) d[0], 0);
			ListView list = (ListView) home.findViewById((Integer) d[1]);
			assertTrue(Screens.settle(() -> tapRow(list, (String) d[2])));
			Intent open = shadowOf(home).getNextStartedActivity();
			// The detail class comes from the intent, since the two rows open different screens.
			Activity detail = Robolectric.buildActivity(Class.forName(open.getComponent().getClassName()).asSubclass(Activity.class), open).setup().get();
			// The decor view's height is the limit that the bar button must stay within without
			// scrolling.
			int screen = detail.getWindow().getDecorView().getHeight();
			View button = detail.findViewById((Integer) d[3]);
			assertTrue(Screens.settle(() -> button.isShown() && bottom(button) <= screen));
			View last = detail.findViewById((Integer) d[4]);
			View scroll = last;
			// Walks up the parents from the last control to its nearest ScrollView.
			while (!(scroll instanceof ScrollView)) {
				scroll = (View) scroll.getParent();
			}
			// ScrollView.scrollTo clamps the value, so Integer.MAX_VALUE scrolls to the end of the
			// content.
			scroll.scrollTo(0, Integer.MAX_VALUE);
			assertTrue(last.isShown() && bottom(last) <= bottom(scroll));
		}
	}

	@Test
	public void anAskToBuyWithoutPicturesIsShared() {
		Screens.serve();
		Screens.loginAs("U1002");
		Home3Activity home = Robolectric.buildActivity(Home3Activity.class).setup().get();
		home.onItemClick(null, null, 3, 0);
		ListView list = (ListView) home.findViewById(R.id.rlv_home3_5);
		assertTrue(Screens.settle(() -> tapRow(list, "求购书法对联")));
		AskToBuyDetailsActivity buy = next(home, AskToBuyDetailsActivity.class);
		assertTrue(Screens.settle(() -> "求购书法对联".equals(text(buy, R.id.tv_ask_title))));
		buy.findViewById(R.id.iv_title_right).performClick();
		// Sharing works even though this ask-to-buy has no pictures: the share dialog shows with
		// its weixin entry.
		assertTrue(ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.weixin) != null);
	}

	/** The list's row that shows the text, as the adapter makes it. */
	static View row(ListView list, String text) {
		// Unlike AuctionJobsTest.row, no view id is required, and a null adapter throws instead of
		// returning null.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (Screens.text(row).contains(text)) {
				return row;
			}
		}
		return null;
	}

	@Test
	public void theMarketTabsFixedPriceListOpensAGoodsDetail() {
		Screens.serve();
		Home3Activity home = Robolectric.buildActivity(Home3Activity.class).setup().get();
		home.onItemClick(null, null, 2, 0);
		ListView market = (ListView) home.findViewById(R.id.rlv_home3_3);
		assertTrue(Screens.settle(() -> StartTest.rows(market).contains("木雕笔筒")));
		// Row 1's fixed-price entry opens the fixed-price list, which leaves out other kinds of
		// goods.
		market.getAdapter().getView(1, null, market).findViewById(R.id.ll_market_oneprice).performClick();
		MaketListActivity fixed = next(home, MaketListActivity.class);
		assertEquals("一口价", text(fixed, R.id.tv_title_text));
		ListView list = (ListView) fixed.findViewById(R.id.lv_maketlist);
		assertTrue(Screens.settle(() -> StartTest.rows(list).contains("朱泥小品壶")));
		assertFalse(StartTest.rows(list).contains("花鸟扇面"));
		assertTrue(tapRow(list, "朱泥小品壶"));
		assertEquals("D4001", next(fixed, GoodsInfosActivity.class).getIntent().getStringExtra("code"));
	}

	@Test
	public void aWebBannerAPostsPicturesAndAServiceBadgeOpenTheirScreens() {
		Screens.serve();
		Home3Activity home = Robolectric.buildActivity(Home3Activity.class).setup().get();
		ListView feed = (ListView) home.findViewById(R.id.rlv_home3_1);
		assertTrue(Screens.settle(() -> StartTest.rows(feed).contains("几幅小品很耐看")));
		// The banner pager is in the feed's header, so it is found under the list view.
		ViewPager banner = (ViewPager) feed.findViewById(R.id.vp_home_ad);
		assertTrue(Screens.settle(() -> banner.getChildCount() > 1));
		// The second banner page opens a web screen, which loads the banner's page on the server.
		banner.getChildAt(1).performClick();
		BannerWebviewActivity web = next(home, BannerWebviewActivity.class);
		assertEquals("关于我们", text(web, R.id.tv_title_text));
		assertEquals("http://www.artgallery.example/banner/N8002",
				shadowOf((android.webkit.WebView) web.findViewById(R.id.wv_webview_content)).getLastLoadedUrl());

		// Tapping the second picture opens the viewer on index 1 of the post's 2 pictures.
		row(feed, "几幅小品很耐看").findViewById(R.id.iv_img2).performClick();
		VPBrowserImgActivity viewer = next(home, VPBrowserImgActivity.class);
		ViewPager pictures = (ViewPager) viewer.findViewById(R.id.vp_browser_img);
		assertEquals(2, pictures.getAdapter().getCount());
		assertEquals(1, pictures.getCurrentItem());

		assertTrue(tapRow(feed, "朱泥小品壶"));
		GoodsInfosActivity goods = next(home, GoodsInfosActivity.class);
		// The service badge is shown only after the goods detail loads, and tapping it opens the
		// help picture screen.
		assertTrue(Screens.settle(() -> goods.findViewById(R.id.rl_bthh).getVisibility() == View.VISIBLE));
		goods.findViewById(R.id.rl_bthh).performClick();
		HelpImgActivity help = next(goods, HelpImgActivity.class);
		assertEquals("包退换货", text(help, R.id.tv_title_text));
		assertTrue(((android.widget.ImageView) help.findViewById(R.id.iv_helpimg)).getDrawable() != null);
	}
}
