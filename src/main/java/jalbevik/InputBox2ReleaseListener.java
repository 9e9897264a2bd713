/*
 * On mouse release, cancels the two-field input box the same way as its cancel button: both fields
 * become null and the box's dialog is disposed.
 */
package jalbevik;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JDialog;

final class InputBox2ReleaseListener extends MouseAdapter {
    private InputBox2 box;
    private final JDialog dialog;

    InputBox2ReleaseListener(InputBox2 box, JDialog dialog) {
        this.box = box;
        this.dialog = dialog;
    }

    @Override
    public final void mouseReleased(MouseEvent event) {
        this.box.firstField = null;
        this.box.secondField = null;
        // The dialog passed in must have a name; only names outside these eight switch the look
        // and feel to Metal.
        if (this.dialog.getName().equals("DashboardGroup") || this.dialog.getName().equals("DBInactive") || this.dialog.getName().equals("formulabuilder") || this.dialog.getName().equals("serieschart") || this.dialog.getName().equals("download") || this.dialog.getName().equals("createchart") || this.dialog.getName().equals("AddMeta") || this.dialog.getName().equals("EditMeta")) {
        } else {
            CommonMethods.setLookFeel("Metal");
        }
        this.box.dialog.dispose();
    }
}
