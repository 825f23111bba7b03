/*
 * Checks what publishing and rating refuse, and how lists and the end-time screen behave when an
 * answer fails. Goods forms and the attribute screen are tried with fields missing, and a rating
 * with no score. Appraisal tabs are loaded out of order and one page request fails. A
 * pull-to-refresh fails, and the end-time screen runs with no server time or with a server clock
 * near year end. Failures come from pointing a static ServerUrlUtils field at Screens.NOWHERE and
 * restoring it in finally, so later tests see the real address. Expected toasts are the app's own
 * texts, and a null Server.record shows nothing was saved.
 */
package com.normevan.www.android.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.AdapterView;
import android.widget.ListView;

import com.normevan.www.android.phone.custom.RefreshListView;
import com.normevan.www.android.phone.upimgutils.Bimp;
import com.normevan.www.android.phone.utils.DateTimeUtils;
import com.normevan.www.android.phone.utils.ServerUrlUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.concurrent.CountDownLatch;

import standin.server.Server;

/** What publishing and rating refuse, with the app's own words. */
@RunWith(RobolectricTestRunner.class)
public class PublishRulesTest {

	@Test
	public void goodsNeedATitleAndTheirRequiredAttributes() {
		Screens.serve();
		Screens.loginAs("U1001");
		Bimp.tempSelectBitmap.clear();
		ReleaseCommodityActivity form = PublishJobsTest.fromPublishMenu(R.id.ll_releasehome_yj, ReleaseCommodityActivity.class);
		PublishJobsTest.type(form, R.id.et_releasecmdy_desc, "布面油画");
		PublishJobsTest.type(form, R.id.et_releasecommodity_price, "900");
		PublishJobsTest.type(form, R.id.et_releasecommodity_freight, "0");
		PublishJobsTest.type(form, R.id.et_releasecommodity_sendaddr, "上海市徐汇区");
		// With no title and no category the form refuses with the general message.
		PublishJobsTest.tapUntilToast(form.findViewById(R.id.ll_release_confirm), "请完善商品信息.");

		// 油画 > 风景: its 尺寸 is required
		Dialog wait = ShadowDialog.getLatestDialog();
		Screens.settle(() -> !wait.isShowing());
		PublishJobsTest.chooseCategory(form, 2, 0);
		// An empty value for the required size makes the attribute screen refuse and stay open, so
		// nothing is forwarded to the form.
		ReleaseAttributeActivity attrs = PublishJobsTest.fillAttributes(form, "");
		assertEquals("请完善商品属性,带*为必填项", ShadowToast.getTextOfLatestToast());
		assertFalse(attrs.isFinishing());
		PublishJobsTest.type(form, R.id.et_release_name, "湖畔晨雾");
		// Now the title is there but the attributes are not, so the form's refusal changes to the
		// attribute message.
		PublishJobsTest.tapUntilToast(form.findViewById(R.id.ll_release_confirm), "请完善属性信息.");
		assertNull(Server.record("directs", "title", "湖畔晨雾"));
	}

	@Test
	public void aRatingNeedsAScore() {
		Screens.serve();
		Screens.loginAs("U1002");
		// The rating list is opened directly with the intent a detail would send.
		Intent fromDetail = new Intent().putExtra("code", "D4004").putExtra("title", "铜镜求鉴");
		AuthenticateListActivity list = Robolectric.buildActivity(AuthenticateListActivity.class, fromDetail).setup().get();
		list.findViewById(R.id.ll_auth_btmdomain).performClick();
		AuthenticateActivity rate = PublishJobsTest.next(list, AuthenticateActivity.class);
		PublishJobsTest.type(rate, R.id.et_auth_authinfo, "看不准");
		// No seek bar is moved, so the confirm is refused for lack of a score.
		PublishJobsTest.tapUntilToast(rate.findViewById(R.id.bt_authenticate_confirm), "请为作品评分");
		assertFalse(rate.isFinishing());
		assertNull(Server.record("appraisals", "description", "看不准"));
	}

	/**
	 * One appraisal record for product D4907; the description repeats the text so it can be found,
	 * and created orders the records.
	 */
	static JSONObject rating(int type, String evaluate, long created) throws Exception {
		return new JSONObject().put("productCode", "D4907").put("userCode", "U1004").put("type", type).put("evaluate", evaluate)
				.put("description", evaluate).put("status", 1).put("created", created);
	}

