/* Stand-in for the vendor's WebSocket server (see VendorServer): the /ws end. It hands each client a UID,
 * takes its token back, sends a heartbeat, relays charts, dashboards and logouts between users (keeping
 * them until deletemsg), sends live values of subscribed vectors and the catalogue of catalogue.txt. */
package vendor;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.json.Json;
import javax.json.JsonObject;
import javax.json.JsonObjectBuilder;

import org.eclipse.jetty.websocket.servlet.WebSocketServlet;
import org.eclipse.jetty.websocket.servlet.WebSocketServletFactory;

@SuppressWarnings("serial")
public class SocketServlet extends WebSocketServlet {
	static final Set<VendorSocket> sockets = ConcurrentHashMap.newKeySet();
	/** Charts and dashboards sent to a user, by title, until the user deletes them. */
	public static final Map<String, Map<String, JsonObject>> messages = new ConcurrentHashMap<>();
	private static ScheduledExecutorService timer;

	@Override
	public void configure(WebSocketServletFactory factory) {
		factory.setCreator((req, resp) -> new VendorSocket());
		synchronized (SocketServlet.class) {
			if (timer == null) {
				timer = Executors.newSingleThreadScheduledExecutor(r -> {
					Thread t = new Thread(r, "stand-in timer");
					t.setDaemon(true);
					return t;
				});
				JsonObject beat = Json.createObjectBuilder().add("command", "1").build();
				timer.scheduleAtFixedRate(() -> sockets.forEach(s -> s.send(beat)), 5, 5, TimeUnit.SECONDS);
				timer.scheduleAtFixedRate(() -> sockets.forEach(s -> s.vectors.forEach(v -> s.sendLive(v, ""))), 2, 2,
						TimeUnit.SECONDS);
			}
		}
	}

	/** Stores the message for the user under its title and sends it to the user's clients now. */
	static void relay(String user, String title, JsonObject message) {
		messages.computeIfAbsent(user, u -> new ConcurrentHashMap<>()).put(title, message);
		sendTo(user, message);
	}

	/** Sends the message to every client of the user ("" for every client); returns how many. */
	static int sendTo(String user, JsonObject message) {
		int n = 0;
		for (VendorSocket s : sockets) {
			if (s.user != null && (user.isEmpty() || user.equals(s.user))) {
				s.send(message);
				n++;
			}
		}
		return n;
	}

	/** The messages kept for a client's user, sent once it has shown its token. */
	static void deliverStored(VendorSocket s) {
		messages.getOrDefault(s.user, Map.of()).values().forEach(s::send);
	}

	/** The catalogue entries of the trees named in args, one a line, folders and name tab-separated. */
	static String catalogue(String[] args) throws IOException {
		List<String> trees = List.of(args);
		StringBuilder answer = new StringBuilder();
		for (String[] entry : entries()) {
			if (trees.contains(entry[0]) && !entry[0].isEmpty()) {
				answer.append(String.join("\t", List.of(entry).subList(1, entry.length))).append('\n');
			}
		}
		return answer.toString();
	}

	/** Removes the stored message args[1] of user args[0]; null when there is none. */
	static String deleteMessage(String[] args) {
		Map<String, JsonObject> kept = messages.get(args[0]);
		return args.length > 1 && kept != null && kept.remove(args[1]) != null ? "deleted" : null;
	}

	/** Admin call: pushes the command args[0] to the clients of user args[1] ("" for all); update chart takes
	 * symbol, field and mindate, update subs folder and table name after them; drop closes their links.
	 * Null for an unknown command. */
	static String push(String[] args) {
		String user = args.length > 1 ? args[1] : "";
		if (args[0].equals("drop")) {
			sockets.stream().filter(s -> user.isEmpty() || user.equals(s.user)).forEach(VendorSocket::close);
			return "dropped\n";
		}
		JsonObjectBuilder b = Json.createObjectBuilder().add("command", args[0]);
		JsonObject message;
		switch (args[0]) {
		case "trigger update":
		case "trigger shareexcel update":
		case "checklogin":
		case "forcelogout":
			message = b.add("username", user).add("from", "admin").build();
			break;
		case "update chart":
			message = args.length < 5 ? null : b.add("symbol", args[2]).add("field", args[3]).add("mindate", args[4]).build();
			break;
		case "update subs":
			message = args.length < 4 ? null : updateSubs(args[2], args[3]);
			break;
		default:
			message = null;
		}
		return message == null ? null : "sent to " + sendTo(user, message) + " client(s)\n";
	}

	/** The update subs message carrying a shared table's rows, null when there is no such table. */
	static JsonObject updateSubs(String folder, String table) {
		try {
			for (String[] entry : entries()) {
				if (entry.length == 4 && entry[0].equals("tabledata") && entry[1].equals(folder) && entry[2].equals(table)) {
					return Json.createObjectBuilder().add("command", "update subs").add("foldername", folder)
							.add("tablename", table).add("tablearray", entry[3]).build();
				}
			}
		} catch (IOException e) {
			System.out.println("stand-in: " + e);
		}
		return null;
	}

	private static List<String[]> entries() throws IOException {
		List<String[]> entries = new ArrayList<>();
		for (String line : Files.readAllLines(Paths.get("stubs/vendor/catalogue.txt"))) {
			if (!line.startsWith("#") && !line.isBlank()) {
				entries.add(line.split("\t", -1));
			}
		}
		return entries;
	}
}
