package jalbevik;

import javax.swing.JDialog;

public class TableBox {
	JDialog dialog;
}
