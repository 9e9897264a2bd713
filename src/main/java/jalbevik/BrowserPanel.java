package jalbevik;

import javax.swing.JFrame;
import javax.swing.JPanel;

@SuppressWarnings("serial")
public class BrowserPanel extends JPanel {
	float scale = CommonMethods.getScale();
	JFrame ownerFrame;
	int oldX, oldY, oldW, oldH;

	public BrowserPanel(JFrame frame) {
		ownerFrame = frame;
	}
}
