package jalbevik;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * The desktop: the main frame, the dashboard menu frame and the dashboards with their chart frames.
 * Each entry of dashboards is an ArrayList: the dashboard file's path, then its charts. A chart is a Vector:
 * type ("Series" or "Live"), title, data Vector (names, -, dates, -, values, fields, ...), renderer, b, title,
 * legend, e, from year, to year, last n bars, bounds.
 */
public class Desktop {
	public static JFrame mainFrame;
	public static JFrame dashboardMenuFrame;
	public static List dashboards = new ArrayList();
	/** Share tables pushed by the server, by "folder::table" (the key of SecureSocketClient.shareExcelSubscription). */
	public static Map<String, String> shareTables = new ConcurrentHashMap<>();
	/**
	 * This holds every chart frame of every dashboard. Each frame's root pane holds its chart
	 * Vector and its dashboard entry, which are compared by identity.
	 */
	static List<JFrame> chartFrames = new ArrayList<>();
	/**
	 * This is -1 until a dashboard is selected.
	 */
	static int current = -1;
	/**
	 * These are the paths whose file has been read; each dashboard's file is read once, on first
	 * selection.
	 */
	private static List<String> opened = new ArrayList<>();
	private static float scale = CommonMethods.getScale();

	/** Builds the main frame and the dashboard menu frame. */
	public Desktop() {
		// The colours are set before any component below reads them.
		CColor.switchColor();
		// The folder must exist before DashBoardMenu lists it.
		new File(DashBoardMenu.dashboardDir).mkdirs();
		mainFrame = new JFrame(SQLiteAPI.getTranslate("JALBEVIK", Jalbevik.lang) + " - " + WebServiceAPI.currentUser);
		JLabel status = new JLabel(WebServiceAPI.currentUser + " @ " + WebServiceAPI.primaryServer, SwingConstants.CENTER);
		status.setOpaque(true);
		status.setBackground(CColor.colorBG2);
		status.setForeground(CColor.colorFG);
		mainFrame.getContentPane().add(status);
		mainFrame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
		mainFrame.setBounds(0, 0, (int) (220 * scale), (int) (80 * scale));
		dashboardMenuFrame = new JFrame(SQLiteAPI.getTranslate("Dashboards", Jalbevik.lang));
		dashboardMenuFrame.getContentPane().add(new DashBoardMenu(), BorderLayout.CENTER);
		dashboardMenuFrame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
		dashboardMenuFrame.setBounds(0, (int) (90 * scale), (int) (220 * scale), (int) (500 * scale));
		mainFrame.setVisible(true);
		dashboardMenuFrame.setVisible(true);
	}

	static DashBoardMenu menu() {
		return (DashBoardMenu) dashboardMenuFrame.getContentPane().getComponent(0);
	}

	/** A new dashboard of that file, with its menu button; returns its index. */
	static int newDashboard(String path) {
		int i = dashboards.size();
		// Without the menu frame only the entry is made, with no button.
		if (dashboardMenuFrame == null) {
			return addEntry(i, path);
		}
		// The index is recorded before the button is added, so select() can find it.
		menu().dashboardIndexes.add(i);
		menu().addDashBoardButton(i, path, "", false, false);
		return i;
	}

	/** The dashboard's name: its file name without .dat, with the coded characters restored. */
	static String title(String path) {
		String name = path.substring(path.lastIndexOf('/') + 1);
		name = name.endsWith(".dat") ? name.substring(0, name.length() - 4) : name;
		// This undoes pathOf. %25 goes last, so "%252E" comes back as "%2E", not ".". For example,
		// pathOf("a.b/c") ends in "a%2Eb%2Fc.dat", and title gives "a.b/c" back.
		return name.replace("%5C", "\\").replace("%2F", "/").replace("%2E", ".").replace("%25", "%");
	}

	static String pathOf(String title) {
		// '%' is coded first, so the '%' of the later codes is not coded again.
		return DashBoardMenu.dashboardDir + "/"
				+ title.replace("%", "%25").replace("\\", "%5C").replace("/", "%2F").replace(".", "%2E") + ".dat";
	}

	static ArrayList entry(int db) {
		return (ArrayList) dashboards.get(db);
	}

