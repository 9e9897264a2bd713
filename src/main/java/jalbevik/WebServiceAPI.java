package jalbevik;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * Calls to the vendor's server. Servers and the user come from files/settings.
 */
public class WebServiceAPI {
	public static String launchArgument = "";
	/**
	 * Read once at class load, and the fields below are copied from it then, so later changes to
	 * the settings do not reach them.
	 */
	public static Properties settings = readSettings();
	public static String currentUser = settings.getProperty("user", "");
	public static String primaryServer = settings.getProperty("server1", "");
	public static String secondaryServer = settings.getProperty("server2", "");
	public static String tertiaryServer = settings.getProperty("server3", "");

	/** The key=value lines of files/settings. */
	private static Properties readSettings() {
		Properties p = new Properties();
		try (InputStream in = new FileInputStream(CommonMethods.getCurr() + "/files/settings")) {
			p.load(in);
		} catch (IOException e) {
			// A missing or unreadable file gives empty Properties, so the servers and the user
			// fall back to "".
			e.printStackTrace();
		}
		return p;
	}

	/** A fresh token for the user of the settings; throws when the server refuses or cannot be reached. */
	public static String loginToken() {
		try {
			// Login arguments are user and password joined by "@|+", e.g. "u@|+p", with an empty
			// token.
			return call("login", currentUser + "@|+" + settings.getProperty("password", ""), "");
		} catch (IOException e) {
			throw new IllegalStateException("Login refused: " + e.getMessage(), e);
		}
	}

	/** The path of a vendor link, on the configured server. */
	public static String sonasLink(String hostAndPath) {
		int slash = hostAndPath.indexOf('/');
		// Keeps the path and swaps the host: "h/a/b" gives primaryServer + "/a/b"; with no slash,
		// only primaryServer.
		return primaryServer + (slash < 0 ? "" : hostAndPath.substring(slash));
	}

	/** Runs a server operation whose answer is not needed. */
	public static void opISQ(String op, String args, String token) {
		try {
			// Failures are printed, not thrown.
			call(op, args, token);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** Runs a server operation on @|+-joined arguments and returns its answer. */
	public static String call(String op, String args, String token) throws IOException {
		URL url = new URL(primaryServer + "/api/" + op + "?args=" + CommonMethods.encode(args) + "&token="
				+ CommonMethods.encode(token));
		HttpURLConnection c = (HttpURLConnection) url.openConnection();
		// getResponseCode sends the request. At 400 or above the error stream is read; when it is
		// null the body is "".
		int status = c.getResponseCode();
		InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream();
		String body = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
		if (status >= 400) {
			throw new IOException(status + " " + body);
		}
		return body;
	}
}
