/*
 * Shows a web holding page in undecorated utility frames kept in the static frames list, and sets
 * up the JCEF runtime those browsers use. runBrowser first calls WebServiceAPI.loginToken and
 * disposes every frame when the first frame's browser is no longer on a URL containing
 * WEB_APP_URL. It then either creates one new frame or re-shows the existing ones. A new frame is
 * shown at the origin, moved off-screen, and left to a WindowPlacementThread for its final
 * position. maximiseChart2 and setLocations act on frames that hold a BrowserPanel.
 */
package jalbevik;

import java.awt.Dimension;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;

import me.friwi.jcefmaven.CefAppBuilder;
import me.friwi.jcefmaven.CefBuildInfo;
import me.friwi.jcefmaven.impl.progress.ConsoleProgressHandler;

import org.cef.CefApp;
import org.cef.CefSettings;

public class HoldingPageApp {
	private static String filesPath = CommonMethods.getCurr() + "/files/";
	static String cachePath = filesPath + "hp_cache";
	static float scale = CommonMethods.getScale();
	/**
	 * Raw list of JFrames; index 0 is the frame whose browser URL and position runBrowser checks.
	 */
	static List frames = new ArrayList();
	public static CefApp cefApp;

	public void runBrowser(boolean show) {
		WebServiceAPI.loginToken();
		// Requires component 0 of the first frame's content pane to be a HoldingPagePanel; the
		// check is skipped when the list is empty.
		if (frames.size()!=0&&!((HoldingPagePanel)((JFrame) frames.get(0)).getContentPane().getComponent(0)).browser.getURL().contains(HoldingPagePanel.WEB_APP_URL)) {
			for(int i = 0; i <= frames.size()-1 ; i ++) {
				((JFrame) frames.get(i)).dispose();
				// Decrementing i after each removal keeps the loop at index 0 until the list
				// empties: with two frames, i goes 0, -1, 0, -1 and both frames are disposed.
				frames.remove(i--);
			}
		}
		
			if(frames.size()==0) {
				  GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
				  GraphicsDevice[] gs = ge.getScreenDevices();		
					
					// Built on the first screen device's configuration, regardless of which
					// monitor is in use.
					JFrame c = new JFrame(gs[0].getDefaultConfiguration());
					c.setUndecorated(true);
					c.setType(Window.Type.UTILITY);
					frames.add(c);					
					// Registers the frame with a ComponentResizer given a scaled minimum of
					// 200x150 and a snap size of 10x10; with scale 1.5 these become 300x225 and
					// 15x15.
					ComponentResizer cr = new ComponentResizer();
					cr.setMinimumSize(new Dimension((int) (200 * scale), (int) (150 * scale)));
					cr.registerComponent(c);
					cr.setSnapSize(new Dimension((int) (10 * scale), (int) (10 * scale)));	
					
					BrowserHoldingPanel contentPanel = new BrowserHoldingPanel(c);
					c.setContentPane(contentPanel);
					c.setLocation(0, 0);
					c.setSize(new Dimension((int) (1500 * scale), (int) (50 * scale)));
					c.toFront();
					c.setVisible(true);
					// kept off-screen until the placement thread positions it
					c.setLocation(-32000, -32000);
					WindowPlacementThread w = new WindowPlacementThread(this,gs,c);
					w.start();
			}
			else {
				// An x of exactly 0 marks a frame still at the origin; it moves to monitor 0's
				// point with y equal to scale times (monitor y + 30), so a monitor at y 0 with
				// scale 1.5 gives y 45 while x stays unscaled.
				if(((JFrame) frames.get(0)).getLocation().getX()==0) {
					 Point p = new Point();
					 p.setLocation(CommonMethods.getMonitorPoint(0).getX(),
					 (int)(scale*(CommonMethods.getMonitorPoint(0).getY()+30)));
					 ((JFrame) frames.get(0)).setLocation(p);
				}
				Desktop.minimiseAll();
				// Every frame in the list is shown and raised, not only the first.
				for(int i = 0; i <= frames.size()-1 ; i ++) {
				((JFrame) frames.get(i)).setVisible(true);
				((JFrame) frames.get(i)).toFront();
				}
			}
			 
		}
	
	
	/**
	 * Fills the current monitor minus scaled insets and keeps a 30-pixel scaled strip at the top.
	 * The previous bounds are saved into panel for a later restore. Example: a 1920x1080 monitor,
	 * 40 bottom inset, scale 1 gives 1920x1010 at y 30.
	 */
	public static void maximiseChart2(JFrame c,BrowserPanel panel) {
		int i = CommonMethods.getMonitor();
        GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
        GraphicsDevice[] gs = ge.getScreenDevices();
        
        int bottom  = Toolkit.getDefaultToolkit ().getScreenInsets (gs[i].getDefaultConfiguration ()).bottom;
      int top  = Toolkit.getDefaultToolkit ().getScreenInsets (gs[i].getDefaultConfiguration ()).top;
      int left  = Toolkit.getDefaultToolkit ().getScreenInsets (gs[i].getDefaultConfiguration ()).left;
      int right  = Toolkit.getDefaultToolkit ().getScreenInsets (gs[i].getDefaultConfiguration ()).right;
      // Insets are multiplied by scale before subtraction; with a 1080-high monitor, bottom inset
      // 40, top inset 0 and scale 1.25, h1 is 1080 - 50 = 1030, then 993 after the scaled 30-pixel
      // strip.
      int w1=gs[i].getDefaultConfiguration ().getBounds ().width-(int)(right*scale)-(int)(left*scale);
      int h1=gs[i].getDefaultConfiguration ().getBounds ().height-(int)(bottom*scale)-(int)(top*scale);
      int x1=gs[i].getDefaultConfiguration ().getBounds ().x+(int)(left*scale);
      int y1=gs[i].getDefaultConfiguration ().getBounds ().y;
      h1=h1-(int)(30*scale);
      // Recomputed to start below the scaled top inset and the strip, replacing the value above;
      // this gives 37 in the 1.25 example.
      y1=gs[i].getDefaultConfiguration ().getBounds ().y+(int)(top*scale)+(int)(30*scale);

      // Saved before the move, so the panel keeps the bounds the frame had before it was
      // maximised.
      panel.oldX= c.getX();
      panel.oldY=c.getY();
      panel.oldW=c.getWidth();
      panel.oldH=c.getHeight();

      c.setLocation(x1,y1);
      c.setSize(new Dimension(w1,h1));
      c.toFront();
  	

	}
	
