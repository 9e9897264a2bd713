/*
 * Lists the permission groups of one user's company, with a Yes/No Granted column, and toggles a
 * group for that user by inserting or deleting a user_groups row. load() fills the table from one
 * LEFT JOIN query; openSelected() writes a single change and then reloads. Filter state lives in
 * filterText and groupFilterText. The clear buttons and every popup item restart a one-shot timer,
 * which refreshes the label and reapplies the filter.
 */
package jalbevik;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.RowFilter;
import javax.swing.Timer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableRowSorter;

/**
 * One user's permissions: the permission groups of the user's company, and whether the user holds
 * each. Opening a row grants the group, or removes it when it is held. Typing filters the group
 * names; the group filter shows only the held ("Yes") or not held ("No") groups.
 */
@SuppressWarnings("serial")
public class FrmUserPermission extends JDialog {
	/**
	 * An empty text still goes through applyFilter, where the quoted empty pattern matches every
	 * row.
	 */
	String filterText = "";
	/**
	 * Empty, "Yes" or "No"; when set, it must equal the Granted cell exactly.
	 */
	String groupFilterText = "";
	JTable table;
	DefaultTableModel tableModel;
	Timer filterTimer;
	JLabel filterLabel;
	String userid;
	private float scale = CommonMethods.getScale();

