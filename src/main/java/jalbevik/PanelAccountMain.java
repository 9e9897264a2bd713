package jalbevik;

import javax.swing.JPanel;

@SuppressWarnings("serial")
public class PanelAccountMain extends JPanel {
}
