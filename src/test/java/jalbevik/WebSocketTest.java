package jalbevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.function.BooleanSupplier;

import javax.swing.tree.TreeNode;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The WebSocket link against the vendor stand-in: handshake, heartbeat, live values, triggers, reconnect. The
 * stand-in runs on a port of its own here, so that no other server on the settings' port answers. */
public class WebSocketTest {
	private static final String server = WebServiceAPI.primaryServer;

	@BeforeClass
	public static void link() throws Exception {
		if (WebSocketAPI.wsc.getSession() == null) {
			int port = new java.net.ServerSocket(0).getLocalPort();
			vendor.VendorServer.start(port);
			WebServiceAPI.primaryServer = "http://127.0.0.1:" + port;
			WebServiceAPI.settings.setProperty("websocket", "ws://127.0.0.1:" + port + "/ws");
			WebSocketAPI.connect();
			new Win32IdleTime().start();
		}
	}

	@AfterClass
	public static void back() {
		WebServiceAPI.primaryServer = server;
	}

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
		WebSocketAPI.connected = false;
		WebSocketAPI.counter = 20;
		assertTrue("heartbeat", waitFor(() -> WebSocketAPI.connected && WebSocketAPI.counter < 3, 7));

		RTD_CS.rtdChartVectorMap.remove("brent.live");
		WebSocketAPI.wsc.opWSAddRTDVector("brent.live");
		assertTrue(waitFor(() -> RTD_CS.rtdChartVectorMap.containsKey("brent.live"), 5));
		RTD_CS.rtdChartVectorMap.remove("brent.live");
		assertTrue("sent again while subscribed", waitFor(() -> RTD_CS.rtdChartVectorMap.containsKey("brent.live"), 4));
		WebSocketAPI.wsc.opWSRemoveRTDVector("brent.live");
		Thread.sleep(500);
		RTD_CS.rtdChartVectorMap.remove("brent.live");
		assertFalse("stopped", waitFor(() -> RTD_CS.rtdChartVectorMap.containsKey("brent.live"), 3));
	}

	@Test
	public void triggerRebuildsTheTreesFromTheCatalogue() throws Exception {
		CommonMethods.tmp = null;
		CommonMethods.tmt = null;
		assertEquals("sent to 1 client(s)\n", push("trigger update@|+alice"));
		assertTrue(waitFor(() -> CommonMethods.tmp != null && CommonMethods.tmt != null, 5));
		TreeNode crude = ((TreeNode) CommonMethods.tmp.getRoot()).getChildAt(0).getChildAt(0);
		assertEquals("Crude", crude.toString());
		assertEquals("wti", crude.getChildAt(1).toString());
		assertEquals(3, ((TreeNode) CommonMethods.tmt.getRoot()).getChildCount()); // Energy, FX, Shared
		assertTrue(waitFor(() -> CommonMethods.liveTree.getModel() == CommonMethods.tmt, 2));
		assertFalse(Win32IdleTime.needsUpdate);
	}

	@Test
	public void reconnectsAfterTheServerDropsTheLink() throws Exception {
		SecureSocketClient before = WebSocketAPI.wsc;
		push("drop@|+alice");
		assertTrue(waitFor(() -> WebSocketAPI.wsc != before && WebSocketAPI.wsc.getSession() != null
				&& WebSocketAPI.wsc.getSession().isOpen(), 25));
		RTD_CS.rtdChartVectorMap.remove("nbp.live");
		WebSocketAPI.wsc.opWSAddRTDChart("NBP.live");
		assertTrue(waitFor(() -> RTD_CS.rtdChartVectorMap.containsKey("nbp.live"), 5));
		WebSocketAPI.wsc.opWSRemoveRTDChart("nbp.live");
	}
}
