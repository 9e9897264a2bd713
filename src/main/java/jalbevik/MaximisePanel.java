package jalbevik;

import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JToolTip;

/**
 Class to enable the user to maximise the browser on the users screen
 */

final class MaximisePanel extends BrowserPanel {
    /**
     * The holding panel argument is not kept; only the frame goes to the parent.
     */
    MaximisePanel(BrowserHoldingPanel holdingPanel, JFrame frame) {
        super(frame);
    }

    /**
     Create the tool tip
     @return JToolTip
     */
    @Override
    public final JToolTip createToolTip() {
        JToolTip tip = super.createToolTip();
        // The tooltip uses a custom border and a font scaled to the panel's scale.
        tip.setBorder(BorderFactory.createLineBorder(new Color(76, 79, 83)));
        // Font size 14 is resized by scale, so a scale of 2 gives about 28.
        tip.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), this.scale));
        return tip;
    }
}
