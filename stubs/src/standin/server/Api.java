// Stand-in for the app's server: the HTTP endpoints, answered from the Store in the JSON the app's ResponseParser reads.
package standin.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

class Api {
	/** index row type -> typeName (0 拍卖, 1-4 直卖, 5 求购, 6 说说, 7 活动) */
	static final String[] TYPE_NAMES = { "拍卖", "一口价", "议价", "急售", "鉴定", "求购", "说说", "活动" };

	/** Builds one response row from a store record, as seen by the user "me" (null: not logged in). */
	interface Row {
		JSONObject of(JSONObject rec, JSONObject me) throws JSONException;
	}

	static JSONObject ok() throws JSONException {
		return new JSONObject().put("errorNo", 0).put("errorMsg", "");
	}

	static JSONObject fail(int errorNo, String errorMsg) {
		try {
			return new JSONObject().put("errorNo", errorNo).put("errorMsg", errorMsg);
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
	}

	/** 设备token: type, device_token, user_code */
	static JSONObject devicetoken(JSONObject p) throws JSONException {
		String token = p.optString("device_token");
		if (token.isEmpty()) {
			return fail(1, "device_token为空");
		}
		JSONObject d = Store.find("devices", "device_token", token);
		if (d == null) {
			Store.list("devices").add(d = new JSONObject());
		}
		d.put("device_token", token).put("user_code", p.optString("user_code")).put("type", p.optInt("type"));
		return ok();
	}

	/** 首页 and the goods list: every kind in one feed (the goods list filters by prices and isOriginal), plus recommended users */
	static JSONObject index(JSONObject p) throws JSONException {
		List<JSONObject> recs = new ArrayList<JSONObject>();
		for (String kind : new String[] { "products", "directs", "buys", "says", "activities", "reprints" }) {
			recs.addAll(BrowseApi.shown(Store.list(kind)));
		}
		recs.removeIf(r -> !priced(p.optString("prices"), r) || p.optInt("isOriginal") == 1 && !original(r));
		JSONObject me = Store.byToken(p.optString("token"));
		JSONArray users = new JSONArray();
		for (JSONObject u : Store.list("users")) {
			if (u != me) {
				users.put(new JSONObject().put("code", u.optString("code")).put("username", u.optString("username"))
						.put("type", u.optInt("type")).put("avatar", u.optString("avatar"))
						.put("signature", u.optString("signature")).put("isFollow", flag(me, "follows", u.optString("code"))));
			}
		}
		return page(p, recs, "index", BrowseApi::feedRow).put("users", users);
	}

	/** 价格筛选 "low-high" or "low" (and up); "" lets every record through, else only goods with a price in range */
	static boolean priced(String prices, JSONObject r) {
		if (prices.isEmpty()) {
			return true;
		}
		String[] range = prices.split("-");
		long low = Long.parseLong(range[0]);
		long high = range.length > 1 ? Long.parseLong(range[1]) : Long.MAX_VALUE;
		return r.has("price") && r.optLong("price") >= low && r.optLong("price") <= high;
	}

	/** 是否原创: the work of its seller, an artist (user type 1 艺术家 or 4 艺术家机构) */
	static boolean original(JSONObject r) {
		JSONObject u = Store.find("users", "code", r.optString("userCode"));
		return u != null && (u.optInt("type") == 1 || u.optInt("type") == 4);
	}

	/** 搜索页与左侧菜单的分类: category [{key, value, images, name}] */
	static JSONObject findsearch(JSONObject p) throws JSONException {
		return ok().put("category", new JSONArray(Store.list("categories")));
	}

	static JSONObject productList(JSONObject p) throws JSONException {
		return page(p, Store.list("products"), "product", Api::productRow);
	}

	static JSONObject directList(JSONObject p) throws JSONException {
		return page(p, BrowseApi.shown(Store.list("directs")), "direct", Api::directRow);
	}

	static JSONObject buyList(JSONObject p) throws JSONException {
		return page(p, Store.list("buys"), "buy", Api::buyRow);
	}

	static JSONObject activityList(JSONObject p) throws JSONException {
		return page(p, Store.list("activities"), "activity", Api::activityRow);
	}

	/**
	 * Filters (type, status, pid, cid, userCode, title, address), sorts (orderBy {field, sort}, by
	 * default newest first) and pages (page/p, pageSize/num) the records; adds the place's banners.
	 */
	static JSONObject page(JSONObject p, List<JSONObject> recs, String place, Row row) throws JSONException {
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (JSONObject r : recs) {
			if (match(p, r)) {
				l.add(r);
			}
		}
		JSONObject orderBy = p.optJSONObject("orderBy");
		final String field = orderBy == null || orderBy.optString("field").isEmpty() ? "created" : orderBy.optString("field");
		final int sign = orderBy != null && "ASC".equalsIgnoreCase(orderBy.optString("sort")) ? 1 : -1;
		Collections.sort(l, new Comparator<JSONObject>() {
			public int compare(JSONObject a, JSONObject b) {
				return sign * Long.compare(a.optLong(field), b.optLong(field));
			}
		});
		int size = p.optInt("pageSize", p.optInt("num", 10));
		size = size < 1 ? 10 : size;
		int page = Math.max(1, p.optInt("page", p.optInt("p", 1)));
		JSONObject me = Store.byToken(p.optString("token"));
		JSONArray data = new JSONArray();
		for (int i = (page - 1) * size; i < Math.min(l.size(), page * size); i++) {
			data.put(row.of(l.get(i), me));
		}
		JSONArray banners = new JSONArray();
		for (JSONObject b : Store.list("banners")) {
			if (place.equals(b.optString("place"))) {
				banners.put(b);
			}
		}
		return ok().put("total", l.size()).put("pages", page).put("totalPages", (l.size() + size - 1) / size)
				.put("serverTime", System.currentTimeMillis() / 1000).put("data", data).put("banners", banners);
	}

	static boolean match(JSONObject p, JSONObject r) {
		// type 0 is 拍卖, so only a negative type (or none) means every type
		if (p.optInt("type", -1) >= 0 && p.optInt("type") != r.optInt("type")) {
			return false;
		}
		for (String k : new String[] { "status", "pid", "cid" }) {
			if (p.optInt(k) > 0 && p.optInt(k) != r.optInt(k)) {
				return false;
			}
		}
		if (!p.optString("userCode").isEmpty() && !p.optString("userCode").equals(r.optString("userCode"))) {
			return false;
		}
		return r.optString("title").contains(p.optString("title")) && r.optString("address").contains(p.optString("address"));
	}

	static int flag(JSONObject me, String key, String value) {
		return Store.has(me, key, value) ? 1 : 0;
	}

	/** The record's fields plus its owner, counters, first image as thumb and the viewer's flags. */
	static JSONObject row(JSONObject r, JSONObject me, String nameKey) throws JSONException {
		JSONObject o = new JSONObject(r.toString());
		JSONObject u = Store.find("users", "code", r.optString("userCode"));
		u = u == null ? new JSONObject() : u;
		int goodNum = 0;
		for (JSONObject user : Store.list("users")) {
			goodNum += flag(user, "likes", r.optString("code"));
		}
		JSONArray images = r.optJSONArray("images");
		return o.put(nameKey, u.optString("username")).put("avatar", u.optString("avatar"))
				.put("signature", u.optString("signature")).put("level", u.optInt("level"))
				.put("isFollow", flag(me, "follows", r.optString("userCode"))).put("isGood", flag(me, "likes", r.optString("code")))
				.put("type", r.optInt("type")).put("created", r.optLong("created"))
				.put("goodNum", goodNum).put("status", r.optInt("status")).put("comments", r.optInt("comments"))
				.put("review", r.optInt("review")).put("desc", r.optString("description"))
				.put("thumb", images == null ? "" : images.optString(0));
	}

	/** images as the app reads them: [{"images": url}, ...] */
	static JSONArray images(JSONObject r) throws JSONException {
		JSONArray a = new JSONArray();
		JSONArray images = r.optJSONArray("images");
		for (int i = 0; images != null && i < images.length(); i++) {
			a.put(new JSONObject().put("images", images.getString(i)));
		}
		return a;
	}

	/** 求购 sendData: the offered direct-sale goods */
	static JSONArray sendData(JSONObject r) throws JSONException {
		JSONArray a = new JSONArray();
		JSONArray codes = r.optJSONArray("sendData");
		for (int i = 0; codes != null && i < codes.length(); i++) {
			JSONObject d = Store.find("directs", "code", codes.getString(i));
			if (d != null) {
				JSONObject o = row(d, null, "userName");
				a.put(new JSONObject().put("productCode", d.optString("code")).put("title", o.optString("title"))
						.put("thumb", o.optString("thumb")).put("description", o.optString("description"))
						.put("prices", String.valueOf(d.optInt("price"))).put("type", d.optInt("type"))
						.put("userCode", o.optString("userCode")).put("userName", o.optString("userName"))
						.put("avatar", o.optString("avatar")));
			}
		}
		return a;
	}

	static JSONObject productRow(JSONObject r, JSONObject me) throws JSONException {
		JSONObject s = Store.find("schedules", "code", r.optString("scheduleCode"));
		return row(r, me, "userName").put("currentPrice", r.optInt("price")).put("scheduleType", s == null ? 0 : s.optInt("type"));
	}

	static JSONObject directRow(JSONObject r, JSONObject me) throws JSONException {
		return row(r, me, "userName").put("prices", r.optInt("price"));
	}

	static JSONObject buyRow(JSONObject r, JSONObject me) throws JSONException {
		// thumb is the images array as text ("[]" when none)
		return row(r, me, "userName").put("thumb", images(r).toString()).put("sendData", sendData(r));
	}

	static JSONObject activityRow(JSONObject r, JSONObject me) throws JSONException {
		return row(r, me, "userName").put("images", images(r)).put("type", r.optString("actType"));
	}

	static JSONObject indexRow(JSONObject r, JSONObject me) throws JSONException {
		int type = r.optInt("type");
		JSONObject o = row(r, me, "username").put("images", images(r)).put("prices", String.valueOf(r.optInt("price")))
				.put("startTime", r.optLong("startTime")).put("endTime", r.optLong("endTime")).put("typeName", TYPE_NAMES[type]);
		if (type == 5) {
			o.put("sendData", sendData(r));
		} else if (type == 7) {
			// an event's row reads its own type (沙龙, 展览...)
			o.put("typeName", r.optString("typeName"));
			o.put("activity", new JSONObject().put("addressN", r.optString("addressN")).put("addressE", r.optString("addressE"))
					.put("startTime", r.optLong("startTime")).put("endTime", r.optLong("endTime")).put("text", r.optString("text"))
					.put("typeName", r.optString("typeName")).put("address", r.optString("address")));
		}
		return o;
	}
}
