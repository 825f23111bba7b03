package com.normevan.www.android.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.Server;

/** Publishing from the footer's publish menu, and what the user then sees in the lists. */
@RunWith(RobolectricTestRunner.class)
public class PublishJobsTest {

	/** Taps the footer's publish button on the home screen and then the menu entry; the screen it opens. */
	static <T extends Activity> T fromPublishMenu(int entry, Class<T> screen) {
		Activity home = Robolectric.buildActivity(Home3Activity.class).setup().get();
		home.findViewById(R.id.iv_send).performClick();
		Dialog menu = ShadowDialog.getLatestDialog();
		menu.findViewById(entry).performClick();
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(screen, next).setup().get();
	}

	/** "My releases" from the user centre. */
	static Activity myReleases() {
		Activity center = Robolectric.buildActivity(UCenterInfoActivity.class).setup().get();
		center.findViewById(R.id.ll_uc_myrelease_list).performClick();
		Intent next = shadowOf(center).getNextStartedActivity();
		return Robolectric.buildActivity(MyReleaseListActivity.class, next).setup().get();
	}

	@Test
	public void postShowsInHomeAndMyReleasesAndIsDeleted() {
		Screens.serve();
		Screens.loginAs("U1003");
		ReleaseSaySMsgActivity say = fromPublishMenu(R.id.ll_releasehome_ss, ReleaseSaySMsgActivity.class);
		((EditText) say.findViewById(R.id.et_releasesaysmsg_text)).setText("画室新添一盏灯");
		say.findViewById(R.id.tv_title_right).performClick();
		assertTrue(Screens.settle(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast())));
		assertTrue(say.isFinishing());

		Activity home = Robolectric.buildActivity(Home3Activity.class).setup().get();
		ListView feed = (ListView) home.findViewById(R.id.rlv_home3_1);
		assertTrue(StartTest.rows(feed), Screens.settle(() -> StartTest.rows(feed).contains("画室新添一盏灯")));

		Activity mine = myReleases();
		ListView list = (ListView) mine.findViewById(R.id.rlv_myrele_info);
		assertTrue(Screens.settle(() -> StartTest.rows(list).contains("画室新添一盏灯")));
		String rows = StartTest.rows(list);
		assertTrue(rows, rows.contains("Open Studio Day") && !rows.contains("朱泥小品壶"));

		// the post's delete, confirmed
		String code = Server.record("says", "title", "画室新添一盏灯").optString("code");
		int row = 0;
		while (!StartTest.rows(list).isEmpty() && !Screens.text(list.getAdapter().getView(row, null, list)).contains("画室新添一盏灯")) {
			row++;
		}
		list.getAdapter().getView(row, null, list).findViewById(R.id.ll_myfriend_del).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		assertTrue(Screens.settle(() -> "删除成功.".equals(ShadowToast.getTextOfLatestToast())));
		assertNull(Server.record("says", "code", code));
		assertFalse(StartTest.rows(list).contains("画室新添一盏灯"));
	}
}
