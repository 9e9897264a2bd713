/*
 * Drag-only listener that moves the SaveBox dialog using the grab offsets that a press handler
 * stored in SaveBox.
 */
package jalbevik;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

final class SaveBoxMouseMotionAdapter extends MouseMotionAdapter {
   private SaveBox saveBox;

   SaveBoxMouseMotionAdapter(SaveBox mySaveBox) {
      this.saveBox = mySaveBox;
   }

   @Override
   public final void mouseDragged(MouseEvent me) {
	 // Event coordinates are relative to a component that moves with the dialog, so each move only
	 // adds the pointer's change since the last event.
	 this.saveBox.dialog.setLocation(this.saveBox.dialog.getLocation().x + me.getX() - this.saveBox.offsetX,
		this.saveBox.dialog.getLocation().y + me.getY() - this.saveBox.offsetY);
   }
}
