// Stand-in for the app's server: the HTTP endpoints of sessions, lots, bids, reminders, the live auction, bail.
package standin.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Store kinds: bids {productCode, user_code, username, avatar, price, increase, is_proxy, date, sent},
 * proxies {productCode, userCode, price (ceiling), active}, reminders {userCode, productCode, isSchedule,
 * letter, phone}, bails (see the brief). A lot may carry startPrice, bail, attr, services, freight; a
 * session (schedule) pic, bail, views and, once its live sale is opened, liveNo, liveStatus, liveEnds.
 * Methods are synchronized on this class: the WebSocket and the clock threads use the same records.
 */
class AuctionApi {
	/** 每个用户可用的免交保证金次数 */
	static final int FREE_BAILS = 2;
	/** how long a live lot runs on the stand-in's clock, in seconds */
	static final int LOT_SECONDS = 300;
	static final String NO_PIC = "http://www.artgallery.example/img/x.png";
	/** updateProxy notices waiting for the next broadcast on their lot */
	static final List<JSONObject> NOTICES = new ArrayList<JSONObject>();

	static void register(Map<String, Server.Endpoint> api, Map<String, Server.Page> pages) {
		api.put("/api/schedule/list", AuctionApi::scheduleList);
		api.put("/api/schedule/info", AuctionApi::scheduleInfo);
		api.put("/api/pai/list", AuctionApi::paiList);
		api.put("/api/pai/info", AuctionApi::lotInfo);
		api.put("/api/product/info", AuctionApi::lotInfo);
		api.put("/api/wsproduct/open", AuctionApi::open);
		api.put("/api/wsproduct/auction", AuctionApi::auction);
		api.put("/api/product/proxy", AuctionApi::proxy);
		api.put("/api/setreminder", AuctionApi::setReminder);
		api.put("/api/cancelreminder", AuctionApi::cancelReminder);
		api.put("/api/realtimeing", AuctionApi::realtimeing);
		api.put("/api/realtime", AuctionApi::realtime);
		api.put("/api/realtimeinfo", AuctionApi::realtimeinfo);
		api.put("/api/productrecord", AuctionApi::productRecord);
		api.put("/api/wsproduct/openreal", AuctionApi::openReal);
		api.put("/api/wsproduct/realauction", AuctionApi::realAuction);
		api.put("/api/deposit/info", AuctionApi::depositInfo);
		api.put("/api/deposit/add", AuctionApi::depositAdd);
		api.put("/api/product/freebail", AuctionApi::freeBail);
		api.put("/api/check/order", AuctionApi::checkOrder);
		for (String page : new String[] { "/api/pai/all", "/api/pai/auction", "/api/pai/desc", "/api/pai/param", "/wap/product/" }) {
			pages.put(page, AuctionApi::page);
		}
	}

	static long now() {
		return System.currentTimeMillis() / 1000;
	}

	static String time(String pattern) {
		return new SimpleDateFormat(pattern).format(new Date());
	}

	/** 1 running, 2 preview, 3 ended: the record's start and end against the clock */
	static int stage(JSONObject r) {
		return now() < r.optLong("startTime") ? 2 : now() < r.optLong("endTime") ? 1 : 3;
	}

	/** 加价幅度 */
	static int step(int price) {
		return price < 10000 ? 100 : price < 100000 ? 1000 : 10000;
	}

	static JSONObject lot(String code) {
		return Store.find("products", "code", code);
	}

	/** a session's lots in auction order */
	static List<JSONObject> lots(String scheduleCode) {
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (JSONObject r : Store.list("products")) {
			if (r.optInt("type") == 0 && scheduleCode.equals(r.optString("scheduleCode"))) {
				l.add(r);
			}
		}
		return l;
	}

	/** a lot's bids, newest first */
	static List<JSONObject> bids(String lotCode) {
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (JSONObject b : Store.list("bids")) {
			if (lotCode.equals(b.optString("productCode"))) {
				l.add(0, b);
			}
		}
		return l;
	}

	static int startPrice(JSONObject lot) {
		return lot.optInt("startPrice", lot.optInt("price"));
	}

	/** the lowest price the next bid may offer */
	static int nextPrice(JSONObject lot) {
		return bids(lot.optString("code")).isEmpty() ? startPrice(lot) : lot.optInt("price") + step(lot.optInt("price"));
	}

