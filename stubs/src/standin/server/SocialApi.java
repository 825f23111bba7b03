// Stand-in for the app's server: the HTTP endpoints of user centre, profile, other users, follows, collections, releases, messages, push.
package standin.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class SocialApi {

	static void register(Map<String, Server.Endpoint> api, Map<String, Server.Page> pages) {
		api.put("/api/users/edit", SocialApi::edit);
		api.put("/api/bg/index", SocialApi::bgindex);
		api.put("/api/center/index", SocialApi::center);
		api.put("/api/users/collections", SocialApi::collections);
		api.put("/api/userrela/getfollow", SocialApi::getfollow);
		api.put("/api/userrela/getfans", SocialApi::getfans);
		api.put("/api/dynamic/followdynamics", SocialApi::followdynamics);
		api.put("/api/messagelist", SocialApi::messagelist);
		api.put("/api/addresslist/index", SocialApi::addresslist);
		api.put("/api/push/list", SocialApi::pushlist);
	}

	static JSONObject lost() {
		return Api.fail(1006, "登录已失效，请重新登录");
	}

	/** 修改用户信息: only the fields sent change (avatar and bg: a URL, or an uploaded data URI kept as an image) */
	static JSONObject edit(JSONObject p) throws Exception {
		JSONObject me = Store.byToken(p.optString("token"));
		if (me == null) {
			return lost();
		}
		for (String k : new String[] { "username", "sex", "birth", "signature", "hobby", "description", "avatar", "bg" }) {
			if (p.has(k)) {
				me.put(k, k.equals("avatar") || k.equals("bg") ? PublishApi.keepImage(p.getString(k)) : p.getString(k));
			}
		}
		if (!p.optString("type").isEmpty()) {
			me.put("type", p.getInt("type"));
		}
		return Api.ok();
	}

	/** 背景图: banner [{images}] and the choices data [{images, name}] */
	static JSONObject bgindex(JSONObject p) throws JSONException {
		JSONArray banner = new JSONArray();
		JSONArray data = new JSONArray();
		for (JSONObject b : Store.list("bgs")) {
			data.put(new JSONObject().put("images", b.optString("images")).put("name", b.optString("name")));
			if (b.optInt("banner") == 1) {
				banner.put(new JSONObject().put("images", b.optString("images")));
			}
		}
		return Api.ok().put("banner", banner).put("data", data);
	}

	/** 他人主页: the user's fields at the top level, as seen by the caller (token may be empty) */
	static JSONObject center(JSONObject p) throws JSONException {
		JSONObject u = Store.find("users", "code", p.optString("userCode"));
		if (u == null) {
			return Api.fail(1, "用户不存在");
		}
		JSONArray follows = u.optJSONArray("follows");
		return Api.ok().put("userCode", u.optString("code")).put("userName", u.optString("username"))
				.put("avatar", u.optString("avatar")).put("level", u.optInt("level"))
				.put("signature", u.optString("signature")).put("hobby", u.optString("hobby"))
				.put("description", u.optString("description"))
				.put("isFollow", Api.flag(Store.byToken(p.optString("token")), "follows", u.optString("code")))
				.put("fansNum", fans(u.optString("code")).size()).put("followNum", follows == null ? 0 : follows.length())
				.put("bg", u.optString("bg"));
	}

	/** 我的收藏: the user's collections (sourceType -1 all), newest first, with the collected record and its owner */
	static JSONObject collections(JSONObject p) throws JSONException {
		JSONObject me = Store.byToken(p.optString("token"));
		if (me == null) {
			return lost();
		}
		int sourceType = p.optInt("sourceType", -1);
		List<JSONObject> rows = new ArrayList<JSONObject>();
		JSONArray colls = me.optJSONArray("collections");
		for (int i = 0; colls != null && i < colls.length(); i++) {
			JSONObject c = colls.getJSONObject(i);
			JSONObject r = BrowseApi.goods(c.optString("sourceCode"));
			if (r == null || sourceType >= 0 && sourceType != c.optInt("sourceType")) {
				continue;
			}
			JSONObject owner = user(r.optString("userCode"));
			rows.add(new JSONObject().put("userCode", owner.optString("code")).put("userName", owner.optString("username"))
					.put("avatar", owner.optString("avatar")).put("signature", owner.optString("signature"))
					.put("sourceCode", c.optString("sourceCode")).put("title", r.optString("title"))
					.put("attachment", Api.images(r)).put("sourceType", c.optInt("sourceType"))
					.put("description", c.optString("description", r.optString("description")))
					.put("created", c.optLong("created")));
		}
		return Api.page(new JSONObject().put("page", p.optInt("page", 1)), rows, "collections", (r, u) -> r);
	}

	static JSONObject user(String code) {
		JSONObject u = Store.find("users", "code", code);
		return u == null ? new JSONObject() : u;
	}

	/** the users whose follows hold the code */
	static List<JSONObject> fans(String code) {
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (JSONObject u : Store.list("users")) {
			if (Store.has(u, "follows", code)) {
				l.add(u);
			}
		}
		return l;
	}

	/** a person row of the follow / fans lists, isFollow: whether the caller follows that person */
	static JSONObject person(JSONObject u, JSONObject me) throws JSONException {
		return new JSONObject().put("userCode", u.optString("code")).put("userName", u.optString("username"))
				.put("avatar", u.optString("avatar")).put("isFollow", Api.flag(me, "follows", u.optString("code")));
	}

	/** 我关注的 */
	static JSONObject getfollow(JSONObject p) throws JSONException {
		JSONObject me = Store.byToken(p.optString("token"));
		if (me == null) {
			return lost();
		}
		JSONArray data = new JSONArray();
		JSONArray follows = me.optJSONArray("follows");
		for (int i = 0; follows != null && i < follows.length(); i++) {
			JSONObject u = Store.find("users", "code", follows.getString(i));
			if (u != null) {
				data.put(person(u, me));
			}
		}
		return Api.ok().put("data", data);
	}

	/** 我的粉丝 */
	static JSONObject getfans(JSONObject p) throws JSONException {
		JSONObject me = Store.byToken(p.optString("token"));
		if (me == null) {
			return lost();
		}
		JSONArray data = new JSONArray();
		for (JSONObject u : fans(me.optString("code"))) {
			data.put(person(u, me));
		}
		return Api.ok().put("data", data);
	}

	/** 朋友圈: the 说说 and reposts of the caller and of those the caller follows, newest first */
	static JSONObject followdynamics(JSONObject p) throws JSONException {
		JSONObject me = Store.byToken(p.optString("token"));
		if (me == null) {
			return lost();
		}
		List<JSONObject> recs = new ArrayList<JSONObject>();
		for (String kind : new String[] { "says", "reprints" }) {
			for (JSONObject r : Store.list(kind)) {
				String owner = r.optString("userCode");
				if (owner.equals(me.optString("code")) || Store.has(me, "follows", owner)) {
					recs.add(r);
				}
			}
		}
		return Api.page(new JSONObject().put("page", p.optInt("page", 1)).put("token", p.optString("token")),
				BrowseApi.shown(recs), "dynamic", BrowseApi::feedRow);
	}

	/** 消息联系人: the other users of the caller's messages, latest first, each once */
	static JSONObject messagelist(JSONObject p) throws JSONException {
		JSONObject me = Store.byToken(p.optString("token"));
		if (me == null) {
			return lost();
		}
		String code = me.optString("code");
		List<JSONObject> msgs = new ArrayList<JSONObject>(Store.list("messages"));
		msgs.sort((a, b) -> Long.compare(b.optLong("created"), a.optLong("created")));
		List<String> seen = new ArrayList<String>();
		JSONArray data = new JSONArray();
		for (JSONObject m : msgs) {
			String other = code.equals(m.optString("sendCode")) ? m.optString("receiveCode")
					: code.equals(m.optString("receiveCode")) ? m.optString("sendCode") : null;
			if (other != null && !seen.contains(other)) {
				seen.add(other);
				JSONObject u = user(other);
				data.put(new JSONObject().put("userCode", u.optString("code", "null")).put("userName", u.optString("username"))
						.put("avatar", u.optString("avatar")));
			}
		}
		return Api.ok().put("data", data);
	}

	/** 通讯录 type: 0 all, 1 my fans, 2 艺术家, 3 艺术爱好者, 4 艺术家机构; name: part of the user name */
	static JSONObject addresslist(JSONObject p) throws JSONException {
		JSONObject me = Store.byToken(p.optString("token"));
		if (me == null) {
			return lost();
		}
		int type = p.optInt("type");
		List<JSONObject> l = type == 1 ? fans(me.optString("code")) : new ArrayList<JSONObject>();
		for (JSONObject u : type == 1 ? new ArrayList<JSONObject>() : Store.list("users")) {
			if (u != me && (type == 0 || u.optInt("type") == new int[] { 0, 0, 1, 3, 4 }[type])) {
				l.add(u);
			}
		}
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject u : l) {
			if (u.optString("username").contains(p.optString("name"))) {
				rows.add(new JSONObject().put("code", u.optString("code")).put("username", u.optString("username"))
						.put("type", u.optInt("type")).put("avatar", u.optString("avatar"))
						.put("signature", u.optString("signature")).put("isFollow", Api.flag(me, "follows", u.optString("code"))));
			}
		}
		return Api.page(new JSONObject().put("page", p.optInt("page", 1)), rows, "addresslist", (r, u) -> r);
	}

	/** 系统消息: the pushes to the caller or to everyone (user_code "0"), newest first, under "rows" */
	static JSONObject pushlist(JSONObject p) throws JSONException {
		JSONObject me = Store.byToken(p.optString("token"));
		if (me == null) {
			return lost();
		}
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (JSONObject m : Store.list("pushes")) {
			if (m.optString("user_code").equals(me.optString("code")) || "0".equals(m.optString("user_code"))) {
				l.add(m);
			}
		}
		JSONObject page = Api.page(new JSONObject().put("page", p.optInt("page", 1)).put("orderBy", new JSONObject().put("field", "created_at")), l,
				"push", (r, u) -> r);
		return page.put("rows", page.remove("data"));
	}
}
