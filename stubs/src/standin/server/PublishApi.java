// Stand-in for the app's server: the HTTP endpoints of publishing goods, ask-to-buy, posts and events; offers, event detail, appraisal.
package standin.server;

import java.util.Map;

class PublishApi {

	static void register(Map<String, Server.Endpoint> api, Map<String, Server.Page> pages) {
	}
}
