// Stand-in for the app's server: the HTTP endpoints of log in, register, password recovery, account safety.
package standin.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Map;
import java.util.Random;

class AccountApi {
	static final Random RANDOM = new Random();

	static void register(Map<String, Server.Endpoint> api, Map<String, Server.Page> pages) {
		api.put("/api/users/login", AccountApi::login);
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
		JSONObject c = Store.find("codes", "target", target);
		if (c == null) {
			Store.list("codes").add(c = new JSONObject().put("target", target));
		}
		c.put("code", String.format("%06d", RANDOM.nextInt(1000000))).put("created", System.currentTimeMillis() / 1000);
		return Api.ok();
	}

	/** 校验验证码: target, code */
	static JSONObject code(JSONObject p) throws Exception {
		return codeOk(p.optString("target"), p.optString("code")) ? Api.ok() : Api.fail(1, "验证码错误");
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
