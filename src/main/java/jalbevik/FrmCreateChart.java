package jalbevik;

/**
 * Holds the answer of the desktop's request server to the Excel side's last request.
 */
public class FrmCreateChart {
	/**
	 * This is static and shared, so each new answer replaces the last.
	 */
	public static String dashboardlist;
}
