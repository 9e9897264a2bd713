/*
 * Shows rows in a read-only JTable inside a dialog from InputBox, picking a renderer for each
 * column from the first row only. It then sizes the dialog to 600 by 400 scaled units, places it
 * at p and shows it. The title pane, the Close button and the scroll bar listener each receive
 * this box.
 */
package jalbevik;

import java.awt.BorderLayout;
import java.awt.Point;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Modal table of rows; a column whose first value is a date shows dd-MMM-yyyy, one whose first
 * value is a numeric text shows three decimals.
 */
public class TableBox {
	JDialog dialog;
	JTable table;

	public TableBox(JDialog parent, Point p, String title, Vector<String> columns, Vector<Vector<Object>> rows, String name) {
		float scale = CommonMethods.getScale();
		dialog = InputBox.dialog(parent, name);
		JPanel contentPane = InputBox.titledPane(dialog, title, new DialogDisposeMouseAdapter(this, dialog), scale);

		table = new JTable(new DefaultTableModel(rows, columns));
		// DefaultTableModel reports Object for every column, so removing the Object editor leaves
		// no cell editable.
		table.setDefaultEditor(Object.class, null);
		table.setFont(CommonMethods.resizeFont(table.getFont(), scale));
		table.setRowHeight((int) (table.getRowHeight() * scale));
		// An empty rows list skips the loop and keeps the default renderers. The date test runs
		// first, so it wins over the numeric one.
		for (int i = 0; i < columns.size() && rows.size() > 0; i++) {
			Object value = rows.get(0).get(i);
			if (value != null && !CommonMethods.convertDate(value.toString(), "yyyy-MM-dd hh:mm:ss", "dd-MMM-yyyy").equals("")) {
				table.getColumnModel().getColumn(i).setCellRenderer(new DateCellRenderer());
			} else if (value instanceof String && ((String) value).matches("-?\\d+(\\.\\d+)?")) {
				table.getColumnModel().getColumn(i).setCellRenderer(new DecimalCellRenderer());
			}
		}
		JScrollPane scrollPane = new JScrollPane(table);
		scrollPane.getVerticalScrollBar().addAdjustmentListener(new ScrollAdjustmentListener(this));
		contentPane.add(scrollPane, BorderLayout.CENTER);

		JButton closeButton = InputBox.button("Close", scale);
		closeButton.addActionListener(new DialogDisposeActionListener(this, dialog));
		contentPane.add(InputBox.buttonPanel(closeButton), BorderLayout.SOUTH);
		dialog.setSize((int) (600 * scale), (int) (400 * scale));
		dialog.setLocation(p.x, p.y);
		dialog.setVisible(true);
	}
}
