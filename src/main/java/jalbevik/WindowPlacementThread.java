/*
 * Places and sizes the holding-page frame once the browser reports the page as loaded, working
 * from the chosen monitor's bounds and screen insets scaled by HoldingPageApp.scale.
 */
package jalbevik;

import java.awt.Dimension;
import java.awt.GraphicsDevice;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;

import javax.swing.JFrame;

final class WindowPlacementThread extends Thread {
    private final GraphicsDevice[] devices;
    private final JFrame frame;

    WindowPlacementThread(HoldingPageApp app, GraphicsDevice[] devices, JFrame frame) {
        this.devices = devices;
        this.frame = frame;
    }

    @Override
    public final void run() {
        // wait until the holding page has finished loading
        while (!HoldingPagePanel.loaded) {
            try {
                // Polls every 100 ms; an interrupt is printed and the wait simply goes on.
                Thread.sleep(100L);
            }
            catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // Clearing the flag means a later run of this thread waits for a new page load.
        HoldingPagePanel.loaded = false;
        int monitor = CommonMethods.getMonitor();
        Insets screenInsets = Toolkit.getDefaultToolkit().getScreenInsets(this.devices[monitor].getDefaultConfiguration());
        int bottom = screenInsets.bottom;
        int top = screenInsets.top;
        int left = screenInsets.left;
        int right = screenInsets.right;
        int width = this.devices[monitor].getDefaultConfiguration().getBounds().width;
        int height = this.devices[monitor].getDefaultConfiguration().getBounds().height;
        int x = this.devices[monitor].getDefaultConfiguration().getBounds().x + (int)(left * HoldingPageApp.scale);
        // For example, with scale 1.5, bounds at (0, 0) and a top inset of 40, y becomes 60; the
        // matching-monitor branch then adds 45, giving 105.
        int y = this.devices[monitor].getDefaultConfiguration().getBounds().y + (int)(top * HoldingPageApp.scale);
        if (CommonMethods.getMonitor() == monitor) {
            this.frame.setLocation(new Point(x, y + (int)(30.0f * HoldingPageApp.scale)));
        } else {
            this.frame.setLocation(new Point(x, y));
        }
        // The size is always 1500 by 900 times the scale, so a scale of 1.5 gives 2250 by 1350.
        this.frame.setSize(new Dimension((int)(1500.0f * HoldingPageApp.scale), (int)(900.0f * HoldingPageApp.scale)));
    }
}
