package jalbevik;

import java.net.URI;
import java.util.concurrent.TimeUnit;

import org.eclipse.jetty.websocket.client.WebSocketClient;

/**
 * The WebSocket link to the vendor's server (websocket in files/settings), held by wsc.
 */
public class WebSocketAPI {
	public static SecureSocketClient wsc = new SecureSocketClient();
	public static boolean connected = false;
	/** Seconds since the server's last heartbeat. */
	public static int counter = 0;
	private static WebSocketClient client;
	private static boolean reconnecting = false;

	/** Opens the link of wsc and waits up to 10 s for the server to take its token (Connected). */
	public static void connect() {
		// Keeps the wsc of this moment, so a reconnect that replaces wsc does not change which
		// object is waited on.
		SecureSocketClient socket = wsc;
		try {
			if (client == null) {
				client = new WebSocketClient();
				client.setStopAtShutdown(false); // an exit from its own thread (forcelogout) must not wait for it
				client.start();
			}
			// A notify on socket from another thread needs this monitor, so it cannot slip in
			// before wait starts.
			synchronized (socket) {
				client.connect(socket, URI.create(WebServiceAPI.settings.getProperty("websocket"))).get(10,
						TimeUnit.SECONDS);
				// Returns on notify or after 10 s; a timeout is not treated as an error.
				socket.wait(10000);
			}
			// Gives the new link a fresh 15 s before Win32IdleTime reconnects again.
			counter = 0;
		} catch (Exception e) {
			connected = false;
			System.out.println("WebSocket not connected: " + e);
		}
	}

	/** Connects a fresh wsc on its own thread, again every 5 s until the link is open. A link still held (one
	 * the server has gone silent on) is dropped first. */
	public static synchronized void reconnect() {
		// Only one reconnect thread runs at a time; calls made while it runs return at once.
		if (reconnecting) {
			return;
		}
		reconnecting = true;
		new Thread(() -> {
			if (wsc.getSession() != null) {
				try {
					wsc.getSession().disconnect();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			wsc = new SecureSocketClient();
			connect();
			// Retries every 5 s, each time with a fresh client object; an interrupt stops the
			// retries.
			while (wsc.getSession() == null || !wsc.getSession().isOpen()) {
				try {
					Thread.sleep(5000);
				} catch (InterruptedException e) {
					break;
				}
				wsc = new SecureSocketClient();
				connect();
			}
			reconnecting = false;
		}).start();
	}
}
