/*
 * Shows a modal form, prefilled with the username and old password, that writes a new password
 * through the given connection. Change runs change(), which checks the two new entries locally,
 * then lets one conditional UPDATE both verify the username and old password and write the new
 * one. Cancel only disposes the dialog. With customisedTitleBar the native frame is replaced by a
 * DialogPanel title strip.
 */
package jalbevik;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Point;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * Modal password change: the new password is stored only when the old one matches and the two new
 * ones agree.
 */
@SuppressWarnings("serial")
public class FrmPasswordChange extends JDialog {
	private Connection connection;
	private JTextField usernameField;
	private JPasswordField oldField;
	private JPasswordField newField = new JPasswordField();
	private JPasswordField repeatField = new JPasswordField();

	public FrmPasswordChange(JDialog owner, Connection connection, String username, String oldPassword, Point location,
			boolean customisedTitleBar) {
		super(owner, SQLiteAPI.getTranslate("Change password", Jalbevik.lang), true);
		this.connection = connection;
		usernameField = new JTextField(username);
		oldField = new JPasswordField(oldPassword);
		JPanel contentPane = new JPanel(new BorderLayout());
		contentPane.setBackground(CColor.colorBG2);
		contentPane.setBorder(BorderFactory.createMatteBorder(3, 3, 3, 3, CColor.colorBG4));
		setContentPane(contentPane);
		// setUndecorated only works before the dialog is first displayed, so it must stay ahead of
		// the setVisible call at the end.
		if (customisedTitleBar) {
			setUndecorated(true);
			contentPane.add(new DialogPanel(this, getTitle()), BorderLayout.NORTH);
		}
		// The labels and inputs arrays are paired by index, so they must keep the same length and
		// order as the four grid rows.
		JPanel fields = new JPanel(new GridLayout(4, 2, 8, 8));
		fields.setBackground(CColor.colorBG2);
		fields.setBorder(BorderFactory.createEmptyBorder(15, 15, 15, 15));
		String[] labels = { "Username", "Old password", "New password", "Repeat new password" };
		JTextField[] inputs = { usernameField, oldField, newField, repeatField };
		for (int i = 0; i < labels.length; i++) {
			fields.add(new JLabel(SQLiteAPI.getTranslate(labels[i], Jalbevik.lang)));
			fields.add(inputs[i]);
		}
		contentPane.add(fields, BorderLayout.CENTER);
		JPanel buttons = new JPanel();
		buttons.setBackground(CColor.colorBG2);
		JButton changeButton = new JButton(SQLiteAPI.getTranslate("Change", Jalbevik.lang));
		changeButton.addActionListener(e -> change());
		JButton cancelButton = new JButton(SQLiteAPI.getTranslate("Cancel", Jalbevik.lang));
		cancelButton.addActionListener(e -> dispose());
		buttons.add(changeButton);
		buttons.add(cancelButton);
		contentPane.add(buttons, BorderLayout.SOUTH);
		setSize((int) (380 * CommonMethods.getScale()), (int) (250 * CommonMethods.getScale()));
		setLocation(location.x + 50, location.y + 50);
		// The dialog is modal, so the constructor does not return until the dialog is disposed.
		setVisible(true);
	}

	private void change() {
		String newPassword = new String(newField.getPassword());
		// An empty or mismatched entry is rejected before any database work, and the dialog stays
		// open for another try.
		if (newPassword.isEmpty()) {
			PanelLogin.message(this, "Enter a new password.");
		} else if (!newPassword.equals(new String(repeatField.getPassword()))) {
			PanelLogin.message(this, "The two new passwords differ.");
		} else {
			// Because the old password is in the WHERE clause, a row count of zero means no user
			// has that trimmed username and old password, and nothing changes.
			try (PreparedStatement ps = connection
					.prepareStatement("UPDATE users SET password = ? WHERE username = ? AND password = ?")) {
				ps.setString(1, newPassword);
				ps.setString(2, usernameField.getText().trim());
				ps.setString(3, new String(oldField.getPassword()));
				if (ps.executeUpdate() == 0) {
					PanelLogin.message(this, "Wrong username or old password.");
					return;
				}
			} catch (SQLException e) {
				PanelLogin.message(this, e.getMessage());
				return;
			}
			// Reached only when executeUpdate changed at least one row.
			PanelLogin.message(this, "The password is changed.");
			dispose();
		}
	}
}
