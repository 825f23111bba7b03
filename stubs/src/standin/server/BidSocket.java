// Stand-in for the app's server: the live-bidding WebSocket (port 7389): a lot's bids, and the live auction's lots run in order by its clock.
package standin.server;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.InetSocketAddress;
import java.util.Iterator;
import java.util.List;

/**
 * Each socket keeps its hello's data as attachment: {product_code, user_code} (a lot's detail) or
 * {real_code, user_code} (a live auction). A bid frame (router auction/proxy) broadcasts the bids the
 * HTTP endpoints recorded and not yet sent. The live auction moves on by the clock (a lot runs
 * AuctionApi.LOT_SECONDS) or by {@link #live}.
 */
public class BidSocket extends WebSocketServer {
	static BidSocket server;

	BidSocket(InetSocketAddress address) {
		super(address);
		setReuseAddr(true);
		// no ping timer: its thread is not a daemon and would keep the JVM alive
		setConnectionLostTimeout(0);
		server = this;
	}

	public void onOpen(WebSocket conn, ClientHandshake handshake) {
	}

	public void onClose(WebSocket conn, int code, String reason, boolean remote) {
	}

	public void onMessage(WebSocket conn, String message) {
		synchronized (AuctionApi.class) {
			try {
				JSONObject m = new JSONObject(message);
				JSONObject d = m.optJSONObject("data");
				String router = m.optString("router");
				if (d == null) {
					return;
				}
				if ("open".equals(router) || "real_open".equals(router)) {
					conn.setAttachment(d);
				} else if ("real_getData".equals(router)) {
					JSONObject lot = AuctionApi.lot(d.optString("product_code"));
					JSONObject me = Store.find("users", "code", d.optString("user_code"));
					JSONObject proxy = lot == null ? null : AuctionApi.proxyOf(me, lot.optString("code"));
					send(conn, new JSONObject().put("type", "getData")
							.put("isDeposit", me != null && lot != null && AuctionApi.deposited(me, lot) ? 1 : 0)
							.put("isProxy", proxy == null ? 0 : 1).put("proxyPrice", proxy == null ? 0 : proxy.optInt("price"))
							.put("auctionTimes", lot == null ? 0 : AuctionApi.bids(lot.optString("code")).size()));
				} else if ("auction".equals(router) && !AuctionApi.recorded(d)) {
					send(conn, new JSONObject().put("type", "auction").put("errorNo", 1).put("errorMsg", "出价未被记录，请重新出价"));
				} else if ("auction".equals(router) || "proxy".equals(router)) {
					flush(AuctionApi.lot(d.optString("product_code")));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public void onError(WebSocket conn, Exception ex) {
		ex.printStackTrace();
	}

	/** the clock: once a second, a live auction whose session has begun starts, a running live lot whose time is up ends */
	public void onStart() {
		Thread clock = new Thread() {
			public void run() {
				while (true) {
					try {
						Thread.sleep(1000);
						synchronized (AuctionApi.class) {
							for (JSONObject s : Store.list("schedules")) {
								if (s.optBoolean("liveWaiting") && AuctionApi.stage(s) == 1) {
									act(s, "start");
								} else if (s.has("liveNo") && s.optInt("liveStatus") == 1 && s.optLong("liveEnds") <= AuctionApi.now()) {
									act(s, "end");
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		};
		clock.setDaemon(true);
		clock.start();
	}

	/**
	 * Moves a live auction (a type-1 session) as its clock would: "start" (go on with the live lot),
	 * "stop" (pause), "end" (the live lot ends, the next one starts; after the last the sale is over),
	 * "endAll" (the whole sale ends). Returns the live lot's number afterwards.
	 */
	public static int live(String code, String act) throws JSONException {
		synchronized (AuctionApi.class) {
			JSONObject s = AuctionApi.sale(new JSONObject().put("code", code), "code");
			act(s, act);
			return s.optInt("liveNo");
		}
	}

	static void act(JSONObject s, String act) throws JSONException {
		String code = s.optString("code");
		int no = s.optInt("liveNo");
		if ("start".equals(act)) {
			s.put("liveStatus", 1).put("liveEnds", AuctionApi.now() + AuctionApi.LOT_SECONDS).put("liveWaiting", false);
			toSale(code, new JSONObject().put("type", "startAuction"));
		} else if ("stop".equals(act)) {
			s.put("liveStatus", 2);
			toSale(code, new JSONObject().put("type", "stopAuction"));
		} else if ("end".equals(act)) {
			toSale(code, new JSONObject().put("type", "endAuction").put("product_no", no));
			if (no >= AuctionApi.lots(code).size()) {
				s.put("liveStatus", 4);
			} else {
				s.put("liveNo", no + 1).put("liveStatus", 1).put("liveEnds", AuctionApi.now() + AuctionApi.LOT_SECONDS);
			}
		} else if ("endAll".equals(act)) {
			s.put("liveStatus", 4);
			toSale(code, new JSONObject().put("type", "endAllAuction"));
		}
		toSale(code, new JSONObject().put("type", "getViewNums").put("number", watching(code)));
	}

	/** sockets open on the live auction or the lot */
	public static int watching(String code) {
		int n = 0;
		for (WebSocket c : server.getConnections()) {
			JSONObject h = c.getAttachment();
			n += h != null && (code.equals(h.optString("real_code")) || code.equals(h.optString("product_code"))) ? 1 : 0;
		}
		return n;
	}

	/** sends the lot's unsent bids ("auction") and proxy notices ("updateProxy") to every socket on the lot or its live auction */
	static void flush(JSONObject lot) throws JSONException {
		if (lot == null) {
			return;
		}
		String code = lot.optString("code");
		List<JSONObject> bids = AuctionApi.bids(code);
		for (int i = bids.size() - 1; i >= 0; i--) {
			JSONObject b = bids.get(i);
			if (!b.optBoolean("sent", true)) {
				b.put("sent", true);
				toLot(lot, new JSONObject().put("type", "auction").put("errorNo", 0).put("product_code", code)
						.put("user_code", b.optString("user_code")).put("username", b.optString("username"))
						.put("pic", b.optString("avatar")).put("price", b.optInt("price")).put("increase", b.optInt("increase")));
			}
		}
		for (Iterator<JSONObject> it = AuctionApi.NOTICES.iterator(); it.hasNext();) {
			JSONObject n = it.next();
			if (code.equals(n.optString("productCode"))) {
				it.remove();
				toLot(lot, n);
			}
		}
	}

	static void toLot(JSONObject lot, JSONObject msg) {
		for (WebSocket c : server.getConnections()) {
			JSONObject h = c.getAttachment();
			if (h != null && (lot.optString("code").equals(h.optString("product_code"))
					|| h.has("real_code") && lot.optString("scheduleCode").equals(h.optString("real_code")))) {
				send(c, msg);
			}
		}
	}

	static void toSale(String code, JSONObject msg) {
		for (WebSocket c : server.getConnections()) {
			JSONObject h = c.getAttachment();
			if (h != null && code.equals(h.optString("real_code"))) {
				send(c, msg);
			}
		}
	}

	static void send(WebSocket c, JSONObject msg) {
		if (c.isOpen()) {
			c.send(msg.toString());
		}
	}
}
