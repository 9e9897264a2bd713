package jalbevik;

import static org.junit.Assert.assertFalse;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/** Test helper: plays the user on the windows the program opens. */
public class UserSteps {
	interface Step {
		void run() throws Exception;
	}

	/** Runs the step on the EDT and throws what it throws. */
	static void edt(Step s) throws Exception {
		try {
			SwingUtilities.invokeAndWait(() -> {
				try {
					s.run();
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			});
		} catch (InvocationTargetException e) {
			if (e.getCause() instanceof Error) {
				throw (Error) e.getCause();
			}
			// The lambda wraps checked exceptions, so the cause here is an Error or a
			// RuntimeException; a checked exception comes out wrapped.
			throw (RuntimeException) e.getCause();
		}
	}

	/**
	 * Runs the action on the EDT; per step, once a window (not the users dialog) shows the button or label step[0],
	 * fills its text fields with step[1...], picks step[1] in its list and presses step[0].
	 */
	static void run(Step action, String[]... steps) throws Exception {
		// The steps run off the EDT so that they can answer modal dialogs the action opens, since
		// a modal dialog's own event loop still serves invokeAndWait.
		Thread user = new Thread(() -> {
			try {
				for (String[] step : steps) {
					Component[] button = new Component[1];
					while (button[0] == null) {
						Thread.sleep(150);
						SwingUtilities.invokeAndWait(() -> button[0] = fill(step));
					}
					// Not invokeAndWait, because a press that opens a modal dialog would block
					// this thread until that dialog closed.
					SwingUtilities.invokeLater(() -> press(button[0]));
				}
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		user.setDaemon(true);
		user.start();
		edt(action);
		// Fails if a step's window has not appeared 5 s after the action returns; the daemon
		// thread is then left polling.
		user.join(5000);
		assertFalse(user.isAlive());
	}

	private static Component fill(String[] step) {
		for (Window w : Window.getWindows()) {
			Component button = w.isShowing() && w != FrmUsersAndPermissions.f ? find(w, step[0]) : null;
			if (button != null) {
				int i = 1;
				// Text fields take step[1...] in component-tree order, and step[1] also picks the
				// list entry.
				for (Component c : all(w, new ArrayList<Component>())) {
					if (c instanceof JTextField && i < step.length) {
						((JTextField) c).setText(step[i++]);
					} else if (c instanceof JList && step.length > 1) {
						((JList<?>) c).setSelectedValue(step[1], false);
					}
				}
				return button;
			}
		}
		return null;
	}

	private static List<Component> all(Component c, List<Component> all) {
		all.add(c);
		for (Component child : c instanceof Container ? ((Container) c).getComponents() : new Component[0]) {
			all(child, all);
		}
		return all;
	}

	/** The button or label of that text in c, null when there is none. */
	static Component find(Container c, String text) {
		for (Component k : all(c, new ArrayList<Component>())) {
			if (k instanceof AbstractButton && text.equals(((AbstractButton) k).getText())
					|| k instanceof JLabel && text.equals(((JLabel) k).getText())) {
				return k;
			}
		}
		return null;
	}

	/** Clicks a button; releases the mouse on a label. */
	static void press(Component c) {
		if (c instanceof AbstractButton) {
			((AbstractButton) c).doClick();
		} else {
			c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_RELEASED, 0, 0, 1, 1, 1, false));
		}
	}
}
