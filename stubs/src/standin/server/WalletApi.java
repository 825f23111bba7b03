// Stand-in for the app's server: the HTTP endpoints of payments, the wallet service, bank cards, identification.
package standin.server;

import java.util.Map;

class WalletApi {

	static void register(Map<String, Server.Endpoint> api, Map<String, Server.Page> pages) {
	}
}
