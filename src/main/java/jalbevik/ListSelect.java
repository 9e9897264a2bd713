/*
 * Shows a modal list with the first item preselected. OK stores the selected item in selection and
 * closes the dialog. Releasing the mouse on the title pane closes it without storing anything.
 */
package jalbevik;

import java.awt.BorderLayout;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
 * Modal pick of one item from a list; getSelectionValue() is the pick, or null when the box was
 * closed.
 */
public class ListSelect {
	JDialog dialog;
	JList<String> list;
	private String selection;

	public ListSelect(JDialog parent, Point p, String[] items, String title, String msg) {
		float scale = CommonMethods.getScale();
		dialog = InputBox.dialog(parent, "ListSelect");
		JPanel contentPane = InputBox.titledPane(dialog, title, new MouseAdapter() {
			public void mouseReleased(MouseEvent e) {
				dialog.dispose();
			}
		}, scale);

		JPanel mainPanel = new JPanel(new BorderLayout(0, 5));
		mainPanel.setBackground(CColor.colorBG2);
		mainPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		// msg must not be null. An empty msg leaves out the label, and the html wrapping lets the
		// label render markup in msg.
		if (msg.length() != 0) {
			mainPanel.add(InputBox.label("<html>" + msg + "</html>", scale), BorderLayout.NORTH);
		}
		list = new JList<String>(items);
		list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		list.setSelectedIndex(0);
		list.setFont(CommonMethods.resizeFont(list.getFont(), scale));
		// The list shows as many rows as there are items, but at least 1 and at most 10: 0 items
		// give 1 row, 4 give 4, and 25 give 10 with the rest scrolled.
		list.setVisibleRowCount(Math.min(Math.max(items.length, 1), 10));
		mainPanel.add(new JScrollPane(list), BorderLayout.CENTER);
		contentPane.add(mainPanel, BorderLayout.CENTER);

		JButton okButton = InputBox.button("OK", scale);
		okButton.addActionListener(e -> {
			// With no item selected this yields null, which callers treat as no pick.
			selection = list.getSelectedValue();
			dialog.dispose();
		});
		contentPane.add(InputBox.buttonPanel(okButton), BorderLayout.SOUTH);
		InputBox.show(dialog, okButton, p, scale);
	}

	public String getSelectionValue() {
		return selection;
	}
}
