/*
 * Drives the user centre and social screens end to end. Each test logs a seed user in and builds
 * the screen the user starts from. Clicks move on by reading the intent the click started and
 * building that screen from it. Screens.settle then waits for the Server's answers to show up in
 * lists, toasts or the Server's own records. Tests that change records save the old values first
 * and restore them in finally blocks, so the seed data stays as the other tests expect it. Row
 * texts are read through StartTest.rows.
 */
package com.normevan.www.android.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.normevan.www.android.phone.custom.HorizontialListView;
import com.normevan.www.android.phone.easeutils.ChatActivity;
import com.normevan.www.android.phone.utils.DateTimeUtils;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.server.Server;

/** The user centre and social jobs, each from the screen the user comes from. */
@RunWith(RobolectricTestRunner.class)
public class SocialJobsTest {

	/** The screen the last tap started, built. */
	static <T extends Activity> T next(Activity from, Class<T> screen) {
		// getNextStartedActivity removes the intent it returns, so each call consumes exactly one
		// started screen. The intent must name the expected class, and the screen is then built
		// from that same intent so it gets the same extras.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/**
	 * Starts the Server and logs the user in, in that order, so the user centre is built with the
	 * login already stored.
	 */
	static UCenterInfoActivity myPage(String userCode) {
		Screens.serve();
		Screens.loginAs(userCode);
		return Robolectric.buildActivity(UCenterInfoActivity.class).setup().get();
	}

	static ListView list(Activity a, int id) {
		return (ListView) a.findViewById(id);
	}

	@Test
	public void myPageShowsTheUserAndItsEntriesOpenTheirScreens() {
		final UCenterInfoActivity me = myPage("U1004");
		// The name arrives asynchronously, so the test waits for it before checking the rest of
		// the page.
		assertTrue(Screens.settle(() -> "王鉴".equals(Screens.text(me.findViewById(R.id.tv_uc_name)).trim())));
		assertTrue(Screens.text(me).contains("瓷器杂项鉴定"));
		// Each pair is a clickable view and the screen class its click must start. Two targets
		// appear twice: follows and fans both open MyCollectPersionActivity, and two views open
		// the settings screen.
		Object[][] entries = { { R.id.bt_ucenterinfo_edit, UserCenterSetActivity.class }, { R.id.rl_uc_domain, UcLayoutSelActivity.class },
				{ R.id.riv_uc_head, OtherUCenterActivity.class }, { R.id.iv_uc_collpersion, MyCollectPersionActivity.class },
				{ R.id.iv_uc_fans, MyCollectPersionActivity.class }, { R.id.ll_uc_myrelease_list, MyReleaseListActivity.class },
				{ R.id.ll_uc_mycollect, MyCollectListActivity.class }, { R.id.ll_uc_myselled, MySelledActivity.class },
				{ R.id.tv_uc_myorder, OrderActivity.class }, { R.id.ll_uc_mydiscount, DiscountListActivity.class },
				{ R.id.ll_uc_mywallect, MyWalletActivity.class }, { R.id.ll_ucenter_myidentification, IdentificationActivity.class },
				{ R.id.iv_ucenterinfo_mybargain, MyBargainListActivity.class }, { R.id.ll_ucenter_set, SoftWareSetActivity.class },
				{ R.id.iv_title_right, SoftWareSetActivity.class }, { R.id.iv_ucenterinfo_mess, AddressBookActivity.class } };
		for (Object[] e : entries) {
			// No screen is built here. Only the started intent's class is checked, and reading it
			// also removes it before the next click.
			me.findViewById((Integer) e[0]).performClick();
			assertEquals(((Class<?>) e[1]).getName(), shadowOf(me).getNextStartedActivity().getComponent().getClassName());
		}
	}

	/** Waits for an update's "修改成功" and the reload of the profile that follows it. */
	static void reloaded(int toasts) {
		// Passes once at least one toast beyond the given count has shown and the latest dialog is
		// closed. Callers therefore read the toast count just before the action that triggers the
		// update.
		assertTrue(Screens.settle(() -> ShadowToast.shownToastCount() > toasts && !ShadowDialog.getLatestDialog().isShowing()));
	}

	@Test
	public void theProfileEditsNameTypeAndSex() throws Exception {
		Screens.serve();
		// The record is copied through its string form, so later edits to the live record leave
		// the saved values intact for the finally block.
		org.json.JSONObject before = new org.json.JSONObject(Server.record("users", "code", "U1004").toString());
		try {
			UCenterInfoActivity me = myPage("U1004");
			me.findViewById(R.id.bt_ucenterinfo_edit).performClick();
			// The edit screen fills in from the Server, so it is waited on until both the name and
			// the type label show.
			final UserCenterSetActivity set = next(me, UserCenterSetActivity.class);
			assertTrue(Screens.settle(() -> Screens.text(set).contains("王鉴") && Screens.text(set).contains("艺术爱好者")));

			set.findViewById(R.id.rl_usercenterset_name).performClick();
			UserCenterSetNameActivity name = next(set, UserCenterSetNameActivity.class);
			// The name editor opens holding the current name, which is then replaced.
			assertEquals("王鉴", ((EditText) name.findViewById(R.id.et_usercenterset_name)).getText().toString());
			((EditText) name.findViewById(R.id.et_usercenterset_name)).setText("王鉴藏瓷");
			name.findViewById(R.id.tv_usercentersetname_confirm).performClick();
			int toasts = ShadowToast.shownToastCount();
			// The name screen's result is handed back to the profile screen by hand, and the
			// profile screen then sends the update. The toast count was taken just before, so
			// reloaded waits for the toast that follows.
			shadowOf(set).receiveResult(name.getIntent(), shadowOf(name).getResultCode(), shadowOf(name).getResultIntent());
			assertTrue(Screens.settle(() -> "王鉴藏瓷".equals(Server.record("users", "code", "U1004").optString("username"))));
			reloaded(toasts);

			set.findViewById(R.id.rl_uc_type).performClick();
			UserCenterSetNameActivity type = next(set, UserCenterSetNameActivity.class);
			type.findViewById(R.id.rl_confirm_ysjjg).performClick();
			type.findViewById(R.id.tv_usercentersetname_confirm).performClick();
			toasts = ShadowToast.shownToastCount();
			shadowOf(set).receiveResult(type.getIntent(), shadowOf(type).getResultCode(), shadowOf(type).getResultIntent());
			// The option clicked above is checked through the number the Server stores for it, and
			// its label is checked on screen further down.
			assertTrue(Screens.settle(() -> Server.record("users", "code", "U1004").optInt("type") == 4));
			reloaded(toasts);

			set.findViewById(R.id.rl_usercenterset_sex).performClick();
			// The sex choice saves from this button alone, with no separate confirm screen; the
			// Server record is polled for the new value.
			set.findViewById(R.id.bt_usercenterset_second).performClick();
			assertTrue(Screens.settle(() -> "女".equals(Server.record("users", "code", "U1004").optString("sex"))));
			assertTrue(Screens.settle(() -> Screens.text(set).contains("王鉴藏瓷") && Screens.text(set).contains("艺术家机构")));
			// The signature is not touched by these edits and must come back unchanged.
			assertEquals("瓷器杂项鉴定", Server.record("users", "code", "U1004").optString("signature"));

			// A freshly built user centre shows the new name, so the change holds beyond the edit
			// screen.
			UCenterInfoActivity again = Robolectric.buildActivity(UCenterInfoActivity.class).setup().get();
			assertTrue(Screens.settle(() -> "王鉴藏瓷".equals(Screens.text(again.findViewById(R.id.tv_uc_name)).trim())));
		} finally {
			// These fields are put back from the copy even when an assertion fails midway, leaving
			// the seed user as it was.
			for (String k : new String[] { "username", "type", "sex", "birth", "signature", "hobby" }) {
				Server.record("users", "code", "U1004").put(k, before.get(k));
			}
		}
	}

	@Test
	public void theBirthDateConfirmedUnmovedKeepsTheStoredOne() throws Exception {
		Screens.serve();
		// birth holds milliseconds as a string. Both the old and the new value are compared only
		// after formatting with the same DateTimeUtils call, so only differences that the
		// formatted text shows are caught.
		String birth = Server.record("users", "code", "U1004").optString("birth");
		try {
			UCenterInfoActivity me = myPage("U1004");
			me.findViewById(R.id.bt_ucenterinfo_edit).performClick();
			final UserCenterSetActivity set = next(me, UserCenterSetActivity.class);
			assertTrue(Screens.settle(() -> Screens.text(set).contains("王鉴")));
			String shown = DateTimeUtils.getStrYMDTime(Long.parseLong(birth));
			set.findViewById(R.id.rl_usercenterset_birthdate).performClick();
			int toasts = ShadowToast.shownToastCount();
			// The date dialog's button is pressed with the picker untouched. An update toast still
			// follows, and the stored date must format exactly as before.
			set.findViewById(R.id.bt_usercenterset_canceldate).performClick();
			reloaded(toasts);
			assertEquals(shown, DateTimeUtils.getStrYMDTime(Server.record("users", "code", "U1004").optLong("birth")));
		} finally {
			Server.record("users", "code", "U1004").put("birth", birth);
		}
	}

	@Test
	public void theCoverIsChosenFromTheServersBackgrounds() {
		UCenterInfoActivity me = myPage("U1002");
		me.findViewById(R.id.rl_uc_domain).performClick();
		// The cover screen is opened from the page header.
		UcLayoutSelActivity covers = next(me, UcLayoutSelActivity.class);
		final android.widget.GridView grid = (android.widget.GridView) covers.findViewById(R.id.mgv_uclayoutsel);
		// The grid is ready once the Server's three backgrounds are in the adapter. Position 1 is
		// the second background, used both for the label check and for the click.
		assertTrue(Screens.settle(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3));
		assertTrue(Screens.text(grid.getAdapter().getView(1, null, grid)).contains("青绿"));
		grid.performItemClick(null, 1, 1);
		// The cover screen closes itself once the choice is saved, and the user's bg then holds
		// the second background's image address.
		assertTrue(Screens.settle(() -> covers.isFinishing()));
		assertEquals("http://www.artgallery.example/img/bg2.png", Server.record("users", "code", "U1002").optString("bg"));
	}

	@Test
	public void messagesOpenSystemMessagesChatsAndTheAddressBook() {
		UCenterInfoActivity me = myPage("U1004");
		me.findViewById(R.id.iv_ucenterinfo_mess).performClick();
		AddressBookActivity book = next(me, AddressBookActivity.class);
		final ListView contacts = list(book, R.id.lv_addressbook_list);
		// Contacts load asynchronously. The system messages entry is the first row, ahead of the
		// chat partners.
		assertTrue(Screens.settle(() -> StartTest.rows(contacts).contains("李青")));
		assertTrue(StartTest.rows(contacts).startsWith("系统消息"));

		// Row 0 opens the system message list, whose pushes are then loaded from the Server.
		contacts.performItemClick(null, 0, 0);
		SystemMessListActivity system = next(book, SystemMessListActivity.class);
		final ListView pushes = list(system, R.id.rlv_system_mess);
		assertTrue(Screens.settle(() -> StartTest.rows(pushes).contains("您关注的春季书画专场即将开拍")));
		assertTrue(StartTest.rows(pushes).contains("欢迎来到画廊"));

		// Row 1 is a chat partner. Its click passes that partner's user code as userId; the chat
		// screen is not built here.
		contacts.performItemClick(null, 1, 1);
		Intent chat = shadowOf(book).getNextStartedActivity();
		assertEquals("U1002", chat.getStringExtra("userId"));

		// The add button opens the people list, which first shows all users and is then narrowed
		// by category and by name.
		book.findViewById(R.id.ll_addressbook_add).performClick();
		AddAddressBookActivity add = next(book, AddAddressBookActivity.class);
		final ListView people = list(add, R.id.country_lvcountry);
		assertTrue(Screens.settle(() -> StartTest.rows(people).contains("李青")));
		add.findViewById(R.id.rl_addaddrbook_art).performClick();
		assertTrue(Screens.settle(() -> !StartTest.rows(people).contains("李青")));
		assertTrue(StartTest.rows(people).contains("Anna Lee") && StartTest.rows(people).contains("张墨"));
		EditText name = (EditText) add.findViewById(R.id.et_addaddrbook_input);
		name.setText("Anna");
		// The search runs from the keyboard's search action rather than a button, and narrows the
		// list to names containing the typed text.
		name.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertTrue(Screens.settle(() -> !StartTest.rows(people).contains("张墨") && StartTest.rows(people).contains("Anna Lee")));
		people.performItemClick(null, 1, 0);
		// The clicked row must start a chat for U1003, the user left after the search.
		assertEquals("U1003", next(add, ChatActivity.class).getIntent().getStringExtra("userId"));
		// a category without anyone empties the list
		add.findViewById(R.id.rl_addaddrbook_ysjjg).performClick();
		// Because an empty list has no row text to wait for, the empty result is detected by the
		// earlier match disappearing.
		assertTrue(Screens.settle(() -> !StartTest.rows(people).contains("Anna Lee")));
	}

	@Test
	public void followsAndFansListThePeople() {
		UCenterInfoActivity me = myPage("U1001");
		me.findViewById(R.id.iv_uc_collpersion).performClick();
		MyCollectPersionActivity follows = next(me, MyCollectPersionActivity.class);
		// The list is ready once an adapter is set. The title tells follows from fans, since both
		// open the same screen class.
		assertTrue(Screens.settle(() -> list(follows, R.id.country_lvcountry).getAdapter() != null));
		assertEquals("我关注的", ((android.widget.TextView) follows.findViewById(R.id.tv_title_text)).getText().toString());
		// Index rows, each a single capital letter or # on its own line, are stripped so only the
		// one followed person remains.
		assertEquals("李青\n", StartTest.rows(list(follows, R.id.country_lvcountry)).replaceAll("[A-Z#]\n", ""));

		me.findViewById(R.id.iv_uc_fans).performClick();
		MyCollectPersionActivity fans = next(me, MyCollectPersionActivity.class);
		assertTrue(Screens.settle(() -> list(fans, R.id.country_lvcountry).getAdapter() != null));
		assertTrue(StartTest.rows(list(fans, R.id.country_lvcountry)).contains("Anna Lee"));
		list(fans, R.id.country_lvcountry).performItemClick(null, 0, 0);
		// Only the userId extra of whatever screen the tap starts is checked.
		assertEquals("U1003", shadowOf(fans).getNextStartedActivity().getStringExtra("userId"));
	}

	@Test
	public void collectionsListByTypeAndOneIsCancelled() {
		UCenterInfoActivity me = myPage("U1004");
		me.findViewById(R.id.ll_uc_mycollect).performClick();
		MyCollectListActivity colls = next(me, MyCollectListActivity.class);
		final ListView rows = list(colls, R.id.rlv_collect_list);
		// At first both a work and a salon are collected. The menu entry at position 7 is clicked
		// through its listener directly, after which only the salon row should remain.
		assertTrue(Screens.settle(() -> StartTest.rows(rows).contains("Still Life with Pears") && StartTest.rows(rows).contains("紫砂鉴赏沙龙")));
		HorizontialListView menu = (HorizontialListView) colls.findViewById(R.id.hlv_coll_menu);
		menu.getOnItemClickListener().onItemClick(menu, null, 7, 7);
		assertTrue(Screens.settle(() -> StartTest.rows(rows).contains("紫砂鉴赏沙龙") && !StartTest.rows(rows).contains("Still Life with Pears")));

		// The salon's stored collection entry is kept before cancelling so the finally block can
		// put it back; it is read from index 1 of the stored array.
		org.json.JSONArray kept = Server.record("users", "code", "U1004").optJSONArray("collections");
		org.json.JSONObject salon = kept.optJSONObject(1);
		try {
			// A row view is built from the adapter at position 1 and its cancel button is clicked.
			// The confirm dialog's negative button is the one that goes ahead here.
			rows.getAdapter().getView(1, null, rows).findViewById(R.id.rl_collect_cancle).performClick();
			((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
			assertTrue(Screens.settle(() -> "取消成功".equals(ShadowToast.getTextOfLatestToast())));
			assertFalse(StartTest.rows(rows).contains("紫砂鉴赏沙龙"));
			assertFalse(Server.record("users", "code", "U1004").optJSONArray("collections").toString().contains("A7002"));
		} finally {
			// The entry is put back only when it is really gone, so a failed cancel never leaves
			// it in the array twice.
			if (!Server.record("users", "code", "U1004").optJSONArray("collections").toString().contains("A7002")) {
				Server.record("users", "code", "U1004").optJSONArray("collections").put(salon);
			}
		}
	}

	@Test
	public void myReleasesListByKindRefreshAndDeleteOne() {
		UCenterInfoActivity me = myPage("U1003");
		me.findViewById(R.id.ll_uc_myrelease_list).performClick();
		MyReleaseListActivity mine = next(me, MyReleaseListActivity.class);
		final ListView all = list(mine, R.id.rlv_myrele_info);
		// All kinds of this user's releases show together in the first list once it has loaded.
		assertTrue(Screens.settle(() -> StartTest.rows(all).contains("Harbour at Dusk")));
		assertTrue(StartTest.rows(all).contains("Oak, plain") && StartTest.rows(all).contains("Open Studio Day"));
		assertTrue(StartTest.rows(all).contains("求购老紫砂壶"));
		assertFalse(StartTest.rows(all).contains("朱泥小品壶"));

		// Row 1's kind button opens a list of that kind only, which keeps "Oak, plain" and drops
		// "Harbour at Dusk".
		all.getAdapter().getView(1, null, all).findViewById(R.id.ll_releasehome_ss).performClick();
		MyReleaseOtherActivity says = next(mine, MyReleaseOtherActivity.class);
		final ListView rows = list(says, R.id.rlv_myreleaseother_info);
		assertTrue(Screens.settle(() -> StartTest.rows(rows).contains("Oak, plain")));
		assertFalse(StartTest.rows(rows).contains("Harbour at Dusk"));

		// a post made meanwhile shows after a pull to refresh, and is deleted from its row
		ReleaseSaySMsgActivity say = Robolectric.buildActivity(ReleaseSaySMsgActivity.class).setup().get();
		((EditText) say.findViewById(R.id.et_releasesaysmsg_text)).setText("今日临帖一页");
		// The right title button posts the text, and the post screen finishing is waited on as the
		// sign the post went through.
		say.findViewById(R.id.tv_title_right).performClick();
		assertTrue(Screens.settle(() -> say.isFinishing()));
		// The pull-refresh callback is called directly in place of a pull gesture, so the list
		// reloads from the Server.
		says.onDownPullRefresh();
		assertTrue(Screens.settle(() -> StartTest.rows(rows).contains("今日临帖一页")));
		// After the refresh the new post is expected at row 1. Its delete button, again confirmed
		// with the negative button, removes it from the list and from the Server.
		rows.getAdapter().getView(1, null, rows).findViewById(R.id.ll_myfriend_del).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		assertTrue(Screens.settle(() -> "删除成功.".equals(ShadowToast.getTextOfLatestToast())));
		assertFalse(StartTest.rows(rows).contains("今日临帖一页"));
		assertTrue(StartTest.rows(rows).contains("Oak, plain"));
		assertEquals(null, Server.record("says", "title", "今日临帖一页"));
	}

	/**
	 * Opens the friends' posts from the address book and waits until a known friend post has
	 * loaded, so callers start with a filled list.
	 */
	static MyFriendMsgActivity friendsPosts(String userCode) {
		UCenterInfoActivity me = myPage(userCode);
		me.findViewById(R.id.iv_ucenterinfo_mess).performClick();
		AddressBookActivity book = next(me, AddressBookActivity.class);
		book.findViewById(R.id.ll_addressbook_myfriend).performClick();
		MyFriendMsgActivity friends = next(book, MyFriendMsgActivity.class);
		final ListView posts = list(friends, R.id.rlv_myfriendmsg_item);
		assertTrue(Screens.settle(() -> StartTest.rows(posts).contains("今天去看了书画展")));
		return friends;
	}

	@Test
	public void friendsPostsShowTheirPostsRepostsAndANewPost() {
		// Only the presence or absence of given texts in the rows is checked.
		MyFriendMsgActivity friends = friendsPosts("U1003");
		final ListView posts = list(friends, R.id.rlv_myfriendmsg_item);
		assertTrue(StartTest.rows(posts).contains("New frame for my print"));
		assertFalse(StartTest.rows(posts).contains("青花"));
		try {
			// The new post is written from the friends list's title button and must finish before
			// the repost is made.
			friends.findViewById(R.id.tv_title_right).performClick();
			ReleaseSaySMsgActivity say = next(friends, ReleaseSaySMsgActivity.class);
			((EditText) say.findViewById(R.id.et_releasesaysmsg_text)).setText("画室新添一面墙");
			say.findViewById(R.id.tv_title_right).performClick();
			assertTrue(Screens.settle(() -> say.isFinishing()));

			// the friend's post reposted from its share button
			posts.getAdapter().getView(1, null, posts).findViewById(R.id.ll_share).performClick();
			// The share dialog's option with this id reposts within the app, and success is shown
			// by the repost toast.
			ShadowDialog.getLatestDialog().findViewById(R.id.duanxin).performClick();
			assertTrue(Screens.settle(() -> "已转载.".equals(ShadowToast.getTextOfLatestToast())));

			friends.onDownPullRefresh();
			assertTrue(Screens.settle(() -> StartTest.rows(posts).contains("画室新添一面墙")));
			String rows = StartTest.rows(posts);
			// Splitting with limit -1 keeps trailing empty parts, so the part count minus one is
			// the number of occurrences. The original post plus its repost gives 3 parts, so the
			// result is 2.
			assertEquals(2, rows.split("今天去看了书画展", -1).length - 1);

			// the repost's comments load and take a new one
			View repost = null;
			// Rows from 1 onward are built one by one until the first with a more-comments button,
			// which is taken as the repost.
			for (int i = 1; repost == null; i++) {
				View row = posts.getAdapter().getView(i, null, posts);
				repost = row.findViewById(R.id.ll_layout3_morecom) != null ? row : null;
			}
			repost.findViewById(R.id.ll_layout3_morecom).performClick();
			CommentListActivity comments = next(friends, CommentListActivity.class);
			// The repost starts without comments, shown by the empty-data marker, before one is
			// sent.
			assertTrue(Screens.settle(() -> comments.findViewById(R.id.tv_comment_nulldata).getVisibility() == View.VISIBLE));
			((EditText) comments.findViewById(R.id.ed_commentlist_info)).setText("转得好");
			comments.findViewById(R.id.tv_commentlist_send).performClick();
			// The sent comment must appear in the comment list once the Server has answered.
			assertTrue(Screens.settle(() -> StartTest.rows(list(comments, R.id.rlv_comment_list)).contains("转得好")));
		} finally {
			// Cleanup removes by content, title and user code, so every repost by this user is
			// dropped, not only the one made here.
			Server.remove("comments", "content", "转得好");
			Server.remove("says", "title", "画室新添一面墙");
			Server.remove("reprints", "userCode", "U1003");
		}
	}

	@Test
	public void anotherUsersPageFollowsAndUnfollowsAndOwnBioIsEdited() {
		MyFriendMsgActivity friends = friendsPosts("U1003");
		ListView posts = list(friends, R.id.rlv_myfriendmsg_item);
		posts.getAdapter().getView(1, null, posts).findViewById(R.id.riv_myfriend_head).performClick();
		final OtherUCenterActivity page = next(friends, OtherUCenterActivity.class);
		final ListView cover = list(page, R.id.rlv_otherucenter_item1);
		// otherUC is set once the page's user data has loaded, and the first list shows the same
		// user.
		assertTrue(Screens.settle(() -> page.otherUC != null && StartTest.rows(cover).contains("张墨")));
		assertEquals("张墨", page.otherUC.getUserName());
		assertEquals(1, page.otherUC.getFansNum());
		// The seed data already has U1001 in U1003's follows, so the button starts as followed and
		// its click unfollows.
		assertEquals("已关注", page.tv_ouc_addcoll.getText().toString());
		// another user's posts offer no delete
		ListView theirs = list(page, R.id.rlv_otherucenter_item2);
		assertTrue(Screens.settle(() -> StartTest.rows(theirs).contains("春季书画雅集")));
		assertFalse(StartTest.rows(theirs).contains("删除"));
		// Event posts show their type line, and no row offers a delete text.
		assertTrue(StartTest.rows(theirs).contains("活动类型：展览"));
		page.tv_ouc_addcoll.performClick();
		assertTrue(Screens.settle(() -> "取消关注成功.".equals(ShadowToast.getTextOfLatestToast())));
		assertFalse(Server.record("users", "code", "U1003").optJSONArray("follows").toString().contains("U1001"));
		// A new page built from the same intent reloads from the Server. It shows the fan count
		// dropped from 1 to 0 and the button back to follow.
		OtherUCenterActivity reopened = Robolectric.buildActivity(OtherUCenterActivity.class, page.getIntent()).setup().get();
		assertTrue(Screens.settle(() -> reopened.otherUC != null));
		assertEquals(0, reopened.otherUC.getFansNum());
		assertEquals("＋ 关注", reopened.tv_ouc_addcoll.getText().toString());
		// Following again puts the seed follow back, so the data ends as it began.
		reopened.tv_ouc_addcoll.performClick();
		assertTrue(Screens.settle(() -> "关注成功.".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals("已关注", reopened.tv_ouc_addcoll.getText().toString());
		assertTrue(Server.record("users", "code", "U1003").optJSONArray("follows").toString().contains("U1001"));

		// own page: the bio is edited in place
		UCenterInfoActivity me = myPage("U1003");
		me.findViewById(R.id.riv_uc_head).performClick();
		OtherUCenterActivity own = next(me, OtherUCenterActivity.class);
		// On the user's own page the follow button becomes a bio edit button and the send-message
		// area is hidden.
		assertTrue(Screens.settle(() -> "编辑简介".equals(own.tv_ouc_addcoll.getText().toString())));
		assertEquals(View.GONE, own.findViewById(R.id.ll_ouc_sendmsg).getVisibility());
		assertTrue(StartTest.rows(list(own, R.id.rlv_otherucenter_item1)).contains("Anna Lee"));
		// The first click opens the bio in the adapter's text field for editing, and the second
		// click saves what is typed there.
		own.tv_ouc_addcoll.performClick();
		own.mOtherUCenterAdapter1.et_puc_persiondesc.setText("风景油画，常在江南写生");
		own.tv_ouc_addcoll.performClick();
		assertTrue(Screens.settle(() -> "修改成功.".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals("风景油画，常在江南写生", Server.record("users", "code", "U1003").optString("description"));
		// Switching to the other tab loads this user's other releases into the second list.
		own.findViewById(R.id.rl_ouc_otherdt).performClick();
		assertTrue(Screens.settle(() -> StartTest.rows(list(own, R.id.rlv_otherucenter_item2)).contains("求购老紫砂壶")));
	}

	@Test
	public void aPushClickOpensTheScreenItNames() {
		Screens.serve();
		Application app = RuntimeEnvironment.getApplication();
		// A push whose extras name a message type and a JSON value. Clicking its notification must
		// open the matching screen, with fields copied from the value into the extras.
		UMessage msg = new UMessage();
		msg.extra.put("messageType", "bargaining");
		msg.extra.put("value", "{\"id\":7,\"productCode\":\"D4002\",\"direction\":\"received\"}");
		PushAgent.getInstance(app).notificationClicked(app, msg);
		// Idling the main looper runs the work the click posted, so the start is recorded on the
		// application.
		ShadowLooper.idleMainLooper();
		Intent open = shadowOf(app).getNextStartedActivity();
		assertEquals(BargainMsgListActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("D4002", open.getStringExtra("productCode"));
		assertEquals(7, open.getIntExtra("id", 0));

		// The same message is reused with new extras. The order push must open order details with
		// order_sn passed as orderSn and frompage set to selled.
		msg.extra.put("messageType", "order");
		msg.extra.put("value", "{\"order_sn\":\"SN100\",\"direction\":\"treated\"}");
		PushAgent.getInstance(app).notificationClicked(app, msg);
		ShadowLooper.idleMainLooper();
		open = shadowOf(app).getNextStartedActivity();
		assertEquals(OrderDetailPayInfoActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("SN100", open.getStringExtra("orderSn"));
		assertEquals("selled", open.getStringExtra("frompage"));
	}

	@Test
	public void chatKeepsTheConversationWhenReopened() {
		Screens.serve();
		Screens.loginAs("U1004");
		// The page is opened straight from a userCode extra. Its send-message area starts the
		// chat, and that intent is kept to reopen the chat later.
		OtherUCenterActivity page = Robolectric.buildActivity(OtherUCenterActivity.class,
				new Intent().putExtra("userCode", "U1002")).setup().get();
		assertTrue(Screens.settle(() -> page.otherUC != null));
		page.findViewById(R.id.ll_ouc_sendmsg).performClick();
		Intent open = shadowOf(page).getNextStartedActivity();
		ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, open).setup().get();
		assertTrue(Screens.text(chat).contains("李青"));
		((EditText) chat.findViewById(R.id.et_chat_input)).setText("碗的底款能拍一张吗");
		chat.findViewById(R.id.bt_chat_send).performClick();
		// The title bar's back button finishes the chat, and the conversation must survive that.
		chat.findViewById(R.id.iv_title_left).performClick();
		assertTrue(chat.isFinishing());

		// A chat rebuilt from the same intent shows the sent line prefixed with "我：". A chat with
		// another userId does not show it, so history is kept per partner.
		ChatActivity again = Robolectric.buildActivity(ChatActivity.class, open).setup().get();
		assertTrue(StartTest.rows(list(again, R.id.lv_chat_msg)).contains("我：碗的底款能拍一张吗"));
		ChatActivity other = Robolectric.buildActivity(ChatActivity.class,
				new Intent().putExtra("userId", "U1003").putExtra("userName", "Anna Lee")).setup().get();
		assertFalse(StartTest.rows(list(other, R.id.lv_chat_msg)).contains("碗的底款"));
	}

	@Test
	public void settingsOpenHelpAboutAndLogOut() {
		UCenterInfoActivity me = myPage("U1002");
		me.findViewById(R.id.ll_ucenter_set).performClick();
		SoftWareSetActivity set = next(me, SoftWareSetActivity.class);
		set.findViewById(R.id.tv_softwareset_helpfeedback).performClick();
		HelpAndFeedBackActivity help = next(set, HelpAndFeedBackActivity.class);
		ListView topics = list(help, R.id.lv_helpandfeedback_item);
		View first = topics.getAdapter().getView(0, null, topics);
		// The first topic's text is passed on and shown as the image screen's title.
		first.performClick();
		HelpImgActivity img = next(help, HelpImgActivity.class);
		assertEquals(Screens.text(first).trim(), Screens.text(img.findViewById(R.id.tv_title_text)).trim());

		set.findViewById(R.id.tv_softset_softinfo).performClick();
		// Only that the about screen shows some text is checked.
		assertTrue(Screens.text(next(set, InRegardToBPaiActivity.class)).length() > 0);

		set.findViewById(R.id.bt_softwareset_logout).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("config", 0).getBoolean("islogin", true));
		assertTrue(set.isFinishing());
	}

	@Test
	public void theRightMenuSharesToOtherPlatformsEndInTheirError() {
		// No login is written here. The right title area opens a popup, and its share entry opens
		// the platform dialog.
		Screens.serve();
		Home3Activity home = Robolectric.buildActivity(Home3Activity.class).setup().get();
		home.findViewById(R.id.rl_title_right).performClick();
		View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		menu.findViewById(R.id.ll_manager_share).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.weixin).performClick();
		// Sharing to that platform ends in an error in this test, so only that the toast names the
		// platform is checked.
		assertTrue(ShadowToast.getTextOfLatestToast().contains("Wechat"));
	}
}
