/*
 * Builds and shows a modal box with two labelled, prefilled text fields and OK and Cancel buttons.
 * Each of the three listeners gets this box and the dialog. Callers read firstField and
 * secondField as soon as the constructor returns, which is once the dialog has closed.
 */
package jalbevik;

import java.awt.BorderLayout;
import java.awt.Point;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Modal box asking for two texts; after it closes both fields are null when cancelled, and
 * secondField is null when it was left empty.
 */
public class InputBox2 {
	JDialog dialog;
	JTextField firstField;
	JTextField secondField;

	public InputBox2(JDialog parent, Point p, String title, String firstLabel, String secondLabel, String firstValue,
			String secondValue, String name) {
		float scale = CommonMethods.getScale();
		dialog = InputBox.dialog(parent, name);
		JPanel contentPane = InputBox.titledPane(dialog, title, new InputBox2ReleaseListener(this, dialog), scale);

		// Both fields are 20 columns wide, and their fonts are then scaled by the same factor as
		// the labels and buttons.
		firstField = new JTextField(firstValue, 20);
		secondField = new JTextField(secondValue, 20);
		firstField.setFont(CommonMethods.resizeFont(firstField.getFont(), scale));
		secondField.setFont(CommonMethods.resizeFont(secondField.getFont(), scale));
		contentPane.add(InputBox.fieldPanel(new JLabel[] { InputBox.label(firstLabel, scale), InputBox.label(secondLabel, scale) },
				new JTextField[] { firstField, secondField }), BorderLayout.CENTER);

		JButton okButton = InputBox.button("OK", scale);
		okButton.addActionListener(new InputBox2OkListener(this, dialog));
		JButton cancelButton = InputBox.button("Cancel", scale);
		cancelButton.addActionListener(new InputBox2CancelListener(this, dialog));
		contentPane.add(InputBox.buttonPanel(okButton, cancelButton), BorderLayout.SOUTH);
		// Showing the dialog comes last, after both fields and both buttons are in place.
		InputBox.show(dialog, okButton, p, scale);
	}
}
