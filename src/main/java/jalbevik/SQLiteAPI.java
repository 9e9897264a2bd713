package jalbevik;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The local SQLite db (files/ + local_db of the settings): translations, and the temp tables in which formulas of
 * series and curves are computed. One connection, used by one caller at a time.
 */
public class SQLiteAPI {
	/**
	 * Matches a bracketed temp table such as "[tmp_3]"; group 1 is the bare name.
	 */
	private static final Pattern TABLE = Pattern.compile("\\[(tmp_\\d+)\\]");
	/**
	 * Daemon timer; it is also the monitor that makes the check and set of Jalbevik.lockCSdb one
	 * step.
	 */
	private static final Timer lockTimer = new Timer("ResetLock", true);
	private static Connection conn;
	private static PreparedStatement translate;
	/**
	 * Only grows, so every insertTemp in this process gets a new table name.
	 */
	private static int tempCount;

	/**
	 * Opened on first use; the translate table is created here so getTranslate works on a fresh
	 * file.
	 */
	private static Connection conn() throws SQLException {
		if (conn == null) {
			conn = DriverManager.getConnection("jdbc:sqlite:" + CommonMethods.getCurr() + "/files/"
					+ WebServiceAPI.settings.getProperty("local_db", "local.db"));
			try (Statement st = conn.createStatement()) {
				st.execute("create table if not exists translate (text text, lang text, translation text, "
						+ "primary key (text, lang))");
			}
		}
		return conn;
	}

	/** The text in the language, from the translate table; the text itself when there is none (never throws). */
	public static synchronized String getTranslate(String text, String lang) {
		try {
			// Prepared once and reused; the method is synchronized because each call rebinds this
			// shared statement.
			if (translate == null) {
				translate = conn().prepareStatement("select translation from translate where text = ? and lang = ?");
			}
			translate.setString(1, text);
			translate.setString(2, lang);
			try (ResultSet rs = translate.executeQuery()) {
				// A row whose translation is null falls back to the text, as a missing row does.
				if (rs.next() && rs.getString(1) != null) {
					return rs.getString(1);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return text;
	}

	/** A new temp table (key text, value real) of the rows key,value; returns its name. */
	static synchronized String insertTemp(String key, String rows) throws SQLException {
		String table = "tmp_" + (++tempCount);
		try (Statement st = conn().createStatement()) {
			// key goes into the SQL as a column name, not as a parameter. Because key is the
			// primary key, a duplicate key in rows makes executeUpdate throw.
			st.execute("create temp table " + table + " (" + key + " text primary key, value real)");
		}
		try (PreparedStatement ps = conn().prepareStatement("insert into " + table + " values (?, ?)")) {
			// Lines that do not split into exactly two fields, such as blank lines, are skipped;
			// "Q1,75.3" is stored as Q1 and 75.3, and a non-numeric value throws
			// NumberFormatException.
			for (String row : rows.split("\n")) {
				String[] kv = row.split(",");
				if (kv.length == 2) {
					ps.setString(1, kv[0].trim());
					ps.setDouble(2, Double.parseDouble(kv[1].trim()));
					ps.executeUpdate();
				}
			}
		}
		return table;
	}

	/**
	 * SQL giving price_date and the value of each equation (over the [tmp_n] tables of ExcelAPI.insertTempSeries) on
	 * the dates all its tables share. The tables hold only the rows from..to already.
	 */
	public static String complexNest(String[] equations, String from, String to, String s) {
		return nest(equations, "price_date");
	}

	/**
	 * SQL giving contract and the value of each curve equation (see ExcelAPI.insertTempCurves), by contract. The
	 * curves were fetched in their main field already.
	 */
	public static String arrangeCurveFormulaNest(String[] equations, String[] fields) {
		return nest(equations, "contract") + " order by contract";
	}

	/**
	 * Tables are joined in the order first named, each once. For example, {"[tmp_1]-[tmp_2]"} with
	 * price_date gives "select price_date, (tmp_1.value-tmp_2.value) from tmp_1 join tmp_2 using
	 * (price_date)"; the inner join keeps only keys present in every table.
	 */
	private static String nest(String[] equations, String key) {
		Set<String> tables = new LinkedHashSet<>();
		List<String> values = new ArrayList<>();
		for (String equation : equations) {
			Matcher m = TABLE.matcher(equation);
			while (m.find()) {
				tables.add(m.group(1));
			}
			// replaceAll resets the matcher, so it rewrites the whole equation after the find
			// loop.
			values.add("(" + m.replaceAll("$1.value") + ")");
		}
		StringBuilder from = new StringBuilder();
		for (String table : tables) {
			from.append(from.length() == 0 ? table : " join " + table + " using (" + key + ")");
		}
		return "select " + key + ", " + String.join(", ", values) + " from " + from;
	}

	/**
	 * Runs the query and gives its rows as lines of comma-separated columns (dated series rows and curve rows
	 * alike); its temp tables are dropped after.
	 * Holds Jalbevik.lockCSdb while it runs (waiting while another holds it); ResetLockTask clears it.
	 */
	public static String selectSQLiteForCS(String sql, boolean series) {
		// Callers poll every 5 ms while the flag is set. An interrupt ends the wait early, and the
		// flag is then set regardless.
		synchronized (lockTimer) {
			while (Jalbevik.lockCSdb) {
				try {
					Thread.sleep(5);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
					break;
				}
			}
			Jalbevik.lockCSdb = true;
		}
		try {
			return query(sql);
		} catch (SQLException e) {
			// Unchecked, with the failing SQL appended to the message.
			throw new IllegalStateException(e.getMessage() + ": " + sql, e);
		} finally {
			// The release is handed to the timer thread, so the flag may still be set briefly
			// after this returns.
			lockTimer.schedule(new ResetLockTask(), 0);
		}
	}

	private static synchronized String query(String sql) throws SQLException {
		List<String> rows = new ArrayList<>();
		try (Statement st = conn().createStatement(); ResultSet rs = st.executeQuery(sql)) {
			int columns = rs.getMetaData().getColumnCount();
			while (rs.next()) {
				List<String> row = new ArrayList<>();
				for (int i = 1; i <= columns; i++) {
					Object o = rs.getObject(i);
					// Numbers are rounded to 6 places half-up and written plainly with no trailing
					// zeros: 2.50000001 gives "2.5" and 1E7 gives "10000000". Null gives an empty
					// column.
					row.add(o instanceof Number ? BigDecimal.valueOf(((Number) o).doubleValue())
							.setScale(6, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString() : o == null ? "" : o.toString());
				}
				rows.add(String.join(",", row));
			}
		} finally {
			// In finally so that every temp table named in the SQL is dropped even when the query
			// fails; "if exists" makes a name that appears twice harmless.
			Matcher m = Pattern.compile("\\btmp_\\d+\\b").matcher(sql);
			try (Statement st = conn().createStatement()) {
				while (m.find()) {
					st.execute("drop table if exists temp." + m.group());
				}
			}
		}
		return String.join("\n", rows);
	}
}
