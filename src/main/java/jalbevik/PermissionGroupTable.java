package jalbevik;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Read-only table for permission groups with striped rows and typed columns.
 */
final class PermissionGroupTable extends JTable {


    PermissionGroupTable(PanelPermissionGroupMain main, int columnCount, int rowCount) {

        // Both arguments are ignored; the table always starts with zero rows and four columns.
        super(0, 4);

    }

    /**
     All cells are read only in this display table for the permission groups
     */
    @Override
    public final boolean isCellEditable(int row, int column) {

        return false;
    }

    /**
     * Set the color of the table, unselected even rows are orange and odd rows are white
     * @param renderer the cell renderer
     * @param row the row being rendered
     * @param column the column being rendered
     * @return the prepared component
     */
    @Override
    public final Component prepareRenderer(TableCellRenderer renderer, int row, int column) {

        // The parent renderer runs first so the selection colours are already applied.
        Component c = super.prepareRenderer(renderer, row, column);
        // Colour objects are created again on every cell render.
        Color orange = new Color(255, 220, 135);
        // Selected cells keep the selection background and are not striped.
        if (c.getBackground().equals(this.getSelectionBackground())) {
        } else {
            // Even rows are orange, odd rows white, so row 0 is orange and row 1 white.
            if (row % 2 == 0) {
                c.setBackground(orange);
            } else {
                c.setBackground(Color.WHITE);
            }
        }
        return c;

    }
    /**
     Class for the different column classes
     <p>
     Column 0 = string
     Column 1 = string
     Column 2 = boolean
     Column 3 = Integer
     <p>
     @param column The class of this column
     @return Class The java object that matches the data type
     */
    @Override
    public final Class getColumnClass(int column) {

        // Column 2 is Boolean so it renders as a checkbox, and column 3 is Integer so it sorts and
        // aligns as a number.
        switch (column) {

            case 0:
                return String.class;
            case 1:
                return String.class;
            case 2:
                return Boolean.class;
            case 3:
                return Integer.class;
            // Any column beyond 3 is reported as String.
            default:
                return String.class;
        }

    }
}
