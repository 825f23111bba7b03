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
import android.widget.CheckBox;
import android.widget.EditText;

import com.hyphenate.chat.EMClient;
import com.normevan.www.android.phone.utils.CommonUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.server.Server;

/** Account jobs from the screen the user comes from: log in and out, register, recover the password, account safety. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

	@Test
	public void logInFromThePublishButtonThenLogOutInSettings() {
		Screens.serve();
		SharedPreferences sp = CommonUtils.getSP(RuntimeEnvironment.getApplication(), "config");
		CommonUtils.logOut(RuntimeEnvironment.getApplication());
		// the push service's device token, which the app keeps on its first start
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertTrue(Screens.settle(() -> sp.contains("device_token")));
		String device = sp.getString("device_token", "");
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
		assertEquals("U1002", EMClient.getInstance().getCurrentUser());
		assertTrue(Screens.settle(() -> "U1002".equals(Server.record("devices", "device_token", device).optString("user_code"))));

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
		assertEquals("", EMClient.getInstance().getCurrentUser());
		mine.restart().resume();
		View askLogin = mine.get().findViewById(R.id.ll_ucenterinfo_titlelogin);
		assertEquals(View.VISIBLE, askLogin.getVisibility());
		askLogin.performClick();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void registerFromTheLoginScreenThenLogIn() {
		Screens.serve();
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.tv_register).performClick();
		Activity reg = next(login);
		String phone = "13900002001";
		type(reg, R.id.et_register_phonenumber, phone);
		String code = code(phone, reg.findViewById(R.id.bt_get_checkcode)::performClick);
		((CheckBox) reg.findViewById(R.id.cb_confirmbail_protocol)).setChecked(true);

		// a taken name, then a wrong code, are refused with the server's words
		type(reg, R.id.et_register_nick, "张墨");
		type(reg, R.id.et_register_code, code);
		reg.findViewById(R.id.bt_register_commit).performClick();
		assertTrue(Screens.settle(() -> "该昵称已被使用".equals(ShadowToast.getTextOfLatestToast())));
		type(reg, R.id.et_register_nick, "新藏家");
		type(reg, R.id.et_register_code, code.equals("000000") ? "111111" : "000000");
		reg.findViewById(R.id.bt_register_commit).performClick();
		assertTrue(Screens.settle(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
		type(reg, R.id.et_register_code, code);
		reg.findViewById(R.id.bt_register_commit).performClick();
		assertTrue(Screens.settle(reg::isFinishing));

		Activity pwd = next(reg);
		type(pwd, R.id.et_confirm_password, "xincang1");
		type(pwd, R.id.et_confirm_repassword, "xincang1");
		pwd.findViewById(R.id.bt_confirm_commit).performClick();
		assertTrue(Screens.settle(pwd::isFinishing));
		assertEquals("恭喜！注册成功.", ShadowToast.getTextOfLatestToast());
		assertEquals(phone, Server.record("users", "username", "新藏家").optString("phone"));

		login(login, "新藏家", "xincang1");
		assertTrue(Screens.settle(login::isFinishing));
		assertEquals(Server.record("users", "phone", phone).optString("token"),
				CommonUtils.getSP(login, "config").getString("token", ""));
	}

	@Test
	public void recoverThePasswordFromTheLoginScreen() {
		Screens.serve();
		JSONObject user = Server.record("users", "code", "U1005");
		String old = user.optString("password"), phone = user.optString("phone");
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		Activity[] step = new Activity[1];
		// the code the image shows
		String shown = code("image", () -> {
			login.findViewById(R.id.tv_login_editpwd).performClick();
			step[0] = next(login);
		});
		Activity step1 = step[0];
		type(step1, R.id.et_forgetpw_account, "周砚");
		type(step1, R.id.et_forgetpw_checkcode, shown);
		((CheckBox) step1.findViewById(R.id.cb_confirmbail_protocol)).setChecked(true);
		step1.findViewById(R.id.bt_forgetpw_next).performClick();
		assertTrue(Screens.settle(step1::isFinishing));

		ForgetPasswordStep2Activity step2 = (ForgetPasswordStep2Activity) next(step1);
		step2.findViewById(R.id.tv_forgetpw_spinner).performClick();
		step2.onItemClick(0);
		assertEquals(phone.substring(0, 3) + "****" + phone.substring(7), Screens.text(step2.findViewById(R.id.tv_forgetpw_spinner)).trim());
		type(step2, R.id.et_forgetpwstep2_checkcode, code(phone, step2.findViewById(R.id.tv_forgetpw_getcode)::performClick));
		((CheckBox) step2.findViewById(R.id.cb_confirmbail_protocol)).setChecked(true);
		step2.findViewById(R.id.bt_forgetpw_next).performClick();
		assertTrue(Screens.settle(step2::isFinishing));

		Activity step3 = next(step2);
		type(step3, R.id.et_forgetpw_password, "yantai66");
		type(step3, R.id.et_forgetpw_repassword, "yantai66");
		((CheckBox) step3.findViewById(R.id.cb_confirmbail_protocol)).setChecked(true);
		step3.findViewById(R.id.bt_forgetpw_next).performClick();
		assertTrue(Screens.settle(step3::isFinishing));
		Activity step4 = next(step3);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
		Activity again = next(step4);
		assertTrue(again instanceof LoginActivity);

		login(again, "周砚", old);
		assertTrue(Screens.settle(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast())));
		login(again, "周砚", "yantai66");
		assertTrue(Screens.settle(again::isFinishing));
	}

	@Test
	public void changeThePasswordPhoneAndEmailInAccountSafety() {
		Screens.serve();
		Screens.loginAs("U1005");
		JSONObject user = Server.record("users", "code", "U1005");
		String phone = user.optString("phone"), email = user.optString("email");
		Activity set = Robolectric.buildActivity(UserCenterSetActivity.class).setup().get();
		assertTrue(Screens.settle(() -> Screens.text(set).contains("周砚")));
		set.findViewById(R.id.rl_usercenterset_accountsafe).performClick();
		Activity safe = next(set);

		// login password: a code to the phone, then the new password twice
		safe.findViewById(R.id.rl_accountsafe_loginpw).performClick();
		Activity pw = next(safe);
		type(pw, R.id.et_editloginpw_code, code(phone, pw.findViewById(R.id.bt_editloginpw_getcode)::performClick));
		pw.findViewById(R.id.bt_editloginpw_next).performClick();
		assertTrue(Screens.settle(pw::isFinishing));
		Activity newPw = next(pw);
		type(newPw, R.id.et_editloginpw_newpwd, "xinmima7");
		type(newPw, R.id.et_editloginpw_renewpwd, "xinmima7");
		newPw.findViewById(R.id.bt_editlogincheckpw_next).performClick();
		assertTrue(Screens.settle(newPw::isFinishing));
		assertEquals("密码修改成功.", ShadowToast.getTextOfLatestToast());
		assertEquals("xinmima7", user.optString("password"));

		// phone: the current one's code, then the new one's
		safe.findViewById(R.id.rl_verificationphone).performClick();
		Activity ph = next(safe);
		type(ph, R.id.et_editverificationphone_code, code(phone, ph.findViewById(R.id.bt_editverificationphone_getcode)::performClick));
		ph.findViewById(R.id.bt_editverification_next).performClick();
		assertTrue(Screens.settle(() -> shadowOf(ph).peekNextStartedActivity() != null));
		Activity newPh = next(ph);
		type(newPh, R.id.et_editverificationphonecheck_phone, "13900002005");
		type(newPh, R.id.et_editverificationphone_checkcode,
				code("13900002005", newPh.findViewById(R.id.bt_editverificationphonecheck_getcode)::performClick));
		newPh.findViewById(R.id.bt_editlogincheckpw_next).performClick();
		result(newPh, ph, 10800);
		result(ph, safe, 10800);
		assertEquals("139****2005", Screens.text(safe.findViewById(R.id.tv_accountsafe_phonenote)).trim());
		assertEquals("13900002005", user.optString("phone"));

		// email: the current one's code, then the new one's
		changeEmail(safe, email, "yan@example.org");
		assertEquals("yan****mple.org", Screens.text(safe.findViewById(R.id.tv_accountsafe_email)).trim());
		assertEquals("yan@example.org", user.optString("email"));
	}

	@Test
	public void aShortEmailBoundInAccountSafetyShowsAsItIs() {
		Screens.serve();
		Screens.loginAs("U1003");
		String email = Server.record("users", "code", "U1003").optString("email");
		Activity set = Robolectric.buildActivity(UserCenterSetActivity.class).setup().get();
		assertTrue(Screens.settle(() -> Screens.text(set).contains("Anna Lee")));
		set.findViewById(R.id.rl_usercenterset_accountsafe).performClick();
		Activity safe = next(set);
		changeEmail(safe, email, "a@q.cn");
		assertEquals("a@q.cn", Screens.text(safe.findViewById(R.id.tv_accountsafe_email)).trim());
		// the email screens open on it too
		safe.findViewById(R.id.rl_accountsafe_email).performClick();
		assertEquals("a@q.cn", Screens.text(next(safe).findViewById(R.id.tv_editemail_email)).trim());
	}

	/** In account safety: the current email's code, then the new one's. */
	static void changeEmail(Activity safe, String email, String newEmail) {
		safe.findViewById(R.id.rl_accountsafe_email).performClick();
		Activity em = next(safe);
		type(em, R.id.et_editemail_code, code(email, em.findViewById(R.id.bt_editemail_getemailcode)::performClick));
		em.findViewById(R.id.bt_editverificationemail_next).performClick();
		assertTrue(Screens.settle(() -> shadowOf(em).peekNextStartedActivity() != null));
		Activity newEm = next(em);
		type(newEm, R.id.et_editemail_newemail, newEmail);
		type(newEm, R.id.et_editemail_emailgetcode, code(newEmail, newEm.findViewById(R.id.bt_editemail_sendemail)::performClick));
		newEm.findViewById(R.id.bt_editverificationemail_confirm).performClick();
		result(newEm, em, 10810);
		result(em, safe, 10810);
	}

	/** Runs what sends a code; returns the code the stand-in kept for the target, as the message would bring it. */
	static String code(String target, Runnable send) {
		JSONObject old = Server.record("codes", "target", target);
		if (old != null) {
			old.remove("code");
		}
		ShadowToast.reset();
		send.run();
		// and the app has shown that the code was sent (the image shows none)
		assertTrue(Screens.settle(() -> Server.record("codes", "target", target) != null
				&& Server.record("codes", "target", target).has("code")
				&& (target.equals("image") || "验证码发送成功.".equals(ShadowToast.getTextOfLatestToast()))));
		return Server.record("codes", "target", target).optString("code");
	}

	/** The child screen finished: its caller gets the result. */
	static void result(Activity child, Activity caller, int requestCode) {
		assertTrue(Screens.settle(child::isFinishing));
		shadowOf(caller).callOnActivityResult(requestCode, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	static void login(Activity login, String name, String password) {
		type(login, R.id.et_login_uname, name);
		type(login, R.id.et_login_upassword, password);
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
