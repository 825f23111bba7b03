// Stand-in for the app's server: the in-memory store, filled from the seed file stubs/seed.json.
package standin.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

class Store {
	/** kind (users, products, directs, buys, says, activities, schedules, banners, devices) -> records */
	static final Map<String, List<JSONObject>> kinds = new HashMap<String, List<JSONObject>>();

	static void load(String file) throws Exception {
		JSONObject seed = new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
		for (Iterator<String> it = seed.keys(); it.hasNext();) {
			String kind = it.next();
			JSONArray a = seed.optJSONArray(kind);
			for (int i = 0; a != null && i < a.length(); i++) {
				list(kind).add(a.getJSONObject(i));
			}
		}
	}

	static List<JSONObject> list(String kind) {
		List<JSONObject> l = kinds.get(kind);
		if (l == null) {
			kinds.put(kind, l = new ArrayList<JSONObject>());
		}
		return l;
	}

	static JSONObject find(String kind, String key, String value) {
		for (JSONObject r : list(kind)) {
			if (value.equals(r.optString(key))) {
				return r;
			}
		}
		return null;
	}

	/** The user a token belongs to, or null (no token, or unknown). */
	static JSONObject byToken(String token) {
		return token.isEmpty() ? null : find("users", "token", token);
	}

	/** Whether the record's array field (e.g. a user's follows/likes) holds the value. */
	static boolean has(JSONObject r, String key, String value) {
		JSONArray a = r == null ? null : r.optJSONArray(key);
		for (int i = 0; a != null && i < a.length(); i++) {
			if (value.equals(a.optString(i))) {
				return true;
			}
		}
		return false;
	}
}
