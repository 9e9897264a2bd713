package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 Class used to create a new permission group listener, implements ActionListener

 calls the permission group add method to display the add permission group window

 */



final class AddPermissionGroupListener implements ActionListener {

    /**
     * Action listener for the add button; it passes the click straight to the panel.
     */
    private PanelPermissionGroupMain main;

    AddPermissionGroupListener(PanelPermissionGroupMain main) {

        this.main = main;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {

        // The panel's add method shows the window; this listener does nothing else.
        this.main.addPermissionGroup();

    }
}
