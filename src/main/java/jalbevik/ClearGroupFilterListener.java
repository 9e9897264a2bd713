/*
 * Resets the group filter text held by the user-permission window to an empty string; no label or
 * table refresh is started from here.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ClearGroupFilterListener implements ActionListener {

    private FrmUserPermission permission;

    ClearGroupFilterListener(FrmUserPermission permission) {

        this.permission = permission;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {

        this.permission.groupFilterText = "";

    }

}
