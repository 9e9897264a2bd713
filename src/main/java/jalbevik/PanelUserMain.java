package jalbevik;

import java.awt.Font;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * The User Permissions tab: the users of the logged-in company, with how many permission groups
 * each holds. Opening a user (double-click or the button) shows the user's FrmUserPermission.
 */
@SuppressWarnings("serial")
public class PanelUserMain extends JPanel {
	// Static, so that CloseAndRefreshListener can reload the list through loadlist().
	static JTable table;
	static DefaultTableModel tableModel;
	/**
	 * Static, so openUser and loadlist use the dialog of the most recently built panel.
	 */
	static JDialog frame;
	private float scale = CommonMethods.getScale();

	public PanelUserMain(FrmUsersAndPermissions f) {
		frame = f;
		// The tab area is wider than the dialog, so the parts are placed inside the dialog's width.
		setLayout(null);
		setBackground(CColor.colorBG2);
		Font font = CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 13), scale);

		tableModel = new DefaultTableModel(new String[] { SQLiteAPI.getTranslate("ID", Jalbevik.lang),
				SQLiteAPI.getTranslate("Username", Jalbevik.lang), SQLiteAPI.getTranslate("User Type", Jalbevik.lang),
				SQLiteAPI.getTranslate("Permission Groups", Jalbevik.lang) }, 0) {
			@Override
			public boolean isCellEditable(int row, int column) {
				return false;
			}
		};
		table = new JTable(tableModel);
		// With the sorter, view rows can differ from model rows; openUser converts the index.
		table.setAutoCreateRowSorter(true);
		table.setFont(font);
		table.setRowHeight((int) (22 * scale));
		table.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() == 2) {
					openUser();
				}
			}
		});

		JButton openButton = new JButton(SQLiteAPI.getTranslate("Open Permissions", Jalbevik.lang));
		openButton.setFont(font);
		openButton.addActionListener(e -> openUser());
		JPanel buttonPanel = new JPanel();
		buttonPanel.setBackground(CColor.colorBG2);
		buttonPanel.add(openButton);

		JScrollPane scrollPane = new JScrollPane(table);
		scrollPane.setBounds((int) (10 * f.scale), (int) (10 * f.scale), (int) (660 * f.scale), (int) (460 * f.scale));
		buttonPanel.setBounds(0, (int) (475 * f.scale), (int) (680 * f.scale), (int) (40 * f.scale));
		add(scrollPane);
		add(buttonPanel);
		loadlist();
	}

	/** Shows the permission dialog of the selected user; it is modal, so this returns once it closes. */
	static void openUser() {
		int row = table.getSelectedRow();
		if (row == -1) {
			return;
		}
		// The view index is converted because sorting reorders only the view, and the values are
		// read from the model.
		row = table.convertRowIndexToModel(row);
		new FrmUserPermission(frame, (String) tableModel.getValueAt(row, 0), (String) tableModel.getValueAt(row, 1))
				.setVisible(true);
	}

	/** Reads the users of the logged-in company again. */
	public static void loadlist() {
		// Cleared first, so a reload never shows a user twice.
		tableModel.setRowCount(0);
		String sql = "SELECT u.id, u.username, u.usertype, count(g.group_id) FROM users u"
				+ " LEFT JOIN user_groups g ON g.user_id = u.id WHERE u.company_id = ?"
				+ " GROUP BY u.id ORDER BY u.username";
		try (PreparedStatement ps = PanelLogin.connection.prepareStatement(sql)) {
			ps.setInt(1, Integer.parseInt(FrmUsersAndPermissions.companyid));
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				// Every value is stored as a string, so the sorter orders the counts as text: 10
				// comes before 9.
				tableModel.addRow(new Object[] { rs.getString(1), rs.getString(2), rs.getString(3), rs.getString(4) });
			}
		} catch (SQLException e) {
			Point p = frame.getLocation();
			// This box sits 40 pixels in from the dialog's corner, unlike the 150 used by
			// PanelLogin.message.
			new MsgBox(frame, new Point(p.x + 40, p.y + 40), SQLiteAPI.getTranslate("Error", Jalbevik.lang), e.getMessage(), true, 400, 200);
		}
	}
}
