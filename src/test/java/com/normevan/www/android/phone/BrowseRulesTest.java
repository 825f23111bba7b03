/*
 * Checks comment paging, the error message for unknown codes on the comment and goods screens, and
 * a left menu that opens before its categories have arrived. comments builds the comment list for
 * a dynamic code, with type 6 and U1003 as sendCode. The menu test holds back the category reply
 * behind a latch so the menu is open and laid out before the data arrives.
 */
package com.normevan.www.android.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.normevan.www.android.phone.utils.CommentUtils;
import com.normevan.www.android.phone.utils.LeftPopUpWindow;
import com.normevan.www.android.phone.utils.ServerUrlUtils;

import org.json.JSONObject;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.concurrent.CountDownLatch;

import standin.server.Server;

/** The rules the browsing jobs rest on, and their error paths. */
@RunWith(RobolectricTestRunner.class)
public class BrowseRulesTest {

	static CommentListActivity comments(String code) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentListActivity.class)
				.putExtra("dynamiccode", code).putExtra("dynamictype", 6).putExtra("sendCode", "U1003");
		return Robolectric.buildActivity(CommentListActivity.class, intent).setup().get();
	}

	@Test
	public void loadingMoreCommentsAddsTheNextPage() {
		Screens.serve();
		Screens.loginAs("U1002");
		CommentUtils send = new CommentUtils(RuntimeEnvironment.getApplication());
		// Eleven comments from U1002 go to Y6002 with type 6, the same type the list screen asks
		// for.
		for (int i = 1; i <= 11; i++) {
			send.sendComment("第" + i + "条", "Y6002", 6, "tok-U1002", "U1003", 0);
		}
		assertTrue(Screens.settle(() -> Server.record("comments", "content", "第11条") != null));
		CommentListActivity list = comments("Y6002");
		ListView rows = (ListView) list.findViewById(R.id.rlv_comment_list);
		// The first page fills the adapter to 12 rows, and loading more brings it to 13.
		assertTrue(Screens.settle(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 12));
		list.onLoadingMore();
		assertTrue(Screens.settle(() -> rows.getAdapter().getCount() == 13));
		String all = StartTest.rows(rows);
		for (int i = 1; i <= 11; i++) {
			// Splitting with limit -1 keeps trailing empty parts, so the count is parts minus one:
			// "a第1条b" gives 2 parts, which is one match. "第1条" is not a substring of "第11条", so
			// each count is exact.
			assertEquals("第" + i + "条", 1, all.split("第" + i + "条", -1).length - 1);
		}
	}

	@Test
	public void anUnknownCodeShowsTheServersMessage() {
		Screens.serve();
		comments("X0000");
		assertTrue(Screens.settle(() -> "内容不存在".equals(ShadowToast.getTextOfLatestToast())));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsInfosActivity.class).putExtra("code", "X0000");
		Robolectric.buildActivity(GoodsInfosActivity.class, intent).setup();
		assertTrue(Screens.settle(() -> "商品不存在".equals(ShadowToast.getTextOfLatestToast())));
	}

	@Test
	public void theLeftMenuOpenedBeforeItsCategoriesArriveShowsThem() throws Exception {
		Screens.serve();
		Home3Activity home = Robolectric.buildActivity(Home3Activity.class).setup().get();
		// the server's categories, held back until the menu is open and laid out
		String categories = AuctionJobsTest.post("/api/find/search", new JSONObject()).toString();
		String url = ServerUrlUtils.findsearch;
		CountDownLatch gate = new CountDownLatch(1);
		// Binds to the server's host on a free port with a backlog of one; answerOnce holds its
		// single reply until the gate opens.
		try (ServerSocket slow = new ServerSocket(0, 1, InetAddress.getByName("www.artgallery.example"))) {
			Screens.answerOnce(slow, gate, "", categories);
			ServerUrlUtils.findsearch = "http://www.artgallery.example:" + slow.getLocalPort() + "/api/find/search";
			LeftPopUpWindow menu = new LeftPopUpWindow(home);
			menu.getPopupWindow(home.findViewById(R.id.rl_newhome_layout));
			// Running the main looper shows and lays out the menu while its request is still held
			// back.
			shadowOf(Looper.getMainLooper()).idle();
			ListView classes = (ListView) menu.popupWindow.getContentView().findViewById(R.id.lv_class_name);
			gate.countDown();
			assertTrue(Screens.settle(() -> StartTest.rows(classes).contains("书画")));
			// The ListView's count matches the adapter's count, so the list has caught up with the
			// data that arrived late.
			assertEquals(classes.getAdapter().getCount(), classes.getCount());
		} finally {
			ServerUrlUtils.findsearch = url;
		}
	}
}
