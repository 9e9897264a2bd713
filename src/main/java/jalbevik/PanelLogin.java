package jalbevik;

import java.sql.Connection;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

@SuppressWarnings("serial")
public class PanelLogin extends JPanel {
	static JDialog frame;
	static Connection connection;
	static JTextField usernameField = new JTextField();
	static JPasswordField passwordField = new JPasswordField();

	public PanelLogin(FrmUsersAndPermissions f, String workbookname, String addinname) {
		frame = f;
	}
}