	static String user(JSONObject me) {
		return me == null ? "" : me.optString("code");
	}

	/** a paid (or freed) bail on the lot or on its session; a lot without bail needs none */
	static boolean deposited(JSONObject me, JSONObject lot) {
		if (lot.optInt("bail") == 0) {
			return me != null;
		}
		for (JSONObject b : Store.list("bails")) {
			String target = b.optInt("type") == 0 ? lot.optString("code") : lot.optString("scheduleCode");
			if (b.optInt("pay_status") == 1 && user(me).equals(b.optString("userCode")) && target.equals(b.optString("productCode"))) {
				return true;
			}
		}
		return false;
	}

	static JSONObject proxyOf(JSONObject me, String lotCode) {
		for (JSONObject x : Store.list("proxies")) {
			if (x.optInt("active") == 1 && user(me).equals(x.optString("userCode")) && lotCode.equals(x.optString("productCode"))) {
				return x;
			}
		}
		return null;
	}

	static boolean reminded(JSONObject me, String code) {
		for (JSONObject r : Store.list("reminders")) {
			if (user(me).equals(r.optString("userCode")) && code.equals(r.optString("productCode"))) {
				return true;
			}
		}
		return false;
	}

	static int freeLeft(JSONObject me) {
		int used = 0;
		for (JSONObject b : Store.list("bails")) {
			used += user(me).equals(b.optString("userCode")) && b.optInt("free") == 1 ? 1 : 0;
		}
		return me.optInt("freeBails", FREE_BAILS) - used;
	}

	static JSONArray pics(JSONObject lot) {
		JSONArray a = lot.optJSONArray("images");
		return a == null || a.length() == 0 ? new JSONArray().put(NO_PIC) : a;
	}

	/** why the user may not bid the price on the lot, or null */
	static String refuse(JSONObject me, JSONObject lot, int price) {
		if (user(me).equals(lot.optString("userCode"))) {
			return "您不能对自己发布的产品进行操作";
		}
		if (!deposited(me, lot)) {
			return "请先交保证金";
		}
		if (price < nextPrice(lot)) {
			return "出价不能低于当前价加一次加价幅度（￥" + nextPrice(lot) + "）";
		}
		return null;
	}

	static JSONObject placeBid(JSONObject lot, JSONObject u, int price, int isProxy) throws JSONException {
		if (!lot.has("startPrice")) {
			lot.put("startPrice", lot.optInt("price"));
		}
		int increase = bids(lot.optString("code")).isEmpty() ? 0 : price - lot.optInt("price");
		JSONObject b = new JSONObject().put("productCode", lot.optString("code")).put("user_code", u.optString("code"))
				.put("username", u.optString("username")).put("avatar", u.optString("avatar")).put("price", price)
				.put("increase", increase).put("is_proxy", isProxy).put("date", time("yyyy-MM-dd HH:mm:ss")).put("sent", false);
		Store.list("bids").add(b);
		lot.put("price", price);
		return b;
	}

	/**
	 * 代理出价: while another user's proxy can pay the next price, the stand-in bids it for them (the
	 * highest ceiling first); a proxy that can't is passed: it ends and its holder gets "updateProxy".
	 */
	static void runProxies(JSONObject lot) throws JSONException {
		String code = lot.optString("code");
		while (true) {
			List<JSONObject> bids = bids(code);
			String leader = bids.isEmpty() ? "" : bids.get(0).optString("user_code");
			int next = nextPrice(lot);
			JSONObject best = null;
			for (JSONObject x : Store.list("proxies")) {
				if (x.optInt("active") != 1 || !code.equals(x.optString("productCode")) || leader.equals(x.optString("userCode"))) {
					continue;
				}
				if (x.optInt("price") < next) {
					x.put("active", 0);
					NOTICES.add(new JSONObject().put("type", "updateProxy").put("productCode", code)
							.put("user_code", x.optString("userCode")).put("errorMsg", "您的代理出价（￥" + x.optInt("price") + "）已被超过"));
				} else if (best == null || x.optInt("price") > best.optInt("price")) {
					best = x;
				}
			}
			if (best == null) {
				return;
			}
			placeBid(lot, Store.find("users", "code", best.optString("userCode")), next, 1);
		}
	}

