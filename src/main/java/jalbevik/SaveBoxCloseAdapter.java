/*
 * Closes the SaveBox dialog when a mouse button is released over the listened component;
 * SaveBox.sel is left unchanged.
 */
package jalbevik;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class SaveBoxCloseAdapter extends MouseAdapter {
   private SaveBox saveBox;

   SaveBoxCloseAdapter(SaveBox mySaveBox) {
      this.saveBox = mySaveBox;
   }

   @Override
   public final void mouseReleased(MouseEvent me) {
	this.saveBox.dialog.dispose();
   }
}
