package jalbevik;

import javax.swing.JFrame;
import javax.swing.JPanel;

@SuppressWarnings("serial")
public class SonasPanel extends JPanel {
	float scale = CommonMethods.getScale();
	JFrame content;
	int oldX, oldY, oldW, oldH;

	public SonasPanel(JFrame frame) {
		content = frame;
	}
}
