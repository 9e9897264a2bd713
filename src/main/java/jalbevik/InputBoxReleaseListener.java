/*
 * On mouse release, cancels a single-field input box: it nulls the text field, prints the dialog
 * name, and disposes the box's dialog.
 */
package jalbevik;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JDialog;

final class InputBoxReleaseListener extends MouseAdapter {
    private InputBox box;
    private final JDialog dialog;

    InputBoxReleaseListener(InputBox box, JDialog dialog) {
        this.box = box;
        this.dialog = dialog;
    }

    @Override
    public final void mouseReleased(MouseEvent event) {
        this.box.textField = null;
        System.out.println(this.dialog.getName());
        // The dialog must have a name; any name outside these six, which leave out "AddMeta" and
        // "EditMeta", switches the look and feel to Metal.
        if (this.dialog.getName().equals("DashboardGroup") || this.dialog.getName().equals("DBInactive") || this.dialog.getName().equals("formulabuilder") || this.dialog.getName().equals("serieschart") || this.dialog.getName().equals("download") || this.dialog.getName().equals("createchart")) {
        } else {
            CommonMethods.setLookFeel("Metal");
        }
        this.box.dialog.dispose();
    }
}
