package jalbevik;

import java.awt.Point;
import java.sql.Connection;

import javax.swing.JDialog;

public class FrmPasswordChange {
	public FrmPasswordChange(JDialog owner, Connection connection, String username, String oldPassword, Point location,
			boolean b) {
	}
}
