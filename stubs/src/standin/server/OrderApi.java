// Stand-in for the app's server: the HTTP endpoints of orders, addresses, returns, sold items, bargains, coupons.
package standin.server;

import java.util.Map;

class OrderApi {

	static void register(Map<String, Server.Endpoint> api, Map<String, Server.Page> pages) {
	}
}
