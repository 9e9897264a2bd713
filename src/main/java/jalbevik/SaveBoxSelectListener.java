/*
 * Button action that stores the label of saveBox.buttons[index] in the static SaveBox.sel and
 * closes the dialog.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SaveBoxSelectListener implements ActionListener {
   private SaveBox saveBox;
   private final int index;

   SaveBoxSelectListener(SaveBox mySaveBox,int myIndex) {
      this.saveBox = mySaveBox;
	  this.index = myIndex;
   }

   @Override
   public final void actionPerformed(ActionEvent ae) {
	  // sel is static, so the latest choice overwrites any earlier one, whichever SaveBox made it.
	  SaveBox.sel = this.saveBox.buttons[this.index].getText();
	  this.saveBox.dialog.dispose();
   }
}
