package jalbevik;

import java.util.Date;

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

	public static void main(String[] args) {
	}
}
