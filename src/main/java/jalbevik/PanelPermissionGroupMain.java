/*
 * Lists the permission groups of the logged-in company in a table, filtered by the text typed into
 * the filter field, and changes them through dialogs. InputBox2 asks for the name and description,
 * SaveBox confirms a delete and ListSelect picks a user to grant to. Every change goes through
 * update, which runs one statement and then reloads the table, so the rows show the database after
 * each change. The ids list runs alongside the table rows and turns a selected row into a group
 * id.
 */
package jalbevik;

import java.awt.Point;
import java.awt.event.ActionListener;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.DefaultTableModel;

/**
 * The Permission Groups tab: the groups of the logged-in user's company, with add, edit, delete, grant,
 * a filter, and Exit back to the Excel workbook.
 */
@SuppressWarnings("serial")
public class PanelPermissionGroupMain extends JPanel {
	/**
	 * Bound to both filter placeholders of the query and kept in step with the field by the
	 * document listener.
	 */
	String filterText = "";
	ExcelListener excelListener = new ExcelListener();
	JDialog frame;
	PermissionGroupTable table = new PermissionGroupTable(this, 4, 0);
	JTextField filterField = new JTextField(15);
	JButton addButton = button("Add", new AddPermissionGroupListener(this));
	JButton editButton = button("Edit", new EditPermissionGroupListener(this));
	JButton deleteButton = button("Delete", new DeletePermissionGroupListener(this));
	JButton grantButton = button("Grant", new GrantPermissionGroupListener(this));
	JButton clearButton = button("Clear", new ClearPermissionGroupFilterListener(this));
	JButton exitButton = button("Exit", new ExitAndResetExcelListener(this));
	/**
	 * Holds the group id of each table row, in row order. loadGroups fills it together with the
	 * model rows, and the other actions look it up by the selected row.
	 */
	private List<Integer> ids = new ArrayList<Integer>();

	public PanelPermissionGroupMain(FrmUsersAndPermissions f) {
		frame = f;
		// The tab area is wider than the dialog, so the parts are placed inside the dialog's width.
		setLayout(null);
		setBackground(CColor.colorBG2);
		((DefaultTableModel) table.getModel()).setColumnIdentifiers(new String[] {
				SQLiteAPI.getTranslate("Name", Jalbevik.lang), SQLiteAPI.getTranslate("Description", Jalbevik.lang),
				SQLiteAPI.getTranslate("Active", Jalbevik.lang), SQLiteAPI.getTranslate("Users", Jalbevik.lang) });
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		JPanel filterPanel = new JPanel();
		filterPanel.setBackground(CColor.colorBG2);
		filterPanel.add(new JLabel(SQLiteAPI.getTranslate("Filter", Jalbevik.lang)));
		filterPanel.add(filterField);
		filterPanel.add(clearButton);
		// Every insert or removal reloads from the database, so each keystroke runs one query.
		filterField.getDocument().addDocumentListener(new DocumentListener() {
			public void insertUpdate(DocumentEvent e) {
				changedUpdate(e);
			}

			public void removeUpdate(DocumentEvent e) {
				changedUpdate(e);
			}

			public void changedUpdate(DocumentEvent e) {
				filterText = filterField.getText();
				loadGroups();
			}
		});
		// Clearing also empties the field, so the rows follow the emptied filter.
		clearButton.addActionListener(e -> filterField.setText(""));
		JPanel buttonPanel = new JPanel();
		buttonPanel.setBackground(CColor.colorBG2);
		for (JButton b : new JButton[] { addButton, editButton, deleteButton, grantButton, exitButton }) {
			buttonPanel.add(b);
		}
		// Exit restores the workbook's calculation mode, so it needs the workbook of an add-in start.
		exitButton.setEnabled(Jalbevik.excelApplication != null);
		JScrollPane scrollPane = new JScrollPane(table);
		// The filter strip sits at the top (y 5 to 45), the table below it (50 to 470) and the
		// buttons under that (475 to 515), all multiplied by the dialog's scale.
		filterPanel.setBounds(0, (int) (5 * f.scale), (int) (680 * f.scale), (int) (40 * f.scale));
		scrollPane.setBounds((int) (10 * f.scale), (int) (50 * f.scale), (int) (660 * f.scale), (int) (420 * f.scale));
		buttonPanel.setBounds(0, (int) (475 * f.scale), (int) (680 * f.scale), (int) (40 * f.scale));
		add(filterPanel);
		add(scrollPane);
		add(buttonPanel);
		loadGroups();
	}

