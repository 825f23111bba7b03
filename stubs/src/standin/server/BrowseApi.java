// Stand-in for the app's server: the HTTP endpoints of goods list, goods detail, comments, likes, collections, discover.
package standin.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import javax.imageio.ImageIO;
import java.util.List;
import java.util.Map;

class BrowseApi {

	static void register(Map<String, Server.Endpoint> api, Map<String, Server.Page> pages) {
		api.put("/api/categorylist", BrowseApi::categorylist);
		api.put("/api/direct/info", BrowseApi::directinfo);
		api.put("/api/users/addcollections", BrowseApi::addcollections);
		api.put("/api/users/delcollections", BrowseApi::delcollections);
		api.put("/api/userrela/follow", BrowseApi::follow);
		api.put("/api/userrela/delfollow", BrowseApi::delfollow);
		api.put("/api/product/del", BrowseApi::del);
		api.put("/api/product/balance", BrowseApi::balance);
		api.put("/api/users/reprint", BrowseApi::reprint);
		api.put("/api/comments", BrowseApi::comments);
		api.put("/api/comments/add", BrowseApi::commentsadd);
		api.put("/api/comments/delete", BrowseApi::commentsdelete);
		api.put("/api/users/good", BrowseApi::good);
		api.put("/api/find/index", BrowseApi::findindex);
		pages.put("/img/", BrowseApi::img);
		pages.put("/banner/", BrowseApi::bannerPage);
	}

	/** A web banner's page (/banner/<code>): its title */
	static byte[] bannerPage(String path, JSONObject p) {
		JSONObject b = Store.find("banners", "code", path.substring("/banner/".length()));
		String title = b == null ? null : b.optString("title").replace("&", "&amp;").replace("<", "&lt;");
		return title == null ? null : ("<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
				+ "</h1></body></html>").getBytes(java.nio.charset.StandardCharsets.UTF_8);
	}

