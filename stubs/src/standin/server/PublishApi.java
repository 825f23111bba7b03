// Stand-in for the app's server: the HTTP endpoints of publishing goods, ask-to-buy, posts and events; offers, event detail, appraisal.
package standin.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

class PublishApi {
	/** kinds a user publishes into */
	static final String[] KINDS = { "products", "directs", "buys", "says", "activities" };

	static void register(Map<String, Server.Endpoint> api, Map<String, Server.Page> pages) {
		api.put("/api/users/publish", PublishApi::publish);
		api.put("/api/dynamic/del", p -> del(p, "says"));
		api.put("/api/dynamic/save", PublishApi::dynamicSave);
		api.put("/api/activity/del", p -> del(p, "activities"));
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

	/** 我的发布: the user's own records of every kind (type filters; -2 with send 1: direct goods to offer) */
	static JSONObject publish(JSONObject p) throws Exception {
		JSONObject me = Store.byToken(p.optString("token"));
		if (me == null) {
			return Api.fail(1006, "登录已失效，请重新登录");
		}
		List<JSONObject> recs = new ArrayList<JSONObject>();
		for (String kind : p.optInt("type", -1) == -2 ? new String[] { "directs" } : KINDS) {
			for (JSONObject r : Store.list(kind)) {
				if (p.optInt("type", -1) != -2 || r.optInt("type") < 4) {
					recs.add(r);
				}
			}
		}
		return Api.page(new JSONObject(p.toString()).put("userCode", me.optString("code")), recs, "publish", Api::indexRow);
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

	/** 删除说说 / 活动: the owner's record leaves the store */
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