	/** Adds a dashboard entry for the path unless there is one; returns its index. */
	static int addEntry(int index, String path) {
		int i = indexOfPath(path);
		if (i < 0) {
			ArrayList e = new ArrayList();
			e.add(path);
			// The index is clamped to 0..size: asked for 7 with 3 entries, the entry goes at 3.
			i = Math.min(Math.max(index, 0), dashboards.size());
			dashboards.add(i, e);
		}
		return i;
	}

	private static int indexOfPath(String path) {
		for (int i = 0; i < dashboards.size(); i++) {
			// Paths match exactly, case included.
			if (entry(i).get(0).equals(path)) {
				return i;
			}
		}
		return -1;
	}

	public static void minimiseAll() {
		for (JFrame f : chartFrames) {
			f.setState(Frame.ICONIFIED);
		}
	}

	public static String getAllDashboard() {
		List<String> paths = new ArrayList<>();
		for (int i = 0; i < dashboards.size(); i++) {
			paths.add((String) entry(i).get(0));
		}
		return String.join("!|%", paths);
	}

	/** The dashboard of that path or name; a new one of that name when there is none. */
	public static int getDbNumber(String name) {
		int i = getDbNumber2(name);
		if (i < 0) {
			i = newDashboard(pathOf(name));
			// A new dashboard is written at once, with no charts, so its file exists.
			saveDashboard(i, pathOf(name));
		}
		return i;
	}

	/** The dashboard of that path or name (case ignored), -1 when there is none. */
	public static int getDbNumber2(String name) {
		int i = indexOfPath(name);
		// An exact path match wins; otherwise the first title equal apart from case is taken.
		for (int j = 0; i < 0 && j < dashboards.size(); j++) {
			if (title((String) entry(j).get(0)).equalsIgnoreCase(name)) {
				i = j;
			}
		}
		return i;
	}

	/** Adds (id < 0) or replaces chart id of dashboard db (the selected one when db < 0); show opens its frame now. */
	public static void setChart(int db, int id, String type, Vector v, String ren, String b, String title,
			boolean legend, boolean e, int fromYear, int toYear, int lastBars, boolean show) {
		// Index 1 is the shown title (the names when the title is empty) and 5 is the title as
		// given. Null bounds let openFrame place the frame.
		addChart(db, id, new Vector<Object>(Arrays.asList(type, chartTitle(title, v), v, ren, b, title, legend, e,
				fromYear, toYear, lastBars, null)), show);
	}

