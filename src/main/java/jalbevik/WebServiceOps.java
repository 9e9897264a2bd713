package jalbevik;

public class WebServiceOps {
	public static String parseFormulaToEquation(String formula) {
		return formula;
	}

	public static String getOpSeriesTable(String args, boolean a, boolean b) {
		return "";
	}

	public static String getOpCurveTable(String args, boolean a, boolean b) {
		return "";
	}
}
