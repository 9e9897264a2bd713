package jalbevik;

import java.awt.BorderLayout;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.border.LineBorder;

/**
 Class to display the browser html page

 */

final class BrowserHoldingPanel extends JPanel {
	/**
	 * Panel that puts the holding page browser in the centre and a maximise strip at the top.
	 */
	public BrowserHoldingPanel(JFrame frame) {
		try {
			// A failure is printed; the panel is then built with whatever cefApp holds.
			HoldingPageApp.cefApp = HoldingPageApp.createCefApp();
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.setLayout(new BorderLayout());
		HoldingPagePanel holdingPagePanel = new HoldingPagePanel(HoldingPageApp.cefApp);
		this.add(holdingPagePanel, BorderLayout.CENTER);
		MaximisePanel maximisePanel = new MaximisePanel(this, frame);
		maximisePanel.setToolTipText("<html>Double-click to Maximise</html>");
		this.add(maximisePanel, BorderLayout.PAGE_START);
		// Border width is 5 pixels times scale.
		this.setBorder(new LineBorder(CColor.colorBG7, (int)(5.0f * HoldingPageApp.scale)));
	}
}
