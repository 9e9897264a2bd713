package jalbevik;

import java.awt.event.MouseEvent;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.Timer;
import javax.swing.table.DefaultTableModel;

@SuppressWarnings("serial")
public class FrmUserPermission extends JDialog {
	String filterText = "";
	String groupFilterText = "";
	JTable table;
	DefaultTableModel tableModel;
	Timer filterTimer;
	JLabel filterLabel;

	void clearFields() {
	}

	void openSelected(DefaultTableModel model, JTable table) {
	}

	void copySelected(DefaultTableModel model) {
	}

	void applyFilter(int column, String text) {
	}

	void showPopup(MouseEvent e) {
	}
}
