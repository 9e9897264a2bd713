/*
 * Tracks the mouse over a registered component to find which edges are under it, then on a drag
 * rebuilds the bounds from those saved at press time. mouseMoved sets direction, mousePressed
 * saves the screen point and bounds only when an edge was hit, and mouseReleased clears the point,
 * which ends dragging until the next press on an edge.
 */
package jalbevik;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Resizes an undecorated window by dragging its edges or corners. Sizes change in steps of the
 * snap size and never go below the minimum size.
 */
public class ComponentResizer extends MouseAdapter {
	/**
	 * Bit flags OR-ed together, so a corner such as NORTH|EAST = 9 indexes CURSORS directly;
	 * entries left unset are 0, the default cursor.
	 */
	private static final int NORTH = 1, WEST = 2, SOUTH = 4, EAST = 8;
	private static final int[] CURSORS = new int[16];
	static {
		CURSORS[NORTH] = Cursor.N_RESIZE_CURSOR;
		CURSORS[WEST] = Cursor.W_RESIZE_CURSOR;
		CURSORS[SOUTH] = Cursor.S_RESIZE_CURSOR;
		CURSORS[EAST] = Cursor.E_RESIZE_CURSOR;
		CURSORS[NORTH | WEST] = Cursor.NW_RESIZE_CURSOR;
		CURSORS[NORTH | EAST] = Cursor.NE_RESIZE_CURSOR;
		CURSORS[SOUTH | WEST] = Cursor.SW_RESIZE_CURSOR;
		CURSORS[SOUTH | EAST] = Cursor.SE_RESIZE_CURSOR;
	}
	/**
	 * Width in pixels of the band along each side that counts as an edge.
	 */
	private static final int EDGE = 5;
	private Dimension minimumSize = new Dimension(10, 10);
	private Dimension snapSize = new Dimension(1, 1);
	private int direction;
	private Point pressed;
	private Rectangle bounds;

	public void setMinimumSize(Dimension d) {
		minimumSize = d;
	}

	public void setSnapSize(Dimension d) {
		snapSize = d;
	}

	public void registerComponent(Component c) {
		c.addMouseListener(this);
		c.addMouseMotionListener(this);
	}

	@Override
	public void mouseMoved(MouseEvent e) {
		Component c = e.getComponent();
		direction = 0;
		if (e.getY() < EDGE) direction |= NORTH;
		if (e.getX() < EDGE) direction |= WEST;
		if (e.getY() >= c.getHeight() - EDGE) direction |= SOUTH;
		if (e.getX() >= c.getWidth() - EDGE) direction |= EAST;
		c.setCursor(Cursor.getPredefinedCursor(CURSORS[direction]));
	}

	@Override
	public void mouseExited(MouseEvent e) {
		if (pressed == null) {
			e.getComponent().setCursor(Cursor.getDefaultCursor());
		}
	}

	@Override
	public void mousePressed(MouseEvent e) {
		if (direction != 0) {
			pressed = e.getLocationOnScreen();
			bounds = e.getComponent().getBounds();
		}
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		pressed = null;
	}

	/** Moves the dragged edges by the mouse distance rounded to the snap size, within the minimum size. */
	@Override
	public void mouseDragged(MouseEvent e) {
		if (pressed == null) {
			return;
		}
		// Integer division rounds toward zero to whole snaps: with snap 10, a drag of 27 gives 20
		// and -27 gives -20.
		int dx = (e.getXOnScreen() - pressed.x) / snapSize.width * snapSize.width;
		int dy = (e.getYOnScreen() - pressed.y) / snapSize.height * snapSize.height;
		Rectangle r = new Rectangle(bounds);
		if ((direction & WEST) != 0) {
			// Caps how far the west edge moves right so width stays at least the minimum: width
			// 100, minimum 10, dx 95 becomes 90.
			dx = Math.min(dx, r.width - minimumSize.width);
			r.x += dx;
			r.width -= dx;
		}
		if ((direction & EAST) != 0) {
			r.width = Math.max(r.width + dx, minimumSize.width);
		}
		if ((direction & NORTH) != 0) {
			dy = Math.min(dy, r.height - minimumSize.height);
			r.y += dy;
			r.height -= dy;
		}
		if ((direction & SOUTH) != 0) {
			r.height = Math.max(r.height + dy, minimumSize.height);
		}
		e.getComponent().setBounds(r);
		e.getComponent().validate();
	}
}
