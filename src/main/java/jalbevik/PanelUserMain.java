package jalbevik;

import javax.swing.JPanel;

@SuppressWarnings("serial")
public class PanelUserMain extends JPanel {
	public PanelUserMain(FrmUsersAndPermissions f) {
	}

	public static void loadlist() {
	}
}