	/** Adds a live chart of the vectors named in v; the server then sends their values (ServerUpdateLiveCharts). */
	public static void setLiveChart(int db, int id, String type, Vector v, Object a, Object b, String title,
			boolean legend) {
		addChart(db, id, new Vector<Object>(Arrays.asList(type, chartTitle(title, v), v, "line", "", title, legend,
				false, 0, 0, 0, null)), true);
		// Each vector is subscribed after the chart exists, so values that arrive find it. A
		// failed name is only logged.
		for (Object name : (List) v.get(0)) {
			try {
				WebSocketAPI.wsc.opWSAddRTDChart(String.valueOf(name));
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	private static String chartTitle(String title, Vector v) {
		List<String> names = new ArrayList<>();
		for (Object n : (List) v.get(0)) {
			names.add(String.valueOf(n));
		}
		return title == null || title.isEmpty() ? String.join(" ", names) : title;
	}

	private static void addChart(int db, int id, Vector<Object> chart, boolean show) {
		if (db < 0) {
			// With no dashboard selected, the one named by the translation of "Dashboard" is used,
			// and it is made when missing.
			db = current >= 0 ? current : getDbNumber(SQLiteAPI.getTranslate("Dashboard", Jalbevik.lang));
		}
		Vector v = (Vector) chart.get(2);
		// The data is padded so indexes 2, 4 and 5 exist.
		while (v.size() < 6) {
			v.add(null);
		}
		// dates and values as Vectors of their own, so live values can be added to them
		v.set(2, v.get(2) == null ? new Vector() : new Vector((List) v.get(2)));
		v.set(4, v.get(4) == null ? new Vector() : new Vector((List) v.get(4)));
		// The dashboard is opened first because openDashboard replaces its charts with the file's,
		// which would drop a chart added before.
		if (!opened.contains(entry(db).get(0))) {
			openDashboard((String) entry(db).get(0), "");
		}
		ArrayList entry = entry(db);
		// Charts sit at id + 1, after the path. An id past the end adds the chart at the end.
		if (id >= 0 && id + 1 < entry.size()) {
			JFrame old = frameOf(entry.get(id + 1));
			if (old != null) {
				// removeChart also takes the old chart off the entry; a chart without a frame is
				// removed here instead.
				removeChart(old);
			} else {
				entry.remove(id + 1);
			}
			entry.add(id + 1, chart);
		} else {
			entry.add(chart);
		}
		// The frame is shown only when asked and when its dashboard is the current one; otherwise
		// it appears when the dashboard is selected.
		openFrame(entry, chart, show && db == current);
	}

	private static JFrame frameOf(Object chart) {
		for (JFrame f : chartFrames) {
			if (f.getRootPane().getClientProperty("chart") == chart) {
				return f;
			}
		}
		return null;
	}

	private static void openFrame(ArrayList entry, Vector<Object> chart, boolean visible) {
		JFrame f = new JFrame((String) chart.get(1));
		f.setUndecorated(true);
		f.getRootPane().putClientProperty("chart", chart);
		f.getRootPane().putClientProperty("dashboard", entry);
		Vector v = (Vector) chart.get(2);
		f.setContentPane(new OutsidePanel(f, (List) v.get(0), chart, (Vector) v.get(2), (String) chart.get(3),
				(Integer) chart.get(8), (Integer) chart.get(9), (Boolean) chart.get(6), true));
		Rectangle r = (Rectangle) chart.get(11);
		// New frames cascade by 30 pixels and wrap after 10. With the path and 3 charts, k = 4, so
		// at scale 1 the frame goes at 360, 140.
		int k = entry.size() % 10;
		f.setBounds(r != null ? r
				: new Rectangle((int) ((240 + 30 * k) * scale), (int) ((20 + 30 * k) * scale), (int) (600 * scale),
						(int) (400 * scale)));
		ComponentResizer cr = new ComponentResizer();
		cr.setMinimumSize(new Dimension((int) (200 * scale), (int) (150 * scale)));
		// The frame is undecorated, so this resizer gives it its edges.
		cr.registerComponent(f);
		chartFrames.add(f);
		f.setVisible(visible);
	}

	/** Takes the chart of frame f off its dashboard and closes the frame. */
	static void removeChart(JFrame f) {
		Vector chart = (Vector) f.getRootPane().getClientProperty("chart");
		((ArrayList) f.getRootPane().getClientProperty("dashboard")).remove(chart);
		chartFrames.remove(f);
		f.dispose();
		// Live vectors are unsubscribed here, as setLiveChart subscribed them.
		if ("Live".equals(chart.get(0))) {
			for (Object name : (List) ((Vector) chart.get(2)).get(0)) {
				try {
					WebSocketAPI.wsc.opWSRemoveRTDChart(String.valueOf(name));
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
	}

	/** Moves every chart frame of f's dashboard by dx, dy. */
	static void moveCharts(JFrame f, int dx, int dy) {
		Object entry = f.getRootPane().getClientProperty("dashboard");
		for (JFrame g : chartFrames) {
			if (g.getRootPane().getClientProperty("dashboard") == entry) {
				g.setLocation(g.getX() + dx, g.getY() + dy);
			}
		}
	}

	/** Shows the dashboard of that path or name (opening its file the first time) and hides the others. */
	public static void selectDashboard(String name) {
		int db = getDbNumber2(name);
		if (db < 0) {
			return;
		}
		String path = (String) entry(db).get(0);
		// The first selection reads the file; openDashboard then selects again, with the path now
		// in opened.
		if (!opened.contains(path)) {
			openDashboard(path, "");
			return;
		}
		current = db;
		for (JFrame f : chartFrames) {
			// Only this dashboard's frames stay visible.
			f.setVisible(f.getRootPane().getClientProperty("dashboard") == entry(db));
		}
		if (dashboardMenuFrame != null) {
			menu().select(db);
		}
	}

	public static void bringFramesToFront(int db) {
		if (db < 0 || db >= dashboards.size()) {
			return;
		}
		for (JFrame f : chartFrames) {
			if (f.getRootPane().getClientProperty("dashboard") == entry(db)) {
				f.setVisible(true);
				f.setState(Frame.NORMAL);
				f.toFront();
			}
		}
	}

	/** Draws again the open charts that fetch any of these series from the server. */
	public static void setServerUpdates(String[] symbols, String[] fields, String mindate) {
		List<String> names = new ArrayList<>();
		for (String s : symbols) {
			names.add(s.toLowerCase());
		}
		for (JFrame f : new ArrayList<>(chartFrames)) {
			Vector chart = (Vector) f.getRootPane().getClientProperty("chart");
			for (Object n : (List) ((Vector) chart.get(2)).get(0)) {
				if ("Series".equals(chart.get(0)) && names.contains(String.valueOf(n).toLowerCase())) {
					// load() fetches the rows on this thread.
					dashBoard(f).load();
					break;
				}
			}
		}
	}

	public static void serverUpdateShareexcel(String foldername, String tablename, String tablearray) {
		// A later table under the same key replaces the earlier one.
		shareTables.put(foldername + "::" + tablename, tablearray);
	}

	/** Adds the value last at time mindate to each live chart of that vector, on the Swing thread. */
	public static void ServerUpdateLiveCharts(String rtdVector, String mindate, String last) {
		// The frames and datasets are drawn by Swing, so the value is added on its thread.
		SwingUtilities.invokeLater(() -> addLive(rtdVector, mindate, last));
	}

	private static void addLive(String rtdVector, String mindate, String last) {
		for (JFrame f : new ArrayList<>(chartFrames)) {
			Vector chart = (Vector) f.getRootPane().getClientProperty("chart");
			Vector v = (Vector) chart.get(2);
			for (Object n : (List) v.get(0)) {
				if ("Live".equals(chart.get(0)) && String.valueOf(n).equalsIgnoreCase(rtdVector)) {
					// The value is kept in the chart only when drawn, so a save holds the points
					// shown.
					if (dashBoard(f).addLive(mindate, last)) {
						((Vector) v.get(2)).add(mindate);
						((Vector) v.get(4)).add(last);
					}
					// Only one point is added per chart, even when the vector is named twice in
					// it.
					break;
				}
			}
		}
	}

	static DashBoard dashBoard(JFrame f) {
		OutsidePanel p = (OutsidePanel) f.getContentPane();
		// The cast requires the content pane's BorderLayout to hold the DashBoard at CENTER.
		return (DashBoard) ((BorderLayout) p.getLayout()).getLayoutComponent(BorderLayout.CENTER);
	}

	/**
	 * Opens the dashboard of the path from content (the text saveDashboard writes; the file's text when
	 * empty), in place of its charts, and shows it.
	 */
	public static void openDashboard(String path, String content) {
		int db = indexOfPath(path);
		if (db < 0) {
			db = newDashboard(path);
		}
		if (content == null || content.isEmpty()) {
			// A missing file gives no charts.
			content = new File(path).exists() ? CommonMethods.readFile(path).trim() : "";
		}
		ArrayList entry = entry(db);
		// This dashboard's frames and charts go first, so content replaces them rather than adding
		// to them.
		for (JFrame f : new ArrayList<>(chartFrames)) {
			if (f.getRootPane().getClientProperty("dashboard") == entry) {
				chartFrames.remove(f);
				f.dispose();
			}
		}
		// Index 0, the path, stays.
		entry.subList(1, entry.size()).clear();
		if (!opened.contains(path)) {
			opened.add(path);
		}
		current = db;
		try {
			Vector charts = content.isEmpty() ? new Vector() : (Vector) CommonMethods.fromString(content);
			for (Object chart : charts) {
				entry.add(chart);
				// Frames open hidden; the selectDashboard below shows them.
				openFrame(entry, (Vector<Object>) chart, false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		selectDashboard(path);
	}

	/** Writes the charts of dashboard index, with their frames' places, to the file path. */
	public static void saveDashboard(int index, String path) {
		ArrayList entry = entry(index);
		for (JFrame f : chartFrames) {
			// Bounds go to index 11, so reopening puts each frame back where it was.
			if (f.getRootPane().getClientProperty("dashboard") == entry) {
				((Vector) f.getRootPane().getClientProperty("chart")).set(11, f.getBounds());
			}
		}
		try {
			// Only the charts are written, not the path. They are written as a Vector, which is
			// what openDashboard casts the text back to.
			CommonMethods.writeFile(path, CommonMethods.toString(new Vector(entry.subList(1, entry.size()))));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
