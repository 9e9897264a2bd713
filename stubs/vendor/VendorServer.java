/* Stand-in for the vendor's web and WebSocket server, which cannot be had here: a small Jetty server on
 * this machine, answering from the data files beside it. */
package vendor;

import java.net.InetSocketAddress;
import java.net.URI;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.DefaultServlet;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;

import jalbevik.WebServiceAPI;

public class VendorServer {
	/** Tokens handed out at login, and the user each belongs to. */
	public static final Map<String, String> tokens = new ConcurrentHashMap<>();

	/** Serves /api/{op} (ApiServlet), /ws (SocketServlet) and the pages under /datalink/. */
	public static Server start(int port) throws Exception {
		Server server = new Server(new InetSocketAddress("127.0.0.1", port));
		ServletContextHandler context = new ServletContextHandler(ServletContextHandler.SESSIONS);
		context.addServlet(new ServletHolder(new ApiServlet()), "/api/*");
		context.addServlet(new ServletHolder(new SocketServlet()), "/ws");
		ServletHolder pages = new ServletHolder(new DefaultServlet());
		pages.setInitParameter("resourceBase", "stubs/vendor/pages");
		pages.setInitParameter("pathInfoOnly", "true");
		context.addServlet(pages, "/datalink/*");
		server.setHandler(context);
		server.start();
		return server;
	}

	/** Starts on the port of server1 in files/settings. */
	public static void main(String[] args) throws Exception {
		start(URI.create(WebServiceAPI.primaryServer).getPort()).join();
	}
}
