/*
 * Checks the launch path end to end. The manifest's launcher must be Main4Activity, and its image
 * tap target must show. A rightward swipe must start the second guide page, and a tap on the image
 * must start Home3Activity, whose feed fills from the server. rows turns a ListView into one
 * string by asking its adapter for every row, and other test classes reuse it to search list text.
 */
package com.normevan.www.android.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherGuideTapOpensHomeWithServerLists() throws Exception {
		Screens.serve();
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.normevan.www.android.phone");
		assertEquals(Main4Activity.class.getName(), launch.getComponent().getClassName());
		Activity guide = Robolectric.buildActivity(Main4Activity.class, launch).setup().get();
		// the guide's tap target shows on the page, smaller than it, with its word to tap
		ImageView img = (ImageView) guide.findViewById(R.id.iv_main4_img);
		assertNotNull(img.getDrawable());
		View page = guide.getWindow().getDecorView();
		// The target must be drawn and laid out, with a height of at least one pixel and below
		// half the window's height.
		assertTrue(img.isShown() && img.getHeight() > 0 && img.getHeight() < page.getHeight() / 2);
		assertTrue(Screens.text(guide).contains("点击"));
		// a fling to the right on the page beside it opens the other guide page
		long t = SystemClock.uptimeMillis();
		guide.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 100, 0));
		guide.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 160, 100, 0));
		guide.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 300, 100, 0));
		Intent other = shadowOf(guide).getNextStartedActivity();
		// The null check turns a missing start into an assertion failure instead of a
		// NullPointerException.
		assertEquals(Main2Activity.class.getName(), other == null ? null : other.getComponent().getClassName());
		img.performClick();
		Intent next = shadowOf(guide).getNextStartedActivity();
		assertEquals(Home3Activity.class.getName(), next.getComponent().getClassName());

		Activity home = Robolectric.buildActivity(Home3Activity.class, next).setup().get();
		final ListView feed = (ListView) home.findViewById(R.id.rlv_home3_1);
		assertTrue(Screens.settle(() -> rows(feed).contains("朱泥小品壶")));
	}

	/** The text of every row the list's adapter makes. */
	static String rows(ListView list) {
		ListAdapter a = list.getAdapter();
		StringBuilder sb = new StringBuilder();
		// A null adapter gives an empty string. Each row is a fresh view made with no convertView,
		// and rows are joined with no separator, so the result suits only a plain contains check.
		for (int i = 0; a != null && i < a.getCount(); i++) {
			sb.append(Screens.text(a.getView(i, null, list)));
		}
		return sb.toString();
	}
}
