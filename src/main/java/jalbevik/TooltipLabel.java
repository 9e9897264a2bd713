/*
 * Shows a label whose tooltip has a grey line border and a 14-point Arial Unicode MS font resized
 * by the owning browser panel's scale.
 */
package jalbevik;

import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JToolTip;

final class TooltipLabel extends JLabel {
    private BrowserPanel panel;

    TooltipLabel(BrowserPanel panel, String text) {
        super(text);
        this.panel = panel;
    }

    @Override
    public final JToolTip createToolTip() {
        JToolTip tip = super.createToolTip();
        tip.setBorder(BorderFactory.createLineBorder(new Color(76, 79, 83)));
        // The scale is read each time a tooltip is made, so a later change to the panel's scale
        // takes effect.
        tip.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), this.panel.scale));
        return tip;
    }
}
