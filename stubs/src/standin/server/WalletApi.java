// Stand-in for the app's server: the HTTP endpoints of payments, the wallet service, bank cards, identification.
package standin.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

class WalletApi {

	/** The wallet service's answer to a call that would move money or bind a card: it takes none. */
	static final String REFUSED = "钱包服务未受理此笔交易，请稍后再试";

	static void register(Map<String, Server.Endpoint> api, Map<String, Server.Page> pages) {
		api.put("/api/llwallet/card", WalletApi::card);
		api.put("/api/llwallet/real", WalletApi::real);
		api.put("/api/llwallet/exec", WalletApi::exec);
	}

	/** The answer of the wallet calls that the app reads by ret_code / ret_msg. */
	static JSONObject ret(JSONObject o, String code, String msg) throws JSONException {
		return o.put("ret_code", code).put("ret_msg", msg);
	}

	static JSONObject tokenLost() throws JSONException {
		return ret(Api.fail(1006, "登录已失效，请重新登录"), "1006", "登录已失效，请重新登录");
	}

	/** The user's records of a kind, newest first as Api.page sorts them. */
	static List<JSONObject> mine(String kind, JSONObject me) {
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (JSONObject r : Store.list(kind)) {
			if (me.optString("code").equals(r.optString("userCode"))) {
				l.add(r);
			}
		}
		return l;
	}

	/** 银行卡列表 {token} -> ret_code, ret_msg, total, data[cards] */
	static JSONObject card(JSONObject p) throws Exception {
		JSONObject me = Store.byToken(p.optString("token"));
		if (me == null) {
			return tokenLost();
		}
		List<JSONObject> cards = mine("cards", me);
		return ret(Api.ok(), "0000", "").put("total", cards.size()).put("data", new JSONArray(cards));
	}

	/** 修改个人实名状态 {token, is_real} */
	static JSONObject real(JSONObject p) throws Exception {
		JSONObject me = Store.byToken(p.optString("token"));
		if (me == null) {
			return tokenLost();
		}
		me.put("is_real", p.optInt("is_real"));
		return ret(Api.ok(), "0000", "");
	}

	/** 钱包服务: the callers' "url" names the call; the answer's data goes to the caller. */
	static JSONObject exec(JSONObject p) throws Exception {
		JSONObject me = Store.byToken(p.optString("token"));
		if (me == null) {
			return Api.fail(1006, "登录已失效，请重新登录");
		}
		String url = p.optString("url");
		String call = url.substring(url.lastIndexOf('/') + 1).replace(".htm", "");
		JSONObject data = new JSONObject();
		switch (call) {
		case "singleuserquery":
			// the service has checked what the user sent for identification (is_real 1 or 2)
			data.put("balance", me.optString("balance", "0.00")).put("cashout_amt", me.optString("cashout_amt", "0.00"))
					.put("stat_user", me.optInt("is_real") > 0 ? "2" : "0").put("name_user", me.optString("name_user"))
					.put("no_idcard", me.optString("no_idcard")).put("mob_bind", me.optString("mob_bind", me.optString("phone")));
			break;
		case "directopenuser":
			me.put("is_wallet", 1).put("name_user", p.optString("name_user")).put("no_idcard", p.optString("no_idcard"))
					.put("mob_bind", p.optString("mob_bind")).put("pwd_pay", p.optString("pwd_pay"))
					.put("balance", me.optString("balance", "0.00")).put("cashout_amt", me.optString("cashout_amt", "0.00"));
			data.put("user_id", me.optString("code"));
			break;
		case "bankcardbin":
			// the card's bank and type, known from a card of the same bank number (its first six digits)
			String no = p.optString("card_no").replace(" ", "");
			JSONObject bin = null;
			for (JSONObject c : Store.list("cards")) {
				if (no.length() >= 6 && c.optString("cardNo").startsWith(no.substring(0, 6))) {
					bin = c;
				}
			}
			if (bin == null) {
				return Api.fail(4, "未查询到此卡信息");
			}
			data.put("card_type", String.valueOf(bin.optInt("card_type"))).put("bank_name", bin.optString("bank_name"))
					.put("bank_code", bin.optString("bank_code"));
			break;
		case "bankcardunbind":
			JSONObject c = null;
			for (JSONObject r : mine("cards", me)) {
				c = p.optString("no_agree").equals(r.optString("no_agree")) ? r : c;
			}
			if (c == null) {
				return Api.fail(4, "未查询到此卡信息");
			}
			if (!p.optString("pwd_pay").equals(me.optString("pwd_pay"))) {
				return Api.fail(3, "支付密码错误");
			}
			Store.list("cards").remove(c);
			break;
		case "paypwdmodify":
			if (!p.optString("pwd_pay").equals(me.optString("pwd_pay"))) {
				return Api.fail(3, "支付密码错误");
			}
			me.put("pwd_pay", p.optString("pwd_pay_new"));
			break;
		case "bankpaypwdset":
			// 找回支付密码: the card must be the user's own, then a code goes by text message to its phone
			JSONObject own = null;
			for (JSONObject r : mine("cards", me)) {
				own = p.optString("card_no").replace(" ", "").equals(r.optString("cardNo")) ? r : own;
			}
			if (own == null || !p.optString("bind_mob").equals(own.optString("bind_mob"))
					|| !p.optString("acct_name").equals(me.optString("name_user")) || !p.optString("id_no").equals(me.optString("no_idcard"))) {
				return Api.fail(5, "银行卡信息与开户信息不符");
			}
			String lltoken = "LL" + System.nanoTime();
			me.put("pwd_reset", new JSONObject().put("token", lltoken).put("pwd_pay", p.optString("pwd_pay")).put("mob", own.optString("bind_mob")));
			sendCode(own.optString("bind_mob"));
			data.put("token", lltoken);
			break;
		case "paypwdverify":
			JSONObject reset = me.optJSONObject("pwd_reset");
			if (reset == null || !reset.optString("token").equals(p.optString("lltoken"))) {
				return Api.fail(5, "请重新找回支付密码");
			}
			JSONObject code = Store.find("codes", "target", reset.optString("mob"));
			if (code == null || !code.optString("code").equals(p.optString("verify_code"))) {
				return Api.fail(6, "短信验证码错误");
			}
			me.put("pwd_pay", reset.optString("pwd_pay")).remove("pwd_reset");
			break;
		case "balancepwdpay":
		case "bankcardprepay":
		case "cashoutApply":
			if (!p.optString("pwd_pay").equals(me.optString("pwd_pay"))) {
				return Api.fail(3, "支付密码错误");
			}
			return Api.fail(2, REFUSED);
		case "banlancepayVerify":
		case "bankcardpay":
		case "bankcardopenauth":
		case "bankcardauthverfy":
			return Api.fail(2, REFUSED);
		default:
			return Api.fail(404, "钱包服务无此接口: " + call);
		}
		return Api.ok().put("data", data);
	}

	/** A verification code sent to the phone by text message: kept as /api/check/verify keeps its codes (the last one counts). */
	static void sendCode(String target) throws JSONException {
		JSONObject c = Store.find("codes", "target", target);
		if (c == null) {
			Store.list("codes").add(c = new JSONObject().put("target", target));
		}
		c.put("code", String.format("%06d", new Random().nextInt(1000000))).put("created", System.currentTimeMillis() / 1000);
	}
}
