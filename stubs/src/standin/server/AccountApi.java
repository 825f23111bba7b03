// Stand-in for the app's server: the HTTP endpoints of log in, register, password recovery, account safety.
package standin.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

/**
 * Answers the account endpoints that register maps to handlers, each reading the request as a
 * JSONObject and reading or changing the users and codes lists in Store. Verification codes are
 * kept one per target, so a newer code replaces the older one and resets its checked flag:
 * imageCode issues one under the target "image" and draws its four digits as seven-segment bars in
 * a PNG, and verify issues a six-digit one for a phone or email once the key equals the target's
 * MD5 in hex. The code endpoint sets checked, which forgetPwd step 3 requires before it changes
 * the password and then clears. A token that matches no user gives error 1006, and other refusals
 * mostly give 1.
 */
class AccountApi {
	static final Random RANDOM = new Random();

	/** seven segments (top, top right, bottom right, bottom, bottom left, top left, middle) lit for each digit */
	static final int[] SEGMENTS = { 0x3f, 0x06, 0x5b, 0x4f, 0x66, 0x6d, 0x7d, 0x07, 0x7f, 0x6f };

	static void register(Map<String, Server.Endpoint> api, Map<String, Server.Page> pages) {
		pages.put("/web/login/code", AccountApi::imageCode);
		api.put("/api/users/login", AccountApi::login);
		api.put("/api/check/name", AccountApi::name);
		api.put("/api/users/register", AccountApi::registerUser);
		api.put("/api/users/forgetPwd", AccountApi::forgetPwd);
		api.put("/api/resetpwd", AccountApi::resetpwd);
		api.put("/api/changephone", AccountApi::changephone);
		api.put("/api/bindemail", AccountApi::bindemail);
		api.put("/api/users/info", AccountApi::info);
		api.put("/api/check/verify", AccountApi::verify);
		api.put("/api/check/code", AccountApi::code);
	}

	/** A user by name, phone or email. */
	static JSONObject byAccount(String account) {
		for (String key : new String[] { "username", "phone", "email" }) {
			JSONObject u = account.isEmpty() ? null : Store.find("users", key, account);
			if (u != null) {
				return u;
			}
		}
		return null;
	}

	/** 登录: login (name, phone or email), password, youmengId, osType -> the user's fields at the top level */
	static JSONObject login(JSONObject p) throws Exception {
		JSONObject u = byAccount(p.optString("login"));
		if (u == null) {
			return Api.fail(1, "用户不存在");
		}
		if (!u.optString("password").equals(p.optString("password"))) {
			return Api.fail(1, "密码错误");
		}
		JSONObject o = Api.ok();
		for (String k : new String[] { "token", "code", "phone", "email", "sex", "avatar", "signature", "type", "registip" }) {
			o.put(k, u.optString(k));
		}
		return o.put("is_wallet", u.optInt("is_wallet")).put("is_real", u.optInt("is_real")).put("regittime", u.optLong("regittime"));
	}

	/** 校验昵称: username */
	static JSONObject name(JSONObject p) throws Exception {
		return Store.find("users", "username", p.optString("username")) != null ? Api.fail(1, "该昵称已被使用") : Api.ok();
	}

	/** 注册: phone, username, password, pwd, osType -> token */
	static JSONObject registerUser(JSONObject p) throws Exception {
		String phone = p.optString("phone"), name = p.optString("username"), password = p.optString("password");
		if (Store.find("users", "username", name) != null) {
			return Api.fail(1, "该昵称已被使用");
		}
		if (Store.find("users", "phone", phone) != null) {
			return Api.fail(1, "该手机号已注册");
		}
		if (!password.equals(p.optString("pwd"))) {
			return Api.fail(1, "两次密码输入不一致");
		}
		if (password.length() < 6) {
			return Api.fail(1, "密码不要少于6位");
		}
		int n = 1001;
		while (Store.find("users", "code", "U" + n) != null) {
			n++;
		}
		JSONObject u = new JSONObject().put("code", "U" + n).put("username", name).put("avatar", "").put("signature", "")
				.put("type", 0).put("level", 0).put("follows", new JSONArray()).put("likes", new JSONArray())
				.put("password", password).put("phone", phone).put("email", "").put("sex", "").put("birth", "无可奉告")
				.put("hobby", "").put("integral", 0).put("is_wallet", 0).put("is_real", 0).put("registip", "127.0.0.1")
				.put("regittime", System.currentTimeMillis() / 1000).put("bg", "").put("token", "tok-U" + n);
		Store.list("users").add(u);
		return Api.ok().put("token", u.optString("token"));
	}

