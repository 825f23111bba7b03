// Stand-in for the app's server: the HTTP endpoints of log in, register, password recovery, account safety.
package standin.server;

import java.util.Map;

class AccountApi {

	static void register(Map<String, Server.Endpoint> api, Map<String, Server.Page> pages) {
	}
}
