// Stand-in for the app's server: the live-bidding WebSocket (port 7389); for now it only accepts connections.
package standin.server;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;

class BidSocket extends WebSocketServer {

	BidSocket(InetSocketAddress address) {
		super(address);
		setReuseAddr(true);
		// no ping timer: its thread is not a daemon and would keep the JVM alive
		setConnectionLostTimeout(0);
	}

	public void onOpen(WebSocket conn, ClientHandshake handshake) {
	}

	public void onClose(WebSocket conn, int code, String reason, boolean remote) {
	}

	public void onMessage(WebSocket conn, String message) {
	}

	public void onError(WebSocket conn, Exception ex) {
		ex.printStackTrace();
	}

	public void onStart() {
	}
}
