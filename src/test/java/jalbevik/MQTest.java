/*
 * Exercises the desktop's request-reply channel on local port 5560 in the way the spreadsheet
 * add-in does. Each request is one ZeroMQ REQ message with its fields joined by "@|+", and the
 * reply is one string. Expected values are recomputed from stubs/vendor/series.csv, so no prices
 * are hard-coded. Several tests count live threads by name prefix before and after a request, to
 * check that executors and ZeroMQ contexts end. The last tests call formula parsing, the SQLite
 * query lock and translation lookup directly, without the socket.
 */
package jalbevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.jfree.data.xy.XYDataset;
import org.junit.BeforeClass;
import org.junit.Test;
import org.zeromq.SocketType;
import org.zeromq.ZContext;
import org.zeromq.ZMQ;

public class MQTest {
	/**
	 * Set after the first start, so a second setUp in the same JVM does not start another proxy.
	 */
	private static boolean proxy;

	@BeforeClass
	public static void setUp() throws Exception {
		StandIn.up();
		CColor.switchColor();
		if (!proxy) {
			// Binding and closing first throws BindException straight away if port 5560 is taken,
			// before the proxy starts.
			new ServerSocket(5560, 1, InetAddress.getByName("127.0.0.1")).close(); // not held by another program
			new MQProxy().start();
			proxy = true;
		}
	}

	/** The desktop's answer to a request, as the add-in gets it. */
	static String ask(String request) {
		// try-with-resources closes the context and its socket even when the receive times out.
		try (ZContext context = new ZContext()) {
			ZMQ.Socket socket = context.createSocket(SocketType.REQ);
			socket.connect("tcp://127.0.0.1:5560");
			// Sets a 30 s receive timeout, so recvStr returns null instead of blocking forever
			// when no reply comes.
			socket.setReceiveTimeOut(30000);
			socket.send(request);
			return socket.recvStr();
		}
	}

	/** key -> value of the stand-in's data file for kind and name, keys from..to. */
	static Map<String, Double> data(String kind, String name, String from, String to) throws Exception {
		// A TreeMap keeps the keys sorted; a later row with the same key replaces the earlier one.
		Map<String, Double> rows = new TreeMap<>();
		for (String line : Files.readAllLines(Paths.get("stubs/vendor/series.csv"))) {
			String[] p = line.split(",");
			// Column 0 is the kind, 1 the name, 3 the date or contract and 4 the value. The bounds
			// compare as strings and are inclusive, which orders ISO dates and yyyy-MM months
			// correctly; for example, "0" to "9" takes every key that starts with a digit.
			if (p[0].equals(kind) && p[1].equals(name) && p[3].compareTo(from) >= 0 && p[3].compareTo(to) <= 0) {
				rows.put(p[3], Double.valueOf(p[4]));
			}
		}
		return rows;
	}

	static void assertRows(Map<String, Double> expected, String reply) {
		String[] lines = reply.split("\n");
		// The reply itself is the failure message, so a mismatch shows the whole answer.
		assertEquals(reply, expected.size(), lines.length);
		for (String line : lines) {
			String[] kv = line.split(",");
			// Each line is key,value. A key missing from expected gives null, which throws
			// NullPointerException when unboxed and fails the test.
			assertEquals(line, expected.get(kv[0]), Double.parseDouble(kv[1]), 1e-9);
		}
	}

	@Test
	public void pingServersAndBaseURL() {
		assertEquals("pong", ask("ping"));
		// The servers come back primary first, joined by the same "@|+" separator.
		assertEquals(WebServiceAPI.primaryServer + "@|+" + WebServiceAPI.secondaryServer + "@|+"
				+ WebServiceAPI.tertiaryServer, ask("getServers"));
		// The reply is not checked; the effect shows in MQServer.baseURLMain.
		ask("setBaseURL");
		assertEquals(WebServiceAPI.primaryServer, MQServer.baseURLMain);
	}

