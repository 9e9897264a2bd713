/*
 * Builds the coloured title strip of an undecorated dialog, with the title at its left edge. A
 * press records the cursor's offset inside the panel, and each drag moves the dialog so that
 * offset stays under the cursor.
 */
package jalbevik;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Title bar of an undecorated dialog: its title, and dragging it moves the dialog.
 */
@SuppressWarnings("serial")
public class DialogPanel extends JPanel {
	int pressX;
	int pressY;

	public DialogPanel(JDialog dialog, String title) {
		super(new BorderLayout());
		setBackground(CColor.colorBG4);
		JLabel label = new JLabel(" " + title);
		label.setForeground(CColor.colorFG);
		label.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14), CommonMethods.getScale()));
		add(label, BorderLayout.WEST);
		addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				pressX = e.getX();
				pressY = e.getY();
			}
		});
		addMouseMotionListener(new MouseMotionAdapter() {
			public void mouseDragged(MouseEvent e) {
				// The new location is the cursor's screen point minus the press offset: pressed at
				// (10, 5) and dragged to (400, 300), the dialog moves to (390, 295).
				dialog.setLocation(e.getXOnScreen() - pressX, e.getYOnScreen() - pressY);
			}
		});
	}
}
