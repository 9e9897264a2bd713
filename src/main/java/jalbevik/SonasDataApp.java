/*
 * Shows the Sonas data window as undecorated utility frames kept in the static frames list.
 * runSonas reuses existing frames while the first one's browser is still on WEB_APP_URL; otherwise
 * it disposes them and builds a new frame for ScreenPlacementThread to position. maximiseChart2
 * and setLocations move a chart frame and its content. The static block calls
 * CommonMethods.getCurr before scale is read, because static initializers run in source order.
 */
package jalbevik;

import java.awt.Dimension;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import javax.swing.JFrame;

import org.cef.CefApp;

public class SonasDataApp {
    static {
        CommonMethods.getCurr();
    }
    static float scale = CommonMethods.getScale();
    static List<JFrame> frames = new ArrayList<>();
    static CefApp cefApp;

    public void runSonas(boolean useProxy) {
        String token = WebServiceAPI.loginToken();
        Timer updateTitleTimer = new Timer();
        
        // The first frame's first content component is taken to be a SonasDataLive. If its browser
        // has left WEB_APP_URL, every frame is disposed so a fresh one is built below.
        if (frames.size() != 0) {
            SonasDataLive sonasDataLive = (SonasDataLive)frames.get(0).getContentPane().getComponent(0);
            boolean isCorrectURL = sonasDataLive.browser.getURL().contains(SonasDataLive.WEB_APP_URL);
            if (!isCorrectURL) {
                for(int i = 0; i <= frames.size() - 1; ++i) {
                    frames.get(i).dispose();
                    // i-- undoes the loop's ++, so the element that shifts into index i is not
                    // skipped; with three frames, each pass removes index 0.
                    frames.remove(i--);
                }
            }
        }

        if (frames.size() == 0) {
            GraphicsEnvironment e = GraphicsEnvironment.getLocalGraphicsEnvironment();
            GraphicsDevice[] gs = e.getScreenDevices();
            JFrame f = new JFrame(gs[0].getDefaultConfiguration());
            f.setUndecorated(true);
            f.setType(Window.Type.UTILITY);
            frames.add(f);
            ComponentResizer cr = new ComponentResizer();
            cr.setMinimumSize(new Dimension((int)(200.0F * scale), (int)(150.0F * scale)));
            cr.registerComponent(f);
            cr.setSnapSize(new Dimension((int)(10.0F * scale), (int)(10.0F * scale)));
            f.setContentPane(new TitleBarPanel(f));
            f.setLocation(0, 0);
            // Sizes are given at 1x and multiplied by scale, so 1500x50 becomes 2250x75 at scale
            // 1.5.
            f.setSize(new Dimension((int)(1500.0F * scale), (int)(50.0F * scale)));
            f.toFront();
            f.setVisible(true);
            // Made visible first, then parked at -32000,-32000 off any normal screen until
            // ScreenPlacementThread places it using the screen list.
            f.setLocation(-32000, -32000);
            ScreenPlacementThread spt = new ScreenPlacementThread(this, gs, f);
            spt.start();
        } else {
            Point p;
            // An x of 0 is taken as a frame still at its default spot. It moves to monitor 0's
            // point with y offset by 30 and the sum scaled, so y 0 at scale 1.5 gives 45.
            if (frames.get(0).getLocation().getX() == 0) {
                p = new Point();
                p.setLocation(CommonMethods.getMonitorPoint(0).getX(), (int)((CommonMethods.getMonitorPoint(0).getY() + 30) * scale));
                frames.get(0).setLocation(p);
            }

            Desktop.minimiseAll();
            for (int i = 0; i <= frames.size() - 1; ++i) {
                frames.get(i).setVisible(true);
                frames.get(i).toFront();
            }
        }
        updateTitleTimer.cancel();
    }

    /**
     * Fills the current monitor minus its scaled insets and a scaled 30-pixel strip at the top,
     * after storing the old bounds in the panel. Example at scale 1 on a 1920x1080 screen with a
     * 40-pixel bottom inset: width 1920, height 1010, y 30.
     */
    public static void maximiseChart2(JFrame f, SonasPanel panel) {
        int monitor = CommonMethods.getMonitor();
        GraphicsEnvironment e = GraphicsEnvironment.getLocalGraphicsEnvironment();
        GraphicsDevice[] gs = e.getScreenDevices();
        Insets insets = Toolkit.getDefaultToolkit().getScreenInsets(gs[monitor].getDefaultConfiguration());
        int bottomInset = insets.bottom;
        int topInset = insets.top;
        int leftInset = insets.left;
        int rightInset = insets.right;
        int width = gs[monitor].getDefaultConfiguration().getBounds().width - (int)(rightInset * scale) - (int)(leftInset * scale);
        int height = gs[monitor].getDefaultConfiguration().getBounds().height - (int)(bottomInset * scale) - (int)(topInset * scale);
        int x = gs[monitor].getDefaultConfiguration().getBounds().x + (int)(leftInset * scale);
        int y = gs[monitor].getDefaultConfiguration().getBounds().y;
        height -= (int)(30.0F * scale);
        y += (int)(topInset * scale);
        y += (int)(30.0F * scale);
        panel.oldX = f.getX();
        panel.oldY = f.getY();
        panel.oldW = f.getWidth();
        panel.oldH = f.getHeight();
        f.setLocation(x, y);
        f.setSize(new Dimension(width, height));
        f.toFront();
    }

    public static void setLocations(JFrame f, int nx, int ny) {
        // Takes the content pane's second component as a SonasPanel and shifts its content by nx,
        // ny from where it is now.
        SonasPanel wp = (SonasPanel)f.getContentPane().getComponent(1);
        wp.content.setLocation(wp.content.getLocation().x + nx, wp.content.getLocation().y + ny);
    }
}
