package jalbevik;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Remembers where the MsgBox was pressed, for DialogDragListener.
 */
final class DialogMouseListener extends MouseAdapter {
	private MsgBox box;

	DialogMouseListener(MsgBox box) {
		this.box = box;
	}

	@Override
	public final void mousePressed(MouseEvent e) {
		// These are offsets inside the box, not screen points, so a drag can subtract them.
		box.anchorX = e.getX();
		box.anchorY = e.getY();
	}
}
