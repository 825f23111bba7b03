/*
 * Robolectric tests drive the app's user-centre and social screens against the Server started by
 * Screens.serve. They check the name and type editor, an unknown user's page, the filtered follow
 * list, a repost's comment link, and paging through collections and posts after a lost login or a
 * failed request. Screens.loginAs reads the user record from Server, so it must come after serve.
 * Screens.settle runs the main looper until a condition holds, so answers that arrive later can be
 * awaited. The last test adds records to Server's data and removes them in a finally block.
 */
package com.normevan.www.android.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.normevan.www.android.phone.adapter.MyFriendAdapter;
import com.normevan.www.android.phone.custom.RefreshListView;
import com.normevan.www.android.phone.domain.SaySayBean;
import com.normevan.www.android.phone.easeutils.ChatActivity;
import com.normevan.www.android.phone.utils.ServerUrlUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.server.Server;

/** The rules the user centre and social jobs rest on, and their error paths. */
@RunWith(RobolectricTestRunner.class)
public class SocialRulesTest {

	/**
	 * setup() runs the activity through create, start and resume. The resultCode extra picks the
	 * editor's mode: with 10113 the name row is hidden, and the mode comes back as the result
	 * code.
	 */
	static UserCenterSetNameActivity editor(String oldInfo, int mode) {
		return Robolectric.buildActivity(UserCenterSetNameActivity.class,
				new Intent().putExtra("oldInfo", oldInfo).putExtra("resultCode", mode)).setup().get();
	}

	@Test
	public void theEditorRefusesAnEmptyNameAndReturnsTheChosenType() {
		// A name made only of spaces counts as empty, so the toast is shown and the activity stays
		// open.
		UserCenterSetNameActivity name = editor("张墨", 10111);
		((EditText) name.findViewById(R.id.et_usercenterset_name)).setText("  ");
		name.findViewById(R.id.tv_usercentersetname_confirm).performClick();
		assertEquals("用户名不能为空！", ShadowToast.getTextOfLatestToast());
		assertFalse(name.isFinishing());

		// With mode 10113 and old value "1", tapping the rl_confirm_scj option and then confirming
		// returns "2" in place of the old value.
		UserCenterSetNameActivity type = editor("1", 10113);
		assertEquals(View.GONE, type.findViewById(R.id.rl_ucset_name).getVisibility());
		type.findViewById(R.id.rl_confirm_scj).performClick();
		type.findViewById(R.id.tv_usercentersetname_confirm).performClick();
		assertEquals(10113, shadowOf(type).getResultCode());
		assertEquals("2", shadowOf(type).getResultIntent().getStringExtra("resultInfo"));

		// If no option is tapped, confirm hands back the old value "3" unchanged.
		UserCenterSetNameActivity marked = editor("3", 10113);
		marked.findViewById(R.id.tv_usercentersetname_confirm).performClick();
		assertEquals("3", shadowOf(marked).getResultIntent().getStringExtra("resultInfo"));
	}

	@Test
	public void anUnknownUserCodeShowsTheServersMessage() {
		// Server has to be running before the activity is built, because the page sends its
		// request while it is being created.
		Screens.serve();
		OtherUCenterActivity page = Robolectric.buildActivity(OtherUCenterActivity.class,
				new Intent().putExtra("userCode", "U9999")).setup().get();
		assertTrue(Screens.settle(() -> ShadowToast.showedToast("用户不存在")));
		// On a failed lookup the page keeps otherUC null and does not close.
		assertNull(page.otherUC);
		assertFalse(page.isFinishing());
	}

	@Test
	public void aFilteredFollowListOpensTheChatOfTheRowTapped() {
		Screens.serve();
		Screens.loginAs("U1003");
		MyCollectPersionActivity follows = Robolectric.buildActivity(MyCollectPersionActivity.class,
				new Intent().putExtra("action", "coll")).setup().get();
		final ListView people = (ListView) follows.findViewById(R.id.country_lvcountry);
		// The follow list fills only after its answer has run on the main looper, so the test
		// waits for a known name.
		assertTrue(Screens.settle(() -> StartTest.rows(people).contains("王鉴")));
		((EditText) follows.findViewById(R.id.filter_edit)).setText("张");
		// This is checked without settling, so the filter must be applied as soon as the text
		// changes.
		assertFalse(StartTest.rows(people).contains("王鉴"));
		// Position 0 is the first row of the filtered list, and the chat opens for U1001 张墨. The
		// tap therefore has to index the filtered rows, not the full list.
		people.performItemClick(null, 0, 0);
		Intent chat = shadowOf(follows).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals("U1001", chat.getStringExtra("userId"));
		assertEquals("张墨", chat.getStringExtra("userName"));
	}

