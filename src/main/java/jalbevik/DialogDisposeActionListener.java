/*
 * Button action that closes the TableBox's dialog. It first switches the look and feel to Metal
 * unless the dialog's name is one of six listed names.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

final class DialogDisposeActionListener implements ActionListener {
   private TableBox tableBox;
   private final JDialog dialog;

   DialogDisposeActionListener(TableBox box, JDialog dialog) {
	  tableBox = box;
	  this.dialog = dialog;
   }

   @Override
   public final void actionPerformed(ActionEvent event) {
	   System.out.println(dialog.getName());
	   // getName() must be non-null, otherwise equals throws before dispose runs; the six named
	   // dialogs keep their current look and feel.
	   if (!dialog.getName().equals("DashboardGroup") &&
		  !dialog.getName().equals("DBInactive") &&
		  !dialog.getName().equals("formulabuilder") &&
		  !dialog.getName().equals("serieschart") &&
		  !dialog.getName().equals("download") &&
		  !dialog.getName().equals("createchart")
	  ) {
		  CommonMethods.setLookFeel("Metal");
	   }

	   // The dialog field only supplies the name checked above; the window actually disposed is
	   // tableBox.dialog.
	   tableBox.dialog.dispose();
   }
}
