/*
 * Closes the user-permission window after clearing its fields, then reloads the main user list
 * through a static call.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CloseAndRefreshListener implements ActionListener {

    private FrmUserPermission permission;

    CloseAndRefreshListener(FrmUserPermission permission) {

        this.permission = permission;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        this.permission.clearFields();
        this.permission.dispose();
        // Runs after dispose, so the list is rebuilt once the window is gone.
        PanelUserMain.loadlist();
    }


}
