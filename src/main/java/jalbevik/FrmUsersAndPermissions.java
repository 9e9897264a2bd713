/*
 * Runs a standalone dialog with account, permission-group, user and company permission tabs,
 * started with add-in and workbook names as arguments. main decodes those arguments, attaches to
 * the running workbook through ClassFactory, then builds a fixed-size dialog whose tabbed pane
 * holds only the login tab at first. The static add*tabs and removetabs methods then change that
 * shared tabbedPane and pass the shared dialog f to the panels they create. They only affect the
 * shown window after main has assigned f and replaced tabbedPane. All settings and session fields
 * are static, so they are shared across the process.
 */
package jalbevik;

import excel.ClassFactory;
import excel._Workbook;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class FrmUsersAndPermissions extends JDialog {
	/**
	 * Set once in main; the tab methods pass it to the panels they create, so calling them before
	 * main assigns it hands those panels null.
	 */
	public static FrmUsersAndPermissions f;
	public static String workbookname = "";
	public static String addinname = "";
	public static String workbooktitle = "";
	public static String userid = "";
	public static String companyid = "";
	public static String company = "";
	public static String usertype = "";
	public static String companytype = "";
	public static JTabbedPane tabbedPane = new JTabbedPane();
	public static String local_db = "";
	/**
	 * Read from WebServiceAPI.settings once, at class initialisation, so later changes to the
	 * settings are not seen here, and a missing key leaves an empty string.
	 */
	public static String db_type = WebServiceAPI.settings.getProperty("db_type", "");
	public static String db_name = WebServiceAPI.settings.getProperty("db_name", "");
	public static String db_endpoint = WebServiceAPI.settings.getProperty("db_endpoint", "");
	public static String db_port = WebServiceAPI.settings.getProperty("db_port", "");
	public static String db_username = WebServiceAPI.settings.getProperty("db_username", "");
	public static String db_password = WebServiceAPI.settings.getProperty("db_password", "");
	public static String shortpoll = "false";
	public static boolean lock = false;
	public static String cal = "";
	/**
	 * Instance scale that main reads through f.scale for the 1020x580 panel and tab bounds; main
	 * sizes the dialog itself with a separately computed scale2.
	 */
	float scale = CommonMethods.getScale2(1650);
	private static String filesPath = CommonMethods.getCurr() + "/files/";
	private static String logoPath = filesPath
			+ "curveserieslogo.png";
	
	/**
	 * Adds only the Accounts tab after the login tab, a smaller set than addtabs or addalltabs.
	 */
	public static void addAccountstabs() {
		PanelAccountMain panelAccountMain = new PanelAccountMain();
		tabbedPane.addTab(SQLiteAPI.getTranslate("Accounts", Jalbevik.lang), panelAccountMain);
	}
	
	public static void addtabs() {
		PanelUserMain panelUserMain = new PanelUserMain(f);
		PanelPermissionGroupMain panelPermissionGroupMain = new PanelPermissionGroupMain(f);
		PanelAccountMain panelAccountMain = new PanelAccountMain();
	    tabbedPane.addTab(SQLiteAPI.getTranslate("Accounts", Jalbevik.lang), panelAccountMain);
		tabbedPane.addTab(SQLiteAPI.getTranslate("Permission Groups", Jalbevik.lang), panelPermissionGroupMain);
		tabbedPane.addTab(SQLiteAPI.getTranslate("User Permissions", Jalbevik.lang), panelUserMain);
		 
	}

	/**
	 * Adds the same three tabs as addtabs plus Company Permissions, giving indices 1 to 4 after
	 * the login tab at 0.
	 */
	public static void addalltabs() {
		PanelUserMain panelUserMain = new PanelUserMain(f);
		PanelPermissionGroupMain panelPermissionGroupMain = new PanelPermissionGroupMain(f);
		PanelCompanyMain panelCompanyMain = new PanelCompanyMain(f);
		PanelAccountMain panelAccountMain = new PanelAccountMain();
		 tabbedPane.addTab(SQLiteAPI.getTranslate("Accounts", Jalbevik.lang), panelAccountMain);
		tabbedPane.addTab(SQLiteAPI.getTranslate("Permission Groups", Jalbevik.lang), panelPermissionGroupMain);
		tabbedPane.addTab(SQLiteAPI.getTranslate("User Permissions", Jalbevik.lang), panelUserMain);
		tabbedPane.addTab(SQLiteAPI.getTranslate("Company Permissions", Jalbevik.lang), panelCompanyMain);
		 
	}

	/**
	 * Removes indices 4 down to 1, highest first, so no removal shifts a tab still to be removed;
	 * an index that does not exist throws and is ignored, and the login tab at 0 stays in every
	 * case.
	 */
	public static void removetabs() {
		try {
			tabbedPane.remove(4);
		} catch (Exception e) {
		}
		try {
			tabbedPane.remove(3);
		} catch (Exception e) {
		}

		try {
			tabbedPane.remove(2);
		} catch (Exception e) {
		}

		try {
			tabbedPane.remove(1);
		} catch (Exception e) {
		}
	}

	public FrmUsersAndPermissions(JFrame frame, String title) {
		super(frame, title);

	}

	static String modePath = filesPath + "mode";
	public static String settingsFile = filesPath + "settings";

	public static void main(String[] args) {

		CommonMethods.setLookFeel("Nimbus");

		float scale2 = CommonMethods.getScale2(1650);
		new CColor(0);
			CColor.style = "Bright";
			CColor.switchColor();
		// Default position when no arguments are given; otherwise it is replaced by args[3] split
		// on ':' with limit -1, so a value like "120:80" places the dialog at x 120, y 80.
		String[] s = { "0", "0" };
		f = new FrmUsersAndPermissions(new JFrame(), SQLiteAPI.getTranslate("JALBEVIK", Jalbevik.lang));
		Image icon = new ImageIcon(logoPath).getImage();
		f.getOwner().setIconImage(icon);
		// With any argument present the code reads args[0] to args[3] in order; args[4] is
		// optional, and cal stays empty when it is absent.
		if (args.length > 0) {
			try {
				addinname = URLDecoder.decode(args[0], "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			try {
				workbookname = URLDecoder.decode(args[1], "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			WebServiceAPI.launchArgument = args[2];
			s = args[3].split(":", -1);
			try {
				cal = args[4];
			} catch (Exception e) {

			}
			try {
				// Looks up the running workbook by name; if that fails, a name containing "http"
				// falls back to the active workbook of the add-in's application, and any other
				// name ends the process.
				Jalbevik.workbook = ClassFactory.getActiveObject(workbookname);
			} catch (Exception e2) {
				if (workbookname.contains("http")) {
					Jalbevik.workbook = ClassFactory.getActiveObject(addinname).getApplication().getActiveWorkbook()
							.queryInterface(_Workbook.class);
				} else {
					System.exit(0);
				}
			}
			// Runs only when arguments were given, so without them both workbook fields keep
			// whatever they already held.
			Jalbevik.excelApplication = Jalbevik.workbook.getApplication();
		}

		f.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		f.setTitle(SQLiteAPI.getTranslate("JALBEVIK", Jalbevik.lang));
		f.toFront();
		f.getContentPane().setLayout(null);
		f.getContentPane().setBackground(CColor.colorBG2);
		Container contentPane = f.getContentPane();

		JPanel panel = new JPanel();
		panel.setBackground(CColor.colorBG2);
		// Replaces the tabbedPane created at class initialisation, so the tab methods must run
		// after this line to affect the pane that is shown.
		tabbedPane = new JTabbedPane(JTabbedPane.TOP);
		PanelLogin panelLogin = new PanelLogin(f, workbookname, addinname);
		tabbedPane.insertTab(SQLiteAPI.getTranslate("User Login", Jalbevik.lang), null, panelLogin, null, 0);
		tabbedPane.setSelectedIndex(0);
		if (tabbedPane.getTabCount() > 1) {
			tabbedPane.setTitleAt(1, SQLiteAPI.getTranslate("Accounts", Jalbevik.lang));
		}
		panel.setLayout(null);
		panel.setBounds(0, 0, (int) (1020 * f.scale), (int) (580 * f.scale));
		tabbedPane.setBounds(0, 0, (int) (1020 * f.scale), (int) (580 * f.scale));
		panel.add(tabbedPane);
		tabbedPane.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14), f.scale));
		
		tabbedPane.addChangeListener(new ScaledFrameResizeListener(f));
		// Completes and closes the startup progress window held by Jalbevik before the dialog
		// appears.
		Jalbevik.progressBar.setValue(100);
		Jalbevik.progressframe.dispose();
		 contentPane.add(panel);

		// Equal minimum, preferred, maximum and current sizes pin the dialog; with scale2 1.25 it
		// is 875x775.
		f.setMinimumSize(new Dimension((int) (700 * scale2), (int) (620 * scale2)));
		f.setPreferredSize(new Dimension((int) (700 * scale2), (int) (620 * scale2)));
		f.setMaximumSize(new Dimension((int) (700 * scale2), (int) (620 * scale2)));
		f.setSize((int) (700 * scale2), (int) (620 * scale2));
		f.setLocation(Integer.parseInt(s[0]), Integer.parseInt(s[1]));

		f.setVisible(true);
		f.setModal(true);
	}

	public static void senttofront(boolean b) {
		f.setAlwaysOnTop(b);
	}

}
