/*
 * Panel that holds a DashBoard built from the given lists, date ranges and year span. A
 * MaximiseHeader titled by the second entry of dashBoardList sits above it, and the border width
 * scales with the screen.
 */
package jalbevik;

import java.awt.BorderLayout;
import java.util.List;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.border.LineBorder;

@SuppressWarnings("serial")
public class OutsidePanel extends JPanel {

	/**
	 * Scale from getScale2 with 1650 as its argument; the border is 5 times this value.
	 */
	private float scale = CommonMethods.getScale2(1650);

	public OutsidePanel(final JFrame frame, List jalbeVikList, List dashBoardList,
			Vector dateRangeList, String ren, int fromYear, int toYear, boolean legend, boolean title) {

		setLayout(new BorderLayout());
		// If building the dashboard or header throws, the trace is printed and the panel keeps
		// only its layout and border.
		try {
			DashBoard db = new DashBoard(jalbeVikList, dashBoardList, dateRangeList, ren, fromYear, toYear, legend);

			add(db, BorderLayout.CENTER);
			// add panel to the north
			MaximiseHeader mp = new MaximiseHeader
					(this, frame, (String) dashBoardList.get(1), title);
			mp.setToolTipText("<html>" + "Double-click to Maximise" + "<p>"
					+ "Drag with right-click to move all charts together" + "</html>");
			add(mp, BorderLayout.PAGE_START);

		} catch (Exception e1) {
			e1.printStackTrace();
		}

		setBorder(new LineBorder
				(CColor.colorBG7, (int) (5 * scale)));

	}

}
