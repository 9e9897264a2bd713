/*
 * Moves the input box's dialog while the mouse is dragged, using the press offset that another
 * listener stores in mouseX and mouseY.
 */
package jalbevik;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

final class InputBoxMotionListener extends MouseMotionAdapter {
    private InputBox box;

    InputBoxMotionListener(InputBox box) {
        this.box = box;
    }

    @Override
    public final void mouseDragged(MouseEvent event) {
        int x = this.box.dialog.getLocation().x;
        int y = this.box.dialog.getLocation().y;
        // If no press offset was stored first, the move is measured from the fields' current
        // values.
        x += event.getX() - this.box.mouseX;
        y += event.getY() - this.box.mouseY;
        this.box.dialog.setLocation(x, y);
    }
}