	/**
	 * Shifts the owner frame of the BrowserPanel at content-pane index 1 by x and y; an owner at
	 * 100,200 moved by 10,-5 ends at 110,195.
	 */
	public static void setLocations(JFrame frame,int x,int y) {
        BrowserPanel panel = ((BrowserPanel)frame.getContentPane().getComponent(1)); 
        panel.ownerFrame.setLocation(panel.ownerFrame.getLocation().x+x,panel.ownerFrame.getLocation().y+y);
	}

	// Initializes the JCEF runtime, using the holding page cache folder.
	static CefApp createCefApp() throws Exception {
		System.out.println("Initializing JCEF...");
		System.out.println("JCEF Build: " + CefBuildInfo.fromClasspath());
		CefAppBuilder builder = new CefAppBuilder();
		builder.setProgressHandler(new ConsoleProgressHandler());
		CefSettings cefSettings = builder.getCefSettings();
		// The same cache folder is given both as cache_path and as the --user-data-dir argument.
		cefSettings.cache_path = cachePath;
		// Windowed rendering, so each browser draws into a native window rather than off-screen.
		cefSettings.windowless_rendering_enabled = false;
		cefSettings.log_severity = CefSettings.LogSeverity.LOGSEVERITY_WARNING;
		builder.addJcefArgs("--user-data-dir=" + cachePath);
		builder.setAppHandler(new CefShutdownHandler());
		return builder.build();
	}
}