	/** what the client sends on the WebSocket after a bid or a proxy */
	static JSONObject auctionData(String router, JSONObject lot, JSONObject me, int price) throws JSONException {
		return new JSONObject().put("router", router).put("data", new JSONObject().put("product_code", lot.optString("code"))
				.put("user_code", user(me)).put("username", me.optString("username")).put("pic", me.optString("avatar"))
				.put("price", price).put("increase", step(price)));
	}

	static JSONArray priceRecord(String lotCode) throws JSONException {
		JSONArray a = new JSONArray();
		for (JSONObject b : bids(lotCode)) {
			JSONObject r = new JSONObject(b.toString()).put("state", a.length() == 0 ? 1 : 0);
			r.remove("sent");
			a.put(r);
		}
		return a;
	}

	static JSONObject tokenFail() {
		return Api.fail(1006, "登录已失效，请重新登录");
	}

	// ---- sessions and lists

	static JSONObject scheduleRow(JSONObject s, JSONObject me) throws JSONException {
		String code = s.optString("code");
		int priceNum = 0;
		for (JSONObject lot : lots(code)) {
			priceNum += bids(lot.optString("code")).size();
		}
		List<String> enrolled = new ArrayList<String>();
		for (JSONObject b : Store.list("bails")) {
			JSONObject lot = lot(b.optString("productCode"));
			boolean ours = code.equals(b.optString("productCode")) || lot != null && code.equals(lot.optString("scheduleCode"));
			if (ours && b.optInt("pay_status") == 1 && !enrolled.contains(b.optString("userCode"))) {
				enrolled.add(b.optString("userCode"));
			}
		}
		return new JSONObject().put("code", code).put("title", s.optString("title")).put("pic", s.optString("pic"))
				.put("startTime", s.optLong("startTime")).put("endTime", s.optLong("endTime")).put("enrollNum", enrolled.size())
				.put("priceNum", priceNum).put("productCount", lots(code).size()).put("status", stage(s))
				.put("isReminder", reminded(me, code) ? 1 : 0).put("type", s.optInt("type")).put("views", s.optInt("views"));
	}

	/** 专场列表 {token, status (0 all, else 1-3), page, type} */
	static synchronized JSONObject scheduleList(JSONObject p) throws JSONException {
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (JSONObject s : Store.list("schedules")) {
			if (p.optInt("status") == 0 || p.optInt("status") == stage(s)) {
				l.add(s);
			}
		}
		JSONObject q = new JSONObject(p.toString());
		q.remove("status");
		return Api.page(q, l, "schedule_list", AuctionApi::scheduleRow);
	}

	/** 专场详情与拍品 {token, code, page} */
	static synchronized JSONObject scheduleInfo(JSONObject p) throws JSONException {
		JSONObject s = Store.find("schedules", "code", p.optString("code"));
		if (s == null) {
			return Api.fail(1, "专场不存在");
		}
		JSONObject me = Store.byToken(p.optString("token"));
		JSONObject row = scheduleRow(s, me);
		JSONObject q = new JSONObject().put("page", p.optInt("page", 1)).put("orderBy", new JSONObject().put("field", "none"));
		JSONObject page = Api.page(q, lots(s.optString("code")), "schedule", (r, u) -> new JSONObject()
				.put("code", r.optString("code")).put("title", r.optString("title")).put("currentPrice", r.optInt("price"))
				.put("startTime", r.optLong("startTime")).put("endTime", r.optLong("endTime")).put("onlookers", r.optInt("views"))
				.put("priceNum", bids(r.optString("code")).size()).put("pic", pics(r).optString(0)).put("status", stage(r)));
		for (String k : new String[] { "title", "startTime", "endTime", "enrollNum", "priceNum", "productCount", "status", "type", "isReminder" }) {
			page.put(k, row.get(k));
		}
		return page.put("code", s.optString("code")).put("thumb", s.optString("pic")).put("onlookers", s.optInt("views"));
	}

