/*
 * Makes the SaveBox dialog draggable. A press stores the grab point in SaveBox.offsetX/offsetY,
 * and each drag shifts the dialog by the pointer's distance from that point.
 */
package jalbevik;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class SaveBoxMouseDragAdapter extends MouseAdapter {
   private SaveBox saveBox;

   SaveBoxMouseDragAdapter(SaveBox mySaveBox) {
      this.saveBox = mySaveBox;
   }

   @Override
   public final void mousePressed(MouseEvent me) {
	  this.saveBox.offsetX = me.getX();
	  this.saveBox.offsetY = me.getY();
   }

   @Override
   public final void mouseDragged(MouseEvent me) {
	 // Example: grabbed at x 10, a drag event at x 25 moves the dialog 15 pixels right.
	 this.saveBox.dialog.setLocation(this.saveBox.dialog.getLocation().x + me.getX() - this.saveBox.offsetX,
			this.saveBox.dialog.getLocation().y + me.getY() - this.saveBox.offsetY);
   }
}
