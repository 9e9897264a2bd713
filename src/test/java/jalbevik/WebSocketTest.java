/*
 * Tests the desktop client's WebSocket link against a vendor server started in-process, unless the
 * link already has a session. The covered behaviour is heartbeat and live values, tree rebuilds
 * pushed by the server, reconnecting after a drop, and charts and dashboards exchanged with a
 * second client, Bob. The tests push commands through WebServiceAPI and poll shared static state
 * with waitFor. The class setup repoints primaryServer, and the teardown restores it.
 */
package jalbevik;

import static jalbevik.UserSteps.find;
import static jalbevik.UserSteps.press;
import static jalbevik.UserSteps.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.awt.Point;
import java.awt.Rectangle;
import java.io.File;
import java.io.InvalidClassException;
import java.io.StringReader;
import java.net.ServerSocket;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.json.Json;
import javax.json.JsonObject;
import javax.swing.JFrame;
import javax.swing.tree.TreeNode;

import org.eclipse.jetty.websocket.api.WebSocketAdapter;
import org.eclipse.jetty.websocket.client.WebSocketClient;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import vendor.SocketServlet;
import vendor.VendorServer;

/** The WebSocket link against the stand-in, here on a port of its own unless the link is already up. */
public class WebSocketTest {
	private static final String server = WebServiceAPI.primaryServer;