	/** 在线拍卖（旧列表）{token, page, status (0 not ended, 3 ended), title, pId, search} */
	static synchronized JSONObject paiList(JSONObject p) throws JSONException {
		List<JSONObject> l = new ArrayList<JSONObject>();
		String title = p.optBoolean("search") ? p.optString("title") : "";
		for (JSONObject r : Store.list("products")) {
			int stage = stage(r);
			boolean status = p.optInt("status") == 0 ? stage != 3 : stage == p.optInt("status");
			if (r.optInt("type") == 0 && status && (p.optInt("pId") == 0 || p.optInt("pId") == r.optInt("pid"))
					&& r.optString("title").contains(title)) {
				l.add(r);
			}
		}
		JSONObject q = new JSONObject().put("page", p.optInt("page", 1));
		return Api.page(q, l, "pai", (r, u) -> {
			JSONObject s = Store.find("schedules", "code", r.optString("scheduleCode"));
			return new JSONObject().put("code", r.optString("code")).put("title", r.optString("title"))
					.put("currentPrice", r.optInt("price")).put("startTime", r.optLong("startTime")).put("endTime", r.optLong("endTime"))
					.put("views", r.optInt("views")).put("auctions", bids(r.optString("code")).size()).put("thumb", pics(r).optString(0))
					.put("status", stage(r)).put("scheduleType", s == null ? 0 : s.optInt("type"))
					.put("scheduleCode", r.optString("scheduleCode"));
		});
	}

	// ---- a lot: detail, bids, proxies

	/** 拍品详情 {code, token} (/api/product/info and /api/pai/info) */
	static synchronized JSONObject lotInfo(JSONObject p) throws JSONException {
		JSONObject lot = lot(p.optString("code"));
		if (lot == null) {
			return Api.fail(1, "拍品不存在");
		}
		JSONObject me = Store.byToken(p.optString("token"));
		String code = lot.optString("code");
		JSONObject owner = Store.find("users", "code", lot.optString("userCode"));
		owner = owner == null ? new JSONObject() : owner;
		JSONArray thumb = new JSONArray();
		JSONArray images = pics(lot);
		for (int i = 0; i < images.length(); i++) {
			thumb.put(new JSONObject().put("WThumb", lot.optInt("WThumb")).put("HThumb", lot.optInt("HThumb")).put("images", images.getString(i)));
		}
		int followNum = 0;
		for (JSONObject u : Store.list("users")) {
			followNum += Api.flag(u, "follows", owner.optString("code"));
		}
		int productNum = 0;
		for (JSONObject r : Store.list("products")) {
			productNum += r.optString("userCode").equals(owner.optString("code")) ? 1 : 0;
		}
		int isCollection = 0;
		JSONArray coll = me == null ? null : me.optJSONArray("collections");
		for (int i = 0; coll != null && i < coll.length(); i++) {
			isCollection |= code.equals(coll.getJSONObject(i).optString("sourceCode")) ? 1 : 0;
		}
		JSONObject proxy = proxyOf(me, code);
		JSONArray services = new JSONArray();
		JSONArray names = lot.optJSONArray("services");
		for (int i = 0; names != null && i < names.length(); i++) {
			services.put(new JSONObject().put("name", names.getString(i)));
		}
		return Api.ok().put("code", code).put("warehouse", lot.optString("warehouse")).put("title", lot.optString("title"))
				.put("thumb", thumb).put("startTime", lot.optLong("startTime")).put("endTime", lot.optLong("endTime"))
				.put("serverTime", now()).put("status", stage(lot)).put("startprice", String.valueOf(startPrice(lot)))
				.put("currentPrice", String.valueOf(lot.optInt("price"))).put("bailPrice", String.valueOf(lot.optInt("bail")))
				.put("freight", String.valueOf(lot.optInt("freight"))).put("attr", lot.has("attr") ? lot.getJSONArray("attr") : new JSONArray())
				.put("priceRecord", priceRecord(code)).put("proxyPrice", String.valueOf(proxy == null ? 0 : proxy.optInt("price")))
				.put("isProxy", proxy == null ? 0 : 1).put("isDeposit", me != null && deposited(me, lot) ? 1 : 0)
				.put("isCollection", isCollection).put("userCode", owner.optString("code")).put("userName", owner.optString("username"))
				.put("avatar", owner.optString("avatar")).put("isFollow", Api.flag(me, "follows", owner.optString("code")))
				.put("description", lot.optString("description")).put("signature", owner.optString("signature"))
				.put("followNum", followNum).put("productNum", productNum).put("services", services);
	}