	static long threads(String prefix) {
		return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith(prefix)).count();
	}

	@Test
	public void getDataOfOneSeriesAndOfAFormula() throws Exception {
		// Counts the pool threads first; after the requests, the count must return to this value
		// within waitFor's limit of 2.
		long pools = threads("pool-");
		assertRows(data("series", "BRENT", "2025-01-03", "2025-01-08"),
				ask("getData@|+BRENT@|+settle@|+2025-01-03@|+2025-01-08"));
		Map<String, Double> brent = data("series", "BRENT", "2025-01-07", "2025-01-14");
		Map<String, Double> hh = data("series", "HH", "2025-01-07", "2025-01-14");
		Map<String, Double> expected = new TreeMap<>();
		// Keeps only the dates HH has, computing (BRENT - HH) / 2 for each; for example, 80 and 4
		// give 38.
		for (String date : hh.keySet()) {
			expected.put(date, (brent.get(date) - hh.get(date)) / 2);
		}
		// HH has fewer dates in this range than BRENT, so the formula's reply must not keep dates
		// that only BRENT has.
		assertTrue(expected.size() < brent.size());
		assertRows(expected, ask("getData@|+(BRENT - HH) / 2@|+settle@|+2025-01-07@|+2025-01-14"));
		assertTrue("its executors end", WebSocketTest.waitFor(() -> threads("pool-") == pools, 2));
	}

	@Test
	public void getCurveOfOneCurveAndOfASpread() throws Exception {
		long pools = threads("pool-");
		// Curve keys are yyyy-MM contract months, here 2025-04 through 2025-06 inclusive.
		assertRows(data("curve", "WTI", "2025-04", "2025-06"), ask("getCurve@|+WTI@|+settle@|+2025-04@|+2025-06"));
		Map<String, Double> brent = data("curve", "BRENT", "2025-05", "2025-08");
		Map<String, Double> wti = data("curve", "WTI", "2025-05", "2025-08");
		Map<String, Double> expected = new TreeMap<>();
		for (String contract : brent.keySet()) {
			// The spread BRENT-WTI is the difference for each of BRENT's contracts.
			expected.put(contract, brent.get(contract) - wti.get(contract));
		}
		assertRows(expected, ask("getCurve@|+BRENT-WTI@|+settle@|+2025-05@|+2025-08"));
		assertTrue("its executors end", WebSocketTest.waitFor(() -> threads("pool-") == pools, 2));
	}

	@Test
	public void chartVectorAddsAChartAndDashboardsAreListed() throws Exception {
		String name = "MQTest" + System.nanoTime();
		try {
			// The request built by chartVector is answered with an empty string. Afterwards a
			// dashboard of that name exists, holding the path plus one chart.
			assertEquals("", ask(ExcelAddinExample.chartVector(name, "BRENT,WTI")));
			int db = Desktop.getDbNumber2(name);
			assertEquals(2, Desktop.entry(db).size());
			JFrame frame = null;
			for (JFrame f : Desktop.chartFrames) {
				// Keeps the last frame whose "dashboard" property is this very entry. If none
				// matches, frame stays null and the next line throws NullPointerException.
				frame = f.getRootPane().getClientProperty("dashboard") == Desktop.entry(db) ? f : frame;
			}
			assertTrue(frame.isVisible());
			SwingUtilities.invokeAndWait(() -> {});
			XYDataset shown = Desktop.dashBoard(frame).chartPanel.getChart().getXYPlot().getDataset();
			assertEquals(2, shown.getSeriesCount());
			// Series 1 is WTI, and it carries every WTI row of the file, because "0" to "9" bounds
			// every date.
			assertEquals(data("series", "WTI", "0", "9").size(), shown.getItemCount(1));
			// A second request with the same name adds a chart to that dashboard instead of
			// creating a new one.
			assertEquals("", ask(ExcelAddinExample.chartVector(name, "HH")));
			assertEquals(3, Desktop.entry(db).size());
			long reapers = threads("reaper-");
			// Threads named reaper- belong to ZeroMQ contexts, so the count returns to its earlier
			// value once the client's context is closed.
			new MQClient("getDashboards", false);
			assertTrue("its context closed", WebSocketTest.waitFor(() -> threads("reaper-") == reapers, 2));
			// The dashboard list arrives joined by "!|%" and must contain this dashboard's path.
			assertTrue(Arrays.asList(FrmCreateChart.dashboardlist.split("!\\|%")).contains(Desktop.entry(db).get(0)));
		} finally {
			// Removes the saved dashboard file even when an assertion failed.
			Files.deleteIfExists(Paths.get(Desktop.pathOf(name)));
		}
	}

	@Test
	public void formulasAndWhenTheyAreComputedLocally() {
		// Spaces are dropped and each series name is put in brackets.
		assertEquals("([BRENT]+[WTI])/2", WebServiceOps.parseFormulaToEquation(" (BRENT + WTI) / 2 "));
		// A lone name, bracketed or not, needs no local computation; an operator such as *2 makes
		// it local.
		assertFalse(ExcelAPI.checkInternalRequired("[BRENT]"));
		assertFalse(ExcelAPI.checkInternalRequired("WTI"));
		assertTrue(ExcelAPI.checkInternalRequired("[BRENT]*2"));
		// An unknown operator and a formula with no series name are both rejected with
		// IllegalArgumentException.
		for (String bad : new String[] { "BRENT $ WTI", "2 + 3" }) {
			try {
				WebServiceOps.parseFormulaToEquation(bad);
				fail(bad);
			} catch (IllegalArgumentException e) {
				// expected
			}
		}
	}

	@Test
	public void queryWaitsForTheLockHoldsItAndClearsIt() throws Exception {
		// A recursive CTE counting to 2,000,000 runs long enough to watch the lock flag. Its count
		// is 2000000 and its sum is n(n+1)/2 = 2000001000000.
		String slow = "with recursive c(x) as (select 1 union all select x + 1 from c where x < 2000000) "
				+ "select count(*), sum(x) from c";
		String[] result = new String[1];
		// Taking the lock first makes the query wait.
		Jalbevik.lockCSdb = true;
		Thread query = new Thread(() -> result[0] = SQLiteAPI.selectSQLiteForCS(slow, true));
		query.start();
		query.join(300);
		// After 300 ms the thread is still alive, because it waits for the flag to clear.
		assertTrue("waits while the lock is held", query.isAlive());
		Jalbevik.lockCSdb = false;
		boolean seen = false;
		// Polls every millisecond to catch the flag while the query itself holds it.
		while (query.isAlive()) {
			seen |= Jalbevik.lockCSdb;
			Thread.sleep(1);
		}
		assertTrue("set during the query", seen);
		assertEquals("2000000,2000001000000", result[0]);
		// A short pause before checking that the flag was cleared.
		Thread.sleep(200);
		assertFalse("cleared after", Jalbevik.lockCSdb);
	}

	@Test
	public void translationsFromTheLocalDb() throws Exception {
		String text = "mqtest-" + System.nanoTime();
		// With no row in translate, the text itself comes back.
		assertEquals(text, SQLiteAPI.getTranslate(text, "German"));
		// Opens the local database file named by the local_db setting under files/.
		try (Connection c = DriverManager.getConnection("jdbc:sqlite:files/" + WebServiceAPI.settings.getProperty("local_db"))) {
			PreparedStatement ps = c.prepareStatement("insert into translate values (?, 'German', 'Übersetzt')");
			ps.setString(1, text);
			ps.executeUpdate();
			assertEquals("Übersetzt", SQLiteAPI.getTranslate(text, "German"));
			// The row is for German only, so other languages still fall back to the text.
			assertEquals(text, SQLiteAPI.getTranslate(text, "French"));
			// Deletes the row, so later runs start again with no translation.
			ps = c.prepareStatement("delete from translate where text = ?");
			ps.setString(1, text);
			ps.executeUpdate();
		}
	}
}
