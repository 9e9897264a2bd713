/*
 * Resets the user-permission window's typed filter text to empty, so the next key typed into the
 * filter starts building a fresh string.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ClearFilterListener implements ActionListener {

    private FrmUserPermission permission;

    ClearFilterListener(FrmUserPermission permission) {

        this.permission = permission;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {

        this.permission.filterText = "";

    }

}