	/** the WebSocket hello of a lot's detail screen {code, token} */
	static synchronized JSONObject open(JSONObject p) throws JSONException {
		JSONObject lot = lot(p.optString("code"));
		if (lot == null) {
			return Api.fail(1, "拍品不存在");
		}
		JSONObject hello = new JSONObject().put("product_code", lot.optString("code")).put("user_code", user(Store.byToken(p.optString("token"))));
		return Api.ok().put("data", new JSONObject().put("router", "open").put("data", hello));
	}

	/** 出价 {token, product_code, price, isAdmin, increase}: recorded here, broadcast when the client sends auctionData */
	static synchronized JSONObject auction(JSONObject p) throws JSONException {
		JSONObject me = Store.byToken(p.optString("token"));
		if (me == null) {
			return tokenFail();
		}
		JSONObject lot = lot(p.optString("product_code"));
		if (lot == null) {
			return Api.fail(1, "拍品不存在");
		}
		if (stage(lot) != 1) {
			return Api.fail(1, stage(lot) == 2 ? "拍卖尚未开始" : "拍卖已结束");
		}
		String why = refuse(me, lot, p.optInt("price"));
		if (why != null) {
			return Api.fail(1, why);
		}
		placeBid(lot, me, p.optInt("price"), 0);
		runProxies(lot);
		return Api.ok().put("auctionData", auctionData("auction", lot, me, p.optInt("price")));
	}

	/** 代理出价 {token, price (ceiling), product_code, isAdmin, key = md5(token_price), [scheduleCode, type 1]} */
	static synchronized JSONObject proxy(JSONObject p) throws Exception {
		JSONObject me = Store.byToken(p.optString("token"));
		if (me == null) {
			return tokenFail();
		}
		JSONObject lot = lot(p.optString("product_code"));
		if (lot == null) {
			return Api.fail(1, "拍品不存在");
		}
		int price = p.optInt("price");
		String key = String.format("%032x", new java.math.BigInteger(1, MessageDigest.getInstance("MD5")
				.digest((p.optString("token") + "_" + price).getBytes(StandardCharsets.UTF_8))));
		if (!key.equals(p.optString("key"))) {
			return Api.fail(1, "请求校验失败");
		}
		JSONObject s = p.optInt("type") == 1 ? sale(p, "scheduleCode") : null;
		boolean real = s != null;
		int no = lots(lot.optString("scheduleCode")).indexOf(lot) + 1;
		if (real ? no < s.optInt("liveNo") || s.optInt("liveStatus") == 4 : stage(lot) == 3) {
			return Api.fail(1, "拍卖已结束");
		}
		String why = refuse(me, lot, price);
		if (why != null) {
			return Api.fail(1, why.replace("出价", "代理价格"));
		}
		JSONObject old = proxyOf(me, lot.optString("code"));
		if (old != null) {
			old.put("active", 0);
		}
		Store.list("proxies").add(new JSONObject().put("productCode", lot.optString("code")).put("userCode", user(me))
				.put("price", price).put("active", 1).put("created", now()));
		if (real ? no == s.optInt("liveNo") && s.optInt("liveStatus") == 1 : stage(lot) == 1) {
			runProxies(lot);
		}
		return Api.ok().put("auctionData", auctionData("proxy", lot, me, lot.optInt("price")));
	}

	/** 竞价记录 {code: lot} */
	static synchronized JSONObject productRecord(JSONObject p) throws JSONException {
		return Api.ok().put("data", priceRecord(p.optString("code")));
	}

	/** whether the client's auctionData names a bid that the HTTP endpoint recorded */
	static synchronized boolean recorded(JSONObject d) {
		for (JSONObject b : bids(d.optString("product_code"))) {
			if (b.optString("user_code").equals(d.optString("user_code")) && b.optInt("price") == d.optInt("price")) {
				return true;
			}
		}
		return false;
	}

	// ---- reminders

