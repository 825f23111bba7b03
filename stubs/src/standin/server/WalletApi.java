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
		api.put("/api/llwallet/recharge", WalletApi::recharge);
		api.put("/api/llwallet/cost", WalletApi::cost);
		api.put("/api/llwallet/defaultcard", WalletApi::defaultcard);
		api.put("/api/llwallet/addRecharge", WalletApi::addRecharge);
		api.put("/api/llwallet/addCost", WalletApi::addCost);
		api.put("/api/llwallet/updateAmount", WalletApi::updateAmount);
		api.put("/api/llwallet/uploadcardphoto", WalletApi::uploadcardphoto);
		api.put("/api/pay/appConsume", WalletApi::appConsume);
		api.put("/api/wallet", WalletApi::wallet);
		api.put("/api/wallet/recharge", WalletApi::oldRecharge);
		api.put("/api/wallet/cost", WalletApi::oldCost);
		api.put("/api/wallet/addRecharge", WalletApi::oldAddRecharge);
	}

	/** The answer of the wallet calls that the app reads by ret_code / ret_msg. */
	static JSONObject ret(JSONObject o, String code, String msg) throws JSONException {
		return o.put("ret_code", code).put("ret_msg", msg);
	}

	static JSONObject tokenLost() throws JSONException {
		return ret(Api.fail(1006, "登录已失效，请重新登录"), "1006", "登录已失效，请重新登录");
	}

	/** The user's records of a kind (of cards, those bound: status 1). */
	static List<JSONObject> mine(String kind, JSONObject me) {
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (JSONObject r : Store.list(kind)) {
			if (me.optString("code").equals(r.optString("userCode")) && (!"cards".equals(kind) || r.optInt("status") == 1)) {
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
			c.put("status", 0);
			break;
		case "paypwdmodify":
			if (!p.optString("pwd_pay").equals(me.optString("pwd_pay"))) {
				return Api.fail(3, "支付密码错误");
			}
			me.put("pwd_pay", p.optString("pwd_pay_new"));
			break;
		case "bankpaypwdset":
			// 找回支付密码 with a card of the user's own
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
			// the code goes by text message to the card's phone
			AccountApi.keepCode(own.optString("bind_mob"), String.format("%06d", new Random().nextInt(1000000)));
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

	/** 充值记录 {token, page} -> ret_code, ret_msg, total, pages, totalPages, data */
	static JSONObject recharge(JSONObject p) throws Exception {
		JSONObject me = Store.byToken(p.optString("token"));
		return me == null ? tokenLost() : ret(Api.page(p, mine("recharges", me), "wallet", WalletApi::copy), "0000", "");
	}

	/** 消费（提现）记录 {token, page} */
	static JSONObject cost(JSONObject p) throws Exception {
		JSONObject me = Store.byToken(p.optString("token"));
		return me == null ? tokenLost() : ret(Api.page(p, mine("costs", me), "wallet", WalletApi::copy), "0000", "");
	}

	static JSONObject copy(JSONObject r, JSONObject me) throws JSONException {
		return new JSONObject(r.toString());
	}

	/** 默认银行卡 {token} -> data: the user's first card, or {} */
	static JSONObject defaultcard(JSONObject p) throws Exception {
		JSONObject me = Store.byToken(p.optString("token"));
		if (me == null) {
			return tokenLost();
		}
		List<JSONObject> cards = mine("cards", me);
		return ret(Api.ok(), "0000", "").put("data", cards.isEmpty() ? new JSONObject() : cards.get(0));
	}

	/** "12.5" -> "12.50"; null for what is no amount above 0 */
	static String money(String s) {
		try {
			double d = Double.parseDouble(s);
			return d > 0 ? String.format("%.2f", d) : null;
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/** A wallet order (top-up or withdrawal) of the user, unpaid until the wallet service pays it. */
	static JSONObject walletOrder(String kind, JSONObject me, String money, String prefix) throws JSONException {
		long now = System.currentTimeMillis() / 1000;
		JSONObject r = new JSONObject().put("id", Store.list(kind).size() + 1).put("code", prefix + System.nanoTime())
				.put("userCode", me.optString("code")).put("user_id", me.optString("code")).put("money_order", money)
				.put("result_pay", "PROCESSING").put("pay_status", 0).put("created", now);
		Store.list(kind).add(r);
		return r;
	}

	/** 充值订单 {token, money_order, card_no, bank_code, pay_type, ...} -> code, created, money_order */
	static JSONObject addRecharge(JSONObject p) throws Exception {
		JSONObject me = Store.byToken(p.optString("token"));
		if (me == null) {
			return tokenLost();
		}
		String money = money(p.optString("money_order"));
		if (money == null) {
			return ret(Api.fail(7, "请正确输入金额"), "1007", "请正确输入金额");
		}
		String no = p.optString("card_no");
		JSONObject r = walletOrder("recharges", me, money, "R").put("pay_type", p.optInt("pay_type")).put("card_type", p.optInt("pay_type"))
				.put("card_no", "**** **** **** " + no.substring(Math.max(0, no.length() - 4))).put("bank_code", p.optString("bank_code"));
		return ret(Api.ok(), "0000", "").put("code", r.optString("code")).put("created", r.optString("created")).put("money_order", money);
	}

	/** 提现订单 {token, money_order, card_no, no_agree, ...} -> code, created */
	static JSONObject addCost(JSONObject p) throws Exception {
		JSONObject me = Store.byToken(p.optString("token"));
		if (me == null) {
			return tokenLost();
		}
		String money = money(p.optString("money_order"));
		if (money == null) {
			return ret(Api.fail(7, "请正确输入金额"), "1007", "请正确输入金额");
		}
		JSONObject r = walletOrder("costs", me, money, "C").put("cost_desc", "提现");
		return ret(Api.ok(), "0000", "").put("code", r.optString("code")).put("created", r.optString("created"));
	}

	/** 修改未支付的钱包订单金额 {token, no_order, money_order} */
	static JSONObject updateAmount(JSONObject p) throws Exception {
		JSONObject me = Store.byToken(p.optString("token"));
		if (me == null) {
			return tokenLost();
		}
		String money = money(p.optString("money_order"));
		JSONObject r = null;
		for (String kind : new String[] { "recharges", "costs" }) {
			for (JSONObject o : mine(kind, me)) {
				r = p.optString("no_order").equals(o.optString("code")) && o.optInt("pay_status") == 0 ? o : r;
			}
		}
		if (r == null) {
			return ret(Api.fail(8, "订单不存在"), "1008", "订单不存在");
		}
		if (money == null) {
			return ret(Api.fail(7, "请正确输入金额"), "1007", "请正确输入金额");
		}
		r.put("money_order", money);
		return ret(Api.ok(), "0000", "");
	}

	/** 上传身份证照片 {token, front_card, back_card}: kept for the wallet service to check (is_real 1) */
	static JSONObject uploadcardphoto(JSONObject p) throws Exception {
		JSONObject me = Store.byToken(p.optString("token"));
		if (me == null) {
			return tokenLost();
		}
		Store.list("idcards").add(new JSONObject().put("userCode", me.optString("code")).put("front_card", PublishApi.keepImage(p.optString("front_card")))
				.put("back_card", PublishApi.keepImage(p.optString("back_card"))).put("created", System.currentTimeMillis() / 1000));
		me.put("is_real", 1);
		return ret(Api.ok(), "0000", "");
	}

	/** 银联交易流水号 {orderId, amount, orderDesc, reqReserved} -> tn, for an order, a bail, a top-up or a compensation */
	static JSONObject appConsume(JSONObject p) throws Exception {
		String sn = p.optString("orderId");
		if (Store.find("orders", "order_sn", sn) == null && Store.find("bails", "bail_sn", sn) == null
				&& Store.find("recharges", "code", sn) == null && Store.find("compensates", "code", sn) == null) {
			return Api.fail(8, "订单不存在");
		}
		String tn = "TN" + System.nanoTime();
		Store.list("trades").add(new JSONObject().put("tn", tn).put("orderId", sn).put("amount", p.optString("amount"))
				.put("created", System.currentTimeMillis() / 1000));
		return Api.ok().put("tn", tn);
	}

	/** 旧钱包 {token} -> totalAmount */
	static JSONObject wallet(JSONObject p) throws Exception {
		JSONObject me = Store.byToken(p.optString("token"));
		return me == null ? Api.fail(1006, "登录已失效，请重新登录") : Api.ok().put("totalAmount", me.optString("balance", "0.00"));
	}

	/** 旧钱包的充值记录 {token, page} -> rows */
	static JSONObject oldRecharge(JSONObject p) throws Exception {
		JSONObject me = Store.byToken(p.optString("token"));
		if (me == null) {
			return Api.fail(1006, "登录已失效，请重新登录");
		}
		JSONObject o = Api.page(p, mine("recharges", me), "wallet", (r, u) -> old(r).put("pay_type", r.optInt("pay_type"))
				.put("pay_sn", r.optString("code")).put("pay_status", r.optInt("pay_status")).put("is_refund", 0));
		return o.put("rows", o.remove("data"));
	}

	/** 旧钱包的消费记录 {token, page} -> rows */
	static JSONObject oldCost(JSONObject p) throws Exception {
		JSONObject me = Store.byToken(p.optString("token"));
		if (me == null) {
			return Api.fail(1006, "登录已失效，请重新登录");
		}
		JSONObject o = Api.page(p, mine("costs", me), "wallet", (r, u) -> old(r).put("cost_type", 1).put("cost_desc", r.optString("cost_desc")));
		return o.put("rows", o.remove("data"));
	}

	static JSONObject old(JSONObject r) throws JSONException {
		return new JSONObject().put("id", r.optInt("id")).put("code", r.optString("code")).put("user_code", r.optString("userCode"))
				.put("amount", r.optString("money_order")).put("is_delete", 0).put("created_at", r.optLong("created"))
				.put("updated_at", r.optLong("created"));
	}

	/** 旧钱包充值 {token, amount (whole yuan)} -> code, amount */
	static JSONObject oldAddRecharge(JSONObject p) throws Exception {
		JSONObject me = Store.byToken(p.optString("token"));
		if (me == null) {
			return Api.fail(1006, "登录已失效，请重新登录");
		}
		String money = money(p.optString("amount"));
		if (money == null) {
			return Api.fail(7, "请输入充值金额");
		}
		JSONObject r = walletOrder("recharges", me, money, "R").put("pay_type", 0).put("card_type", 0).put("card_no", "").put("bank_code", "");
		return Api.ok().put("code", r.optString("code")).put("amount", String.valueOf(p.optInt("amount")));
	}
}
