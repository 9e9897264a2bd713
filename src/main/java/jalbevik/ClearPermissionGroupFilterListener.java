/*
 * Resets the permission-group panel's filter text to an empty string, leaving any redisplay to the
 * code that next reads that field.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ClearPermissionGroupFilterListener implements ActionListener {

    private PanelPermissionGroupMain main;

    ClearPermissionGroupFilterListener(PanelPermissionGroupMain main) {

        this.main = main;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {

        main.filterText = "";

    }

}
