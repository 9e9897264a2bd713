/* Stand-in for the vendor's web server (see VendorServer): its HTTP operations. */
package vendor;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Properties;
import java.util.UUID;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

@SuppressWarnings("serial")
public class ApiServlet extends HttpServlet {
	/** GET /api/{op}?args=a@|+b...&token=t answers text; 4xx with a reason when refused. */
	@Override
	protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws IOException {
		String op = req.getPathInfo() == null ? "" : req.getPathInfo().substring(1);
		String[] args = (req.getParameter("args") == null ? "" : req.getParameter("args")).split("\\@\\|\\+", -1);
		String user = VendorServer.tokens.get(String.valueOf(req.getParameter("token")));
		resp.setContentType("text/plain;charset=utf-8");
		String answer;
		if (op.equals("login")) {
			answer = login(args[0], args.length > 1 ? args[1] : "");
		} else if (user == null) {
			answer = null;
		} else if (op.equals("checktoken")) {
			answer = user;
		} else if (op.equals("series")) {
			answer = SeriesData.series(args);
		} else if (op.equals("curve")) {
			answer = SeriesData.curve(args);
		} else if (op.equals("catalogue")) {
			answer = SocketServlet.catalogue(args);
		} else if (op.equals("deletemsg")) {
			answer = SocketServlet.deleteMessage(args);
		} else if (op.equals("push")) {
			answer = SocketServlet.push(args);
		} else {
			resp.setStatus(404);
			answer = "unknown operation " + op;
		}
		if (answer == null) {
			resp.setStatus(403);
			answer = "refused";
		}
		resp.getWriter().print(answer);
	}

	/** A fresh token when the user and password are in users.properties, else null. */
	private static String login(String user, String password) throws IOException {
		Properties users = new Properties();
		users.load(Files.newBufferedReader(Paths.get("stubs/vendor/users.properties")));
		if (password.isEmpty() || !password.equals(users.getProperty(user))) {
			return null;
		}
		String token = UUID.randomUUID().toString();
		VendorServer.tokens.put(token, user);
		return token;
	}
}
