package jalbevik;

import org.eclipse.jetty.websocket.api.Session;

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
	}
}
