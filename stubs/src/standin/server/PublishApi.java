// Stand-in for the app's server: the HTTP endpoints of publishing goods, ask-to-buy, posts and events; offers, event detail, appraisal.
package standin.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

class PublishApi {
	/** kinds a user publishes into */
	static final String[] KINDS = { "products", "directs", "buys", "says", "activities", "reprints" };

	static void register(Map<String, Server.Endpoint> api, Map<String, Server.Page> pages) {
		api.put("/api/users/publish", PublishApi::publish);
		api.put("/api/dynamic/del", p -> del(p, Store.find("says", "code", p.optString("code")) != null ? "says" : "reprints"));
		api.put("/api/dynamic/save", PublishApi::dynamicSave);
		api.put("/api/activity/del", p -> del(p, "activities"));
		api.put("/api/core", PublishApi::core);
		api.put("/api/product/curd", PublishApi::curd);
		api.put("/api/buy/info", PublishApi::buyInfo);
		api.put("/api/buy/send", PublishApi::buySend);
		api.put("/api/buy/add", PublishApi::buyAdd);
		api.put("/api/activity/save", PublishApi::activitySave);
		api.put("/api/activity/info", PublishApi::activityInfo);
		api.put("/api/users/appraisal", PublishApi::appraisal);
		api.put("/api/users/addappraisal", PublishApi::addAppraisal);
		pages.put("/upload/", PublishApi::upload);
	}

	/**
	 * Keeps an uploaded image ("data:image/<suffix>;base64,<bytes>") in kind "files" and returns
	 * the URL that serves it; any other text (an image already kept) comes back as it is.
	 */
	static String keepImage(String dataUri) throws Exception {
		int comma = dataUri.indexOf(',');
		if (!dataUri.startsWith("data:image/") || comma < 0) {
			return dataUri;
		}
		String suffix = dataUri.substring("data:image/".length(), dataUri.indexOf(';') < 0 ? comma : dataUri.indexOf(';'));
		String name = newCode("f") + "." + suffix;
		Store.list("files").add(new JSONObject().put("name", name).put("data", dataUri.substring(comma + 1))
				.put("created", System.currentTimeMillis() / 1000));
		return "http://www.artgallery.example/upload/" + name;
	}

	/** /upload/<name>: the kept image's bytes */
	static byte[] upload(String path, JSONObject p) {
		JSONObject f = Store.find("files", "name", path.substring("/upload/".length()));
		return f == null ? null : Base64.getDecoder().decode(f.optString("data"));
	}

	/** 我的发布: the user's own records of every kind and reposts (type filters; -2 with send 1: direct goods to offer) */
	static JSONObject publish(JSONObject p) throws Exception {
		JSONObject me = Store.byToken(p.optString("token"));
		if (me == null) {
			return Api.fail(1006, "登录已失效，请重新登录");
		}
		List<JSONObject> recs = new ArrayList<JSONObject>();
		for (String kind : p.optInt("type", -1) == -2 ? new String[] { "directs" } : KINDS) {
			for (JSONObject r : BrowseApi.shown(Store.list(kind))) {
				if (p.optInt("type", -1) != -2 || r.optInt("type") < 4) {
					recs.add(r);
				}
			}
		}
		return Api.page(new JSONObject(p.toString()).put("userCode", me.optString("code")), recs, "publish", BrowseApi::feedRow);
	}

	/** A new record's code: the kind's letter and a number no record of the store has. */
	static String newCode(String letter) {
		synchronized (Store.kinds) {
			return letter + (90000 + ++seq);
		}
	}

	private static int seq;

	/** 发布说说: {token, title} */
	static JSONObject dynamicSave(JSONObject p) throws Exception {
		JSONObject me = Store.byToken(p.optString("token"));
		if (me == null) {
			return Api.fail(1006, "登录已失效，请重新登录");
		}
		Store.list("says").add(new JSONObject().put("code", newCode("Y")).put("type", 6).put("title", p.optString("title"))
				.put("description", p.optString("title")).put("images", new JSONArray()).put("userCode", me.optString("code"))
				.put("created", System.currentTimeMillis() / 1000));
		return Api.ok();
	}

