package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

/**
 * Closes the MsgBox and the parent dialog it was opened with.
 */
final class OkButtonListener implements ActionListener {
	private MsgBox box;
	private JDialog parent;

	OkButtonListener(MsgBox box, JDialog parent) {
		this.box = box;
		this.parent = parent;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		box.dispose();
		// The parent is disposed only when hidden, so a visible owner stays open; a null parent is
		// allowed.
		if (parent != null && !parent.isVisible()) {
			parent.dispose();
		}
	}
}
