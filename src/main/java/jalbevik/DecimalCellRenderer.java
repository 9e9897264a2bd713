/*
 * Renders numeric text in table cells with exactly three decimals, and shows a blank cell for null
 * or unparseable values.
 */
package jalbevik;

import java.awt.Component;
import java.text.DecimalFormat;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

final class DecimalCellRenderer extends DefaultTableCellRenderer {
   /**
    * Pattern 0.000 pads and rounds to three places with at least one integer digit: "2.5" shows
    * 2.500, "1.23456" shows 1.235, ".5" shows 0.500.
    */
   private static final DecimalFormat formatter = new DecimalFormat("0.000");

   @Override
   public final Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
	  String text = "";
	  if (value != null) {
		 try {
			// A non-String value fails the cast, and the catch blanks that cell too.
			text = formatter.format(Double.parseDouble((String)value));
		 } catch (Exception e) {
			// values that are not numeric are shown empty
			text = "";
		 }
	  }

	  return super.getTableCellRendererComponent(table, text, isSelected, hasFocus, row, column);
   }
}
