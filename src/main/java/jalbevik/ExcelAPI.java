package jalbevik;

public class ExcelAPI {
	public static boolean checkInternalRequired(String equation) {
		return false;
	}

	public static String insertTempSeries(String formula, String from, String to, boolean internal) {
		return "";
	}

	public static String insertTempCurves(String formula, String from, String to, boolean internal) {
		return "";
	}
}
