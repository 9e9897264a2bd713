/*
 * Table cell renderer that rewrites date-time text from the yyyy-MM-dd hh:mm:ss pattern into
 * dd-MMM-yyyy before the default label rendering.
 */
package jalbevik;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

final class DateCellRenderer extends DefaultTableCellRenderer {
   @Override
   public final Component getTableCellRendererComponent(JTable table,
		   Object value, boolean isSelected, boolean hasFocus, int row, int column) {
	  // An empty result from convertDate keeps the original value; otherwise the converted text
	  // replaces it. A null value is passed as the text "null".
	  if (!CommonMethods.convertDate(String.valueOf(value), "yyyy-MM-dd hh:mm:ss",
			  "dd-MMM-yyyy").equals("")) {
		 value = CommonMethods.convertDate(String.valueOf(value), "yyyy-MM-dd hh:mm:ss","dd-MMM-yyyy");
	  }

	  return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
   }
}
