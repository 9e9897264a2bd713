package jalbevik;

import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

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
	int oldX, oldY, oldW, oldH;
	private boolean maximised;
	private int lastX, lastY;

	public SonasPanel(JFrame frame) {
		content = frame;
		setBackground(CColor.colorBG2);
		setPreferredSize(new Dimension(0, (int) (20 * scale)));
		MouseAdapter strip = new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() == 2) {
					if (maximised) {
						content.setBounds(oldX, oldY, oldW, oldH);
						content.validate();
					} else {
						SonasDataApp.maximiseChart2(content, SonasPanel.this);
					}
					maximised = !maximised;
				}
			}

			@Override
			public void mousePressed(MouseEvent e) {
				lastX = e.getXOnScreen();
				lastY = e.getYOnScreen();
			}

			@Override
			public void mouseDragged(MouseEvent e) {
				SonasDataApp.setLocations(content, e.getXOnScreen() - lastX, e.getYOnScreen() - lastY);
				lastX = e.getXOnScreen();
				lastY = e.getYOnScreen();
			}
		};
		addMouseListener(strip);
		addMouseMotionListener(strip);
	}
}
