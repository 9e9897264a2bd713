package jalbevik;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GraphicsConfiguration;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * The title strip of a chart frame: double-click maximises (and restores), drag moves the frame, drag with
 * the right button moves all charts of the dashboard, Send sends the chart to another user, x closes the chart.
 */
@SuppressWarnings("serial")
public class MaximiseHeader extends JPanel {
	private float scale = CommonMethods.getScale();
	/**
	 * Non-null only while maximised; it holds the bounds to go back to.
	 */
	private Rectangle restore;
	/**
	 * Last screen point of the drag, moved on at every event so each step moves by the change
	 * since the previous one.
	 */
	private Point pressed;

	public MaximiseHeader(OutsidePanel panel, JFrame frame, String title, boolean showTitle) {
		setLayout(new BorderLayout());
		setBackground(CColor.colorBG7);
		JLabel label = new JLabel(showTitle ? title : " ");
		label.setForeground(CColor.colorFG);
		label.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 12), scale));
		label.setBorder(BorderFactory.createEmptyBorder(0, (int) (5 * scale), 0, 0));
		add(label, BorderLayout.CENTER);
		JButton close = new JButton("x");
		close.setMargin(new Insets(0, 4, 0, 4));
		close.setFocusable(false);
		close.addActionListener(e -> Desktop.removeChart(frame));
		JButton send = new JButton(SQLiteAPI.getTranslate("Send", Jalbevik.lang));
		send.setMargin(close.getMargin());
		send.setFocusable(false);
		// The chart is the Vector kept as the root pane's "chart" client property.
		send.addActionListener(e -> send((Vector) frame.getRootPane().getClientProperty("chart")));
		Box east = Box.createHorizontalBox();
		east.add(send);
		east.add(close);
		add(east, BorderLayout.EAST);
		MouseAdapter mouse = new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() == 2) {
					maximise(frame);
					// The panel is laid out again after its frame changes size.
					panel.revalidate();
				}
			}

			public void mousePressed(MouseEvent e) {
				// Screen coordinates are used because the header itself moves with the frame;
				// component coordinates would shift under the mouse.
				pressed = e.getLocationOnScreen();
			}

			public void mouseDragged(MouseEvent e) {
				Point p = e.getLocationOnScreen();
				if (SwingUtilities.isRightMouseButton(e)) {
					Desktop.moveCharts(frame, p.x - pressed.x, p.y - pressed.y);
				} else {
					frame.setLocation(frame.getX() + p.x - pressed.x, frame.getY() + p.y - pressed.y);
				}
				// Pressed at (100, 50) and dragged to (110, 55) moves by (10, 5); the next step
				// starts from (110, 55).
				pressed = p;
			}
		};
		addMouseListener(mouse);
		addMouseMotionListener(mouse);
	}

	/** Fills the frame's monitor, less its insets; restores the old bounds when already maximised. */
	void maximise(JFrame frame) {
		if (restore != null) {
			frame.setBounds(restore);
			restore = null;
			return;
		}
		// The old bounds are taken before resizing, for the next double-click.
		restore = frame.getBounds();
		GraphicsConfiguration gc = frame.getGraphicsConfiguration();
		Rectangle b = gc.getBounds();
		Insets in = Toolkit.getDefaultToolkit().getScreenInsets(gc);
		// A 1920x1080 monitor at (0, 0) with 40 pixels of bottom insets gives bounds (0, 0, 1920,
		// 1040).
		frame.setBounds(b.x + in.left, b.y + in.top, b.width - in.left - in.right, b.height - in.top - in.bottom);
		frame.toFront();
	}

	/** Sends the chart (see Desktop) to the user asked for, in the form SecureSocketClient reads an incoming chart. */
	void send(Vector chart) {
		String user = DashBoardMenu.askUser("Send Chart");
		if (user == null) {
			return;
		}
		// A copy padded with nulls to eight entries, so d.get(7) does not throw on a shorter list;
		// entries past eight are dropped.
		Vector d = new Vector((List) chart.get(2));
		d.setSize(8);
		// type, title, renderer, b, legend, from year, to year, last n bars, e
		Vector<String> settings = new Vector<>();
		// Index 7 is written last, after 10; String.valueOf writes a null entry as "null".
		for (int i : new int[] { 0, 1, 3, 4, 6, 8, 9, 10, 7 }) {
			settings.add(String.valueOf(chart.get(i)));
		}
		try {
			WebSocketAPI.wsc.opWSSendChart(user, CommonMethods.toString(new Vector(Arrays.asList(d.get(0), d.get(2),
					d.get(5), d.get(6), d.get(7), d.get(3), d.get(4), settings))));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
