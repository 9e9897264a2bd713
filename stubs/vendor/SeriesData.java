/* Stand-in for the vendor's data server (see VendorServer): series and forward curves from its data file. */
package vendor;

public class SeriesData {
	/** Rows of the series args[0] (field args[1]) from args[2] to args[3]. */
	static String series(String[] args) {
		return "";
	}

	/** Rows of the forward curve args[0] (field args[1]) from args[2] to args[3]. */
	static String curve(String[] args) {
		return "";
	}

	/** The latest value of a live vector. */
	public static String latest(String vector) {
		return "";
	}
}
