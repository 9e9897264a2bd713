package jalbevik;

import java.awt.Dimension;
import java.awt.event.MouseAdapter;

import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Title strip of a data-link frame: a double-click maximises the frame and the next one restores
 * it; dragging the strip moves the frame.
 */
@SuppressWarnings("serial")
public class SonasPanel extends JPanel {
	float scale = CommonMethods.getScale();
	JFrame content;
	/**
	 * restore returns the frame to these bounds.
	 */
	int oldX, oldY, oldW, oldH;

	public SonasPanel(JFrame frame) {
		content = frame;
		setBackground(CColor.colorBG2);
		// 20 px high scaled; width 0 leaves the width to the layout.
		setPreferredSize(new Dimension(0, (int) (20 * scale)));
		MouseAdapter strip = new BrowserPanel.Strip() {
			void maximise() {
				SonasDataApp.maximiseChart2(content, SonasPanel.this);
			}

			void restore() {
				content.setBounds(oldX, oldY, oldW, oldH);
				content.validate();
			}

			void move(int dx, int dy) {
				SonasDataApp.setLocations(content, dx, dy);
			}
		};
		// One adapter is registered for both: clicks arrive through the first listener, drags
		// through the second.
		addMouseListener(strip);
		addMouseMotionListener(strip);
	}
}
