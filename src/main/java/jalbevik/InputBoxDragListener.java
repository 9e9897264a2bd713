/*
 * Lets the user drag an input box by its content: a press stores the cursor offset in the box, and
 * each drag moves the dialog by the change from that offset.
 */
package jalbevik;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class InputBoxDragListener extends MouseAdapter {
    private InputBox box;

    InputBoxDragListener(InputBox box) {
        this.box = box;
    }

    @Override
    public final void mousePressed(MouseEvent event) {
        this.box.mouseX = event.getX();
        this.box.mouseY = event.getY();
    }
    @Override
    public final void mouseDragged(MouseEvent event) {
        int x = this.box.dialog.getLocation().x;
        int y = this.box.dialog.getLocation().y;
        // For example, with a press at (10, 5), a drag to (14, 9) moves a dialog at (200, 100) to
        // (204, 104).
        x += event.getX() - this.box.mouseX;
        y += event.getY() - this.box.mouseY;
        this.box.dialog.setLocation(x, y);
    }
}
