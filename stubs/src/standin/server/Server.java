// Stand-in for the app's server: HTTP on port 80 and the bidding WebSocket on 7389 of the address the hosts file gives www.artgallery.example, started once per JVM.
package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class Server {
	/** 一个接口：请求参数 -> 响应json */
	interface Endpoint {
		JSONObject answer(JSONObject p) throws Exception;
	}

	/** 一个页面或文件（图片、网页）：路径与参数 -> 内容 */
	interface Page {
		byte[] answer(String path, JSONObject p) throws Exception;
	}

	static final Map<String, Endpoint> API = new HashMap<String, Endpoint>();
	/** by path prefix */
	static final Map<String, Page> PAGES = new HashMap<String, Page>();
	static {
		API.put("/api/devicetoken", Api::devicetoken);
		API.put("/api/index/index", Api::index);
		API.put("/api/product/list", Api::productList);
		API.put("/api/direct/list", Api::directList);
		API.put("/api/buy/list", Api::buyList);
		API.put("/api/activity/list", Api::activityList);
		API.put("/api/find/search", Api::findsearch);
		AccountApi.register(API, PAGES);
		BrowseApi.register(API, PAGES);
		PublishApi.register(API, PAGES);
		AuctionApi.register(API, PAGES);
		OrderApi.register(API, PAGES);
		WalletApi.register(API, PAGES);
		SocialApi.register(API, PAGES);
	}

	/** A record of the store, live (what a text message or mail would bring, e.g. a code): kind, key, value. */
	public static JSONObject record(String kind, String key, String value) {
		return Store.find(kind, key, value);
	}

	/** Puts a record into the store (a test making what it needs): kind, record. */
	public static void add(String kind, JSONObject record) {
		Store.list(kind).add(record);
	}

	/** Takes a record out of the store (a test undoing what it made): kind, key, value. */
	public static void remove(String kind, String key, String value) {
		Store.list(kind).remove(Store.find(kind, key, value));
	}

	/**
	 * Starts both servers unless this JVM already did (Robolectric may load this class in several
	 * class loaders, so the flag is a System property). They run on daemon threads.
	 */
	public static void start() {
		synchronized (System.getProperties()) {
			if (System.getProperty("standin.server") != null) {
				return;
			}
			final Exception[] error = new Exception[1];
			// Threads made by a daemon thread are daemons too, so the servers never hold the JVM.
			Thread t = new Thread() {
				public void run() {
					try {
						up();
					} catch (BindException e) {
						// the port is taken: the servers already run
					} catch (Exception e) {
						error[0] = e;
					}
				}
			};
			t.setDaemon(true);
			t.start();
			try {
				t.join();
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
			if (error[0] != null) {
				throw new RuntimeException(error[0]);
			}
			System.setProperty("standin.server", "up");
		}
	}

	private static void up() throws Exception {
		Store.load("stubs/seed.json");
		// the address that the hosts file (-Djdk.net.hosts.file) gives the server's name
		InetAddress host = InetAddress.getByName("www.artgallery.example");
		HttpServer http = HttpServer.create(new InetSocketAddress(host, 80), 0);
		http.createContext("/", new HttpHandler() {
			public void handle(HttpExchange x) throws IOException {
				serve(x);
			}
		});
		http.start();
		new BidSocket(new InetSocketAddress(host, 7389)).start();
	}

	/** Params come from the query string and the body (JSON as the app sends, or a form). */
	private static void serve(HttpExchange x) throws IOException {
		int code = 200;
		Object out;
		String type = "application/json; charset=utf-8";
		try {
			JSONObject p = new JSONObject();
			form(p, x.getRequestURI().getRawQuery());
			String body = new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
			if (body.startsWith("{")) {
				JSONObject b = new JSONObject(body);
				for (Iterator<String> it = b.keys(); it.hasNext();) {
					String k = it.next();
					p.put(k, b.get(k));
				}
			} else {
				form(p, body);
			}
			String path = x.getRequestURI().getPath();
			Endpoint e = API.get(path);
			Page page = null;
			for (Map.Entry<String, Page> en : PAGES.entrySet()) {
				if (path.startsWith(en.getKey())) {
					page = en.getValue();
				}
			}
			if (e != null) {
				out = e.answer(p);
			} else if (page != null && (out = page.answer(path, p)) != null) {
				byte[] b = (byte[]) out;
				type = URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(b));
				type = type == null ? "text/html; charset=utf-8" : type;
			} else {
				code = 404;
				out = Api.fail(404, "no such api");
			}
		} catch (Exception e) {
			code = 500;
			out = Api.fail(500, String.valueOf(e));
		}
		byte[] b = out instanceof byte[] ? (byte[]) out : out.toString().getBytes(StandardCharsets.UTF_8);
		x.getResponseHeaders().set("Content-Type", type);
		x.sendResponseHeaders(code, b.length);
		x.getResponseBody().write(b);
		x.close();
	}

	private static void form(JSONObject p, String s) throws Exception {
		if (s == null || s.isEmpty()) {
			return;
		}
		for (String pair : s.split("&")) {
			int i = pair.indexOf('=');
			String k = i < 0 ? pair : pair.substring(0, i);
			p.put(URLDecoder.decode(k, "UTF-8"), i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
		}
	}
}
