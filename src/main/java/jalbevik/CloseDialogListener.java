/*
 * Disposes the user-permission window without clearing its fields or reloading the user list,
 * which is what sets it apart from the close-and-refresh action.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 Class used to close the FrmUserPermission window
 */

final class CloseDialogListener implements ActionListener {

    private FrmUserPermission permission;

    CloseDialogListener(FrmUserPermission permission) {

        this.permission = permission;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        this.permission.dispose();
    }
}
