/*
 * Accepts a single-field input box, keeps the text field reference so its text can be read, prints
 * the dialog's name, and disposes the box's dialog.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

final class InputBoxOkListener implements ActionListener {
    private InputBox box;
    private final JDialog dialog;

    InputBoxOkListener(InputBox box, JDialog dialog) {
        this.box = box;
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        if (this.box.textField.getText().length() != 0 && this.box.textField.getText().length() == 0) {
            this.box.textField = null;
        }
        System.out.println(this.dialog.getName());
        // The dialog must have a name; only names outside these six switch the look and feel to
        // Metal.
        if (this.dialog.getName().equals("DashboardGroup") || this.dialog.getName().equals("DBInactive") || this.dialog.getName().equals("formulabuilder") || this.dialog.getName().equals("serieschart") || this.dialog.getName().equals("download") || this.dialog.getName().equals("createchart")) {
        } else {
            CommonMethods.setLookFeel("Metal");
        }
        this.box.dialog.dispose();
    }
}