	@Test
	public void aRepostsCommentsAreKeyedByTheRepostAndItsPoster() {
		Screens.serve();
		Screens.loginAs("U1003");
		MyFriendMsgActivity friends = Robolectric.buildActivity(MyFriendMsgActivity.class).setup().get();
		// A type 10 row has its own code and poster (Y6001, U1001) and also the codes of the
		// repost (R9001, U1003). The test expects the comments screen to take the repost's pair.
		SaySayBean repost = new SaySayBean();
		repost.setType(10);
		repost.setReprintCode("R9001");
		repost.setReprintUserCode("U1003");
		repost.setCode("Y6001");
		repost.setUserCode("U1001");
		List<SaySayBean> rows = new ArrayList<SaySayBean>();
		rows.add(repost);
		ListView list = (ListView) friends.findViewById(R.id.rlv_myfriendmsg_item);
		// The adapter is built directly with one row, and getView is given no view to reuse, so a
		// new row is inflated. The ListView serves only as the parent.
		View row = new MyFriendAdapter(friends, rows).getView(0, null, list);
		row.findViewById(R.id.ll_layout3_morecom).performClick();
		Intent comments = shadowOf(friends).getNextStartedActivity();
		assertEquals(CommentListActivity.class.getName(), comments.getComponent().getClassName());
		assertEquals("R9001", comments.getStringExtra("dynamiccode"));
		assertEquals("U1003", comments.getStringExtra("sendCode"));
	}

	/** Eleven posts of U1005 (two pages), each also collected; the oldest is 小记01. */
	@Test
	public void aFailedOrEmptyPageOfCollectionsOrPostsEnds() throws Exception {
		Screens.serve();
		Screens.loginAs("U1005");
		JSONArray colls = new JSONArray();
		for (int i = 1; i <= 11; i++) {
			// i = 1 gives Y6901 and 小记01, i = 11 gives Y6911 and 小记11. The created value i makes
			// 小记11 the newest post.
			String code = String.format("Y69%02d", i);
			Server.add("says", new JSONObject().put("code", code).put("type", 6).put("title", String.format("小记%02d", i))
					.put("description", String.format("小记%02d", i)).put("images", new JSONArray()).put("userCode", "U1005").put("created", i));
			colls.put(new JSONObject().put("sourceCode", code).put("sourceType", 6).put("created", i));
		}
		Server.record("users", "code", "U1005").put("collections", colls);
		try {
			// collections: the login is lost as the second page is asked for; logged in again, it comes
			MyCollectListActivity collected = Robolectric.buildActivity(MyCollectListActivity.class).setup().get();
			ListView rows = (ListView) collected.findViewById(R.id.rlv_collect_list);
			assertTrue(Screens.settle(() -> StartTest.rows(rows).contains("小记11")));
			// A token that matches no user makes the next page request answer as logged out. The
			// test then waits for the islogin preference to turn false.
			RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).edit().putString("token", "tok-lost").commit();
			collected.onLoadingMore();
			assertTrue(Screens.settle(() -> !RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE)
					.getBoolean("islogin", false)));
			Screens.loginAs("U1005");
			// After a fresh login the same call loads the page the failed call did not.
			collected.onLoadingMore();
			assertTrue(Screens.settle(() -> StartTest.rows(rows).contains("小记01")));
			// a refresh that finds none left ends
			Server.record("users", "code", "U1005").remove("collections");
			// With the collections removed, the pull-to-refresh finds nothing, so the empty image
			// is shown and refreshing stops.
			Screens.pull(rows);
			assertTrue(Screens.settle(() -> collected.findViewById(R.id.iv_empty).getVisibility() == View.VISIBLE));
			assertFalse(((RefreshListView) rows).isFreshing());

			// posts: the second page fails on the network, and comes when asked again
			MyReleaseOtherActivity posts = Robolectric.buildActivity(MyReleaseOtherActivity.class, new Intent().putExtra("action", "say"))
					.setup().get();
			ListView list = (ListView) posts.findViewById(R.id.rlv_myreleaseother_info);
			assertTrue(Screens.settle(() -> StartTest.rows(list).contains("小记11")));
			String url = ServerUrlUtils.userspublish;
			// userspublish is a static field, so it is restored in finally. The retry and later
			// tests then use the working address even if the assertion fails.
			ServerUrlUtils.userspublish = Screens.NOWHERE;
			try {
				posts.onLoadingMore();
				assertTrue(Screens.settle(() -> "网络无响应，请稍后再试.".equals(ShadowToast.getTextOfLatestToast())));
			} finally {
				ServerUrlUtils.userspublish = url;
			}
			// The retry loads the second page, which shows that a page that failed is requested
			// again.
			posts.onLoadingMore();
			assertTrue(Screens.settle(() -> StartTest.rows(list).contains("小记01")));
		} finally {
			// The posts and collections are removed even when an assertion fails, so later tests
			// do not see them in Server's data.
			Server.record("users", "code", "U1005").remove("collections");
			for (int i = 1; i <= 11; i++) {
				Server.remove("says", "code", String.format("Y69%02d", i));
			}
		}
	}
}
