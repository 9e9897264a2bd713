package jalbevik;

import java.awt.Adjustable;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

final class ScrollAdjustmentListener implements AdjustmentListener {
   ScrollAdjustmentListener(TableBox box) {
   }

   @Override
   public final void adjustmentValueChanged(AdjustmentEvent event) {
	  Adjustable adjustable = event.getAdjustable();
	  // True while the user is still dragging the scrollbar; only settled adjustments get past
	  // this return.
	  if (event.getValueIsAdjusting()) {
		 return;
	  }
	  adjustable.getOrientation();
	  event.getAdjustmentType();
	  event.getValue();
   }
}
