/*
 * Sends one request string to the local ZeroMQ router on port 5560 and stores the text reply in
 * FrmCreateChart.dashboardlist. The constructor runs the whole exchange at once. Each exchange
 * uses a fresh REQ socket with a 500 ms receive timeout, so recvStr returns null when nothing
 * answers in time.
 */
package jalbevik;

import java.awt.MouseInfo;

import javax.swing.ImageIcon;
import javax.swing.JDialog;

import org.zeromq.SocketType;
import org.zeromq.ZContext;
import org.zeromq.ZMQ;

public class MQClient {
	private ZContext context = new ZContext();
	private String request;
	private boolean dashboardOnly;
	private static String filesDir = CommonMethods.getCurr() + "/files/";
	private String logoPath = filesDir + "curveserieslogo.png";

	MQClient(String request, boolean dashboardOnly) {
		this.request = request;
		this.dashboardOnly = dashboardOnly;
		gorun();
	}

	public void gorun() {
		ZMQ.Socket socket = context.createSocket(SocketType.REQ);
		String reply = null;
		// In dashboard-only mode the reply is stored as is, including null on timeout, and no
		// error dialog is shown.
		if (dashboardOnly) {
			socket.close();
			context.destroySocket(socket);
			socket = context.createSocket(SocketType.REQ);
			socket.connect("tcp://127.0.0.1:5560");
			socket.setReceiveTimeOut(500);
			socket.send(request);
			reply = socket.recvStr();
			socket.close();
			context.destroySocket(socket);
			FrmCreateChart.dashboardlist = reply;
		} else {
			// A "getServers" request sends nothing here; only the socket and context are closed.
			if (!request.equals("getServers")) {
				socket.close();
				context.destroySocket(socket);
				System.out.println(reply + 0);
				socket = context.createSocket(SocketType.REQ);
				socket.connect("tcp://127.0.0.1:5560");
				socket.setReceiveTimeOut(500);
				socket.send(request);
				reply = socket.recvStr();
				socket.close();
				context.destroySocket(socket);
				// A null reply means no server answered within the timeout, so the user is told
				// Jalbevik must be running and the process exits.
				if (reply == null) {
					ImageIcon icon = new ImageIcon(logoPath);
					JDialog frame = new JDialog();
					frame.getOwner().setIconImage(icon.getImage()); // change icon
					Jalbevik.progressframe.setVisible(false);
					new MsgBox(frame,
							MouseInfo.getPointerInfo().getLocation(),
							SQLiteAPI.getTranslate("JALBEVIK Not Running",
									Jalbevik.lang),
							SQLiteAPI.getTranslate("Jalbevik must be running before this function works.", Jalbevik.lang), false, 250, 250);

					socket.close();
					context.destroySocket(socket);
					System.exit(0);
				} else {
					FrmCreateChart.dashboardlist = reply;
					socket.close();
					context.destroySocket(socket);
				}
			}
		}
		context.close();
	}
}
