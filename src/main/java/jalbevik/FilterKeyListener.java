package jalbevik;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 Class used to filter displayed rows, to allow only rows that match the entered string to be displayed

 */

final class FilterKeyListener extends KeyAdapter {
    private FrmUserPermission permission;

    FilterKeyListener(FrmUserPermission permission) {
        this.permission = permission;
    }

    @Override
    public final void keyPressed(KeyEvent event) {
        // Delete opens the selected row, and only when a row is selected, since getSelectedRow
        // gives -1 otherwise.
        if (event.getKeyCode() == KeyEvent.VK_DELETE && this.permission.table.getSelectedRow() != -1) {
            this.permission.openSelected(this.permission.tableModel, this.permission.table);
        }

        if (event.getKeyCode() == KeyEvent.VK_C) {
            // Ctrl+C copies; a plain C press does nothing here.
            if ((event.getModifiers() & KeyEvent.CTRL_MASK) != 0) {
                this.permission.copySelected(this.permission.tableModel);
            }
        }
    }

    /**
     * Take the input string and filter the table based on the input string, check for backspace, delete or string entry
     * @param event the typed key
     */
    @Override
    public final void keyTyped(KeyEvent event) {
        // The timer is stopped first and restarted at the end, so it fires only after typing
        // pauses.
        this.permission.filterTimer.stop();
        if (event.getKeyChar() == KeyEvent.VK_DELETE) {
            this.permission.filterText = "";
        } else {
            if (event.getKeyChar() == KeyEvent.VK_BACK_SPACE) {
                // Backspace on an empty filter leaves it unchanged instead of calling substring
                // with -1.
                if (this.permission.filterText.length() > 0) {
                    this.permission.filterText = this.permission.filterText.substring(0, this.permission.filterText.length() - 1);
                }
            } else if (!event.isControlDown() && !Character.isISOControl(event.getKeyChar())) {
                // Every other typed char is appended, so "ab" plus 'c' gives "abc"; a char typed
                // with Ctrl held, such as Ctrl+C's, and a control char (Enter, Escape, Tab) are not.
                this.permission.filterText = this.permission.filterText + event.getKeyChar();
            }
        }
        this.permission.filterLabel.setText("Filter: " + this.permission.filterText);
        // Filters column 1 on every keystroke, not only when the timer fires.
        this.permission.applyFilter(1, this.permission.filterText);
        this.permission.filterTimer.start();
    }
}
