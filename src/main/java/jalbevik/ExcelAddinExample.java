package jalbevik;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Vector;

import org.zeromq.SocketType;
import org.zeromq.ZContext;
import org.zeromq.ZMQ;

/**
 * Plays the Excel add-in's part against the running desktop's request server (tcp 127.0.0.1:5560):
 * ExcelAddinExample REQUEST ... asks for the dashboards through MQClient and prints them, then sends each REQUEST
 * (e.g. ping, getServers, getData@|+BRENT-WTI@|+@|+2025-01-02@|+2025-01-10, getCurve@|+BRENT@|+settle@|+@|+) and
 * prints the reply. chart@|+DASHBOARD@|+NAME,NAME... is sent as the chart vector that adds a chart of those series
 * to the dashboard.
 */
public class ExcelAddinExample {
	public static void main(String[] args) throws IOException {
		CColor.switchColor();
		// The answer lands in FrmCreateChart.dashboardlist, with its entries separated by !|%.
		new MQClient("getDashboards", false);
		System.out.println("getDashboards ->\n" + FrmCreateChart.dashboardlist.replace("!|%", "\n"));
		try (ZContext context = new ZContext()) {
			for (String request : args) {
				// A fresh REQ socket per request, since REQ must alternate send and receive and a
				// timed-out receive would block the next send.
				ZMQ.Socket socket = context.createSocket(SocketType.REQ);
				socket.connect("tcp://127.0.0.1:5560");
				// It waits at most 60 s; on timeout recvStr returns null and "null" is printed.
				socket.setReceiveTimeOut(60000);
				String[] chart = request.split("\\@\\|\\+");
				// A chart request needs both the dashboard and the names after it, or chart[2] is
				// out of range.
				socket.send(chart[0].equals("chart") ? chartVector(chart[1], chart[2]) : request);
				System.out.println(request + " ->\n" + socket.recvStr());
				context.destroySocket(socket);
			}
		}
		System.exit(0);
	}

	/** The serialized chart vector that adds a line chart of the series (comma-separated) to the dashboard. */
	static String chartVector(String dashboard, String names) throws IOException {
		ArrayList<String> series = new ArrayList<>(Arrays.asList(names.split(",")));
		ArrayList<String> fields = new ArrayList<>();
		// There is one empty field per series, so both lists keep the same length.
		for (int i = 0; i < series.size(); i++) {
			fields.add("");
		}
		// Each element's position carries its meaning, so this order and these types must stay.
		return CommonMethods.toString(new Vector<Object>(Arrays.asList(series, new ArrayList<>(), fields,
				new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), dashboard, "", "line", "",
				true, 0, 0, 0, false)));
	}
}
