/*
 * Cancels a two-field input box: both field references become null, so code reading them
 * afterwards gets null, and the box's dialog is then disposed.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

final class InputBox2CancelListener implements ActionListener {
    private InputBox2 box;
    private final JDialog dialog;

    InputBox2CancelListener(InputBox2 box, JDialog dialog) {
        this.box = box;
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        this.box.firstField = null;
        this.box.secondField = null;
        // The dialog passed in must have a name; "download", for example, keeps the current look
        // and feel, while any name outside this eight-name list switches it to Metal.
        if (this.dialog.getName().equals("DashboardGroup") || this.dialog.getName().equals("DBInactive") || this.dialog.getName().equals("formulabuilder") || this.dialog.getName().equals("serieschart") || this.dialog.getName().equals("download") || this.dialog.getName().equals("createchart") || this.dialog.getName().equals("AddMeta") || this.dialog.getName().equals("EditMeta")) {
        } else {
            CommonMethods.setLookFeel("Metal");
        }
        this.box.dialog.dispose();
    }
}
