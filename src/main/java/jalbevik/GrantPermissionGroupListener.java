/*
 * Forwards every action event to the permission-group panel's grant method and ignores the event's
 * own details.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class GrantPermissionGroupListener implements ActionListener {

    private PanelPermissionGroupMain main;

    GrantPermissionGroupListener(PanelPermissionGroupMain main) {

        this.main = main;
    }
    @Override
    public final void actionPerformed(ActionEvent event) {
        this.main.grantPermissionGroup();

    }
}
