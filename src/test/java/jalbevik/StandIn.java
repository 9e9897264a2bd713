package jalbevik;

import java.net.BindException;
import java.net.URI;

import vendor.VendorServer;

/** Test helper: the vendor server stand-in on the port of files/settings, started once per JVM. */
public class StandIn {
	private static boolean up;

	public static synchronized void up() throws Exception {
		if (!up) {
			try {
				VendorServer.start(URI.create(WebServiceAPI.primaryServer).getPort());
			} catch (Exception e) {
				// A bound port is taken as a server already running, and is still marked up.
				if (!(e instanceof BindException || e.getCause() instanceof BindException)) {
					throw e;
				}
			}
			up = true;
		}
	}
}
