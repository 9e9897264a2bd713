/*
 * Builds a title strip whose label sits at the left edge, coloured from the CColor values current
 * at construction.
 */
package jalbevik;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A strip carrying a chart's title.
 */
@SuppressWarnings("serial")
public class BorderPanel extends JPanel {
	JLabel title;

	public BorderPanel(String text) {
		super(new BorderLayout());
		title = new JLabel(text);
		title.setForeground(CColor.colorFG);
		setBackground(CColor.colorBG2);
		add(title, BorderLayout.WEST);
	}
}
