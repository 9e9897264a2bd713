package jalbevik;

import org.eclipse.jetty.websocket.api.Session;

/**
 * Sends one message to the server, retrying once a second while the link is not open. A session that has closed
 * gives way to the session of the link's present client.
 */
public class WSThread extends Thread {
	private Session session;
	private String message;
	private int tries;

	public WSThread(Session session, String message, int tries) {
		this.session = session;
		this.message = message;
		this.tries = tries;
	}

	public void run() {
		// About one try a second; tries of 0 or less sends nothing and prints "Not sent". A failed
		// send also uses up a try.
		for (int i = 0; i < tries; i++) {
			// Taken again on each try, so a reconnect during the retries is picked up.
			if (session == null || !session.isOpen()) {
				session = WebSocketAPI.wsc.getSession();
			}
			if (session != null && session.isOpen()) {
				try {
					// Keeps two threads from sending on the same remote at once.
					synchronized (session) {
						session.getRemote().sendString(message);
					}
					return;
				} catch (Exception e) {
					System.out.println("Send failed: " + e.getMessage());
				}
			}
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				return;
			}
		}
		System.out.println("Not sent: " + message);
	}
}