	private JButton button(String label, ActionListener listener) {
		JButton b = new JButton(SQLiteAPI.getTranslate(label, Jalbevik.lang));
		b.addActionListener(listener);
		return b;
	}

	/** Fills the table with the company's groups whose name or description holds the filter text. */
	void loadGroups() {
		DefaultTableModel model = (DefaultTableModel) table.getModel();
		// Rows and ids are emptied together, so row i keeps matching ids.get(i).
		model.setRowCount(0);
		ids.clear();
		// strpos on lowered text gives a case-insensitive contains match on the name or the
		// description. The count is cast to int so that getInt reads it, and the rows come sorted
		// by name.
		try (PreparedStatement ps = PanelLogin.connection.prepareStatement("SELECT g.id, g.name, g.description, "
				+ "g.active, (SELECT count(*) FROM user_groups ug WHERE ug.group_id = g.id)::int FROM permission_groups g "
				+ "WHERE g.company_id = ? AND (strpos(lower(g.name), lower(?)) > 0 "
				+ "OR strpos(lower(g.description), lower(?)) > 0) ORDER BY g.name")) {
			ps.setInt(1, Integer.parseInt(FrmUsersAndPermissions.companyid));
			ps.setString(2, filterText);
			ps.setString(3, filterText);
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				ids.add(rs.getInt(1));
				model.addRow(new Object[] { rs.getString(2), rs.getString(3), rs.getBoolean(4), rs.getInt(5) });
			}
		} catch (SQLException e) {
			PanelLogin.message(frame, e.getMessage());
		}
	}

	/**
	 * Binds args to the placeholders in order, starting at 1, and reloads the groups whether the
	 * statement succeeded or failed, after reporting any error.
	 */
	private void update(String sql, Object... args) {
		try (PreparedStatement ps = PanelLogin.connection.prepareStatement(sql)) {
			for (int i = 0; i < args.length; i++) {
				ps.setObject(i + 1, args[i]);
			}
			ps.executeUpdate();
		} catch (SQLException e) {
			PanelLogin.message(frame, e.getMessage());
		}
		loadGroups();
	}

	private Point boxPoint() {
		Point p = frame.getLocation();
		// Dialogs open 150 pixels right of and below the panel's dialog, the same offset that
		// PanelLogin.message uses.
		return new Point(p.x + 150, p.y + 150);
	}

	/** The selected row, or -1 after telling the user to select one. */
	private int selectedRow() {
		int row = table.getSelectedRow();
		if (row < 0) {
			PanelLogin.message(frame, "Select a permission group first.");
		}
		return row;
	}

	/** Asks for the name and description; null when cancelled or the name is empty. */
	private String[] askGroup(String title, String name, String description, String dialogName) {
		InputBox2 box = new InputBox2(frame, boxPoint(), SQLiteAPI.getTranslate(title, Jalbevik.lang),
				SQLiteAPI.getTranslate("Name", Jalbevik.lang), SQLiteAPI.getTranslate("Description", Jalbevik.lang),
				name, description, dialogName);
		// A cancelled box returns null without a message, and a blank name returns null after one,
		// so callers write nothing in either case.
		if (box.firstField == null) {
			return null;
		}
		if (box.firstField.getText().trim().isEmpty()) {
			PanelLogin.message(frame, "A permission group needs a name.");
			return null;
		}
		// The name is trimmed but the description is kept as typed. An empty description arrives
		// as a null secondField and becomes an empty string.
		return new String[] { box.firstField.getText().trim(), box.secondField == null ? "" : box.secondField.getText() };
	}

	void addPermissionGroup() {
		String[] group = askGroup("Add permission group", "", "", "AddPermissionGroup");
		if (group != null) {
			// Only the company, name and description are supplied, and the company comes from the
			// login.
			update("INSERT INTO permission_groups (company_id, name, description) VALUES (?, ?, ?)",
					Integer.parseInt(FrmUsersAndPermissions.companyid), group[0], group[1]);
		}
	}

	void editPermissionGroup() {
		int row = selectedRow();
		if (row < 0) {
			return;
		}
		// The box is prefilled with the name and description cells of the selected row.
		String[] group = askGroup("Edit permission group", (String) table.getValueAt(row, 0),
				(String) table.getValueAt(row, 1), "EditPermissionGroup");
		if (group != null) {
			// The row's id is read as an argument before update reloads the table, so the change
			// reaches the group that was selected.
			update("UPDATE permission_groups SET name = ?, description = ? WHERE id = ?", group[0], group[1], ids.get(row));
		}
	}

	void deletePermissionGroup() {
		int row = selectedRow();
		if (row < 0) {
			return;
		}
		// sel is shared by all SaveBoxes and kept when the box is closed, so it is emptied first.
		SaveBox.sel = "";
		String answer = new SaveBox(this, SQLiteAPI.getTranslate("Delete", Jalbevik.lang),
				SQLiteAPI.getTranslate("Delete the permission group", Jalbevik.lang) + " " + table.getValueAt(row, 0) + "?",
				new String[] { SQLiteAPI.getTranslate("Yes", Jalbevik.lang), SQLiteAPI.getTranslate("No", Jalbevik.lang) })
				.getSelectionValue();
		// The answer is compared with the same translated Yes that labelled the first option; any
		// other answer deletes nothing.
		if (answer.equals(SQLiteAPI.getTranslate("Yes", Jalbevik.lang))) {
			update("DELETE FROM permission_groups WHERE id = ?", ids.get(row));
		}
	}

	/** Grants the selected group to a user of the company who does not hold it yet. */
	void grantPermissionGroup() {
		int row = selectedRow();
		if (row < 0) {
			return;
		}
		List<String> users = new ArrayList<String>();
		// Only users of the company who are not yet members of the group are offered, sorted by
		// username.
		try (PreparedStatement ps = PanelLogin.connection.prepareStatement("SELECT username FROM users WHERE company_id = ? "
				+ "AND id NOT IN (SELECT user_id FROM user_groups WHERE group_id = ?) ORDER BY username")) {
			ps.setInt(1, Integer.parseInt(FrmUsersAndPermissions.companyid));
			ps.setInt(2, ids.get(row));
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				users.add(rs.getString(1));
			}
		} catch (SQLException e) {
			PanelLogin.message(frame, e.getMessage());
			return;
		}
		// With no candidates, the list box is not shown at all.
		if (users.isEmpty()) {
			PanelLogin.message(frame, "Every user of the company holds this group.");
			return;
		}
		String user = new ListSelect(frame, boxPoint(), users.toArray(new String[0]),
				SQLiteAPI.getTranslate("Grant", Jalbevik.lang),
				SQLiteAPI.getTranslate("Grant", Jalbevik.lang) + " " + table.getValueAt(row, 0) + " "
						+ SQLiteAPI.getTranslate("to", Jalbevik.lang)).getSelectionValue();
		// null means the list box was closed without pressing OK.
		if (user != null) {
			// The user is found again by username, so the insert adds one membership for each user
			// row with that name, or none if no such row exists any more.
			update("INSERT INTO user_groups (user_id, group_id) SELECT id, ? FROM users WHERE username = ?", ids.get(row), user);
		}
	}
}