	/** 图片验证码: a new 4-digit code per request, drawn as segments; the last one issued counts (target "image") */
	static byte[] imageCode(String path, JSONObject p) throws Exception {
		String code = String.format("%04d", RANDOM.nextInt(10000));
		keepCode("image", code);
		BufferedImage img = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(new Color(0xeeeeee));
		g.fillRect(0, 0, 100, 40);
		g.setColor(new Color(0x333333));
		for (int i = 0; i < 4; i++) {
			int x = 10 + i * 22, bits = SEGMENTS[code.charAt(i) - '0'];
			int[][] seg = { { x, 6, 14, 3 }, { x + 12, 6, 3, 14 }, { x + 12, 19, 3, 15 }, { x, 31, 14, 3 }, { x, 19, 3, 15 },
					{ x, 6, 3, 14 }, { x, 18, 14, 3 } };
			for (int s = 0; s < 7; s++) {
				if ((bits >> s & 1) != 0) {
					g.fillRect(seg[s][0], seg[s][1], seg[s][2], seg[s][3]);
				}
			}
		}
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	/**
	 * 忘记密码: step 2 {username, code (the image's)} -> data{userCode, name, telphone, phone, emailName, email};
	 * step 3 {account (phone or email whose code was checked), type "phone"/"email", newPass}
	 */
	static JSONObject forgetPwd(JSONObject p) throws Exception {
		if (p.optInt("step") == 3) {
			String account = p.optString("account");
			JSONObject u = Store.find("users", "email".equals(p.optString("type")) ? "email" : "phone", account);
			JSONObject c = Store.find("codes", "target", account);
			if (u == null || c == null || !c.optBoolean("checked")) {
				return Api.fail(1, "请先验证身份");
			}
			if (p.optString("newPass").length() < 6) {
				return Api.fail(1, "新密码不能少于6位");
			}
			u.put("password", p.optString("newPass"));
			c.put("checked", false);
			return Api.ok();
		}
		if (!codeOk("image", p.optString("code"))) {
			return Api.fail(1, "验证码错误");
		}
		JSONObject u = byAccount(p.optString("username"));
		if (u == null) {
			return Api.fail(1, "用户不存在");
		}
		String phone = u.optString("phone"), email = u.optString("email");
		return Api.ok().put("data", new JSONObject().put("userCode", u.optString("code")).put("name", u.optString("username"))
				.put("telphone", mask(phone)).put("phone", phone).put("emailName", mask(email)).put("email", email));
	}

	/** e.g. 138****1005, zho****@example.com */
	static String mask(String s) {
		return s.length() < 7 ? s : s.substring(0, 3) + "****" + s.substring(7);
	}

	/** 修改登录密码: newPwd, password (the new one again), token */
	static JSONObject resetpwd(JSONObject p) throws Exception {
		JSONObject me = Store.byToken(p.optString("token"));
		if (me == null) {
			return Api.fail(1006, "登录已失效，请重新登录");
		}
		String pwd = p.optString("newPwd");
		if (!pwd.equals(p.optString("password"))) {
			return Api.fail(1, "两次密码输入不一致");
		}
		if (pwd.length() < 6) {
			return Api.fail(1, "密码不要少于6位");
		}
		me.put("password", pwd);
		return Api.ok();
	}

	/** 更换验证手机: phone, code, token; answers errNo as its caller reads */
	static JSONObject changephone(JSONObject p) throws Exception {
		return bind(p, "phone", "该手机号已被使用");
	}

	/** 绑定邮箱: token, email, code; answers errNo as its caller reads */
	static JSONObject bindemail(JSONObject p) throws Exception {
		return bind(p, "email", "该邮箱已被使用");
	}

	/** Sets the user's phone or email to the target that the code was sent to. */
	static JSONObject bind(JSONObject p, String key, String taken) throws Exception {
		JSONObject me = Store.byToken(p.optString("token"));
		String target = p.optString(key);
		JSONObject other = target.isEmpty() ? null : Store.find("users", key, target);
		int errNo = me == null ? 1006 : !codeOk(target, p.optString("code")) ? 1 : other != null && other != me ? 2 : 0;
		if (errNo == 0) {
			me.put(key, target);
		}
		String[] msgs = { "", "验证码错误", taken };
		return new JSONObject().put("errNo", errNo).put("errorMsg", errNo == 1006 ? "登录已失效，请重新登录" : msgs[errNo]);
	}

	/** 用户信息: token, optional userCode (another user's) -> data{...} with counts from the store */
	static JSONObject info(JSONObject p) throws Exception {
		JSONObject me = Store.byToken(p.optString("token"));
		if (me == null) {
			return Api.fail(1006, "登录已失效，请重新登录");
		}
		JSONObject u = p.optString("userCode").isEmpty() ? me : Store.find("users", "code", p.optString("userCode"));
		if (u == null) {
			return Api.fail(1, "用户不存在");
		}
		String code = u.optString("code");
		int orders = 0, bails = 0;
		for (JSONObject o : Store.list("orders")) {
			orders += code.equals(o.optString("buyerCode")) || code.equals(o.optString("sellerCode")) ? 1 : 0;
		}
		for (JSONObject b : Store.list("bails")) {
			bails += code.equals(b.optString("userCode")) ? 1 : 0;
		}
		JSONArray collections = u.optJSONArray("collections");
		int level = u.optInt("level");
		JSONObject d = new JSONObject().put("id", Store.list("users").indexOf(u) + 1).put("code", code)
				.put("username", u.optString("username")).put("avatar", u.optString("avatar"))
				.put("phone", u.optString("phone")).put("email", u.optString("email")).put("level", level)
				.put("signature", u.optString("signature")).put("integral", u.optInt("integral"))
				.put("hobby", u.optString("hobby")).put("type", u.optInt("type")).put("sex", u.optString("sex"))
				.put("birth", u.optString("birth")).put("order_message_count", orders).put("auction_message_count", bails)
				.put("collection_count", collections == null ? 0 : collections.length())
				.put("levelNum", u.optInt("integral")).put("levelName", "LV" + level).put("levelMax", (level + 1) * 100)
				.put("bg", u.optString("bg"));
		return Api.ok().put("data", d);
	}

	/** 发送验证码: target (phone or email), key = md5(target), type 1 sms / 2 email; the last code per target counts */
	static JSONObject verify(JSONObject p) throws Exception {
		String target = p.optString("target");
		if (target.isEmpty() || !md5(target).equals(p.optString("key"))) {
			return Api.fail(1, "验证参数错误");
		}
		keepCode(target, String.format("%06d", RANDOM.nextInt(1000000)));
		return Api.ok();
	}

	static void keepCode(String target, String code) throws Exception {
		JSONObject c = Store.find("codes", "target", target);
		if (c == null) {
			Store.list("codes").add(c = new JSONObject().put("target", target));
		}
		c.put("code", code).put("created", System.currentTimeMillis() / 1000).put("checked", false);
	}

	/** 校验验证码: target, code */
	static JSONObject code(JSONObject p) throws Exception {
		if (!codeOk(p.optString("target"), p.optString("code"))) {
			return Api.fail(1, "验证码错误");
		}
		Store.find("codes", "target", p.optString("target")).put("checked", true);
		return Api.ok();
	}

	/** Whether the code is the last one issued for the target. */
	static boolean codeOk(String target, String code) {
		JSONObject c = Store.find("codes", "target", target);
		return c != null && !code.isEmpty() && code.equals(c.optString("code"));
	}

	static String md5(String s) throws Exception {
		return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))));
	}
}
