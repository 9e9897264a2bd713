/*
 * Opens the shared database connection once and lays out the login form by the dialog's scale. On
 * login it looks up the user with the company, stores the account in FrmUsersAndPermissions
 * statics and swaps the tabs by user type. Logout removes the tabs and empties those statics. The
 * static connection, dialog, username field and message box are used by the other
 * users-and-permissions panels.
 */
package jalbevik;

import java.awt.Font;
import java.awt.Point;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * The User Login tab: checks the user against the database and adds the tabs the user type may see.
 */
@SuppressWarnings("serial")
public class PanelLogin extends JPanel {
	static JDialog frame;
	/**
	 * Shared by every panel that queries the database; the first PanelLogin opens it and later
	 * ones reuse it.
	 */
	static Connection connection;
	/**
	 * Static so that PanelAccountMain can show the username typed here.
	 */
	static JTextField usernameField = new JTextField();
	static JPasswordField passwordField = new JPasswordField();
	JButton loginButton = new JButton(SQLiteAPI.getTranslate("Log in", Jalbevik.lang));
	JButton logoutButton = new JButton(SQLiteAPI.getTranslate("Log out", Jalbevik.lang));
	JButton changeButton = new JButton(SQLiteAPI.getTranslate("Change password", Jalbevik.lang));
	private JLabel statusLabel = new JLabel();
	private float scale;

	public PanelLogin(FrmUsersAndPermissions f, String workbookname, String addinname) {
		frame = f;
		scale = f.scale;
		try {
			if (connection == null) {
				connection = DriverManager.getConnection("jdbc:" + FrmUsersAndPermissions.db_type + "://"
						+ FrmUsersAndPermissions.db_endpoint + ":" + FrmUsersAndPermissions.db_port + "/"
						+ FrmUsersAndPermissions.db_name, FrmUsersAndPermissions.db_username,
						FrmUsersAndPermissions.db_password);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		setLayout(null);
		setBackground(CColor.colorBG2);
		place(new JLabel(SQLiteAPI.getTranslate("Username", Jalbevik.lang)), 40, 40, 110);
		place(usernameField, 160, 40, 200);
		place(new JLabel(SQLiteAPI.getTranslate("Password", Jalbevik.lang)), 40, 80, 110);
		place(passwordField, 160, 80, 200);
		passwordField.setEchoChar('*');
		JLabel revealLabel = new JLabel(SQLiteAPI.getTranslate("Show", Jalbevik.lang));
		revealLabel.setToolTipText(SQLiteAPI.getTranslate("Hold to show the password", Jalbevik.lang));
		revealLabel.addMouseListener(new PasswordRevealListener(this));
		place(revealLabel, 370, 80, 60);
		place(loginButton, 160, 130, 95);
		place(logoutButton, 265, 130, 95);
		place(changeButton, 160, 170, 200);
		place(statusLabel, 40, 220, 500);
		loginButton.addActionListener(e -> login());
		passwordField.addActionListener(e -> login());
		logoutButton.addActionListener(e -> logout());
		logoutButton.setEnabled(false);
		changeButton.addActionListener(new PasswordChangeListener(this));
	}

	private void place(JComponent c, int x, int y, int w) {
		// Every control is 28 units high, and x, y and width are scaled too, so at scale 1.25
		// place(c, 160, 40, 200) gives bounds 200, 50, 250, 35.
		c.setBounds((int) (x * scale), (int) (y * scale), (int) (w * scale), (int) (28 * scale));
		c.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 13), scale));
		add(c);
	}

	/** Checks the username and password and, when they match, sets the statics and adds the tabs. */
	void login() {
		String username = usernameField.getText().trim();
		String password = new String(passwordField.getPassword());
		// Blank input is rejected before any query runs. The username is trimmed but the password
		// is not.
		if (username.isEmpty() || password.isEmpty()) {
			message(frame, "Enter a username and a password.");
			return;
		}
		// Both values are bound as parameters. A user without a matching company row finds no row
		// and counts as a wrong login.
		try (PreparedStatement ps = connection.prepareStatement("SELECT u.id, u.company_id, c.name, u.usertype, "
				+ "c.companytype FROM users u JOIN companies c ON c.id = u.company_id "
				+ "WHERE u.username = ? AND u.password = ?")) {
			ps.setString(1, username);
			ps.setString(2, password);
			ResultSet rs = ps.executeQuery();
			if (!rs.next()) {
				message(frame, "Wrong username or password.");
				return;
			}
			FrmUsersAndPermissions.userid = rs.getString(1);
			FrmUsersAndPermissions.companyid = rs.getString(2);
			FrmUsersAndPermissions.company = rs.getString(3);
			FrmUsersAndPermissions.usertype = rs.getString(4);
			FrmUsersAndPermissions.companytype = rs.getString(5);
		} catch (SQLException e) {
			message(frame, e.getMessage());
			return;
		}
		// The old tabs are removed first, so a second login does not keep the tabs of the earlier
		// user type.
		FrmUsersAndPermissions.removetabs();
		if (FrmUsersAndPermissions.usertype.equals("Superadmin")) {
			FrmUsersAndPermissions.addalltabs();
		} else if (FrmUsersAndPermissions.usertype.equals("Admin")) {
			FrmUsersAndPermissions.addtabs();
		} else {
			// Any user type other than Superadmin or Admin gets the account tabs.
			FrmUsersAndPermissions.addAccountstabs();
		}
		statusLabel.setText(SQLiteAPI.getTranslate("Logged in as", Jalbevik.lang) + " " + username + " ("
				+ FrmUsersAndPermissions.company + ")");
		// The two buttons swap state here, and logout turns them back.
		loginButton.setEnabled(false);
		logoutButton.setEnabled(true);
	}

	void logout() {
		FrmUsersAndPermissions.removetabs();
		FrmUsersAndPermissions.userid = "";
		FrmUsersAndPermissions.companyid = "";
		FrmUsersAndPermissions.company = "";
		FrmUsersAndPermissions.usertype = "";
		FrmUsersAndPermissions.companytype = "";
		// The username stays in its field for the next login; only the password is cleared.
		passwordField.setText("");
		statusLabel.setText("");
		loginButton.setEnabled(true);
		logoutButton.setEnabled(false);
	}

	/** A MsgBox over the dialog, shared by the users-and-permissions panels. */
	static void message(JDialog parent, String msg) {
		Point p = parent.getLocation();
		// The message is translated, so callers pass the English text. The box opens 150 pixels
		// right of and below the parent's corner.
		new MsgBox(parent, new Point(p.x + 150, p.y + 150), SQLiteAPI.getTranslate("JALBEVIK", Jalbevik.lang),
				SQLiteAPI.getTranslate(msg, Jalbevik.lang), true, 320, 180);
	}
}
