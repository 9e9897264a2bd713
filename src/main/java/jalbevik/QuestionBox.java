/*
 * Builds and shows a modal, always-on-top Yes/No dialog from the constructor, and the caller then
 * reads the answer with getSelectionValue. Only the Yes button's listener changes selection, so
 * any other way of closing the dialog leaves No.
 */
package jalbevik;

import java.awt.BorderLayout;
import java.awt.Point;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

/**
 * Modal Yes / No question; getSelectionValue() is "Yes" only when Yes was pressed.
 */
public class QuestionBox {
	JDialog dialog;
	private String selection = "No";

	public QuestionBox(JDialog parent, Point p, String title, String msg, boolean customisedTitleBar) {
		float scale = CommonMethods.getScale();
		dialog = new JDialog(parent, title, true);
		dialog.setName("QuestionBox");
		dialog.setAlwaysOnTop(true);
		dialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		JPanel contentPane = InputBox.contentPane(dialog);
		if (customisedTitleBar) {
			dialog.setUndecorated(true);
			contentPane.add(new DialogPanel(dialog, title), BorderLayout.NORTH);
		}

		// JLabel breaks lines only in HTML, so msg is wrapped and each newline becomes <br>:
		// "Save?\nNow" shows as "<html>Save?<br>Now</html>".
		JLabel messageLabel = InputBox.label("<html>" + msg.replace("\n", "<br>") + "</html>", scale);
		messageLabel.setBorder(BorderFactory.createEmptyBorder(15, 15, 15, 15));
		contentPane.add(messageLabel, BorderLayout.CENTER);

		JButton yesButton = InputBox.button("Yes", scale);
		yesButton.addActionListener(e -> {
			// Set before dispose so that a caller reading the answer after the dialog closes
			// already sees Yes.
			selection = "Yes";
			dialog.dispose();
		});
		JButton noButton = InputBox.button("No", scale);
		noButton.addActionListener(e -> dialog.dispose());
		contentPane.add(InputBox.buttonPanel(yesButton, noButton), BorderLayout.SOUTH);
		InputBox.show(dialog, null, p, scale);
	}

	public String getSelectionValue() {
		return selection;
	}
}
