package jalbevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Rectangle;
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
	private static void waitPlaced(JFrame f) throws InterruptedException {
		for (int i = 0; i < 300 && f.getHeight() <= 50 * CommonMethods.getScale(); i++) {
			Thread.sleep(100);
		}
		assertTrue("frame placed after the page loaded", f.getY() >= 0 && f.getHeight() > 50 * CommonMethods.getScale());
	}

	private static void doubleClick(JComponent strip) throws Exception {
		SwingUtilities.invokeAndWait(() -> strip.dispatchEvent(new MouseEvent(strip, MouseEvent.MOUSE_CLICKED,
				System.currentTimeMillis(), 0, 5, 5, 2, false, MouseEvent.BUTTON1)));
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
		assertTrue(f.getWidth() != placed.width || f.getY() != placed.y);
		doubleClick(strip);
		assertEquals(placed, f.getBounds());
		SwingUtilities.invokeAndWait(() -> app.runBrowser(true));
		assertEquals(1, HoldingPageApp.frames.size());
		assertTrue(f.isVisible());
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
		for (int i = 0; i < 100 && !shown.contains("Token received"); i++) {
			Thread.sleep(100);
			CompletableFuture<String> source = new CompletableFuture<>();
			live.browser.getSource(source::complete);
			shown = source.get(10, TimeUnit.SECONDS);
		}
		assertTrue(shown, shown.contains("Token received: signed in as " + WebServiceAPI.currentUser));
	}
}
