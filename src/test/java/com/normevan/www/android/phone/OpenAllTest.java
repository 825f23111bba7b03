/*
 * Opens every activity the package declares, each through Robolectric's full setup, and fails if
 * any of them throws. Screens that read string extras get them from EXTRAS, keyed by simple class
 * name, so they start the way their callers start them. Failures are collected rather than ending
 * the loop, so one run reports every broken screen with its root cause and a few stack frames.
 */
package com.normevan.www.android.phone;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OpenAllTest {
	/** The string extras that the callers of these screens put. */
	private static final Map<String, String[]> EXTRAS = new HashMap<String, String[]>();
	static {
		// Each array holds key and value pairs that the loop reads two at a time, so each array
		// needs an even length.
		EXTRAS.put("EditVerificationEmailActivity", new String[] { "email", "art@example.com" });
		EXTRAS.put("EditVerificationPhoneActivity", new String[] { "phone", "13800000000" });
		EXTRAS.put("VPBrowserImgActivity", new String[] { "images", "[\"http://www.artgallery.example/img/1.png\"]" });
		EXTRAS.put("UnionPayBaseActivity", new String[] { "orderSn", "B001", "amount", "100", "orderDesc", "保证金", "reqReserved", "" });
	}

	@Test
	public void everyDeclaredActivityOpens() throws Exception {
		Screens.serve();
		PackageInfo pi = RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(
				"com.normevan.www.android.phone", PackageManager.GET_ACTIVITIES);
		List<String> failed = new ArrayList<String>();
		for (ActivityInfo ai : pi.activities) {
			try {
				Intent intent = new Intent();
				intent.setClassName(ai.packageName, ai.name);
				// ai.name is fully qualified, and only the text after the last dot is the key: for
				// example, a name ending in .UnionPayBaseActivity looks up UnionPayBaseActivity.
				String[] extras = EXTRAS.get(ai.name.substring(ai.name.lastIndexOf('.') + 1));
				for (int i = 0; extras != null && i < extras.length; i += 2)
					intent.putExtra(extras[i], extras[i + 1]);
				Robolectric.buildActivity(Class.forName(ai.name).asSubclass(Activity.class), intent).setup();
			} catch (Throwable t) {
				// The cause chain is followed to its end, so the report shows the root error
				// rather than a wrapper.
				Throwable c = t;
				while (c.getCause() != null) c = c.getCause();
				failed.add(ai.name + ": " + c);
				StackTraceElement[] st = c.getStackTrace();
				int n = 0;
				// At most three frames are kept: the top frame always, plus frames in com.normevan
				// classes, so the point where app code failed is shown even when the error is
				// raised inside a library.
				for (int i = 0; i < st.length && n < 3; i++)
					if (st[i].getClassName().startsWith("com.normevan") || i == 0) { failed.add("    at " + st[i]); n++; }
			}
		}
		for (String f : failed) System.out.println(f);
		assertTrue(failed.size() + " failed", failed.isEmpty());
	}
}