	/** 设置提醒 {token, productCode, isSchedule, letter, client, phone} */
	static synchronized JSONObject setReminder(JSONObject p) throws JSONException {
		JSONObject me = Store.byToken(p.optString("token"));
		if (me == null) {
			return tokenFail();
		}
		String code = p.optString("productCode");
		if ((p.optInt("isSchedule") == 1 ? Store.find("schedules", "code", code) : lot(code)) == null) {
			return Api.fail(1, "提醒的专场或拍品不存在");
		}
		removeReminder(me, code);
		Store.list("reminders").add(new JSONObject().put("userCode", user(me)).put("productCode", code)
				.put("isSchedule", p.optInt("isSchedule")).put("letter", p.optInt("letter")).put("client", p.optInt("client"))
				.put("phone", p.optString("phone")).put("created", now()));
		return Api.ok();
	}

	/** 取消提醒 {token, data: [{productCode, isSchedule}]} */
	static synchronized JSONObject cancelReminder(JSONObject p) throws JSONException {
		JSONObject me = Store.byToken(p.optString("token"));
		if (me == null) {
			return tokenFail();
		}
		JSONArray data = p.optJSONArray("data");
		for (int i = 0; data != null && i < data.length(); i++) {
			removeReminder(me, data.getJSONObject(i).optString("productCode"));
		}
		return Api.ok();
	}

	static void removeReminder(JSONObject me, String code) {
		for (Iterator<JSONObject> it = Store.list("reminders").iterator(); it.hasNext();) {
			JSONObject r = it.next();
			if (user(me).equals(r.optString("userCode")) && code.equals(r.optString("productCode"))) {
				it.remove();
			}
		}
	}

	// ---- the live auction (同步拍卖会): the session runs its lots in order

	/**
	 * the session's live state, begun when first asked for: lot 1, running while the session runs;
	 * before its start it waits (liveWaiting) for the clock to start it
	 */
	static JSONObject live(JSONObject s) throws JSONException {
		if (s != null && !s.has("liveNo")) {
			int stage = stage(s);
			s.put("liveNo", stage == 3 ? Math.max(1, lots(s.optString("code")).size()) : 1)
					.put("liveStatus", stage == 1 ? 1 : stage == 2 ? 2 : 4).put("liveEnds", now() + LOT_SECONDS)
					.put("liveWaiting", stage == 2);
		}
		return s;
	}

	static JSONObject sale(JSONObject p, String key) throws JSONException {
		JSONObject s = Store.find("schedules", "code", p.optString(key));
		return s == null || s.optInt("type") != 1 ? null : live(s);
	}

	/** 同步拍当前（productNo 0）或第 productNo 件拍品 {token, code, productNo} */
	static synchronized JSONObject realtimeing(JSONObject p) throws JSONException {
		JSONObject s = sale(p, "code");
		if (s == null) {
			return Api.fail(1, "拍卖会不存在");
		}
		List<JSONObject> lots = lots(s.optString("code"));
		int liveNo = s.optInt("liveNo");
		int no = p.optInt("productNo") == 0 ? liveNo : p.optInt("productNo");
		if (no < 1 || no > lots.size()) {
			return Api.fail(1, "拍品不存在");
		}
		JSONObject lot = lots.get(no - 1);
		JSONObject me = Store.byToken(p.optString("token"));
		JSONObject proxy = proxyOf(me, lot.optString("code"));
		return Api.ok().put("code", lot.optString("code")).put("title", lot.optString("title")).put("pic", pics(lot))
				.put("productNo", no).put("initialPrice", startPrice(lot)).put("currentPrice", lot.optInt("price"))
				.put("bail", lot.optInt("bail")).put("views", BidSocket.watching(s.optString("code")))
				.put("auctions", bids(lot.optString("code")).size()).put("proxyPrice", proxy == null ? 0 : proxy.optInt("price"))
				.put("isProxy", proxy == null ? 0 : 1).put("isDeposit", me != null && deposited(me, lot) ? 1 : 0)
				.put("isReminder", reminded(me, s.optString("code")) ? 1 : 0)
				.put("status", no == liveNo ? s.optInt("liveStatus") : no < liveNo ? 3 : 2);
	}

