/*
 * Drives the home screen's menu through Home3Activity.onItemClick and checks that each position
 * fills its own ListView with rows from the server. It also checks that tapping the first row of
 * the feed list starts no screen.
 */
package com.normevan.www.android.phone;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Each tab of the home screen's menu loads its own list from the server. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {

	@Test
	public void eachMenuTabShowsItsList() {
		Screens.serve();
		Home3Activity home = Robolectric.buildActivity(Home3Activity.class).setup().get();
		// menu position -> its list, and a record of the seed that only that list holds
		Object[][] tabs = { { 1, R.id.rlv_home3_2, "青花缠枝莲纹碗" }, { 2, R.id.rlv_home3_3, "木雕笔筒" },
				{ 3, R.id.rlv_home3_5, "求购书法对联" }, { 4, R.id.rlv_home3_7, "铜镜求鉴" }, { 5, R.id.rlv_home3_6, "Open Studio Day" } };
		for (Object[] tab : tabs) {
			// Position 0 is not in the table; its list, the feed, is the one the second test uses.
			home.onItemClick(null, null, (Integer) tab[0], 0);
			final ListView list = (ListView) home.findViewById((Integer) tab[1]);
			final String title = (String) tab[2];
			// The title doubles as the failure message, so a tab that never shows its record is
			// named in the report.
			assertTrue(title, Screens.settle(() -> StartTest.rows(list).contains(title)));
		}
	}

	@Test
	public void tappingTheFeedsRefreshHeaderOpensNothing() {
		Screens.serve();
		Home3Activity home = Robolectric.buildActivity(Home3Activity.class).setup().get();
		ListView feed = (ListView) home.findViewById(R.id.rlv_home3_1);
		assertTrue(Screens.settle(() -> StartTest.rows(feed).contains("朱泥小品壶")));
		// getView builds row 0 afresh and it is clicked at position 0. A null result from
		// getNextStartedActivity then proves that no intent was fired.
		feed.performItemClick(feed.getAdapter().getView(0, null, feed), 0, 0);
		assertNull(shadowOf(home).getNextStartedActivity());
	}
}
