/*
 * Checks the helpers that the app's lists, login and requests share, under Robolectric for the
 * Context, network state and preferences they need. Each test sets up its own input or state,
 * calls the helper and compares the result with fixed values. The sort test alone joins several
 * classes: it turns names into sort letters with CharacterParser, as the lists do, and orders them
 * with PinyinComparator.
 */
package com.normevan.www.android.phone.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;

import com.normevan.www.android.phone.anim.CharacterParser;
import com.normevan.www.android.phone.anim.PinyinComparator;
import com.normevan.www.android.phone.anim.SortModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the lists, login and requests rest on: pinyin order, password digest, network and logout. */
@RunWith(RobolectricTestRunner.class)
public class CommonRulesTest {

	@Test
	public void namesSortByPinyinInitialWithHashLast() {
		List<SortModel> list = new ArrayList<SortModel>();
		for (String name : new String[] { "张三", "123", "Anna", "王五" }) {
			SortModel m = new SortModel();
			m.setName(name);
			// the letter rule of the artist and follow lists
			String first = CharacterParser.getInstance().getSelling(name).substring(0, 1).toUpperCase();
			// Traced: 张三 gives zhangsan, so Z; 123 starts with a digit, so #; Anna gives A; 王五
			// gives W.
			m.setSortLetters(first.matches("[A-Z]") ? first : "#");
			list.add(m);
		}
		Collections.sort(list, new PinyinComparator());
		StringBuilder order = new StringBuilder();
		for (SortModel m : list) {
			order.append(m.getSortLetters());
		}
		// # comes after every letter, although its char code is lower than that of A.
		assertEquals("AWZ#", order.toString());
		assertEquals("zhangsan", CharacterParser.getInstance().getSelling("张三"));
	}

	@Test
	public void passwordDigestIsLowerHexMd5() {
		assertEquals("e10adc3949ba59abbe56e057f20f883e", MD5Utils.getMD5Str("123456"));
	}

	@Test
	public void noActiveNetworkMeansNoRequest() {
		Context c = RuntimeEnvironment.getApplication();
		// Robolectric starts with an active network, which counts as 1; the helper returns an int,
		// not a boolean.
		assertEquals(1, CommonUtils.isNetworkAvailable(c));
		shadowOf((ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertEquals(0, CommonUtils.isNetworkAvailable(c));
	}

	@Test
	public void logOutForgetsTheUserButKeepsSettings() {
		Context c = RuntimeEnvironment.getApplication();
		SharedPreferences sp = CommonUtils.getSP(c, "config");
		// commit writes at once, so all three values are stored before logOut runs.
		sp.edit().putString("token", "t").putBoolean("islogin", true).putBoolean("umpush", false).commit();
		CommonUtils.logOut(c);
		assertFalse(sp.contains("token"));
		// The default is true, so reading false means islogin is stored as false, not removed.
		assertFalse(sp.getBoolean("islogin", true));
		assertTrue(sp.contains("umpush"));
	}
}
