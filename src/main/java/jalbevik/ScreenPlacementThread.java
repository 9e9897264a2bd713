/*
 * Background thread that waits until BrowserLoadLogger raises SonasDataLive.loaded, then resets
 * the flag. It then fits the frame to the usable area of the monitor chosen by
 * CommonMethods.getMonitor. Screen insets are scaled by SonasDataApp.scale, and a further scaled
 * 30-unit strip is left free at the top.
 */
package jalbevik;

import java.awt.GraphicsDevice;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;

import javax.swing.JFrame;

final class ScreenPlacementThread extends Thread {
   private final GraphicsDevice[] gd;
   private final JFrame frame;

   ScreenPlacementThread(SonasDataApp init, GraphicsDevice[] gd, JFrame frame) {
      this.gd = gd;
      this.frame = frame;
   }

   @Override
   public final void run() {
      // wait until the browser has finished loading its main frame
      while(!SonasDataLive.loaded) {
         // Polls every 100 ms; an interruption is only printed, so waiting continues until the
         // flag is true.
         try {
            Thread.sleep(100L);
         } catch (InterruptedException e) {
            e.printStackTrace();
         }
      }

      // Resetting means a later ScreenPlacementThread waits for a new main-frame load instead of
      // proceeding at once.
      SonasDataLive.loaded = false;
      int monitor = CommonMethods.getMonitor();
      // monitor must be a valid index into gd, or the thread ends with
      // ArrayIndexOutOfBoundsException.
      Insets insets = Toolkit.getDefaultToolkit().getScreenInsets(this.gd[monitor].getDefaultConfiguration());
      int bottom = insets.bottom;
      int top = insets.top;
      int left = insets.left;
      int right = insets.right;
      // Example: bounds 1920x1080 at origin, bottom inset 40, scale 1.0 gives width 1920 and
      // height 1040. The 30 offset then makes it 1010, with the frame placed at (0, 30).
      int width = this.gd[monitor].getDefaultConfiguration().getBounds().width - (int)(right * SonasDataApp.scale) - (int)(left * SonasDataApp.scale);
      int height = this.gd[monitor].getDefaultConfiguration().getBounds().height - (int)(bottom * SonasDataApp.scale) - (int)(top * SonasDataApp.scale);
      int x = this.gd[monitor].getDefaultConfiguration().getBounds().x + (int)(left * SonasDataApp.scale);
      int y = this.gd[monitor].getDefaultConfiguration().getBounds().y + (int)(top * SonasDataApp.scale);
      // Always true, since monitor was just read from getMonitor, so the 30-unit offset below is
      // always applied.
      if(CommonMethods.getMonitor() == monitor) {
         height -= (int)(30.0F * SonasDataApp.scale);
         this.frame.setLocation(new Point(x, y + (int)(30.0F * SonasDataApp.scale)));
      } else {
         this.frame.setLocation(new Point(x, y));
      }

      this.frame.setSize(width, height);
   }
}
