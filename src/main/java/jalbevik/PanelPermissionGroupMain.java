package jalbevik;

import javax.swing.JDialog;
import javax.swing.JPanel;

@SuppressWarnings("serial")
public class PanelPermissionGroupMain extends JPanel {
	String filterText = "";
	ExcelListener excelListener = new ExcelListener();
	JDialog frame;

	public PanelPermissionGroupMain(FrmUsersAndPermissions f) {
		frame = f;
	}

	void addPermissionGroup() {
	}

	void editPermissionGroup() {
	}

	void deletePermissionGroup() {
	}

	void grantPermissionGroup() {
	}
}
