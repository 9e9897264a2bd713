/* Stand-in for the vendor's WebSocket server (see VendorServer): the /ws end. */
package vendor;

import org.eclipse.jetty.websocket.servlet.WebSocketServlet;
import org.eclipse.jetty.websocket.servlet.WebSocketServletFactory;

@SuppressWarnings("serial")
public class SocketServlet extends WebSocketServlet {
	@Override
	public void configure(WebSocketServletFactory factory) {
	}
}
