package jalbevik;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.types.SafeArray;
import com.jniwrapper.win32.automation.types.SafeArrayBound;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.excel.IRTDUpdateEvent;

/**
 * Plays Excel's part for the RTD server RTD_CS over the desktop's WebSocket link:
 * RtdExample SECONDS HANDLE[:FIELD] ... subscribes each handle (FIELD last, time or broker; last when left out),
 * prints the topic ids and values of every refresh for SECONDS, then disconnects the topics and stops the server.
 */
public class RtdExample {
	/**
	 * args[0] is the seconds to run; each later argument is a handle, and its index becomes its
	 * topic id, so ids start at 1 and never clash.
	 */
	public static void main(String[] args) throws Exception {
		WebSocketAPI.connect();
		RTD_CS rtd = new RTD_CS(new CoClassMetaInfo(RTD_CS.COM_SERVER_CLSID, RTD_CS.PROG_ID,
				RTD_CS.VERSION_INDEPENDENT_PROG_ID, RTD_CS.COM_SERVER_DESCRIPTION));
		System.out.println("serverStart " + rtd.serverStart(new IRTDUpdateEvent() {
			public void updateNotify() {
				// refreshData fills count with the number of refreshed topics; cells has one
				// column per topic, with row 0 the topic id and row 1 the value.
				Int32 count = new Int32(0);
				SafeArray cells = rtd.refreshData(count);
				String line = "refreshData";
				for (int c = 0; c < count.getValue(); c++) {
					line += "  " + cells.get(new int[] { 0, c }) + "=" + cells.get(new int[] { 1, c });
				}
				System.out.println(line);
			}
		}).getValue());
		for (int t = 1; t < args.length; t++) {
			// The appended ":last" supplies the default field: "BRENT" gives BRENT,last, while
			// "BRENT:time" gives BRENT,time,last and the extra part is ignored.
			String[] topic = (args[t] + ":last").split(":");
			SafeArray strings = new SafeArray(new SafeArrayBound[] { new SafeArrayBound(2) }, Variant.class);
			strings.set(new int[] { 0 }, new Variant(topic[0]));
			strings.set(new int[] { 1 }, new Variant(topic[1]));
			System.out.println("connectData " + t + " " + topic[0] + " " + topic[1] + " = "
					+ rtd.connectData(new Int32(t), strings, new VariantBool()));
		}
		// For example, 30 sleeps 30000 ms while the refreshes print.
		Thread.sleep(Long.parseLong(args[0]) * 1000);
		for (int t = 1; t < args.length; t++) {
			rtd.disconnectData(new Int32(t));
		}
		System.out.println("heartbeat " + rtd.heartbeat().getValue());
		rtd.serverTerminate();
		System.out.println("serverTerminate: stopped");
		// Ends the JVM whatever threads the link or the server left running.
		System.exit(0);
	}
}
