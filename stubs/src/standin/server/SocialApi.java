// Stand-in for the app's server: the HTTP endpoints of user centre, profile, other users, follows, collections, releases, messages, push.
package standin.server;

import java.util.Map;

class SocialApi {

	static void register(Map<String, Server.Endpoint> api, Map<String, Server.Page> pages) {
	}
}