	@Test
	public void ratingsStayInTheirTabAndAFailedPageIsAskedAgain() throws Exception {
		Screens.serve();
		// eleven expert ratings (two pages) and an institution's
		for (int i = 1; i <= 11; i++) {
			// %02d gives 专家意见01 to 专家意见11, so 专家意见1 never matches as a prefix of 专家意见10 or 11.
			Server.add("appraisals", rating(1, String.format("专家意见%02d", i), i));
		}
		Server.add("appraisals", rating(0, "机构意见", 20));
		try {
			// Only create and start run here, so the first page request is already out when the
			// tab is tapped below.
			ActivityController<AuthenticateListActivity> screen = Robolectric.buildActivity(AuthenticateListActivity.class,
					new Intent().putExtra("code", "D4907")).create().start();
			// the institutions' tab, chosen while the experts' first page is on its way
			screen.get().findViewById(R.id.tv_authlist_pub).performClick();
			AuthenticateListActivity list = screen.postCreate(null).resume().visible().get();
			ListView pub = (ListView) list.findViewById(R.id.rlv_auth_pub);
			ListView spe = (ListView) list.findViewById(R.id.rlv_auth_spe);
			// 专家意见11, the largest created, is expected on the first page; 专家意见01 only after the
			// second page loads.
			assertTrue(Screens.settle(() -> StartTest.rows(pub).contains("机构意见") && StartTest.rows(spe).contains("专家意见11")));
			// rows returns the list's text, so contains on "专家意见" rules out any expert rating in
			// the institutions' tab.
			assertFalse(StartTest.rows(pub).contains("专家意见"));
			assertFalse(StartTest.rows(spe).contains("机构意见"));

			// the experts' second page fails, and comes when asked again
			list.findViewById(R.id.tv_authlist_spe).performClick();
			String url = ServerUrlUtils.usersappraisal;
			// The field is static, so it stays swapped for the whole app until the finally puts it
			// back.
			ServerUrlUtils.usersappraisal = Screens.NOWHERE;
			try {
				list.onLoadingMore();
				assertTrue(Screens.settle(() -> "网络无响应，请稍后再试.".equals(ShadowToast.getTextOfLatestToast())));
			} finally {
				ServerUrlUtils.usersappraisal = url;
			}
			// With the address restored, the same load-more call must bring the page that failed.
			list.onLoadingMore();
			assertTrue(Screens.settle(() -> StartTest.rows(spe).contains("专家意见01")));
		} finally {
			// Twelve calls, one for each of the twelve records added above.
			for (int i = 0; i < 12; i++) {
				Server.remove("appraisals", "productCode", "D4907");
			}
		}
	}

	@Test
	public void aFailedRefreshOfTheOffersEnds() {
		Screens.serve();
		SendDataListActivity offers = Robolectric.buildActivity(SendDataListActivity.class, new Intent().putExtra("buy_code", "B5003")).setup().get();
		RefreshListView list = (RefreshListView) offers.findViewById(R.id.rlv_senddatalist);
		assertTrue(Screens.settle(() -> StartTest.rows(list).contains("木雕笔筒")));
		String url = ServerUrlUtils.buysend;
		ServerUrlUtils.buysend = Screens.NOWHERE;
		try {
			Screens.pull(list);
			// The pull leaves the list refreshing until the failed answer is handled.
			assertTrue(list.isFreshing());
			assertTrue(Screens.settle(() -> "网络无响应，请稍后再试.".equals(ShadowToast.getTextOfLatestToast())));
		} finally {
			ServerUrlUtils.buysend = url;
		}
		// After the failure toast the refresh state must have ended.
		assertFalse(list.isFreshing());
	}

	@Test
	public void theEndTimeScreenGoesBackWithoutTheServerTimeCountsJanuaryInTheNextYearAndKeepsAChoice() throws Exception {
		Screens.serve();
		String base = ServerUrlUtils.BASE_URL;
		try {
			// no server time: the wait ends and the screen goes back with the app's words
			ServerUrlUtils.BASE_URL = Screens.NOWHERE;
			SelEndTimeActivity failed = Robolectric.buildActivity(SelEndTimeActivity.class).setup().get();
			// With no server time the screen finishes itself rather than offering days.
			assertTrue(Screens.settle(() -> failed.isFinishing()));
			assertEquals("网络无响应，请稍后再试.", ShadowToast.getTextOfLatestToast());
			// The wait dialog must be closed too, not left showing over the finished screen.
			assertFalse(ShadowDialog.getLatestDialog().isShowing());

			// the server's day is 29 December: 2 January is in the next year
			try (ServerSocket clock = new ServerSocket(0, 1, InetAddress.getByName("www.artgallery.example"))) {
				for (int i = 0; i < 2; i++) {
					// Two one-shot answers are queued, one for each end-time screen built against
					// this socket below.
					Screens.answerOnce(clock, new CountDownLatch(0), "Date: Wed, 29 Dec 2027 12:00:00 GMT\r\n", "");
				}
				ServerUrlUtils.BASE_URL = "http://www.artgallery.example:" + clock.getLocalPort();
				SelEndTimeActivity sel = Robolectric.buildActivity(SelEndTimeActivity.class).setup().get();
				AdapterView<?> days = (AdapterView<?>) sel.findViewById(R.id.hlv_seltime_domain);
				assertTrue(Screens.settle(() -> days.getAdapter() != null));
				// Position 0 is 29 December, so position 4 is 2 January of the next year.
				days.performItemClick(null, 4, 0);
				((AdapterView<?>) sel.findViewById(R.id.mgl_seltime_timedomain)).performItemClick(null, 3, 0);
				sel.findViewById(R.id.bt_selendtime_confirm).performClick();
				assertEquals(11002, shadowOf(sel).getResultCode());
				// The expected end is 2 January 2028 at 12:00, so the year rolled over with the
				// month.
				assertEquals(DateTimeUtils.getTime("2028-01-02 12:00:00"), shadowOf(sel).getResultIntent().getLongExtra("endtime", 0));

				// opened again with that choice, as the goods form does, it is confirmed without a tap
				SelEndTimeActivity again = Robolectric.buildActivity(SelEndTimeActivity.class, shadowOf(sel).getResultIntent()).setup().get();
				assertTrue(Screens.settle(() -> ((AdapterView<?>) again.findViewById(R.id.hlv_seltime_domain)).getAdapter() != null));
				again.findViewById(R.id.bt_selendtime_confirm).performClick();
				assertEquals(DateTimeUtils.getTime("2028-01-02 12:00:00"), shadowOf(again).getResultIntent().getLongExtra("endtime", 0));
			}
		} finally {
			ServerUrlUtils.BASE_URL = base;
		}
	}
}
