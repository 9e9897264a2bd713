/*
 * Mouse-release version of DialogDisposeActionListener: the same six-name check decides whether to
 * switch to Metal, then the TableBox's dialog is disposed.
 */
package jalbevik;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JDialog;

final class DialogDisposeMouseAdapter extends MouseAdapter {
   private TableBox tableBox;
   private final JDialog dialog;

   DialogDisposeMouseAdapter(TableBox box, JDialog dialog) {
	  this.tableBox = box;
	  this.dialog = dialog;
   }

   @Override
   public final void mouseReleased(MouseEvent event) {
		// Any button's release triggers this, and a null dialog name throws before disposal.
		if (!this.dialog.getName().equals("DashboardGroup") &&
			!this.dialog.getName().equals("DBInactive") &&
			!this.dialog.getName().equals("formulabuilder") &&
			!this.dialog.getName().equals("serieschart") &&
			!this.dialog.getName().equals("download") &&
			!this.dialog.getName().equals("createchart")
		) {
			CommonMethods.setLookFeel("Metal");
		}
		// Disposes tableBox.dialog, not the dialog whose name was checked.
		this.tableBox.dialog.dispose();
   }
}
