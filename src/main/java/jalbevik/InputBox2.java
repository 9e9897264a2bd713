package jalbevik;

import javax.swing.JDialog;
import javax.swing.JTextField;

public class InputBox2 {
	JDialog dialog;
	JTextField firstField;
	JTextField secondField;
}
