/*
 * Cancels a single-field input box by nulling its text field reference and disposing the box's
 * dialog.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

final class InputBoxCancelListener implements ActionListener {
    private InputBox box;
    private final JDialog dialog;

    InputBoxCancelListener(InputBox box, JDialog dialog) {
        this.box = box;
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        this.box.textField = null;
        // The dialog passed in must have a name; this list has six names, and any other name, such
        // as "AddMeta", switches to Metal.
        if (this.dialog.getName().equals("DashboardGroup") || this.dialog.getName().equals("DBInactive") || this.dialog.getName().equals("formulabuilder") || this.dialog.getName().equals("serieschart") || this.dialog.getName().equals("download") || this.dialog.getName().equals("createchart")) {
        } else {
            CommonMethods.setLookFeel("Metal");
        }
        this.box.dialog.dispose();
    }
}