	@BeforeClass
	public static void link() throws Exception {
		// An existing session means the program is already linked, so no local server is started.
		if (WebSocketAPI.wsc.getSession() == null) {
			// Port 0 lets the system pick a free port number for the local server.
			int port = new ServerSocket(0).getLocalPort();
			VendorServer.start(port);
			WebServiceAPI.primaryServer = "http://127.0.0.1:" + port;
			WebServiceAPI.settings.setProperty("websocket", "ws://127.0.0.1:" + port + "/ws");
			WebSocketAPI.connect();
		}
		// Starts a Win32IdleTime thread only when none is running yet.
		if (Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t instanceof Win32IdleTime)) {
			new Win32IdleTime().start();
		}
	}

	@AfterClass
	public static void back() {
		WebServiceAPI.primaryServer = server;
	}

	/**
	 * Checks every 100 ms, up to seconds × 10 times, then reads the condition once more. For
	 * example, 6 seconds allows 60 sleeps.
	 */
	static boolean waitFor(BooleanSupplier condition, int seconds) throws InterruptedException {
		for (int i = 0; i < seconds * 10 && !condition.getAsBoolean(); i++) {
			Thread.sleep(100);
		}
		return condition.getAsBoolean();
	}

	static String push(String args) throws Exception {
		return WebServiceAPI.call("push", args, WebServiceAPI.loginToken());
	}

	@Test
	public void handshakeHeartbeatAndLiveValues() throws Exception {
		// Resetting both values makes the wait below pass only after fresh traffic sets connected
		// and brings counter from 5 to under 2.
		WebSocketAPI.connected = false;
		WebSocketAPI.counter = 5;
		assertTrue("heartbeat", waitFor(() -> WebSocketAPI.connected && WebSocketAPI.counter < 2, 6));
		Map<?, ?> map = RTD_CS.rtdChartVectorMap;
		map.remove("brent");
		WebSocketAPI.wsc.opWSAddRTDVector("brent");
		assertTrue(waitFor(() -> map.containsKey("brent"), 5));
		// Throws, failing the test, unless the entry's "last" value parses as a number.
		Double.parseDouble(((JsonObject) map.get("brent")).getString("last"));
		map.remove("brent");
		// Removing the entry and seeing it come back shows updates keep arriving while subscribed.
		assertTrue("again while subscribed", waitFor(() -> map.containsKey("brent"), 4));
		WebSocketAPI.wsc.opWSRemoveRTDVector("brent");
		// Gives messages still in flight time to land before the final removal.
		Thread.sleep(500);
		map.remove("brent");
		// After unsubscribing, the entry must stay absent for 3 seconds.
		assertFalse("stopped", waitFor(() -> map.containsKey("brent"), 3));
	}

	@Test
	public void triggerRebuildsTheTreesFromTheCatalogue() throws Exception {
		CommonMethods.groupTreeModel = null;
		CommonMethods.liveTreeModel = null;
		// The reply counts the clients the push reached. Exactly one is alice, this program.
		assertEquals("sent to 1 client(s)\n", push("trigger update@|+alice"));
		assertTrue(waitFor(() -> CommonMethods.groupTreeModel != null && CommonMethods.liveTreeModel != null, 5));
		// The root's first grandchild is the Crude group, and its second child is wti.
		TreeNode crude = ((TreeNode) CommonMethods.groupTreeModel.getRoot()).getChildAt(0).getChildAt(0);
		assertEquals("Crude", crude.toString());
		assertEquals("wti", crude.getChildAt(1).toString());
		assertEquals(3, ((TreeNode) CommonMethods.liveTreeModel.getRoot()).getChildCount()); // Crude, Gas, Shared
		// The live tree may take up the new model later than the field is set, hence the wait.
		assertTrue(waitFor(() -> CommonMethods.liveTree.getModel() == CommonMethods.liveTreeModel, 2));
	}

	@Test
	public void reconnectsAfterTheServerDropsTheLink() throws Exception {
		SecureSocketClient before = WebSocketAPI.wsc;
		// The wait below passes only once a new client object has an open session, and it allows
		// 25 seconds.
		push("drop@|+alice");
		assertTrue(waitFor(() -> WebSocketAPI.wsc != before && WebSocketAPI.wsc.getSession() != null
				&& WebSocketAPI.wsc.getSession().isOpen(), 25));
		// Push errors count as not yet ready. The push reaching one client again shows the new
		// link finished its handshake.
		assertTrue("handshake again", waitFor(() -> {
			try {
				return push("checklogin@|+alice").equals("sent to 1 client(s)\n");
			} catch (Exception e) {
				return false;
			}
		}, 5));
	}

	/** Another user's client: answers the UID with bob's token and keeps what the server sends. */
	public static class Bob extends WebSocketAdapter {
		/**
		 * Every message except the UID request and those with command "1" is queued, so tests read
		 * replies in order.
		 */
		final BlockingQueue<JsonObject> got = new LinkedBlockingQueue<>();

		@Override
		public void onWebSocketText(String msg) {
			JsonObject js = Json.createReader(new StringReader(msg)).readObject();
			try {
				if (js.getString("command").equals("UID")) {
					// Echoes the UID message back with a Desktop mode and a token from logging in
					// as bob.
					send(Json.createObjectBuilder(js).add("mode", "Desktop")
							.add("token", WebServiceAPI.call("login", "bob@|+bob123", "")).build());
				} else if (!js.getString("command").equals("1")) {
					got.add(js);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		void send(JsonObject js) throws Exception {
			getRemote().sendString(js.toString());
		}
	}

	static boolean kept(String title) {
		// Tells whether the server still holds a message for alice under the encoded title.
		return SocketServlet.messages.getOrDefault("alice", Map.of()).containsKey(CommonMethods.encode(title));
	}

	/** A chart as users send it: names, dates, columns, open, high, low, close, settings. */
	static String chart(String title) throws Exception {
		// Vector layout: element 0 holds names, 1 holds dates, 2 to 5 are four empty columns, 6
		// holds values and 7 holds settings, with the title second in the settings.
		Vector<Object> v = new Vector<>(List.of(List.of("BRENT"), List.of("2025-01-14", "2025-01-15")));
		v.addAll(List.of(new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), new ArrayList<>()));
		v.add(new ArrayList<>(List.of("79.92", "82.03")));
		v.add(new ArrayList<>(List.of("Series", title, "line", "", "false", "2025", "2025", "0")));
		return CommonMethods.toString(v);
	}

	@Test
	public void chartAndDashboardBetweenTwoUsers() throws Exception {
		Bob bob = new Bob();
		WebSocketClient client = new WebSocketClient();
		client.start();
		client.connect(bob, URI.create(WebServiceAPI.settings.getProperty("websocket"))).get(5, TimeUnit.SECONDS);
		// The first message Bob queues must be the server's Connected.
		assertEquals("Connected", bob.got.poll(5, TimeUnit.SECONDS).getString("command"));
		if (Desktop.mainFrame == null) {
			new Desktop();
		}
		String title = "h6 chart " + System.nanoTime(), inbox = "h6 inbox " + System.nanoTime();
		// The inbox's number is taken before anything arrives, so Desktop.entry(db) can be watched
		// as the chart lands.
		int db = Desktop.getDbNumber(inbox);
		try {
			// alice sends to bob, who must get it from alice under the same title.
			WebSocketAPI.wsc.opWSSendChart("bob", chart(title));
			JsonObject got = bob.got.poll(5, TimeUnit.SECONDS);
			assertEquals("alice", got.getString("from"));
			assertEquals(title, CommonMethods.decode(got.getString("charttitle")));
			// a chart's text holding another type is not read
			assertThrows(InvalidClassException.class,
					() -> CommonMethods.fromString(CommonMethods.toString(new Vector<>(List.of(new File(title))))));

			// Bob sends alice a chart. The user answers Yes, then types the inbox name before OK,
			// and the chart becomes entry element 1.
			run(() -> bob.send(Json.createObjectBuilder().add("command", "incoming chart").add("username", "alice")
					.add("equation", chart(title)).build()), new String[] { "Yes" }, new String[] { "OK", inbox });
			assertTrue(waitFor(() -> Desktop.entry(db).size() == 2, 10));
			assertEquals(title, ((Vector<?>) Desktop.entry(db).get(1)).get(1));
			// Accepting the chart must make the server drop the copy it kept for alice.
			assertTrue("deleted", waitFor(() -> !kept(title), 5));
			// sent on from its title strip
			run(() -> press(find(Desktop.chartFrames.get(Desktop.chartFrames.size() - 1), "Send")), new String[] { "OK", "bob" });
			assertEquals(title, CommonMethods.decode(bob.got.poll(5, TimeUnit.SECONDS).getString("charttitle")));

			// Saves the inbox dashboard to its file, whose content Bob then sends back as a copy.
			Desktop.saveDashboard(db, Desktop.pathOf(inbox));
			run(() -> bob.send(Json.createObjectBuilder().add("command", "incoming dashboard").add("username", "alice")
					.add("dashboardtitle", CommonMethods.encode(inbox + " copy"))
					.add("dashboard", CommonMethods.readFile(Desktop.pathOf(inbox))).build()), new String[] { "Yes" });
			// Waits until the copy's file has real content before reading its entry.
			assertTrue(waitFor(() -> new File(Desktop.pathOf(inbox + " copy")).length() > 100, 10));
			List<?> copy = Desktop.entry(Desktop.getDbNumber2(inbox + " copy"));
			assertEquals(2, copy.size());
			assertTrue(waitFor(() -> !kept(inbox + " copy"), 5));
			// Moves the copy's chart frames without saving, then sends the dashboard to bob.
			run(() -> { // its chart moved and not saved, then sent
				for (JFrame f : Desktop.chartFrames) {
					if (f.getRootPane().getClientProperty("dashboard") == copy) f.setLocation(321, 123);
				}
				press(find(Desktop.dashboardMenuFrame, "Send Dashboard"));
			}, new String[] { "OK", "bob" });
			JsonObject sent = bob.got.poll(5, TimeUnit.SECONDS);
			assertEquals(inbox + " copy", CommonMethods.decode(sent.getString("dashboardtitle")));
			// The sent text equals the file, yet the next assert finds the moved location in
			// element 11 of the first chart. So sending also wrote the new position to the file.
			assertEquals(CommonMethods.readFile(Desktop.pathOf(inbox + " copy")).trim(), sent.getString("dashboard"));
			Vector<?> chart = (Vector<?>) ((Vector<?>) CommonMethods.fromString(sent.getString("dashboard"))).get(0);
			assertEquals(new Point(321, 123), ((Rectangle) chart.get(11)).getLocation());
		} finally {
			// Deletes both dashboard files and stops Bob's client even when an assert failed.
			new File(Desktop.pathOf(inbox)).delete();
			new File(Desktop.pathOf(inbox + " copy")).delete();
			client.stop();
		}
	}
}
