/*
 * Drives the desktop through Desktop's static methods after one start of the application. Each
 * test creates dashboards, places charts with setChart or setLiveChart, and reads back what the
 * Swing thread drew. Names carry System.nanoTime, so runs don't collide, and every name recorded
 * in made has its file deleted after the class. A chart's frame is found by matching its root
 * pane's "chart" client property against the dashboard entry, where element 0 is the saved path
 * and charts start at element 1. Point counts are read only after an empty invokeAndWait, so that
 * queued chart updates have run first.
 */
package jalbevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.jfree.data.xy.XYDataset;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class DesktopTest {
	/**
	 * Names whose dashboard files clean() deletes after the class. It holds both the names created
	 * through dashboard() and the names opened from text.
	 */
	private static List<String> made = new ArrayList<>();

	@BeforeClass
	public static void start() throws Exception {
		// Starts the vendor server once per JVM on the primary server's port, before the
		// application starts, so that the start can reach it.
		StandIn.up();
		Jalbevik.main(new String[0]);
	}

	@AfterClass
	public static void clean() {
		for (String name : made) {
			// A delete that fails is ignored, because File.delete only returns false.
			new File(Desktop.pathOf(name)).delete();
		}
	}

	private static int dashboard(String name) {
		// The name is recorded before getDbNumber runs, so the file is still cleaned up if that
		// call fails after creating it.
		made.add(name);
		return Desktop.getDbNumber(name);
	}

	/** A chart's data: names, then the dates and values it carries. */
	private static Vector<Object> data(String name, String... datesAndValues) {
		// Slot 0 is a list of series names, slot 2 the dates and slot 4 the values, with 1 and 3
		// null. For example, data("B", "2024-01-02", "1") gives names [B], dates [2024-01-02] and
		// values [1]. With no dates or values, both lists stay empty.
		Vector<Object> v = new Vector<>();
		v.add(new ArrayList<>(Arrays.asList(name)));
		v.add(null);
		v.add(new ArrayList<>());
		v.add(null);
		v.add(new ArrayList<>());
		// Arguments are read in pairs, so an odd count throws ArrayIndexOutOfBoundsException on
		// the last one.
		for (int i = 0; i < datesAndValues.length; i += 2) {
			((List) v.get(2)).add(datesAndValues[i]);
			((List) v.get(4)).add(datesAndValues[i + 1]);
		}
		return v;
	}

	private static JFrame frame(int db, int chart) {
		// Chart 0 is element 1 of the entry, because element 0 is the path. The match uses ==, so
		// the frame must carry the very object stored in the entry.
		Object c = Desktop.entry(db).get(chart + 1);
		for (JFrame f : Desktop.chartFrames) {
			if (f.getRootPane().getClientProperty("chart") == c) {
				return f;
			}
		}
		// Reached when no open chart frame carries that chart object.
		throw new AssertionError("no frame");
	}

	/** The chart's data, once the Swing thread has it. */
	private static XYDataset dataset(int db, int chart) throws Exception {
		// Waits on an empty task queued on the event thread; once it returns, every update queued
		// before it has run.
		SwingUtilities.invokeAndWait(() -> {});
		return Desktop.dashBoard(frame(db, chart)).chartPanel.getChart().getXYPlot().getDataset();
	}

	private static int points(int db, int chart) throws Exception {
		return dataset(db, chart).getItemCount(0);
	}

	@Test
	public void startLogsInAndShowsTheMenu() {
		assertTrue(Desktop.mainFrame.isShowing());
		assertTrue(Desktop.dashboardMenuFrame.getContentPane().getComponent(0) instanceof DashBoardMenu);
		assertTrue(Desktop.dashboardMenuFrame.isShowing());
		assertFalse(Jalbevik.progressframe.isDisplayable());
	}

	@Test
	public void savedChartComesBackFromOpenDashboard() throws Exception {
		long brent = Files.readAllLines(Paths.get("stubs/vendor/series.csv")).stream()
				.filter(l -> l.startsWith("series,BRENT,")).count();
		String name = "h4 saved " + System.nanoTime();
		int db = dashboard(name);
		String path = (String) Desktop.entry(db).get(0);
		// Chart index -1 appends a new chart, which becomes chart 0 of this fresh dashboard. With
		// no dates given, its points are the series,BRENT rows counted above.
		Desktop.setChart(db, -1, "Series", data("BRENT"), "line", "", "Kept", true, false, 0, 0, 0, true);
		assertTrue(frame(db, 0).isShowing());
		assertEquals(brent, points(db, 0));
		// Saved while only the "Kept" chart exists, so the file holds one chart.
		Desktop.saveDashboard(db, path);
		// Added after the save, so reopening must drop it and leave the entry as the path plus one
		// chart.
		Desktop.setChart(db, -1, "Series", data("B", "2024-01-02", "1"), "bar", "", "Unsaved", true, false, 0, 0, 0,
				true);
		// With empty text, the dashboard is read from path and replaces the in-memory entry db.
		Desktop.openDashboard(path, "");
		assertEquals(2, Desktop.entry(db).size());
		assertEquals("Kept", ((Vector) Desktop.entry(db).get(1)).get(1));
		assertEquals(brent, points(db, 0));
		// a dashboard sent as text opens as a new one
		made.add(name + " sent");
		// The text is the file saved above, so the new dashboard carries the same BRENT chart, as
		// the checks below show.
		Desktop.openDashboard(Desktop.pathOf(name + " sent"), CommonMethods.readFile(path));
		int sent = Desktop.getDbNumber2(name + " sent");
		assertEquals(sent, Desktop.current);
		assertEquals(brent, points(sent, 0));
	}

	@Test
	public void chartRowsKeepToTheYearsAndLastBars() throws Exception {
		int db = dashboard("h4 rows " + System.nanoTime());
		// The last int argument 3 keeps only the last three points, which points(db, 0) checks.
		Desktop.setChart(db, -1, "Series", data("BRENT"), "line", "", "", true, false, 0, 0, 3, true);
		// With 2026 as the year, no point of the BRENT data is kept, so points(db, 1) is 0 below.
		Desktop.setChart(db, -1, "Series", data("BRENT"), "line", "", "", true, false, 2026, 0, 0, true);
		// The value "x" is not a number, so only two of the three given rows are drawn, as
		// points(db, 2) checks.
		Desktop.setChart(db, -1, "Series", data("C", "2024-01-02", "1", "2024-01-03", "x", "2024-01-04", "3"), "line",
				"", "", true, false, 0, 0, 0, true);
		assertEquals(3, points(db, 0));
		Desktop.setChart(db, -1, "Series", data("BRENT"), "line", "", "", true, false, 0, 0, 0, true);
		// the chart now names WTI too: an update of WTI draws it again, with both series
		((List) ((Vector) ((Vector) Desktop.entry(db).get(4)).get(2)).get(0)).add("WTI");
		// The lower-case "wti" still reaches the chart that names WTI. Charts 1 and 2 keep their
		// counts after the update.
		Desktop.setServerUpdates(new String[] { "wti" }, new String[] { "" }, "2025-01-02");
		assertEquals(2, dataset(db, 3).getSeriesCount());
		assertEquals(0, points(db, 1));
		assertEquals(2, points(db, 2));
	}

	@Test
	public void dashboardsByNameAndPath() {
		// The dot and slash make this name unlike a plain file name, yet it must still be found by
		// its path.
		String a = "h4 A.1/" + System.nanoTime();
		String b = "h4 b " + System.nanoTime();
		int da = dashboard(a);
		int db = dashboard(b);
		assertTrue(da != db);
		assertEquals(da, Desktop.getDbNumber(a));
		// getDbNumber2 finds a dashboard by its name in any case or by its path, and gives -1 when
		// nothing matches.
		assertEquals(db, Desktop.getDbNumber2(b.toUpperCase()));
		assertEquals(da, Desktop.getDbNumber2(Desktop.pathOf(a)));
		assertEquals(-1, Desktop.getDbNumber2("h4 none"));
		assertTrue(new File(Desktop.pathOf(a)).exists());
		// Splits on the literal separator "!|%"; the limit -1 keeps trailing empty items.
		List<String> all = Arrays.asList(Desktop.getAllDashboard().split("\\!\\|\\%", -1));
		assertTrue(all.contains(Desktop.pathOf(a)) && all.contains(Desktop.pathOf(b)));
		Desktop.selectDashboard(b);
		assertEquals(db, Desktop.current);
	}

	@Test
	public void liveChartTakesValuesOfItsVectorOnly() throws Exception {
		int db = dashboard("h4 live " + System.nanoTime());
		Desktop.setLiveChart(db, -1, "Live", data("H4.Live"), null, null, "Live", false);
		// Only the first two of these four updates add points: the third has an empty value and
		// the fourth names another vector. The second update gives its time as epoch milliseconds
		// instead of a date string.
		Desktop.ServerUpdateLiveCharts("h4.live", "2024-01-02 10:00:00", "80.5");
		Desktop.ServerUpdateLiveCharts("h4.live", String.valueOf(System.currentTimeMillis()), "81");
		Desktop.ServerUpdateLiveCharts("h4.live", "2024-01-02 10:00:02", "");
		Desktop.ServerUpdateLiveCharts("other", "2024-01-02 10:00:01", "1");
		assertEquals(2, points(db, 0));
	}

	@Test
	public void wrongPasswordIsRefused() {
		// The password is put back in finally, so later tests can still log in.
		String password = WebServiceAPI.settings.getProperty("password");
		WebServiceAPI.settings.setProperty("password", "wrong");
		try {
			WebServiceAPI.loginToken();
			fail();
		} catch (IllegalStateException e) {
			// The refusal arrives as an IllegalStateException whose message carries HTTP status
			// 403.
			assertTrue(e.getMessage().contains("403"));
		} finally {
			WebServiceAPI.settings.setProperty("password", password);
		}
	}
}
