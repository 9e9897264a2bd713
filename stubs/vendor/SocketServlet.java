/* Stand-in for the vendor's WebSocket server (see VendorServer): the /ws end. */
package vendor;

import org.eclipse.jetty.websocket.servlet.WebSocketServlet;
import org.eclipse.jetty.websocket.servlet.WebSocketServletFactory;

@SuppressWarnings("serial")
public class SocketServlet extends WebSocketServlet {
	@Override
	public void configure(WebSocketServletFactory factory) {
	}

	/** The catalogue tree asked for by args (see CommonMethods.updateAndStoreTreeModel). */
	static String catalogue(String[] args) {
		return "";
	}

	/** Removes the stored message args[1] of user args[0]; null when there is none. */
	static String deleteMessage(String[] args) {
		return null;
	}

	/** Admin call: pushes the command args[0] (with its arguments) to the connected users. */
	static String push(String[] args) {
		return null;
	}
}
