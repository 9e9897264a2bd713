/*
 * Builds the window's content panel: it ensures a CEF application exists and shares it with
 * SonasDataApp. It centres a SonasDataLive browser, puts a TitleBarToolTipPanel strip on top, and
 * draws a scaled border.
 */
package jalbevik;

import java.awt.BorderLayout;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.border.LineBorder;

final class TitleBarPanel extends JPanel {
   public TitleBarPanel(JFrame frame) {
      try {
         // The CEF app is created only if HoldingPageApp has none, then shared; a failure is only
         // printed and construction continues.
         if (HoldingPageApp.cefApp == null) HoldingPageApp.cefApp = HoldingPageApp.createCefApp();
         SonasDataApp.cefApp = HoldingPageApp.cefApp;
      } catch (Exception e) {
         e.printStackTrace();
      }
      setBackground(CColor.colorBG2);
      frame.setBackground(CColor.colorBG2);
      setLayout(new BorderLayout());
      add(new SonasDataLive(SonasDataApp.cefApp), BorderLayout.CENTER);
      SonasPanel tip = new TitleBarToolTipPanel(this, frame);
      tip.setBackground(CColor.colorBG2);
      tip.setToolTipText("<html>Double-click to Maximise</html>");
      this.add(tip, BorderLayout.PAGE_START);
      // Border width is 5 times scale, truncated: 7 pixels at scale 1.5.
      this.setBorder(new LineBorder(CColor.colorBG7, (int)(5.0F * SonasDataApp.scale)));
   }
}
