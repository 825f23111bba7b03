package com.normevan.www.android.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.normevan.www.android.phone.utils.CommonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.Server;

/** Account jobs from the screen the user comes from: log in and out, register, recover the password, account safety. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

	@Test
	public void logInFromThePublishButtonThenLogOutInSettings() {
		Screens.serve();
		SharedPreferences sp = CommonUtils.getSP(RuntimeEnvironment.getApplication(), "config");
		CommonUtils.logOut(RuntimeEnvironment.getApplication());
		sp.edit().putString("device_token", "dev-account-1").commit();
		Home3Activity home = Robolectric.buildActivity(Home3Activity.class).setup().get();
		home.findViewById(R.id.iv_send).performClick();
		confirm();
		Activity login = next(home);

		login(login, "李青", "wrong1");
		assertTrue(Screens.settle(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast())));
		login(login, "李青", "qingci456");
		assertTrue(Screens.settle(login::isFinishing));
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		assertEquals("tok-U1002", sp.getString("token", ""));
		assertTrue(Screens.settle(() -> "U1002".equals(Server.record("devices", "device_token", "dev-account-1").optString("user_code"))));

		// 我的: the profile from /api/users/info, then settings' log out
		ActivityController<UCenterInfoActivity> mine = Robolectric.buildActivity(UCenterInfoActivity.class).setup();
		assertTrue(Screens.settle(() -> Screens.text(mine.get()).contains("青瓷与紫砂")));
		mine.get().findViewById(R.id.iv_title_right).performClick();
		mine.pause().stop();
		Activity set = next(mine.get());
		set.findViewById(R.id.bt_softwareset_logout).performClick();
		confirm();
		assertTrue(set.isFinishing());
		assertFalse(sp.getBoolean("islogin", true));
		assertFalse(sp.contains("token"));
		mine.restart().resume();
		View askLogin = mine.get().findViewById(R.id.ll_ucenterinfo_titlelogin);
		assertEquals(View.VISIBLE, askLogin.getVisibility());
		askLogin.performClick();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	static void login(Activity login, String name, String password) {
		((EditText) login.findViewById(R.id.et_login_uname)).setText(name);
		((EditText) login.findViewById(R.id.et_login_upassword)).setText(password);
		login.findViewById(R.id.bt_login).performClick();
	}

	/** Taps the latest alert's positive button. */
	static void confirm() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Builds the screen that the given one started last. */
	static Activity next(Activity from) {
		Intent i = shadowOf(from).getNextStartedActivity();
		try {
			return Robolectric.buildActivity(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i).setup().get();
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}
}
