package jalbevik;

import javax.swing.JDialog;
import javax.swing.JTextField;

public class InputBox {
	JDialog dialog;
	JTextField textField;
	int mouseX;
	int mouseY;
}
