package jalbevik;

import java.awt.BorderLayout;
import java.awt.Font;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.StandardXYBarPainter;
import org.jfree.chart.renderer.xy.XYBarRenderer;
import org.jfree.data.time.Day;
import org.jfree.data.time.Millisecond;
import org.jfree.data.time.RegularTimePeriod;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;

/**
 * Draws one chart of a dashboard: the values it carries (dates and values), or else the rows of each of
 * its series fetched from the server.
 */
@SuppressWarnings("serial")
public class DashBoard extends JPanel {
	private float scale = CommonMethods.getScale();
	private List names;
	private List chart;
	private Vector dates;
	private int fromYear;
	private int toYear;
	private TimeSeriesCollection dataset = new TimeSeriesCollection();
	ChartPanel chartPanel;

	/**
	 * names: the series (or live vectors); chart: the chart (see Desktop); dates: the dates of the values it
	 * carries; ren: "bar" draws bars, else lines; fromYear/toYear bound the rows fetched (0: no bound).
	 */
	public DashBoard(List names, List chart, Vector dates, String ren, int fromYear, int toYear, boolean legend) {
		setLayout(new BorderLayout());
		this.names = names;
		this.chart = chart;
		this.dates = dates;
		this.fromYear = fromYear;
		this.toYear = toYear;
		load();
		JFreeChart jc = ChartFactory.createTimeSeriesChart("", "", "", dataset, legend, true, false);
		XYPlot plot = jc.getXYPlot();
		if (ren != null && ren.toLowerCase().contains("bar")) {
			XYBarRenderer r = new XYBarRenderer();
			r.setBarPainter(new StandardXYBarPainter());
			r.setShadowVisible(false);
			plot.setRenderer(r);
		}
		jc.setBackgroundPaint(CColor.colorBG2);
		plot.setBackgroundPaint(CColor.gradientPaint2);
		plot.setDomainGridlinePaint(CColor.colorFG);
		plot.setRangeGridlinePaint(CColor.colorFG);
		for (ValueAxis axis : new ValueAxis[] { plot.getDomainAxis(), plot.getRangeAxis() }) {
			axis.setAxisLinePaint(CColor.colorFG);
			axis.setTickLabelPaint(CColor.colorFG);
			axis.setTickLabelFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 11), scale));
		}
		if (legend) {
			jc.getLegend().setBackgroundPaint(CColor.colorBG2);
			jc.getLegend().setItemPaint(CColor.colorFG);
		}
		chartPanel = new ChartPanel(jc);
		add(chartPanel);
	}

	/** Fills the chart again from what it carries, or from the server; the chart shows it on the Swing thread. */
	void load() {
		List<TimeSeries> all = new ArrayList<>();
		// Chart indexes follow Desktop: 0 is the type, 1 the title, 2 the data (4 values, 5
		// fields), and 10 the last n bars.
		boolean live = "Live".equals(chart.get(0));
		List values = (List) ((List) chart.get(2)).get(4);
		TimeSeries carried = new TimeSeries(String.valueOf(chart.get(1)));
		for (int i = 0; i < dates.size() && i < values.size(); i++) {
			add(carried, dates.get(i), String.valueOf(values.get(i)), live);
		}
		// A live chart always gets this series, even when empty, because addLive writes to series
		// 0.
		if (carried.getItemCount() > 0 || live) {
			all.add(last(carried));
		}
		List fields = (List) ((List) chart.get(2)).get(5);
		// A year of 0 means no bound, so the whole range from 1900 to 2999 is asked for.
		String from = fromYear > 0 ? fromYear + "-01-01" : "1900-01-01";
		String to = toYear > 0 ? toYear + "-12-31" : "2999-12-31";
		// Server rows are fetched only when the chart carries no values of its own.
		boolean fetch = all.isEmpty();
		for (int i = 0; fetch && i < names.size(); i++) {
			String name = String.valueOf(names.get(i));
			// Fields pair with names by position; a missing or non-text field is sent as "".
			String field = fields != null && i < fields.size() && fields.get(i) instanceof String
					? (String) fields.get(i) : "";
			TimeSeries s = new TimeSeries(name);
			try {
				String rows = WebServiceOps.getOpSeriesTable(
						name + "@|+" + field + "@|+" + from + "@|+" + to + "@|+TRUE", true, true);
				for (String row : rows.split("\n")) {
					// A limit of -1 keeps trailing empty fields. Rows with fewer than two fields
					// are skipped, and columns after the second are ignored.
					String[] r = row.split(",", -1);
					if (r.length >= 2) {
						add(s, r[0], r[1], false);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// A series whose fetch failed is still added, empty, so the series keep the order of
			// the names.
			all.add(last(s));
		}
		// the rows are fetched on the caller's thread, the dataset that Swing draws is changed on its own
		SwingUtilities.invokeLater(() -> {
			dataset.removeAllSeries();
			for (TimeSeries s : all) {
				dataset.addSeries(s);
			}
		});
	}

	/** Adds a value of a live chart at its time; false when either cannot be read. */
	boolean addLive(Object when, String value) {
		return add(dataset.getSeries(0), when, value, true);
	}

	/** The last n rows only, when the chart asks for its last n bars. */
	private TimeSeries last(TimeSeries s) {
		// For example, 250 rows with n = 100 keep rows 150 to 249. An n of 0 or less keeps all
		// rows.
		int n = (Integer) chart.get(10);
		if (n <= 0 || s.getItemCount() <= n) {
			return s;
		}
		try {
			return s.createCopy(s.getItemCount() - n, s.getItemCount() - 1);
		} catch (CloneNotSupportedException e) {
			return s;
		}
	}

	/** Adds one point: a Date, epoch milliseconds or "yyyy-MM-dd[ HH:mm:ss]" text and a number; others are skipped. */
	private static boolean add(TimeSeries s, Object when, String value, boolean live) {
		Date date = null;
		if (when instanceof Date) {
			date = (Date) when;
		} else if (when != null) {
			String w = when.toString().trim();
			for (String pattern : new String[] { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd" }) {
				try {
					// The first pattern that parses is kept. The date-time pattern goes first
					// because the date-only one would also accept date-time text and drop the
					// time.
					date = date != null ? date : new SimpleDateFormat(pattern).parse(w);
				} catch (ParseException e) {
				}
			}
			// At least nine digits are required, so a short number is not taken for epoch
			// milliseconds.
			if (date == null && w.matches("\\d{9,}")) {
				date = new Date(Long.parseLong(w));
			}
		}
		try {
			if (date != null) {
				// Other charts keep one point per day, so a second row on the same day replaces
				// the first through addOrUpdate.
				RegularTimePeriod p = live ? new Millisecond(date) : new Day(date);
				// A value that is not a number throws here, adds nothing and gives false.
				s.addOrUpdate(p, Double.parseDouble(value.trim()));
				return true;
			}
		} catch (NumberFormatException e) {
		}
		return false;
	}
}