	/** 发布商品属性: the attributes of the category's attr_id (kind "cores") */
	static JSONObject core(JSONObject p) throws Exception {
		if (Store.byToken(p.optString("token")) == null) {
			return Api.fail(1006, "登录已失效，请重新登录");
		}
		JSONArray data = new JSONArray();
		for (JSONObject c : Store.list("cores")) {
			if (c.optString("attr_id").equals(p.optString("attr_id"))) {
				data.put(c);
			}
		}
		return Api.ok().put("data", data);
	}

	/**
	 * 发布/修改: productType auction (拍卖, kind products), direct (type 1 一口价, 2 议价, 3 急售, 4 鉴定;
	 * kind directs), buy (求购, kind buys), "" (欣赏: a post with pictures, kind says).
	 */
	static JSONObject curd(JSONObject p) throws Exception {
		JSONObject me = Store.byToken(p.optString("token"));
		if (me == null) {
			return Api.fail(1006, "登录已失效，请重新登录");
		}
		String productType = p.optString("productType");
		String kind = "auction".equals(productType) ? "products" : "direct".equals(productType) ? "directs"
				: "buy".equals(productType) ? "buys" : "says";
		JSONObject r;
		if ("edit".equals(p.optString("actions"))) {
			r = Store.find(kind, "code", p.optString("code"));
			if (r == null || !me.optString("code").equals(r.optString("userCode"))) {
				return Api.fail(1, "无权修改");
			}
		} else {
			r = new JSONObject().put("code", newCode(kind.substring(0, 1).toUpperCase())).put("userCode", me.optString("code"))
					.put("status", 1).put("created", System.currentTimeMillis() / 1000).put("WThumb", 600).put("HThumb", 600);
		}
		JSONArray images = new JSONArray();
		JSONArray sent = p.optJSONArray("images");
		for (int i = 0; sent != null && i < sent.length(); i++) {
			images.put(keepImage(sent.getString(i)));
		}
		r.put("title", p.optString("title")).put("description", p.optString("description")).put("images", images)
				.put("type", "products".equals(kind) ? 0 : "buys".equals(kind) ? 5 : "says".equals(kind) ? 6 : p.optInt("type", 1));
		if (!"says".equals(kind)) {
			r.put("price", p.optInt("auction".equals(productType) ? "startprice" : "prices")).put("num", p.optInt("num", 1));
		}
		if ("products".equals(kind) || "directs".equals(kind)) {
			JSONObject attribute = p.optString("attribute").isEmpty() ? new JSONObject() : new JSONObject(p.optString("attribute"));
			// 详情的属性行: the category's attributes that have a value, an option shown by its label
			JSONArray attr = new JSONArray();
			for (JSONObject c : Store.list("cores")) {
				String v = attribute.optString(c.optString("ename"));
				if (c.optString("attr_id").equals(p.optString("attr_id")) && !v.isEmpty()) {
					JSONObject options = c.optJSONObject("options");
					attr.put(new JSONObject().put("name", c.optString("cname")).put("value", options == null ? v : options.optString(v, v))
							.put("unit", c.optString("unit")).put("isLine", 1).put("ename", c.optString("ename")).put("original", v));
				}
			}
			r.put("pid", p.optInt("pid")).put("cid", p.optInt("cid")).put("attr_id", p.optString("attr_id"))
					.put("freight", p.optString("freight")).put("address", p.optString("address")).put("attribute", attribute)
					.put("attr", attr);
		}
		if ("products".equals(kind)) {
			// 直拍: a lot of no session
			r.put("startTime", System.currentTimeMillis() / 1000).put("endTime", p.optLong("endtime")).put("is_bid", p.optInt("is_bid"))
					.put("scheduleCode", "");
		}
		if (!Store.list(kind).contains(r)) {
			Store.list(kind).add(r);
		}
		// 送购时新发布的商品直接送到该求购
		JSONObject buy = Store.find("buys", "code", p.optString("buyCode"));
		if (buy != null && !Store.has(buy, "sendData", r.optString("code"))) {
			buy.append("sendData", r.optString("code"));
		}
		return Api.ok().put("code", r.optString("code"));
	}

