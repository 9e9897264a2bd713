package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 Class used to edit a permission group, implements ActionListener

 calls the permission group edit method

 */



final class EditPermissionGroupListener implements ActionListener {

    /**
     * Action listener for the edit button, delegating to the panel.
     */
    private PanelPermissionGroupMain main;

    EditPermissionGroupListener(PanelPermissionGroupMain main) {

        this.main = main;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {

        // Which group gets edited is decided by the panel.
        this.main.editPermissionGroup();

    }
}
