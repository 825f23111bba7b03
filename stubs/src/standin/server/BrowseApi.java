// Stand-in for the app's server: the HTTP endpoints of goods list, goods detail, comments, likes, collections, discover.
package standin.server;

import java.util.Map;

class BrowseApi {

	static void register(Map<String, Server.Endpoint> api, Map<String, Server.Page> pages) {
	}
}
