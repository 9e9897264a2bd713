/*
 * Opens the browser frames of HoldingPageApp and SonasDataApp on the event thread and waits for
 * each to be placed. It then drives each frame with mouse events dispatched straight to its
 * components and checks its bounds, loaded URL and page source. settle follows each step so window
 * changes land before the next assertion.
 */
package jalbevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

public class BrowserTest {
	@BeforeClass
	public static void setUp() throws Exception {
		StandIn.up();
		CColor.switchColor();
	}

	/** Waits up to 30 s for the frame to grow from the 50-pixel strip it starts as. */
	private static void waitPlaced(JFrame f) throws Exception {
		// Polls 300 times at 100 ms; with scale 1.5 the height must pass 75 pixels and y must no
		// longer be negative.
		for (int i = 0; i < 300 && (f.getY() < 0 || f.getHeight() <= 50 * CommonMethods.getScale()); i++) {
			Thread.sleep(100);
		}
		assertTrue("frame placed after the page loaded", f.getY() >= 0 && f.getHeight() > 50 * CommonMethods.getScale());
		settle();
	}

	/** Lets the X server's answers to earlier moves arrive before the next step. */
	private static void settle() throws Exception {
		Toolkit.getDefaultToolkit().sync();
		Thread.sleep(300);
		// An empty task run through invokeAndWait returns only once the events already queued on
		// the event thread are handled.
		SwingUtilities.invokeAndWait(() -> {});
	}

	private static void doubleClick(JComponent strip) throws Exception {
		// A single MOUSE_CLICKED with click count 2 at (5,5) serves as the double-click; no real
		// pointer moves.
		SwingUtilities.invokeAndWait(() -> strip.dispatchEvent(new MouseEvent(strip, MouseEvent.MOUSE_CLICKED,
				System.currentTimeMillis(), 0, 5, 5, 2, false, MouseEvent.BUTTON1)));
		settle();
	}

	@Test
	public void holdingPageLoadsAndMaximises() throws Exception {
		HoldingPageApp app = new HoldingPageApp();
		SwingUtilities.invokeAndWait(() -> app.runBrowser(true));
		JFrame f = (JFrame) HoldingPageApp.frames.get(0);
		waitPlaced(f);
		HoldingPagePanel page = (HoldingPagePanel) f.getContentPane().getComponent(0);
		assertTrue(page.browser.getURL().startsWith(HoldingPagePanel.WEB_APP_URL));
		Rectangle placed = f.getBounds();
		JComponent strip = (JComponent) f.getContentPane().getComponent(1);
		doubleClick(strip);
		// Maximising must change the width or y, and the second double-click must bring back the
		// exact earlier bounds.
		assertTrue(f.getWidth() != placed.width || f.getY() != placed.y);
		doubleClick(strip);
		assertEquals(placed, f.getBounds());
		// Running the browser again must keep the one existing frame, still visible.
		SwingUtilities.invokeAndWait(() -> app.runBrowser(true));
		assertEquals(1, HoldingPageApp.frames.size());
		assertTrue(f.isVisible());
	}

	private static void mouse(Component c, int id, int x, int y) {
		Rectangle on = new Rectangle(c.getLocationOnScreen(), c.getSize());
		c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), 0, x, y, on.x + x, on.y + y, 1, false,
				MouseEvent.BUTTON1));
	}

	/** Edges resize in steps of the snap size down to the minimum size; the strip moves the frame. */
	@Test
	public void frameResizesByItsEdgesAndMovesByItsStrip() throws Exception {
		HoldingPageApp app = new HoldingPageApp();
		SwingUtilities.invokeAndWait(() -> app.runBrowser(true));
		JFrame f = (JFrame) HoldingPageApp.frames.get(0);
		waitPlaced(f);
		int snap = (int) (10 * HoldingPageApp.scale), minW = (int) (200 * HoldingPageApp.scale);
		SwingUtilities.invokeAndWait(() -> f.setBounds(100, 100, 600, 400));
		settle();
		SwingUtilities.invokeAndWait(() -> {
			mouse(f, MouseEvent.MOUSE_MOVED, 598, 398);
			mouse(f, MouseEvent.MOUSE_PRESSED, 598, 398);
			// With scale 1 snap is 10, so the drag of 23 by 11 pixels snaps down to 20 by 10,
			// giving 620 by 410.
			mouse(f, MouseEvent.MOUSE_DRAGGED, 598 + 2 * snap + 3, 398 + snap + 1);
			mouse(f, MouseEvent.MOUSE_RELEASED, 0, 0);
		});
		settle();
		assertEquals(new Rectangle(100, 100, 600 + 2 * snap, 400 + snap), f.getBounds());
		SwingUtilities.invokeAndWait(() -> {
			mouse(f, MouseEvent.MOUSE_MOVED, 1, 200);
			mouse(f, MouseEvent.MOUSE_PRESSED, 1, 200);
			// Dragging the left edge 1000 pixels, more than the width, clamps the width to minW
			// and keeps the right edge fixed: with scale 1, x = 100 + 620 - 200 = 520.
			mouse(f, MouseEvent.MOUSE_DRAGGED, 1001, 200);
			mouse(f, MouseEvent.MOUSE_RELEASED, 0, 0);
		});
		settle();
		assertEquals(new Rectangle(100 + 600 + 2 * snap - minW, 100, minW, 400 + snap), f.getBounds());
		Component strip = f.getContentPane().getComponent(1);
		SwingUtilities.invokeAndWait(() -> {
			mouse(strip, MouseEvent.MOUSE_PRESSED, 5, 5);
			// A strip drag of 30 by 20 moves the frame from (520, 100) to (550, 120) at scale 1
			// without resizing it.
			mouse(strip, MouseEvent.MOUSE_DRAGGED, 35, 25);
		});
		settle();
		assertEquals(new Rectangle(130 + 600 + 2 * snap - minW, 120, minW, 400 + snap), f.getBounds());
	}

	@Test
	public void dataLinkPageGetsItsToken() throws Exception {
		SonasDataApp app = new SonasDataApp();
		SwingUtilities.invokeAndWait(() -> app.runSonas(false));
		JFrame f = SonasDataApp.frames.get(0);
		waitPlaced(f);
		SonasDataLive live = (SonasDataLive) f.getContentPane().getComponent(0);
		String url = live.browser.getURL();
		assertTrue(url, url.startsWith(SonasDataLive.WEB_APP_URL + "?token="));
		String shown = "";
		// Polls the page source up to 100 times until it shows that the token arrived.
		for (int i = 0; i < 100 && !shown.contains("Token received"); i++) {
			Thread.sleep(100);
			CompletableFuture<String> source = new CompletableFuture<>();
			live.browser.getSource(source::complete);
			shown = source.get(10, TimeUnit.SECONDS);
		}
		assertTrue(shown, shown.contains("Token received: signed in as " + WebServiceAPI.currentUser));
		long timers = MQTest.threads("Timer-");
		// The second runSonas must bring the count of threads named Timer- back to the count taken
		// before it.
		SwingUtilities.invokeAndWait(() -> app.runSonas(false));
		assertTrue("no timer left", WebSocketTest.waitFor(() -> MQTest.threads("Timer-") == timers, 2));
	}
}