	/** 图录 {code} */
	static synchronized JSONObject realtime(JSONObject p) throws JSONException {
		JSONObject s = sale(p, "code");
		if (s == null) {
			return Api.fail(1, "拍卖会不存在");
		}
		JSONArray data = new JSONArray();
		for (JSONObject lot : lots(s.optString("code"))) {
			data.put(new JSONObject().put("thumb", pics(lot).optString(0)).put("productNo", data.length() + 1));
		}
		return Api.ok().put("total", data.length()).put("data", data);
	}

	/** 全部拍品，按拍卖顺序 {code} */
	static synchronized JSONObject realtimeinfo(JSONObject p) throws JSONException {
		JSONObject s = sale(p, "code");
		if (s == null) {
			return Api.fail(1, "拍卖会不存在");
		}
		JSONArray data = new JSONArray();
		for (JSONObject lot : lots(s.optString("code"))) {
			data.put(new JSONObject().put("code", lot.optString("code")).put("title", lot.optString("title")).put("pic", pics(lot))
					.put("initialPrice", startPrice(lot)).put("currentPrice", lot.optInt("price")).put("bail", lot.optInt("bail")));
		}
		return Api.ok().put("total", data.length()).put("data", data);
	}

	/** the WebSocket hello of the live auction {token, real_code} */
	static synchronized JSONObject openReal(JSONObject p) throws JSONException {
		JSONObject s = sale(p, "real_code");
		if (s == null) {
			return Api.fail(1, "拍卖会不存在");
		}
		JSONObject hello = new JSONObject().put("real_code", s.optString("code")).put("user_code", user(Store.byToken(p.optString("token"))));
		return Api.ok().put("data", new JSONObject().put("router", "real_open").put("data", hello));
	}

	/** 同步拍出价 {token, real_code, product_code, isAdmin, price}: only on the running live lot */
	static synchronized JSONObject realAuction(JSONObject p) throws JSONException {
		JSONObject me = Store.byToken(p.optString("token"));
		if (me == null) {
			return tokenFail();
		}
		JSONObject s = sale(p, "real_code");
		if (s == null) {
			return Api.fail(1, "拍卖会不存在");
		}
		List<JSONObject> lots = lots(s.optString("code"));
		JSONObject lot = lots.isEmpty() ? null : lots.get(s.optInt("liveNo") - 1);
		if (lot == null || s.optInt("liveStatus") != 1 || !lot.optString("code").equals(p.optString("product_code"))) {
			return Api.fail(1, "该拍品不在拍卖中");
		}
		String why = refuse(me, lot, p.optInt("price"));
		if (why != null) {
			return Api.fail(1, why);
		}
		placeBid(lot, me, p.optInt("price"), 0);
		runProxies(lot);
		return Api.ok().put("auctionData", auctionData("auction", lot, me, p.optInt("price")));
	}

	// ---- bail

	/** 交保证金页面 {token, productCode, isAdmin} */
	static synchronized JSONObject depositInfo(JSONObject p) throws JSONException {
		JSONObject me = Store.byToken(p.optString("token"));
		if (me == null) {
			return tokenFail();
		}
		JSONObject lot = lot(p.optString("productCode"));
		if (lot == null) {
			return Api.fail(1, "拍品不存在");
		}
		JSONObject s = Store.find("schedules", "code", lot.optString("scheduleCode"));
		JSONObject o = Api.ok().put("code", lot.optString("code")).put("title", lot.optString("title"))
				.put("thumb", pics(lot).optString(0)).put("bail", String.valueOf(lot.optInt("bail"))).put("times", freeLeft(me))
				.put("schedule", s != null && s.optInt("bail") > 0 ? 1 : 0);
		if (o.getInt("schedule") == 1) {
			o.put("scheduleCode", s.optString("code")).put("scheduleTitle", s.optString("title"))
					.put("scheduleThumb", s.optString("pic")).put("scheduleBail", String.valueOf(s.optInt("bail")));
		}
		return o;
	}

