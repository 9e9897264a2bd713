/*
 * Builds a modal, undecorated, always-on-top dialog with a title strip, a prompt, one text field
 * and OK/Cancel buttons. The constructor shows it, so it returns only after the dialog closes. The
 * static helpers build the same pieces and are package-visible, so other dialogs can reuse that
 * layout. Separate listener classes handle dragging and closing, and each receives this box.
 */
package jalbevik;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.WindowConstants;
import javax.swing.border.LineBorder;

/**
 * Modal box asking for one text; after it closes textField holds the entry, or is null when
 * cancelled.
 */
public class InputBox {
	JDialog dialog;
	JTextField textField;
	int mouseX;
	int mouseY;

	public InputBox(JDialog parent, Point p, String title, String msg, String name) {
		float scale = CommonMethods.getScale();
		dialog = dialog(parent, name);
		dialog.addMouseListener(new InputBoxDragListener(this));
		dialog.addMouseMotionListener(new InputBoxMotionListener(this));
		JPanel contentPane = contentPane(dialog);

		JPanel titlePanel = new JPanel(new BorderLayout());
		titlePanel.setBackground(CColor.colorBG4);
		titlePanel.add(label(" " + title, scale), BorderLayout.WEST);
		JLabel closeLabel = label(" X ", scale);
		closeLabel.addMouseListener(new InputBoxReleaseListener(this, dialog));
		titlePanel.add(closeLabel, BorderLayout.EAST);
		contentPane.add(titlePanel, BorderLayout.NORTH);

		textField = new JTextField(20);
		textField.setFont(CommonMethods.resizeFont(textField.getFont(), scale));
		// Wrapping msg in <html> makes the label render any HTML tags it contains.
		contentPane.add(fieldPanel(new JLabel[] { label("<html>" + msg + "</html>", scale) }, new JTextField[] { textField }), BorderLayout.CENTER);

		JButton okButton = button("OK", scale);
		okButton.addActionListener(new InputBoxOkListener(this, dialog));
		JButton cancelButton = button("Cancel", scale);
		cancelButton.addActionListener(new InputBoxCancelListener(this, dialog));
		contentPane.add(buttonPanel(okButton, cancelButton), BorderLayout.SOUTH);
		// Modal, so this blocks here; callers read textField only after the constructor returns.
		show(dialog, okButton, p, scale);
	}

	/** A modal, undecorated dialog that only its own controls close. */
	static JDialog dialog(JDialog parent, String name) {
		// DO_NOTHING_ON_CLOSE ignores the window's own close request, so only the dialog's X label
		// or buttons can end it.
		JDialog dialog = new JDialog(parent, true);
		dialog.setName(name);
		dialog.setUndecorated(true);
		dialog.setAlwaysOnTop(true);
		dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		return dialog;
	}

	/** Content pane under a DialogPanel title bar whose X label closes through the given listener. */
	static JPanel titledPane(JDialog dialog, String title, MouseListener close, float scale) {
		// The DialogPanel makes the title strip drag the dialog. The caller supplies what the X
		// label does.
		JPanel contentPane = contentPane(dialog);
		DialogPanel titlePanel = new DialogPanel(dialog, title);
		JLabel closeLabel = label(" X ", scale);
		closeLabel.addMouseListener(close);
		titlePanel.add(closeLabel, BorderLayout.EAST);
		contentPane.add(titlePanel, BorderLayout.NORTH);
		return contentPane;
	}

	/** Content pane in the colours of MsgBox. */
	static JPanel contentPane(JDialog dialog) {
		JPanel contentPane = new JPanel(new BorderLayout());
		contentPane.setBackground(CColor.colorBG2);
		contentPane.setBorder(new LineBorder(CColor.colorBG4, 2));
		// The panel is already installed as the content pane, so callers add straight to the
		// returned panel.
		dialog.setContentPane(contentPane);
		return contentPane;
	}

	static JLabel label(String text, float scale) {
		JLabel label = new JLabel(text);
		label.setForeground(CColor.colorFG);
		label.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14), scale));
		return label;
	}

	static JButton button(String text, float scale) {
		JButton button = new JButton(SQLiteAPI.getTranslate(text, Jalbevik.lang));
		button.setBackground(CColor.colorBG2);
		button.setForeground(CColor.colorFG);
		button.setFocusPainted(false);
		button.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14), scale));
		return button;
	}

	/** Each label above its field. */
	static JPanel fieldPanel(JLabel[] labels, JTextField[] fields) {
		// GridLayout(0, 1) gives one column with as many rows as added, so labels and fields
		// alternate top to bottom. The labels array must be at least as long as fields.
		JPanel panel = new JPanel(new GridLayout(0, 1, 0, 4));
		panel.setBackground(CColor.colorBG2);
		panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		for (int i = 0; i < fields.length; i++) {
			panel.add(labels[i]);
			panel.add(fields[i]);
		}
		return panel;
	}

	static JPanel buttonPanel(JButton... buttons) {
		JPanel panel = new JPanel(new FlowLayout());
		panel.setBackground(CColor.colorBG2);
		for (JButton button : buttons) {
			panel.add(button);
		}
		return panel;
	}

	/** Sizes and places the dialog at p, then shows it; being modal, this returns when it closes. */
	static void show(JDialog dialog, JButton defaultButton, Point p, float scale) {
		if (defaultButton != null) {
			// Enter presses this button while focus is in the text field.
			dialog.getRootPane().setDefaultButton(defaultButton);
		}
		dialog.pack();
		// The width is at least 300 × scale: at scale 1.5, a packed width of 250 becomes 450,
		// while 500 stays 500.
		dialog.setSize(Math.max(dialog.getWidth(), (int) (300 * scale)), dialog.getHeight());
		dialog.setLocation(p.x, p.y);
		dialog.setVisible(true);
	}
}
