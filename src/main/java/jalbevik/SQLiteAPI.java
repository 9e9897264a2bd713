package jalbevik;

public class SQLiteAPI {
	public static String getTranslate(String text, String lang) {
		return text;
	}

	public static String complexNest(String[] tables, String from, String to, String s) {
		return "";
	}

	public static String arrangeCurveFormulaNest(String[] tables, String[] fields) {
		return "";
	}

	public static String selectSQLiteForCS(String sql, boolean b) {
		return "";
	}
}
