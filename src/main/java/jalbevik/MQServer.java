/*
 * Worker thread that answers requests arriving from the proxy's inproc DEALER: each loop iteration
 * opens a REP socket, receives one string, builds a reply and sends it back. Plain commands return
 * pong, the server list or the dashboards. getData and getCurve requests carry @|+ separated
 * fields and are answered after a delay that uses the shared Jalbevik.endtime to space requests
 * five seconds apart. Any other input is read as a serialized Vector describing a chart to add to
 * a dashboard, and gets an empty reply.
 */
package jalbevik;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.zeromq.SocketType;
import org.zeromq.ZContext;
import org.zeromq.ZMQ;

public class MQServer extends Thread {

	/**
	 * Replaced in the constructor by the proxy's shared context, since inproc endpoints work only
	 * within one context.
	 */
	private ZContext context = new ZContext();
	/**
	 * Set only by a setBaseURL request, copied from WebServiceAPI.primaryServer; that request gets
	 * an empty reply.
	 */
	public static String baseURLMain;
	private ZMQ.Socket socket;

	MQServer(ZContext ctx) {
		context = ctx;

	}

	public void run() {
		while (true) {
			// A new REP socket is made for each request and closed after the reply; the 10 s
			// linger lets the queued reply still be delivered after close.
			socket = context.createSocket(SocketType.REP);
			socket.setLinger(10000);
			socket.connect("inproc://workers");
			String input = socket.recvStr();
			String reply = "";
			if (input.equals("ping")) {
				reply = "pong";
			} else if (input.equals("getServers")) {
				// The reply is primary, secondary and tertiary server joined by @|+.
				String delim = "@|+";
				reply = WebServiceAPI.primaryServer + delim + WebServiceAPI.secondaryServer + delim
						+ WebServiceAPI.tertiaryServer;
			} else if (input.equals("getDashboards")) {
				reply = Desktop.getAllDashboard();
			} else if (input.equals("setBaseURL")) {
				baseURLMain = WebServiceAPI.primaryServer;
			} else if (input.contains("getData")) {

				// Parsing starts at the getData keyword, so any prefix before it is dropped. For
				// example "getData@|+A@|+B@|+2020@|+2021" splits into getData, A, B, 2020, 2021,
				// giving name A, field B, from 2020 and to 2021.
				String sub = input.substring(input.indexOf("getData"));
				// Regex-escaped form of the delimiter for split; the plain form builds outgoing
				// strings, and limit -1 keeps trailing empty fields.
				String delimUrl = "\\@\\|\\+";
				String delim = "@|+";

				String[] strings = sub.split(delimUrl, -1);
				String name = strings[1];
				String field = strings[2];
				String from = strings[3];
				String to = strings[4];
				// Each request takes a time slot. If no slot is set or it has passed, the slot is
				// now plus 5 s; otherwise it is the previous slot plus 5 s. Three requests
				// arriving together thus get slots at now+5, now+10 and now+15 s.
				if (Jalbevik.endtime == null) {
					Jalbevik.endtime = new Date();
					Jalbevik.endtime = plusFiveSeconds(Jalbevik.endtime);
					System.out.println("haha1");
				} else if (Jalbevik.endtime.before(new Date())) {
					Jalbevik.endtime = new Date();
					Jalbevik.endtime = plusFiveSeconds(Jalbevik.endtime);
					System.out.println("haha2");
				} else {
					Jalbevik.endtime = plusFiveSeconds(Jalbevik.endtime);
					System.out.println("haha3");
				}
				System.out.println("receive =" + new Date());
				System.out.println("endtime =" + Jalbevik.endtime);
				ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
				// Delay in milliseconds from now until the slot, about 5000 for the first request
				// after an idle period.
				long duration = Math.abs((new Date().getTime() - Jalbevik.endtime.getTime()));
				@SuppressWarnings("rawtypes")
				ScheduledFuture future = executor.schedule(() -> {
					// If the parsed formula needs internal data, the series is built in SQLite
					// from a temporary series and ordered by price_date; otherwise the operation
					// series table is fetched from name, field, from, to and a TRUE flag.
					boolean isInternalRequired = ExcelAPI.checkInternalRequired(WebServiceOps.parseFormulaToEquation(name));
					String rst = ExcelAPI.insertTempSeries(name, from, to, isInternalRequired);
					String vals;
					if (isInternalRequired) {
						vals = SQLiteAPI.complexNest(new String[] { rst }, from, to, "");
						vals = SQLiteAPI.selectSQLiteForCS(vals + " order by price_date", true);
					} else {
						vals = name + delim + field + delim + from + delim + to + delim + "TRUE";
						vals = WebServiceOps.getOpSeriesTable(vals, true, true);
					}
					return vals;
				}, duration, TimeUnit.MILLISECONDS);
				// shutdown still lets the already scheduled task run, then ends the executor's
				// thread.
				executor.shutdown();

				try {
					// If the task fails or is interrupted, the stack trace is printed and reply
					// stays empty.
					reply = (String) future.get();
					System.out.println(future.isDone());
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				} catch (ExecutionException e1) {
					e1.printStackTrace();
				}

				System.out.println("reply =" + new Date());
			} else if (input.contains("getCurve")) {
				String delimUrl = "\\@\\|\\+";
				String delim = "@|+";
				// Unlike getData, the whole input is split, so the command word must be the first
				// field.
				String[] strings = input.split(delimUrl, -1);
				String name = strings[1];
				String field = strings[2];
				String from = strings[3];
				String to = strings[4];
				if (Jalbevik.endtime == null) {
					Jalbevik.endtime = new Date();
					Jalbevik.endtime = plusFiveSeconds(Jalbevik.endtime);
					System.out.println("haha1");
				} else if (Jalbevik.endtime.before(new Date())) {
					Jalbevik.endtime = new Date();
					Jalbevik.endtime = plusFiveSeconds(Jalbevik.endtime);
					System.out.println("haha2");
				} else {
					Jalbevik.endtime = plusFiveSeconds(Jalbevik.endtime);
					System.out.println("haha3");
				}
				System.out.println("receive =" + new Date());
				ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
				long duration = Math.abs((new Date().getTime() - Jalbevik.endtime.getTime()));
				@SuppressWarnings("rawtypes")
				ScheduledFuture future = executor.schedule(() -> {
					String vals;
					// Here the raw name, not a parsed formula, decides internal handling; internal
					// curves are built in SQLite for the given field, others come from the
					// operation curve table.
					boolean isInternalRequired = ExcelAPI.checkInternalRequired(name);
					if (isInternalRequired) {
						String rst = ExcelAPI.insertTempCurves(name, from, to, isInternalRequired);
						vals = SQLiteAPI.arrangeCurveFormulaNest(new String[] { rst }, new String[] { field });
						vals = SQLiteAPI.selectSQLiteForCS(vals, false);
					} else {
						vals = name + delim + field + delim + from + delim + to;
						vals = WebServiceOps.getOpCurveTable(vals, true, true);
					}
					return vals;
				}, duration, TimeUnit.MILLISECONDS);
				executor.shutdown();

				try {
					reply = (String) future.get();
					System.out.println(future.isDone());
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				} catch (ExecutionException e1) {
					e1.printStackTrace();
				}

				System.out.println("reply =" + new Date());
			} else {
				try {
					// Any other input is deserialized into a Vector whose 16 entries are read by
					// position; a wrong type or missing entry throws, the trace is printed, and
					// reply stays empty.
					Vector<?> fromStringVec = (Vector<?>) CommonMethods.fromString(input);
					List<?> requiredColumn = (List<?>) fromStringVec.elementAt(0);
					List<?> requiredGroupField = (List<?>) fromStringVec.elementAt(1);
					List<?> requiredSeriesField = (List<?>) fromStringVec.elementAt(2);
					List<?> requiredCurveField = (List<?>) fromStringVec.elementAt(3);
					List<?> valueFunction = (List<?>) fromStringVec.elementAt(4);
					List<?> value2Field = (List<?>) fromStringVec.elementAt(5);
					List<?> nameField = (List<?>) fromStringVec.elementAt(6);
					String dashboardName = (String) fromStringVec.elementAt(7);
					int dashboardId = Desktop.getDbNumber(dashboardName);
					String period = (String) fromStringVec.elementAt(8);
					String tempCompName = (String) fromStringVec.elementAt(9);
					String filterString = (String) fromStringVec.elementAt(10);
					boolean interRelatedSeries = (boolean) fromStringVec.elementAt(11);
					int compBaseYear = (int) fromStringVec.elementAt(12);
					int compEndYear = (int) fromStringVec.elementAt(13);
					int compBaseMonth = (int) fromStringVec.elementAt(14);
					boolean isNetofDividend = (boolean) fromStringVec.elementAt(15);
					// Reorders the lists for setChart as column, null, group, value2, name,
					// series, curve and value function.
					Vector<Object> requiredColumn2 = new Vector<>();
					requiredColumn2.add(requiredColumn);
					requiredColumn2.add(null);
					requiredColumn2.add(requiredGroupField);
					requiredColumn2.add(value2Field);
					requiredColumn2.add(nameField);
					requiredColumn2.add(requiredSeriesField);
					requiredColumn2.add(requiredCurveField);
					requiredColumn2.add(valueFunction);
					Desktop.setChart(dashboardId, -1, "Series", requiredColumn2, tempCompName, filterString,
							period, interRelatedSeries, isNetofDividend, compBaseYear, compEndYear, compBaseMonth, true);
					// After the chart is added, its dashboard is selected and that dashboard's
					// frames are brought to the front.
					Desktop.selectDashboard(dashboardName);
					Desktop.bringFramesToFront(dashboardId);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			System.out.println(reply);
			// Every request gets a reply, empty for setBaseURL and chart requests, because a REP
			// socket must send before it can receive again.
			socket.send(reply);
			socket.close();
		}
	}

	/**
	 * Returns a new Date five seconds after the given one and leaves the argument unchanged.
	 */
	private static Date plusFiveSeconds(final Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.add(Calendar.SECOND, 5);
		return calendar.getTime();
	}

}
