package jalbevik;

import javax.swing.JDialog;

public class CheckLoginThread extends Thread {
	private JDialog dialog;

	public CheckLoginThread(JDialog dialog) {
		this.dialog = dialog;
	}

	public void run() {
	}
}
