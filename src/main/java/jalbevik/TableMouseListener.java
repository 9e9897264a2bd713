package jalbevik;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 Class to handle a double click or popup trigger on the display table
 <p>
 Will open the selected row on a double click, on a popup trigger will
 show popup menu
 </p>

 */

final class TableMouseListener extends MouseAdapter {
    /**
     * Listener that opens a row on double click and shows a popup menu on the popup trigger.
     */
    private FrmUserPermission permission;

    TableMouseListener(FrmUserPermission permission) {
        this.permission = permission;
    }

    @Override
    public final void mouseClicked(MouseEvent event) {
        // The event is consumed so the same double click opens the row only once.
        if (event.getClickCount() == 2 && !event.isConsumed()) {
            event.consume();
            this.permission.openSelected(this.permission.tableModel, this.permission.table);
        }
    }
    @Override
    public final void mousePressed(MouseEvent event) {
        mouseReleased(event);
    }
    @Override
    public final void mouseReleased(MouseEvent event) {
        // Popup trigger is checked on press and on release, as platforms send it with either.
        if (event.isPopupTrigger()) {
            this.permission.showPopup(event);
        }
    }
}