	/** The seed's pictures (/img/<name>): a plain block of one colour a name, no art. */
	static byte[] img(String path, JSONObject p) throws Exception {
		BufferedImage b = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = b.createGraphics();
		g.setColor(Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.3f, 0.85f));
		g.fillRect(0, 0, 16, 16);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(b, "png", out);
		return out.toByteArray();
	}

	static JSONObject loggedOut() {
		return Api.fail(1006, "登录已失效，请重新登录");
	}

	/** the kinds a goods code may be in, and the productType the app names each by */
	static final String[] KINDS = { "products", "directs", "buys", "says", "activities" };
	static final String[] PRODUCT_TYPES = { "auction", "direct", "buy", "say", "activity" };

	/** The record with the code in any kind of goods, or null. */
	static JSONObject goods(String code) {
		for (String kind : KINDS) {
			JSONObject r = Store.find(kind, "code", code);
			if (r != null) {
				return r;
			}
		}
		return null;
	}

	/** The record a comment's dynamiccode names: goods of any kind, or a repost. */
	static JSONObject commented(String code) {
		JSONObject r = goods(code);
		return r != null ? r : Store.find("reprints", "code", code);
	}

	static String kindOf(JSONObject r) {
		for (String kind : KINDS) {
			if (Store.list(kind).contains(r)) {
				return kind;
			}
		}
		return null;
	}

	/** Adds the value to the record's array field, once. */
	static void add(JSONObject r, String key, Object value) throws JSONException {
		if (!Store.has(r, key, String.valueOf(value))) {
			if (!r.has(key)) {
				r.put(key, new JSONArray());
			}
			r.getJSONArray(key).put(value);
		}
	}

	/** Drops the value from the record's array field. */
	static void remove(JSONObject r, String key, String value) {
		JSONArray a = r.optJSONArray(key);
		for (int i = a == null ? -1 : a.length() - 1; i >= 0; i--) {
			if (value.equals(a.optString(i))) {
				a.remove(i);
			}
		}
	}

	/** The records the lists show: not sold (balance 1), and reposts whose goods still show. */
	static List<JSONObject> shown(List<JSONObject> recs) {
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (JSONObject r : recs) {
			JSONObject g = r.has("reprintCode") ? goods(r.optString("reprintCode")) : r;
			if (g != null && g.optInt("balance") != 1) {
				l.add(r);
			}
		}
		return l;
	}

	/** 首页 row: a repost (type 10) is its user's row around the reposted goods' row */
	static JSONObject feedRow(JSONObject r, JSONObject me) throws JSONException {
		if (r.optInt("type") != 10) {
			return Api.indexRow(r, me);
		}
		return Api.row(r, me, "username").put("reprint", Api.indexRow(goods(r.optString("reprintCode")), me));
	}

	/** 分类: the children of pid in the tree; level tells whether a child has children of its own. */
	static JSONObject categorylist(JSONObject p) throws JSONException {
		JSONArray data = new JSONArray();
		for (JSONObject c : Store.list("classes")) {
			if (c.optInt("pid") == p.optInt("pid")) {
				data.put(new JSONObject().put("id", c.optInt("id")).put("name", c.optString("name"))
						.put("attr_id", c.optString("attr_id")).put("level", Store.find("classes", "pid", c.optString("id")) != null));
			}
		}
		return Api.ok().put("data", data);
	}

	/** 直卖与鉴定详情: the goods, its seller, the viewer's flags and the appraisals' averages. */
	static JSONObject directinfo(JSONObject p) throws JSONException {
		JSONObject r = Store.find("directs", "code", p.optString("code"));
		if (r == null) {
			return Api.fail(1, "商品不存在");
		}
		JSONObject me = Store.byToken(p.optString("token"));
		String code = r.optString("code"), seller = r.optString("userCode");
		r.put("views", r.optInt("views") + 1);
		JSONObject o = Api.row(r, me, "userName");
		JSONArray thumb = new JSONArray();
		JSONArray images = Api.images(r);
		for (int i = 0; i < images.length(); i++) {
			thumb.put(images.getJSONObject(i).put("WThumb", r.optInt("WThumb", 500)).put("HThumb", r.optInt("HThumb", 500)));
		}
		int buyNum = 0, productNum = 0, followNum = 0;
		for (JSONObject d : Store.list("directs")) {
			buyNum += seller.equals(d.optString("userCode")) && d.optInt("balance") != 1 ? 1 : 0;
		}
		for (JSONObject d : Store.list("products")) {
			productNum += seller.equals(d.optString("userCode")) ? 1 : 0;
		}
		for (JSONObject u : Store.list("users")) {
			followNum += Api.flag(u, "follows", seller);
		}
		JSONObject c = Store.find("classes", "id", r.optString("cid"));
		boolean ordered = false;
		for (JSONObject order : Store.list("orders")) {
			ordered |= me != null && code.equals(order.optString("productCode")) && me.optString("code").equals(order.optString("buyerCode"));
		}
		// the viewer's open bargain on it (Orders' "bargains": a thread's root has pid 0)
		JSONObject bargain = null;
		for (JSONObject b : Store.list("bargains")) {
			if (me != null && b.optInt("pid") == 0 && code.equals(b.optString("productCode")) && me.optString("code").equals(b.optString("createdby"))) {
				bargain = b;
			}
		}
		String prices = String.valueOf(r.optInt("price"));
		return o.put("errorNo", 0).put("errorMsg", "").put("thumb", thumb).put("prices", prices)
				.put("valuation", r.optString("valuation", prices)).put("freight", r.optString("freight", "0"))
				.put("address", r.optString("address")).put("attr", r.has("attr") ? r.optJSONArray("attr") : new JSONArray())
				.put("isCollection", collected(me, code) ? 1 : 0).put("buyNum", buyNum).put("productNum", productNum)
				.put("followNum", followNum).put("cname", c == null ? "" : c.optString("name"))
				.put("attr_id", r.optString("attr_id", c == null ? "" : c.optString("attr_id"))).put("balance", r.optInt("balance"))
				.put("isOrder", ordered ? 1 : 0).put("services", r.has("services") ? r.optJSONArray("services") : new JSONArray())
				.put("bargainingId", bargain == null ? 0 : bargain.optInt("id"))
				.put("compositeStatus", bargain == null ? "" : OrderApi.last(bargain).optString("composite_status")).put("dynamictype", r.optInt("type")).put("views", r.optInt("views"))
				.put("expert", grades(code, 1)).put("public", grades(code, 0));
	}

	/** The averages of the goods' appraisals of one type ("8.50"), {} when there is none. */
	static JSONObject grades(String code, int type) throws JSONException {
		String[] keys = { "increase", "collection", "skill", "design", "interest" };
		double[] sums = new double[keys.length];
		int total = 0, max = 0, min = Integer.MAX_VALUE;
		JSONArray users = new JSONArray();
		for (JSONObject a : Store.list("appraisals")) {
			if (code.equals(a.optString("productCode")) && a.optInt("type") == type) {
				total++;
				for (int i = 0; i < keys.length; i++) {
					sums[i] += a.optDouble(keys[i], 0);
				}
				max = Math.max(max, a.optInt("evaluate"));
				min = Math.min(min, a.optInt("evaluate"));
				JSONObject u = Store.find("users", "code", a.optString("userCode"));
				users.put(new JSONObject().put("userCode", a.optString("userCode"))
						.put("userName", u == null ? "" : u.optString("username")).put("avatar", u == null ? "" : u.optString("avatar")));
			}
		}
		JSONObject o = new JSONObject();
		if (total == 0) {
			return o;
		}
		o.put("total", total);
		for (int i = 0; i < keys.length; i++) {
			o.put(keys[i], String.format("%.2f", sums[i] / total));
		}
		return type == 1 ? o.put("max", max).put("min", min).put("user", users) : o;
	}

	static boolean collected(JSONObject me, String code) {
		JSONArray a = me == null ? null : me.optJSONArray("collections");
		for (int i = 0; a != null && i < a.length(); i++) {
			if (code.equals(a.optJSONObject(i).optString("sourceCode"))) {
				return true;
			}
		}
		return false;
	}

	/** 收藏: users[].collections gets {sourceCode, sourceType, description, created} */
	static JSONObject addcollections(JSONObject p) throws JSONException {
		JSONObject me = Store.byToken(p.optString("token"));
		if (me == null) {
			return loggedOut();
		}
		if (goods(p.optString("sourceCode")) == null) {
			return Api.fail(1, "收藏的内容不存在");
		}
		if (!collected(me, p.optString("sourceCode"))) {
			add(me, "collections", new JSONObject().put("sourceCode", p.optString("sourceCode"))
					.put("sourceType", p.optInt("sourceType")).put("description", p.optString("description"))
					.put("created", System.currentTimeMillis() / 1000));
		}
		return Api.ok();
	}

	/** 取消收藏: data [{sourceCode, sourceType}] */
	static JSONObject delcollections(JSONObject p) throws JSONException {
		JSONObject me = Store.byToken(p.optString("token"));
		if (me == null) {
			return loggedOut();
		}
		Object data = p.opt("data");
		JSONArray cancels = data instanceof JSONArray ? (JSONArray) data : new JSONArray(String.valueOf(data));
		JSONArray a = me.optJSONArray("collections");
		for (int i = 0; i < cancels.length(); i++) {
			String code = cancels.getJSONObject(i).optString("sourceCode");
			for (int j = a == null ? -1 : a.length() - 1; j >= 0; j--) {
				if (code.equals(a.getJSONObject(j).optString("sourceCode"))) {
					a.remove(j);
				}
			}
		}
		return Api.ok();
	}

	/** 关注: followCode joins the user's follows */
	static JSONObject follow(JSONObject p) throws JSONException {
		JSONObject me = Store.byToken(p.optString("token"));
		if (me == null) {
			return loggedOut();
		}
		String code = p.optString("followCode");
		if (Store.find("users", "code", code) == null) {
			return Api.fail(1, "用户不存在");
		}
		if (code.equals(me.optString("code"))) {
			return Api.fail(1, "不能关注自己");
		}
		add(me, "follows", code);
		return Api.ok();
	}

	static JSONObject delfollow(JSONObject p) throws JSONException {
		JSONObject me = Store.byToken(p.optString("token"));
		if (me == null) {
			return loggedOut();
		}
		remove(me, "follows", p.optString("followCode"));
		return Api.ok();
	}

	/** The owner's goods of the productType (auction, direct, buy) with the code, or an error answer. */
	static JSONObject owned(JSONObject p) {
		JSONObject me = Store.byToken(p.optString("token"));
		if (me == null) {
			return loggedOut();
		}
		for (int i = 0; i < PRODUCT_TYPES.length; i++) {
			JSONObject r = PRODUCT_TYPES[i].equals(p.optString("productType")) ? Store.find(KINDS[i], "code", p.optString("productCode")) : null;
			if (r != null) {
				return me.optString("code").equals(r.optString("userCode")) ? r : Api.fail(1, "只能操作自己发布的商品");
			}
		}
		return Api.fail(1, "商品不存在");
	}

	/** 删除: the goods leaves the store */
	static JSONObject del(JSONObject p) throws JSONException {
		JSONObject r = owned(p);
		if (r.has("errorNo")) {
			return r;
		}
		Store.list(kindOf(r)).remove(r);
		return Api.ok();
	}

	/** 已售出: balance 1, the goods leaves the lists */
	static JSONObject balance(JSONObject p) throws JSONException {
		JSONObject r = owned(p);
		if (r.has("errorNo")) {
			return r;
		}
		r.put("balance", 1);
		return Api.ok();
	}

	/** 转载: a type 10 record of the user that holds the code of the goods reposted */
	static JSONObject reprint(JSONObject p) throws JSONException {
		JSONObject me = Store.byToken(p.optString("token"));
		if (me == null) {
			return loggedOut();
		}
		if (goods(p.optString("code")) == null) {
			return Api.fail(1, "转载的内容不存在");
		}
		Store.list("reprints").add(new JSONObject().put("code", "R" + System.nanoTime()).put("type", 10)
				.put("userCode", me.optString("code")).put("reprintCode", p.optString("code"))
				.put("created", System.currentTimeMillis() / 1000));
		return Api.ok();
	}

	/** 评论列表: the comments on the code (whatever dynamictype the screen sends), newest first */
	static JSONObject comments(JSONObject p) throws JSONException {
		String code = p.optString("dynamiccode");
		if (commented(code) == null) {
			return Api.fail(1, "内容不存在");
		}
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (JSONObject c : Store.list("comments")) {
			if (code.equals(c.optString("dynamiccode"))) {
				l.add(c);
			}
		}
		JSONObject q = new JSONObject().put("page", p.optInt("page", 1)).put("token", p.optString("token"));
		return Api.page(q, l, "comments", BrowseApi::commentRow);
	}

	static JSONObject commentRow(JSONObject c, JSONObject me) throws JSONException {
		JSONObject from = Store.find("users", "code", c.optString("sendcode"));
		JSONObject to = Store.find("users", "code", c.optString("receivecode"));
		int goodnum = 0, replys = 0;
		for (JSONObject u : Store.list("users")) {
			goodnum += Api.flag(u, "likes", c.optString("code"));
		}
		for (JSONObject r : Store.list("comments")) {
			replys += r.optInt("fid") == c.optInt("id") ? 1 : 0;
		}
		return new JSONObject(c.toString()).put("key", c.optString("code")).put("dynamictype", c.optString("dynamictype"))
				.put("status", c.optString("status")).put("ip", "").put("goodnum", goodnum).put("replys", replys)
				.put("isGood", Api.flag(me, "likes", c.optString("code"))).put("sendname", from == null ? "" : from.optString("username"))
				.put("sendavatar", from == null ? "" : from.optString("avatar")).put("receivename", to == null ? "" : to.optString("username"));
	}

	/** 发表评论: the token comes as "sendtoken"; the record's comment count follows */
	static JSONObject commentsadd(JSONObject p) throws JSONException {
		JSONObject me = Store.byToken(p.optString("sendtoken"));
		if (me == null) {
			return loggedOut();
		}
		JSONObject r = commented(p.optString("dynamiccode"));
		if (r == null) {
			return Api.fail(1, "内容不存在");
		}
		if (p.optString("content").trim().isEmpty()) {
			return Api.fail(1, "请输入评论内容");
		}
		int id = 1;
		for (JSONObject c : Store.list("comments")) {
			id = Math.max(id, c.optInt("id") + 1);
		}
		Store.list("comments").add(new JSONObject().put("id", id).put("code", "C" + id).put("dynamiccode", r.optString("code"))
				.put("dynamictype", p.optInt("dynamictype")).put("sendcode", me.optString("code"))
				.put("receivecode", p.optString("receivecode")).put("content", p.optString("content")).put("fid", p.optInt("fid"))
				.put("created", System.currentTimeMillis() / 1000).put("status", 1));
		r.put("comments", r.optInt("comments") + 1);
		return Api.ok();
	}

	/** 删除评论: only its sender's */
	static JSONObject commentsdelete(JSONObject p) throws JSONException {
		JSONObject me = Store.byToken(p.optString("token"));
		if (me == null) {
			return loggedOut();
		}
		JSONObject c = Store.find("comments", "code", p.optString("code"));
		if (c == null || !me.optString("code").equals(c.optString("sendcode"))) {
			return Api.fail(1, "评论不存在");
		}
		Store.list("comments").remove(c);
		JSONObject r = commented(c.optString("dynamiccode"));
		if (r != null) {
			r.put("comments", Math.max(0, r.optInt("comments") - 1));
		}
		return Api.ok();
	}

	/** 点赞: the item's or the comment's code joins the user's likes */
	static JSONObject good(JSONObject p) throws JSONException {
		JSONObject me = Store.byToken(p.optString("token"));
		if (me == null) {
			return loggedOut();
		}
		String code = p.optString("sourceCode");
		if (goods(code) == null && Store.find("comments", "code", code) == null) {
			return Api.fail(1, "内容不存在");
		}
		if (Store.has(me, "likes", code)) {
			return Api.fail(1, "您已赞过.");
		}
		add(me, "likes", code);
		return Api.ok();
	}

	/** 发现: categories, its banners, the users to follow and the newest goods, posts and events with pictures */
	static JSONObject findindex(JSONObject p) throws JSONException {
		JSONObject me = Store.byToken(p.optString("token"));
		JSONArray users = new JSONArray();
		for (JSONObject u : Store.list("users")) {
			if (u != me) {
				users.put(new JSONObject().put("userCode", u.optString("code")).put("userName", u.optString("username"))
						.put("images", u.optString("avatar")).put("signature", u.optString("signature"))
						.put("isFollow", Api.flag(me, "follows", u.optString("code"))));
			}
		}
		List<JSONObject> recs = new ArrayList<JSONObject>();
		for (String kind : KINDS) {
			for (JSONObject r : shown(Store.list(kind))) {
				// the cards show each one's first picture
				if (r.optJSONArray("images") != null && r.optJSONArray("images").length() > 0) {
					recs.add(r);
				}
			}
		}
		JSONObject o = Api.page(new JSONObject().put("token", p.optString("token")), recs, "find", Api::indexRow);
		return o.put("category", new JSONArray(Store.list("categories"))).put("users", users).put("product", o.get("data"));
	}
}
