/*
 * Shows a four-row grid of translated names in bold beside their values. The values are the
 * username typed at login and the company, user type and company type that PanelLogin.login
 * stored.
 */
package jalbevik;

import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The Accounts tab: the logged-in account, its company and types.
 */
@SuppressWarnings("serial")
public class PanelAccountMain extends JPanel {
	public PanelAccountMain() {
		super(new FlowLayout(FlowLayout.LEFT));
		JPanel grid = new JPanel(new GridLayout(4, 2, 10, 10));
		grid.setBackground(CColor.colorBG2);
		grid.setBorder(BorderFactory.createEmptyBorder(30, 40, 30, 40));
		// Each row fills two cells of the 4 by 2 grid, name then value, so adding a row needs a
		// larger grid.
		String[][] rows = { { "User", PanelLogin.usernameField.getText().trim() },
				{ "Company", FrmUsersAndPermissions.company }, { "User type", FrmUsersAndPermissions.usertype },
				{ "Company type", FrmUsersAndPermissions.companytype } };
		Font font = CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), CommonMethods.getScale());
		for (String[] row : rows) {
			JLabel name = new JLabel(SQLiteAPI.getTranslate(row[0], Jalbevik.lang));
			JLabel value = new JLabel(row[1]);
			name.setFont(font.deriveFont(Font.BOLD));
			value.setFont(font);
			grid.add(name);
			grid.add(value);
		}
		setBackground(CColor.colorBG2);
		add(grid);
	}
}
