package jalbevik;

import javax.swing.JFrame;
import javax.swing.JPanel;

@SuppressWarnings("serial")
public class MaximiseHeader extends JPanel {
	public MaximiseHeader(OutsidePanel panel, JFrame frame, String title, boolean b) {
	}
}