	/** 送购的商品一行 */
	static JSONObject offerRow(JSONObject d, JSONObject me) throws JSONException {
		JSONObject o = Api.row(d, me, "userName");
		return new JSONObject().put("productCode", d.optString("code")).put("title", o.optString("title"))
				.put("thumb", o.optString("thumb")).put("description", o.optString("description"))
				.put("prices", String.valueOf(d.optInt("price"))).put("type", d.optInt("type")).put("isGood", o.optInt("isGood"))
				.put("userCode", o.optString("userCode")).put("userName", o.optString("userName")).put("avatar", o.optString("avatar"));
	}

	/** 求购的送购商品 */
	static List<JSONObject> offers(JSONObject buy) {
		List<JSONObject> l = new ArrayList<JSONObject>();
		JSONArray codes = buy.optJSONArray("sendData");
		for (int i = 0; codes != null && i < codes.length(); i++) {
			JSONObject d = Store.find("directs", "code", codes.optString(i));
			if (d != null) {
				l.add(d);
			}
		}
		return l;
	}

	/** 求购详情 {code, token} */
	static JSONObject buyInfo(JSONObject p) throws Exception {
		JSONObject r = Store.find("buys", "code", p.optString("code"));
		if (r == null) {
			return Api.fail(1, "求购信息不存在");
		}
		JSONObject me = Store.byToken(p.optString("token"));
		r.put("views", r.optInt("views") + 1);
		JSONArray sendData = new JSONArray();
		for (JSONObject d : offers(r)) {
			sendData.put(offerRow(d, me));
		}
		JSONObject o = Api.row(r, me, "userName");
		JSONObject out = Api.ok();
		for (String k : new String[] { "code", "title", "description", "status", "type", "views", "comments", "goodNum", "created",
				"userCode", "userName", "avatar", "signature", "isGood", "isFollow" }) {
			out.put(k, o.get(k));
		}
		return out.put("thumb", Api.images(r)).put("prices", String.valueOf(r.optInt("price"))).put("num", r.optInt("num", 1))
				.put("isCollection", BrowseApi.collected(me, r.optString("code")) ? 1 : 0).put("sendTotal", sendData.length())
				.put("sendData", sendData);
	}

	/** 送购列表 {token, buy_code, page} */
	static JSONObject buySend(JSONObject p) throws Exception {
		JSONObject r = Store.find("buys", "code", p.optString("buy_code"));
		if (r == null) {
			return Api.fail(1, "求购信息不存在");
		}
		return Api.page(new JSONObject().put("page", p.optInt("page", 1)).put("token", p.optString("token")), offers(r), "send",
				PublishApi::offerRow);
	}

	/** 送购已发布的商品 {token, buyCode, data [{productCode, productType}]} */
	static JSONObject buyAdd(JSONObject p) throws Exception {
		JSONObject me = Store.byToken(p.optString("token"));
		if (me == null) {
			return Api.fail(1006, "登录已失效，请重新登录");
		}
		JSONObject buy = Store.find("buys", "code", p.optString("buyCode"));
		if (buy == null) {
			return Api.fail(1, "求购信息不存在");
		}
		JSONArray data = p.optJSONArray("data");
		for (int i = 0; data != null && i < data.length(); i++) {
			JSONObject d = Store.find("directs", "code", data.getJSONObject(i).optString("productCode"));
			if (d != null && me.optString("code").equals(d.optString("userCode")) && !Store.has(buy, "sendData", d.optString("code"))) {
				buy.append("sendData", d.optString("code"));
			}
		}
		return Api.ok();
	}

	/** 活动类型: the app's words -> actType, typeName */
	static final String[] ACT_TYPES = { "exhibition", "salon", "auction", "forum", "news", "other" };
	static final String[] ACT_NAMES = { "展览", "沙龙", "拍卖会", "论坛", "发布会", "其他" };

