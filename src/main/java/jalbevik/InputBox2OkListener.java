/*
 * Accepts a two-field input box, keeping the field references so their text can still be read, and
 * then disposes the box's dialog.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

final class InputBox2OkListener implements ActionListener {
    private InputBox2 box;
    private final JDialog dialog;

    InputBox2OkListener(InputBox2 box, JDialog dialog) {
        this.box = box;
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        // firstField must not be null here; when it holds text, an empty secondField is replaced
        // by null, so "abc" and "" leave firstField set and secondField null.
        if (this.box.firstField.getText().length() != 0) {
            if (this.box.firstField.getText().length() == 0) {
                this.box.firstField = null;
            }
            if (this.box.secondField.getText().length() == 0) {
                this.box.secondField = null;
            }
        }
        // This is the same eight-name list as the cancel action, so OK and cancel leave the look
        // and feel in the same state.
        if (this.dialog.getName().equals("DashboardGroup") || this.dialog.getName().equals("DBInactive") || this.dialog.getName().equals("formulabuilder") || this.dialog.getName().equals("serieschart") || this.dialog.getName().equals("download") || this.dialog.getName().equals("createchart") || this.dialog.getName().equals("AddMeta") || this.dialog.getName().equals("EditMeta")) {
        } else {
            CommonMethods.setLookFeel("Metal");
        }
        this.box.dialog.dispose();
    }
}