	/** 保证金订单 {token, type (0 lot, 1 session), payType, isAdmin, code}: unpaid until a payment or a free deposit */
	static synchronized JSONObject depositAdd(JSONObject p) throws JSONException {
		JSONObject me = Store.byToken(p.optString("token"));
		if (me == null) {
			return tokenFail();
		}
		JSONObject target = p.optInt("type") == 1 ? Store.find("schedules", "code", p.optString("code")) : lot(p.optString("code"));
		if (target == null) {
			return Api.fail(1, "拍品不存在");
		}
		String sn = "B" + time("yyyyMMddHHmmss") + (Store.list("bails").size() + 1);
		JSONObject b = new JSONObject().put("bail_sn", sn).put("userCode", user(me)).put("productCode", target.optString("code"))
				.put("type", p.optInt("type")).put("payType", p.optInt("payType")).put("amount", target.optInt("bail") + ".00")
				.put("pay_status", 0).put("created", time("yyyyMMddHHmmss"));
		Store.list("bails").add(b);
		return Api.ok().put("bail_sn", sn).put("amount", b.getString("amount")).put("created", b.getString("created"));
	}

	/** 使用免交保证金 {token, bail_sn} */
	static synchronized JSONObject freeBail(JSONObject p) throws JSONException {
		JSONObject me = Store.byToken(p.optString("token"));
		if (me == null) {
			return tokenFail();
		}
		JSONObject b = Store.find("bails", "bail_sn", p.optString("bail_sn"));
		if (b == null || !user(me).equals(b.optString("userCode"))) {
			return Api.fail(1, "保证金订单不存在");
		}
		if (freeLeft(me) <= 0) {
			return Api.fail(1, "免交保证金次数已用完");
		}
		b.put("free", 1).put("pay_status", 1);
		return Api.ok();
	}

	/** 验证订单支付 {orderSn}: pay_status of the order, bail or wallet record with that number */
	static synchronized JSONObject checkOrder(JSONObject p) throws JSONException {
		String sn = p.optString("orderSn");
		JSONObject r = Store.find("orders", "order_sn", sn);
		r = r != null ? r : Store.find("bails", "bail_sn", sn);
		for (String kind : Store.kinds.keySet()) {
			JSONObject c = r != null || sn.isEmpty() ? null : Store.find(kind, "code", sn);
			if (c != null && c.has("pay_status")) {
				r = c;
			}
		}
		if (r == null) {
			return Api.fail(1, "订单不存在");
		}
		return Api.ok().put("status", r.optInt("pay_status"));
	}

	// ---- pages the WebViews load (?code=lot)

	static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	static synchronized byte[] page(String path, JSONObject p) throws JSONException {
		StringBuilder b = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body>");
		if (path.startsWith("/wap/product/rule")) {
			b.append("<h3>拍卖规则</h3><p>出价须高于当前价一个加价幅度：一万元以下每次加价100元，十万元以下1000元，十万元以上10000元。</p>")
					.append("<p>代理出价：设定最高价后，他人出价时由系统按加价幅度代为出价，直至最高价。</p>");
		} else if (path.startsWith("/wap/product/bail")) {
			b.append("<h3>保证金说明</h3><p>出价前须交纳拍品保证金或整场保证金；未成交的保证金在拍卖结束后退还。</p>");
		} else {
			JSONObject lot = lot(p.optString("code"));
			if (lot == null) {
				return null;
			}
			JSONArray images = lot.optJSONArray("images");
			JSONArray attr = lot.optJSONArray("attr");
			if (path.equals("/api/pai/all") || path.equals("/api/pai/desc")) {
				b.append("<h3>").append(esc(lot.optString("title"))).append("</h3><p>").append(esc(lot.optString("description"))).append("</p>");
				for (int i = 0; images != null && i < images.length(); i++) {
					b.append("<img src=\"").append(esc(images.getString(i))).append("\"/>");
				}
			}
			if (path.equals("/api/pai/all") || path.equals("/api/pai/param")) {
				for (int i = 0; attr != null && i < attr.length(); i++) {
					b.append("<p>").append(esc(attr.getJSONObject(i).optString("name"))).append("：")
							.append(esc(attr.getJSONObject(i).optString("value"))).append("</p>");
				}
			}
			if (path.equals("/api/pai/auction")) {
				b.append("<table>");
				for (JSONObject bid : bids(lot.optString("code"))) {
					b.append("<tr><td>").append(esc(bid.optString("username"))).append("</td><td>￥").append(bid.optInt("price"))
							.append("</td><td>").append(bid.optString("date")).append("</td></tr>");
				}
				b.append("</table>");
			}
		}
		return b.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8);
	}
}
