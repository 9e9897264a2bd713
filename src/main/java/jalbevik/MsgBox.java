/*
 * Modal, always-on-top message dialog that shows an HTML-wrapped message above a single OK button,
 * sized from the given width and height times the screen scale. The constructor builds and shows
 * it, and because the dialog is modal, setVisible blocks the caller until it closes. With
 * customisedTitleBar the native window frame is removed and a DialogPanel title bar is added.
 * Mouse and drag listeners are added in either case.
 */
package jalbevik;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.WindowConstants;
import javax.swing.border.LineBorder;

@SuppressWarnings("serial")
public class MsgBox extends JDialog {
	JDialog dialog;

	private JLabel messageLabel;
	private String filesDir = CommonMethods.getCurr() + "/files/";
	private String logoPath = filesDir + "curveserieslogo.png";
	int anchorX;
	int anchorY;
	private JButton okButton = new JButton(SQLiteAPI.getTranslate("OK", Jalbevik.lang));
	private float scale = CommonMethods.getScale();

	public MsgBox(JDialog parent, Point p, String title, String msg, boolean customisedTitleBar, int width, int height) {
		dialog = this;
		dialog.setModal(true);
		dialog.setAlwaysOnTop(true);

		// The window frame's close button is ignored.
		dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		ImageIcon icon = new ImageIcon(logoPath);
		// The dialog is created without an owner, so getOwner returns Swing's shared hidden frame,
		// and that frame gets the icon.
		dialog.getOwner().setIconImage(icon.getImage()); // change icon

		JPanel contentPane = new JPanel();
		contentPane.setBackground(CColor.colorBG2);
		// Sizes are given in unscaled units and multiplied by scale, so 250 x 250 at scale 1.5
		// gives 375 x 375 pixels.
		dialog.setSize((int) (width * scale), (int) (height * scale));
		contentPane.setBounds(0, 0, (int) (width * scale), (int) (height * scale));
		dialog.setContentPane(contentPane);
		contentPane.setLayout(new BorderLayout());
		contentPane.setBorder(BorderFactory.createMatteBorder(3, 3, 3, 3, CColor.colorBG4));

		if (customisedTitleBar) {
			// setUndecorated works only before the dialog is displayable, which holds here because
			// it is shown only at the end.
			dialog.setUndecorated(true);
			contentPane.add(new DialogPanel(dialog, title), BorderLayout.NORTH);
			// Replaces the 3-pixel matte border with a 2-pixel line border around the custom title
			// bar.
			contentPane.setBorder(new LineBorder(CColor.colorBG4, 2));
		}

		JPanel mainPanel = new JPanel();
		mainPanel.setBackground(CColor.colorBG2);
		mainPanel.setBounds(0, 0, (int) (270 * scale), (int) (200 * scale));

		// With a null layout, children are placed only by the bounds set on them.
		mainPanel.setLayout(null);

		// add messagelabel--------------------------------------------------------------------------

		messageLabel = new JLabel();
		messageLabel.setForeground(CColor.colorFG);
		messageLabel.setLocation((int) (20 * scale), (int) (20 * scale));
		// The label gets width minus 40 and height minus 100 units, so 250 x 250 gives 210 x 150
		// before scaling.
		messageLabel.setSize((int) ((width - 40) * scale), (int) ((height - 100) * scale));
		messageLabel.setMaximumSize(new Dimension((int) ((width - 40) * scale), (int) ((height - 100) * scale)));
		messageLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 16), scale));
		// Wrapping the message in html lets the label wrap long text within its width.
		messageLabel.setText("<html>" + msg + "</html>");
		messageLabel.setBackground(CColor.colorBG2);
		messageLabel.setForeground(CColor.colorFG);

		mainPanel.add(messageLabel);

		// add buttons to buttonpanel------------------------------------------------------------

		JPanel buttonPanel = new JPanel();
		buttonPanel.setBackground(CColor.colorBG2);
		// BorderLayout sets this panel's bounds itself once the panel is added at SOUTH.
		buttonPanel.setBounds(0, (int) (width / 3 * scale), (int) ((width - 50) * scale), (int) (40 * scale));

		contentPane.add(mainPanel, BorderLayout.CENTER);
		contentPane.add(buttonPanel, BorderLayout.SOUTH);

		okButton.setBackground(CColor.colorBG2);
		okButton.setForeground(CColor.colorFG);
		okButton.addActionListener(new OkButtonListener(this, parent));
		buttonPanel.add(okButton);

		okButton.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14), scale));

		dialog.addMouseListener(new DialogMouseListener(this));
		dialog.addMouseMotionListener(new DialogDragListener(this));

		dialog.setTitle(title);
		// Centring on the parent is replaced right away by the given point p, such as the mouse
		// location MQClient passes.
		dialog.setLocationRelativeTo(parent);
		dialog.setLocation(p.x, p.y);
		// Because the dialog is modal, this call returns only after the dialog closes.
		dialog.setVisible(true);

	}

}