	public FrmUserPermission(JDialog parent, String userid, String username) {
		super(parent, SQLiteAPI.getTranslate("Permissions of", Jalbevik.lang) + " " + username, true);
		this.userid = userid;
		Font font = CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 13), scale);

		table = new ReadOnlyStringTable(this, 3, 0);
		tableModel = (DefaultTableModel) table.getModel();
		tableModel.setColumnIdentifiers(new String[] { SQLiteAPI.getTranslate("ID", Jalbevik.lang),
				SQLiteAPI.getTranslate("Permission Group", Jalbevik.lang), SQLiteAPI.getTranslate("Granted", Jalbevik.lang) });
		// applyFilter casts this sorter back to hand it row filters, so it must stay a
		// TableRowSorter.
		table.setRowSorter(new TableRowSorter<DefaultTableModel>(tableModel));
		table.setFont(font);
		table.setRowHeight((int) (22 * scale));
		table.addKeyListener(new FilterKeyListener(this));
		table.addMouseListener(new TableMouseListener(this));

		filterLabel = new JLabel("Filter: ");
		filterLabel.setFont(font);
		filterLabel.setForeground(CColor.colorFG);
		// Once typing pauses, or a filter was cleared, the label and the rows follow the filter texts.
		filterTimer = new Timer(300, e -> {
			filterLabel.setText("Filter: " + filterText + (groupFilterText.isEmpty() ? "" : "   Granted: " + groupFilterText));
			applyFilter(1, filterText);
		});
		// With repeats off, each restart fires once, 300 ms after the latest restart, so quick
		// successive changes lead to a single refresh.
		filterTimer.setRepeats(false);

		JPanel buttonPanel = new JPanel();
		buttonPanel.setBackground(CColor.colorBG2);
		addButton(buttonPanel, "Clear Filter", new ClearFilterListener(this), font);
		addButton(buttonPanel, "Clear Group Filter", new ClearGroupFilterListener(this), font);
		addButton(buttonPanel, "Close", new CloseDialogListener(this), font);
		addButton(buttonPanel, "Close and Refresh", new CloseAndRefreshListener(this), font);

		getContentPane().setBackground(CColor.colorBG2);
		getContentPane().add(filterLabel, BorderLayout.NORTH);
		getContentPane().add(new JScrollPane(table), BorderLayout.CENTER);
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);
		setSize((int) (560 * scale), (int) (420 * scale));
		setLocationRelativeTo(parent);
		load();
	}

	private void addButton(JPanel panel, String text, ActionListener listener, Font font) {
		JButton button = new JButton(SQLiteAPI.getTranslate(text, Jalbevik.lang));
		button.setFont(font);
		button.addActionListener(listener);
		// The close buttons get no timer restart; only the other buttons trigger a refresh of the
		// label and rows.
		if (!(listener instanceof CloseDialogListener || listener instanceof CloseAndRefreshListener)) {
			button.addActionListener(e -> filterTimer.restart());
		}
		panel.add(button);
	}

	/** Reads the groups of the user's company, with whether this user holds each. */
	void load() {
		// Clearing first lets load() run again after each change without duplicating rows.
		tableModel.setRowCount(0);
		// The LEFT JOIN keeps every group of the company, and g.user_id is non-null only where
		// this user holds the group. A userid with no users row yields a NULL company, so no
		// groups are listed.
		String sql = "SELECT p.id, p.name, g.user_id IS NOT NULL FROM permission_groups p"
				+ " LEFT JOIN user_groups g ON g.group_id = p.id AND g.user_id = ?"
				+ " WHERE p.company_id = (SELECT company_id FROM users WHERE id = ?) ORDER BY p.name";
		try (PreparedStatement ps = PanelLogin.connection.prepareStatement(sql)) {
			ps.setInt(1, Integer.parseInt(userid));
			ps.setInt(2, Integer.parseInt(userid));
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				tableModel.addRow(new Object[] { rs.getString(1), rs.getString(2), rs.getBoolean(3) ? "Yes" : "No" });
			}
		} catch (SQLException e) {
			showError(e);
		}
	}

	void clearFields() {
		filterTimer.stop();
		filterText = "";
		groupFilterText = "";
		filterLabel.setText("Filter: ");
		tableModel.setRowCount(0);
	}

	/** Grants the selected group to the user, or removes it when the user holds it. */
	void openSelected(DefaultTableModel model, JTable table) {
		int row = table.getSelectedRow();
		if (row == -1) {
			return;
		}
		// Sorting and filtering can reorder or hide rows, so the view index is converted before
		// reading the model.
		int modelRow = table.convertRowIndexToModel(row);
		boolean granted = "Yes".equals(model.getValueAt(modelRow, 2));
		String sql = granted ? "DELETE FROM user_groups WHERE user_id = ? AND group_id = ?"
				: "INSERT INTO user_groups (user_id, group_id) VALUES (?, ?)";
		try (PreparedStatement ps = PanelLogin.connection.prepareStatement(sql)) {
			ps.setInt(1, Integer.parseInt(userid));
			// The id column was filled with rs.getString, hence the cast and parse.
			ps.setInt(2, Integer.parseInt((String) model.getValueAt(modelRow, 0)));
			ps.executeUpdate();
		} catch (SQLException e) {
			showError(e);
		}
		// Reselecting by the old model index works because a toggle changes only the Granted cell,
		// and rows stay in name order after reload.
		load();
		if (modelRow < model.getRowCount()) {
			row = table.convertRowIndexToView(modelRow);
			// Returns -1 when the filter now hides the row, for example a group just removed while
			// only "Yes" rows are shown.
			if (row != -1) {
				table.setRowSelectionInterval(row, row);
			}
		}
	}

	/** Puts the selected rows on the clipboard, one line each, the cells split by tabs. */
	void copySelected(DefaultTableModel model) {
		StringBuilder sb = new StringBuilder();
		// Rows are taken in view order. A selected row 7, Admin, Yes becomes the line
		// "7\tAdmin\tYes".
		for (int row : table.getSelectedRows()) {
			int modelRow = table.convertRowIndexToModel(row);
			for (int c = 0; c < model.getColumnCount(); c++) {
				sb.append(c == 0 ? "" : "\t").append(model.getValueAt(modelRow, c));
			}
			sb.append("\n");
		}
		if (sb.length() > 0) {
			StringSelection selection = new StringSelection(sb.toString());
			Toolkit.getDefaultToolkit().getSystemClipboard().setContents(selection, selection);
		}
	}

	/** Shows the rows whose column holds the text (any case) and whose Granted cell meets the group filter. */
	void applyFilter(int column, String text) {
		List<RowFilter<Object, Object>> filters = new ArrayList<RowFilter<Object, Object>>();
		// Pattern.quote makes typed characters such as "." or "(" match literally. regexFilter
		// matches anywhere in the cell.
		filters.add(RowFilter.regexFilter("(?i)" + Pattern.quote(text), column));
		if (!groupFilterText.isEmpty()) {
			// The anchors make "No" match only a cell that is exactly "No".
			filters.add(RowFilter.regexFilter("^" + Pattern.quote(groupFilterText) + "$", 2));
		}
		((TableRowSorter<?>) table.getRowSorter()).setRowFilter(RowFilter.andFilter(filters));
	}

	void showPopup(MouseEvent e) {
		int row = table.rowAtPoint(e.getPoint());
		// Right-clicking an unselected row selects just that row. Right-clicking a row already
		// selected keeps a multi-row selection for Copy.
		if (row != -1 && !table.isRowSelected(row)) {
			table.setRowSelectionInterval(row, row);
		}
		JPopupMenu menu = new JPopupMenu();
		addItem(menu, "Grant / Remove", ev -> openSelected(tableModel, table));
		addItem(menu, "Copy", ev -> copySelected(tableModel));
		addItem(menu, "Show Granted", ev -> setGroupFilter("Yes"));
		addItem(menu, "Show Not Granted", ev -> setGroupFilter("No"));
		addItem(menu, "Clear Group Filter", new ClearGroupFilterListener(this));
		menu.show(e.getComponent(), e.getX(), e.getY());
	}

	private void addItem(JPopupMenu menu, String text, ActionListener listener) {
		JMenuItem item = new JMenuItem(SQLiteAPI.getTranslate(text, Jalbevik.lang));
		item.addActionListener(listener);
		// This restart is what makes Show Granted and Show Not Granted take effect, since
		// setGroupFilter only stores the text.
		item.addActionListener(e -> filterTimer.restart());
		menu.add(item);
	}

	private void setGroupFilter(String text) {
		groupFilterText = text;
	}

	private void showError(SQLException e) {
		Point p = getLocation();
		new MsgBox(this, new Point(p.x + 40, p.y + 40), SQLiteAPI.getTranslate("Error", Jalbevik.lang), e.getMessage(), true, 400, 200);
	}
}