	/** 发布/修改活动 */
	static JSONObject activitySave(JSONObject p) throws Exception {
		JSONObject me = Store.byToken(p.optString("token"));
		if (me == null) {
			return Api.fail(1006, "登录已失效，请重新登录");
		}
		JSONObject r;
		if (!p.optString("code").isEmpty()) {
			r = Store.find("activities", "code", p.optString("code"));
			if (r == null || !me.optString("code").equals(r.optString("userCode"))) {
				return Api.fail(1, "无权修改");
			}
		} else {
			Store.list("activities").add(r = new JSONObject().put("code", newCode("A")).put("type", 7)
					.put("userCode", me.optString("code")).put("created", System.currentTimeMillis() / 1000));
		}
		int t = Math.max(0, java.util.Arrays.asList(ACT_TYPES).indexOf(p.optString("type")));
		JSONArray images = new JSONArray();
		JSONArray sent = p.optJSONArray("images");
		for (int i = 0; sent != null && i < sent.length(); i++) {
			images.put(keepImage(sent.getString(i)));
		}
		r.put("title", p.optString("title")).put("text", p.optString("text")).put("description", p.optString("text"))
				.put("actType", String.valueOf(t + 1)).put("typeName", ACT_NAMES[t]).put("images", images)
				.put("address", p.optString("address")).put("addressN", p.optString("addressN")).put("addressE", p.optString("addressE"))
				.put("startTime", p.optLong("startTime")).put("endTime", p.optLong("endTime")).put("contacts", p.optString("phone"))
				.put("isAdd", p.optInt("isAdd")).put("addendtime", p.optLong("addendtime"));
		return Api.ok();
	}

	/** 活动详情 {token, code} */
	static JSONObject activityInfo(JSONObject p) throws Exception {
		JSONObject r = Store.find("activities", "code", p.optString("code"));
		if (r == null) {
			return Api.fail(1, "活动不存在");
		}
		JSONObject me = Store.byToken(p.optString("token"));
		return Api.activityRow(r, me).put("contacts", r.optString("contacts"))
				.put("isCollection", BrowseApi.collected(me, r.optString("code")) ? 1 : 0).put("errorNo", 0).put("errorMsg", "");
	}

	static final String[] SCORES = { "increase", "collection", "skill", "design", "interest" };

	/** 鉴定评级列表 {productCode, type (0 机构, 1 专家), page} */
	static JSONObject appraisal(JSONObject p) throws Exception {
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (JSONObject a : Store.list("appraisals")) {
			if (a.optString("productCode").equals(p.optString("productCode"))) {
				l.add(a);
			}
		}
		return Api.page(new JSONObject().put("type", p.optInt("type")).put("page", p.optInt("page", 1)), l, "appraisal", (a, me) -> {
			JSONObject o = Api.row(a, null, "userName");
			for (String k : SCORES) {
				o.put(k, String.valueOf(a.optDouble(k, 0)));
			}
			return o.put("evaluate", a.optString("evaluate"));
		});
	}

	/** 鉴定 {token, productCode, 五项评分, evaluate, description, status}; 鉴定师（用户type 3）的评级为专家评级 */
	static JSONObject addAppraisal(JSONObject p) throws Exception {
		JSONObject me = Store.byToken(p.optString("token"));
		if (me == null) {
			return Api.fail(1006, "登录已失效，请重新登录");
		}
		if (Store.find("directs", "code", p.optString("productCode")) == null) {
			return Api.fail(1, "作品不存在");
		}
		JSONObject a = new JSONObject().put("productCode", p.optString("productCode")).put("userCode", me.optString("code"))
				.put("type", me.optInt("type") == 3 ? 1 : 0).put("evaluate", p.optString("evaluate"))
				.put("description", p.optString("description")).put("status", p.optInt("status"))
				.put("created", System.currentTimeMillis() / 1000);
		double sum = 0;
		for (String k : SCORES) {
			a.put(k, p.optDouble(k, 0));
			sum += p.optDouble(k, 0);
		}
		if (sum == 0) {
			return Api.fail(1, "请为作品评分");
		}
		Store.list("appraisals").add(a);
		return Api.ok();
	}

	/** 删除说说（或转载）/ 活动: the owner's record leaves the store */
	static JSONObject del(JSONObject p, String kind) throws Exception {
		JSONObject me = Store.byToken(p.optString("token"));
		if (me == null) {
			return Api.fail(1006, "登录已失效，请重新登录");
		}
		JSONObject r = Store.find(kind, "code", p.optString("code"));
		if (r == null || !me.optString("code").equals(r.optString("userCode"))) {
			return Api.fail(1, "无权删除");
		}
		Store.list(kind).remove(r);
		return Api.ok();
	}
}
