package jalbevik;

import java.util.Date;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JProgressBar;

import excel._Application;
import excel._Workbook;

/**
 * The desktop program: its shared state and its start.
 */
public class Jalbevik {
	public static String lang = "English";
	public static JProgressBar progressBar = new JProgressBar(0, 100);
	/**
	 * progressFrame() adds progressBar, and static fields initialise in text order, so progressBar
	 * must be declared above this line.
	 */
	public static JFrame progressframe = progressFrame();
	public static _Workbook workbook;
	public static _Application excelApplication;
	public static Date endtime;
	public static boolean lockCSdb = false;

	private static JFrame progressFrame() {
		JFrame frame = new JFrame("JALBEVIK");
		frame.setUndecorated(true);
		progressBar.setStringPainted(true);
		frame.getContentPane().add(progressBar);
		frame.setSize(300, 30);
		frame.setLocationRelativeTo(null);
		return frame;
	}

	/**
	 * Logs in to the vendor's server (says so and exits when it refuses or cannot be reached), then builds the
	 * desktop and starts the request server, the WebSocket link, the tree loaders and the idle updater.
	 */
	public static void main(String[] args) {
		// Language is read first, because the login-failure message below is already translated
		// with it.
		lang = WebServiceAPI.settings.getProperty("language", lang);
		progressframe.setVisible(true);
		progressBar.setValue(10);
		try {
			WebServiceAPI.loginToken();
		} catch (RuntimeException e) {
			progressframe.setVisible(false);
			new MsgBox(new JDialog(), CommonMethods.getMonitorPoint(100, 100),
					SQLiteAPI.getTranslate("JALBEVIK", lang), SQLiteAPI.getTranslate("Cannot log in to", lang) + " "
							+ WebServiceAPI.primaryServer + ": " + e.getMessage(), true, 300, 200);
			// Nothing else has been started yet, so exiting here leaves no server or thread
			// running.
			System.exit(1);
		}
		progressBar.setValue(40);
		new Desktop();
		progressBar.setValue(60);
		new MQProxy().start();
		WebSocketAPI.connect();
		progressBar.setValue(80);
		new GroupTreeLoader().start();
		new LiveTableTreeLoader().start();
		new TrueExcelTreeLoader().start();
		new Win32IdleTime().start();
		progressBar.setValue(100);
		progressframe.dispose();
	}
}
