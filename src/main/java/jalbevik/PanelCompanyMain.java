package jalbevik;

import javax.swing.JPanel;

@SuppressWarnings("serial")
public class PanelCompanyMain extends JPanel {
	public PanelCompanyMain(FrmUsersAndPermissions f) {
	}
}
