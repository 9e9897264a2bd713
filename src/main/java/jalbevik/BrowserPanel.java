package jalbevik;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Title strip of a holding-page frame: a double-click maximises the frame and the next one restores
 * it; dragging the strip moves the frame.
 */
@SuppressWarnings("serial")
public class BrowserPanel extends JPanel {
	float scale = CommonMethods.getScale();
	JFrame ownerFrame;
	int oldX, oldY, oldW, oldH;

	public BrowserPanel(JFrame frame) {
		ownerFrame = frame;
		setBackground(CColor.colorBG7);
		// Only the height counts here: 20 pixels at 96 dpi, and 30 at 144 dpi, where scale is 1.5.
		setPreferredSize(new Dimension(0, (int) (20 * scale)));
		MouseAdapter strip = new Strip() {
			void maximise() {
				HoldingPageApp.maximiseChart2(ownerFrame, BrowserPanel.this);
			}

			void restore() {
				ownerFrame.setBounds(oldX, oldY, oldW, oldH);
				ownerFrame.validate();
			}

			void move(int dx, int dy) {
				HoldingPageApp.setLocations(ownerFrame, dx, dy);
			}
		};
		addMouseListener(strip);
		addMouseMotionListener(strip);
		TooltipLabel title = new TooltipLabel(this, " " + SQLiteAPI.getTranslate("News", Jalbevik.lang));
		title.setToolTipText(SQLiteAPI.getTranslate("Double-click to Maximise", Jalbevik.lang));
		// With a tooltip set, the label takes mouse events itself. It therefore needs the strip's
		// listeners too, or clicks on the title would not reach the strip.
		title.addMouseListener(strip);
		title.addMouseMotionListener(strip);
		setLayout(new BorderLayout());
		add(title, BorderLayout.WEST);
	}

	/** Mouse handling of a title strip: a double-click maximises and the next one restores; a drag moves. */
	abstract static class Strip extends MouseAdapter {
		private boolean maximised;
		private int lastX, lastY;

		abstract void maximise();

		abstract void restore();

		abstract void move(int dx, int dy);

		@Override
		public void mouseClicked(MouseEvent e) {
			if (e.getClickCount() == 2) {
				if (maximised) {
					restore();
				} else {
					maximise();
				}
				// The flag flips on each double-click, whatever happened to the frame in between.
				maximised = !maximised;
			}
		}

		@Override
		public void mousePressed(MouseEvent e) {
			// Screen coordinates are used because the component moves with the frame during a
			// drag.
			lastX = e.getXOnScreen();
			lastY = e.getYOnScreen();
		}

		@Override
		public void mouseDragged(MouseEvent e) {
			// This is the distance since the last event, not since the press, so each step moves
			// only by its new part.
			move(e.getXOnScreen() - lastX, e.getYOnScreen() - lastY);
			lastX = e.getXOnScreen();
			lastY = e.getYOnScreen();
		}
	}

	/**
	 * Lets an embedded browser follow the size of its component. JCEF 95 on Linux resizes the browser's
	 * X window without flushing the request; taking the component out and putting it back reparents
	 * the window, which flushes it.
	 */
	static void followSize(Component browser) {
		browser.addComponentListener(new ComponentAdapter() {
			@Override
			public void componentResized(ComponentEvent e) {
				Container parent = browser.getParent();
				parent.remove(browser);
				parent.add(browser, BorderLayout.CENTER);
				parent.validate();
			}
		});
	}
}
