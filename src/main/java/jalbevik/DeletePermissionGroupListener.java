package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 Class used to delete a permission group listener, implements ActionListener

 calls the permissionGroup delete method to delete the permission group

 */

final class DeletePermissionGroupListener implements ActionListener {

    /**
     * Action listener for the delete button; all delete logic is in the panel.
     */
    private PanelPermissionGroupMain main;

    DeletePermissionGroupListener(PanelPermissionGroupMain main) {

        this.main = main;

    }

    /**
     * Action pressed to call the permission group delete method
     * @param event Event info
     */
    @Override
    public final void actionPerformed(ActionEvent event) {

        // Any check or confirmation before deleting is done by the panel, not this listener.
        this.main.deletePermissionGroup();

    }
}
