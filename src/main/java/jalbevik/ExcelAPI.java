package jalbevik;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The Excel side's formulas of series and curves: whether they must be computed locally, and their data in the
 * local db's temp tables.
 */
public class ExcelAPI {
	/**
	 * Group 1 is the text between [ and ], which cannot contain ].
	 */
	private static final Pattern NAME = Pattern.compile("\\[([^\\]]+)\\]");

	/** True unless the equation (or formula) is one series name alone, which the server answers itself. */
	public static boolean checkInternalRequired(String equation) {
		// For example, "BRENT" or "[BRENT.X]" alone gives false, while "[A]-[B]" or "2*[A]" gives
		// true; surrounding spaces are ignored.
		return !equation.trim().matches("\\[?[A-Za-z][\\w.]*\\]?");
	}

	/**
	 * Fetches each series of the formula (its main field, from..to) into a temp table; returns the equation over
	 * those tables for SQLiteAPI.complexNest. When nothing is computed locally, only the equation.
	 */
	public static String insertTempSeries(String formula, String from, String to, boolean internal) {
		return insertTemp(formula, from, to, internal, false);
	}

	/** The same for the forward curves of a formula (contracts from..to), for SQLiteAPI.arrangeCurveFormulaNest. */
	public static String insertTempCurves(String formula, String from, String to, boolean internal) {
		return insertTemp(formula, from, to, internal, true);
	}

	private static String insertTemp(String formula, String from, String to, boolean internal, boolean curves) {
		String equation = WebServiceOps.parseFormulaToEquation(formula);
		if (!internal) {
			return equation;
		}
		// This maps each series name to its temp table, so a name repeated in the formula is
		// fetched only once.
		Map<String, String> tables = new HashMap<>();
		StringBuilder result = new StringBuilder();
		Matcher m = NAME.matcher(equation);
		while (m.find()) {
			String table = tables.get(m.group(1));
			if (table == null) {
				// The arguments are joined by the @|+ separator: the name, an empty field, then
				// from and to.
				String args = m.group(1) + "@|+@|+" + from + "@|+" + to;
				String rows = curves ? WebServiceOps.getOpCurveTable(args, true, true)
						: WebServiceOps.getOpSeriesTable(args, true, true);
				try {
					table = SQLiteAPI.insertTemp(curves ? "contract" : "price_date", rows);
				} catch (SQLException e) {
					// A failed insert abandons the whole equation unchecked.
					throw new IllegalStateException(e);
				}
				tables.put(m.group(1), table);
			}
			// Each [name] becomes [table], so the equation reads the local copies.
			m.appendReplacement(result, "[" + table + "]");
		}
		// This keeps the text after the last name; an equation without names comes back unchanged.
		m.appendTail(result);
		return result.toString();
	}
}
