package jalbevik;

import javax.swing.JDialog;

/**
 * Logs in again with the stored password; when the server refuses it (403), tells the user and logs out.
 */
public class CheckLoginThread extends Thread {
	private JDialog dialog;

	public CheckLoginThread(JDialog dialog) {
		this.dialog = dialog;
	}

	public void run() {
		try {
			WebServiceAPI.loginToken();
		} catch (Exception e) {
			// The refusal may arrive wrapped, so the cause's message is tested when there is one.
			Throwable cause = e.getCause() == null ? e : e.getCause();
			// Any failure other than a 403 is only logged, and the user stays logged in.
			if (!String.valueOf(cause.getMessage()).startsWith("403")) {
				System.out.println("Login not checked: " + cause.getMessage());
				return;
			}
			new MsgBox(dialog, CommonMethods.getMonitorPoint(100, 100),
					SQLiteAPI.getTranslate("Scheduled Logout", Jalbevik.lang),
					SQLiteAPI.getTranslate("You have been logged out.", Jalbevik.lang), true, 250, 150);
			System.exit(0);
		}
	}
}
