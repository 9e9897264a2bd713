/* Stand-in for the vendor's WebSocket server (see SocketServlet): one connected client. */
package vendor;

import java.io.StringReader;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

import javax.json.Json;
import javax.json.JsonObject;
import javax.json.JsonObjectBuilder;

import org.eclipse.jetty.websocket.api.Session;
import org.eclipse.jetty.websocket.api.WebSocketListener;

import jalbevik.CommonMethods;

public class VendorSocket implements WebSocketListener {
	private final String uid = UUID.randomUUID().toString();
	private Session session;
	/** The user of the token the client sent with its UID; null until then. */
	String user;
	/** Live vectors this client is subscribed to. */
	final Set<String> vectors = ConcurrentHashMap.newKeySet();

	@Override
	public void onWebSocketConnect(Session s) {
		session = s;
		SocketServlet.sockets.add(this);
		send(Json.createObjectBuilder().add("command", "UID").add("UID", uid).build());
	}

	@Override
	public void onWebSocketClose(int code, String reason) {
		SocketServlet.sockets.remove(this);
	}

	@Override
	public void onWebSocketError(Throwable cause) {
		SocketServlet.sockets.remove(this);
	}

	@Override
	public void onWebSocketBinary(byte[] payload, int offset, int len) {
	}

	@Override
	public void onWebSocketText(String msg) {
		JsonObject js = Json.createReader(new StringReader(msg)).readObject();
		String cmd = js.getString("command", "");
		if (user == null) {
			String tokenUser = VendorServer.tokens.get(js.getString("token", ""));
			if (cmd.equals("UID") && uid.equals(js.getString("UID", "")) && tokenUser != null) {
				user = tokenUser;
				send(Json.createObjectBuilder().add("command", "Connected").build());
				SocketServlet.deliverStored(this);
			} else {
				session.close(4003, "refused");
			}
			return;
		}
		String vector = js.getString("rtdVector", "");
		switch (cmd) {
		case "incoming chart":
			String title = chartTitle(js.getString("equation", ""));
			if (title != null) {
				SocketServlet.relay(js.getString("username", ""), URLEncoder.encode(title, StandardCharsets.UTF_8),
						Json.createObjectBuilder(js).add("from", user).add("charttitle",
								URLEncoder.encode(title, StandardCharsets.UTF_8)).build());
			}
			break;
		case "incoming dashboard":
			SocketServlet.relay(js.getString("username", ""), js.getString("dashboardtitle", ""),
					Json.createObjectBuilder(js).add("from", user).build());
			break;
		case "forcelogout":
			SocketServlet.sendTo(js.getString("username", ""), Json.createObjectBuilder(js).add("from", user).build());
			break;
		case "addRTDVector":
		case "addLiveExcelVector":
		case "addRTDChart":
			vectors.add(vector);
			sendLive(vector, "");
			break;
		case "getLiveChart":
			sendLive(vector, js.getString("endtime", ""));
			break;
		case "removeRTDVector":
		case "removeRTDChart":
			vectors.remove(vector);
			break;
		case "addShareExcelSubscription":
			JsonObject subs = SocketServlet.updateSubs(js.getString("foldername", ""), js.getString("tablename", ""));
			if (subs != null) {
				send(subs);
			}
			break;
		default:
			System.out.println("stand-in: unknown command " + cmd);
		}
	}

	/** Drops the link at once, as when the server goes down. */
	void close() {
		try {
			session.disconnect();
		} catch (Exception e) {
			System.out.println("stand-in: " + e);
		}
	}

	/** A replyNewRTDChart with the latest value of the vector, now. */
	void sendLive(String vector, String broker) {
		JsonObjectBuilder b = Json.createObjectBuilder().add("command", "replyNewRTDChart").add("rtdVector", vector);
		b.add("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		send(b.add("broker", broker).add("last", SeriesData.latest(vector)).build());
	}

	/** Sends one message; sends to one client go one at a time. */
	synchronized void send(JsonObject message) {
		try {
			if (session != null && session.isOpen()) {
				session.getRemote().sendString(message.toString());
			}
		} catch (Exception e) {
			System.out.println("stand-in: send failed " + e);
		}
	}

	/** The title a chart carries (item 1 of its 8th list), or null when the text is no chart. */
	private static String chartTitle(String equation) {
		try {
			return (String) ((List<?>) ((Vector<?>) CommonMethods.fromString(equation.replace(' ', '+'))).elementAt(7)).get(1);
		} catch (Exception e) {
			System.out.println("stand-in: not a chart " + e);
			return null;
		}
	}
}
