/*
 * Top strip of TitleBarPanel whose tooltips get a grey line border and Arial Unicode MS 14 resized
 * by scale.
 */
package jalbevik;

import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JToolTip;

final class TitleBarToolTipPanel extends SonasPanel {
   TitleBarToolTipPanel(TitleBarPanel panel, JFrame frame) {
      super(frame);
   }

   @Override
   public final JToolTip createToolTip() {
      JToolTip tip = super.createToolTip();
      tip.setBorder(BorderFactory.createLineBorder(new Color(76, 79, 83)));
      // scale is not declared here, so it comes from SonasPanel or a supertype; the font is
      // resized on each tooltip creation.
      tip.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
      return tip;
   }
}
