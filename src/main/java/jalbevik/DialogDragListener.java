package jalbevik;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

/**
 * Moves the MsgBox so the pressed point stays under the cursor.
 */
final class DialogDragListener extends MouseMotionAdapter {
	private MsgBox box;

	DialogDragListener(MsgBox box) {
		this.box = box;
	}

	@Override
	public final void mouseDragged(MouseEvent e) {
		// Screen point minus the press offset, e.g. press (20,5) and cursor (300,200) give
		// (280,195).
		box.setLocation(e.getXOnScreen() - box.anchorX, e.getYOnScreen() - box.anchorY);
	}
}
