package jalbevik;

import javax.swing.JTable;

/**
 Class used to display rows in a readonly table format
 <p>
 Specific model with no editable cells
 </p>

 */

final class ReadOnlyStringTable extends JTable {
    /**
     * The given column and row counts are ignored; the table always starts with zero rows and
     * three columns.
     */
    ReadOnlyStringTable(FrmUserPermission permission, int columnCount, int rowCount) {
        super(0, 3);
    }

    @Override
    public final boolean isCellEditable(int row, int column) {
        return false;
    }

    /**
     * Every column reports String, whatever the cell values hold.
     */
    @Override
    public final Class getColumnClass(int column) {
        return String.class;
    }
}
