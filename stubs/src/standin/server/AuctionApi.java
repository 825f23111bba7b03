// Stand-in for the app's server: the HTTP endpoints of sessions, lots, bids, reminders, the live auction, bail.
package standin.server;

import java.util.Map;

class AuctionApi {

	static void register(Map<String, Server.Endpoint> api, Map<String, Server.Page> pages) {
	}
}
