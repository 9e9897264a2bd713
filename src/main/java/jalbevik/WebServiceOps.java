package jalbevik;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Series and forward-curve requests to the vendor's server, and the formulas that name them.
 */
public class WebServiceOps {
	/**
	 * Leading blanks, then group 1 a name (a letter, then word characters or dots), group 2 an
	 * unsigned number, or group 3 an operator or bracket.
	 */
	private static final Pattern TOKEN = Pattern.compile("\\s*(?:([A-Za-z][\\w.]*)|(\\d+(?:\\.\\d+)?)|([-+*/()]))");

	/**
	 * A formula of series names, numbers, + - * / and brackets as an equation: the names in square brackets,
	 * blanks dropped, e.g. "(BRENT + WTI) / 2" gives "([BRENT]+[WTI])/2". Throws on anything else.
	 */
	public static String parseFormulaToEquation(String formula) {
		StringBuilder equation = new StringBuilder();
		Matcher m = TOKEN.matcher(formula);
		int at = 0;
		boolean named = false;
		// Bounded by the trimmed length, so trailing blanks end the loop without needing a token.
		while (at < formula.trim().length()) {
			// The match must start exactly at `at` so that nothing unrecognised is skipped; "A %
			// B" throws at "% B".
			if (!m.find(at) || m.start() != at) {
				throw new IllegalArgumentException("Formula not understood at " + formula.substring(at) + ": " + formula);
			}
			if (m.group(1) != null) {
				equation.append('[').append(m.group(1)).append(']');
				named = true;
			} else {
				equation.append(m.group(2) != null ? m.group(2) : m.group(3));
			}
			at = m.end();
		}
		// An empty formula, or one of numbers only, throws.
		if (!named) {
			throw new IllegalArgumentException("Formula names no series: " + formula);
		}
		return equation.toString();
	}

	/**
	 * Rows yyyy-MM-dd,value of a series; args: name@|+field@|+from@|+to. asText and dateFirst ask for the rows as
	 * text lines with the date first, the one form the server gives.
	 */
	public static String getOpSeriesTable(String args, boolean asText, boolean dateFirst) {
		return ask("series", args);
	}

	/**
	 * Rows contract,value of a forward curve; args: name@|+field@|+from@|+to. asText and contractFirst ask for the
	 * rows as text lines with the contract first, the one form the server gives.
	 */
	public static String getOpCurveTable(String args, boolean asText, boolean contractFirst) {
		return ask("curve", args);
	}

	private static String ask(String op, String args) {
		try {
			// Every request logs in afresh, which costs two server calls per request.
			return WebServiceAPI.call(op, args, WebServiceAPI.loginToken());
		} catch (IOException e) {
			// Only the call's IOException is wrapped here; a refused login already comes from
			// loginToken as IllegalStateException.
			throw new IllegalStateException("Server refused " + op + " " + args + ": " + e.getMessage(), e);
		}
	}
}
