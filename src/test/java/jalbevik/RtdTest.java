/*
 * Tests the Excel real-time-data COM server class by calling serverStart, connectData,
 * refreshData, disconnectData and serverTerminate directly. A counting IRTDUpdateEvent receives
 * its update notices. Live values arrive over the WebSocket connection, and refreshData is polled
 * until they and the derived handles have arrived. A second test checks how Topic reads one field
 * from the JSON stored in RTD_CS.rtdChartVectorMap.
 */
package jalbevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.time.LocalDate;
import java.time.YearMonth;
import java.time.temporal.IsoFields;
import java.util.HashSet;
import java.util.Set;

import javax.json.Json;

import org.junit.Test;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.types.SafeArray;
import com.jniwrapper.win32.automation.types.SafeArrayBound;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.excel.IRTDUpdateEvent;

public class RtdTest {
	private final RTD_CS rtd = new RTD_CS(new CoClassMetaInfo(RTD_CS.COM_SERVER_CLSID, RTD_CS.PROG_ID,
			RTD_CS.VERSION_INDEPENDENT_PROG_ID, RTD_CS.COM_SERVER_DESCRIPTION));
	/**
	 * Marked volatile because updateNotify may run on another thread while the test reads the
	 * count.
	 */
	private volatile int notified;
	private final IRTDUpdateEvent event = new IRTDUpdateEvent() {
		public void updateNotify() {
			notified++;
		}
	};

	private void connect(int id, String handle, String field) {
		// A one-dimensional array of two elements: the handle, then the field.
		SafeArray strings = new SafeArray(new SafeArrayBound[] { new SafeArrayBound(2) }, Variant.class);
		strings.set(new int[] { 0 }, new Variant(handle));
		strings.set(new int[] { 1 }, new Variant(field));
		rtd.connectData(new Int32(id), strings, new VariantBool());
	}

	/** The cells of refreshData, column by column. */
	private String[] refresh() {
		Int32 count = new Int32(0);
		SafeArray a = rtd.refreshData(count);
		// refreshData returns a 2 x n array with topic ids in row 0 and values in row 1, and count
		// gives n. Reading column by column makes cells[0] the first id and cells[1] its value.
		String[] cells = new String[2 * (int) count.getValue()];
		for (int c = 0; c < cells.length; c++) {
			cells[c] = String.valueOf(a.get(new int[] { c % 2, c / 2 }));
		}
		return cells;
	}

	@Test
	public void excelGetsLiveValuesOfSubscribedHandles() throws Exception {
		StandIn.up();
		if (!WebSocketAPI.connected) {
			WebSocketAPI.connect();
		}
		// A result of 1 means the server has started.
		assertEquals(1, rtd.serverStart(event).getValue());
		connect(1, "WTI", "last");
		connect(2, "WTI", "Time");
		connect(3, "RtdTest_next_curve", "last");
		connect(4, "RtdTest_next_quarter", "last");
		connect(5, "RtdTest_next_curve_next_quarter", "last");
		LocalDate inQuarter = LocalDate.now().plusMonths(3);
		// For example, in March 2025 the keys are rtdtest_2025-04, rtdtest_2025-q2 and, since
		// substring(7) keeps "_2025-q2", rtdtest_2025-04_2025-q2.
		String curve = "rtdtest_" + YearMonth.now().plusMonths(1);
		String quarter = "rtdtest_" + inQuarter.getYear() + "-q" + inQuarter.get(IsoFields.QUARTER_OF_YEAR);
		String both = curve + quarter.substring(7);
		Set<String> lasts = new HashSet<>();
		// Polls up to 100 times, 100 ms apart, until two distinct WTI last values have been seen
		// and all three derived keys exist.
		for (int i = 0; i < 100 && (lasts.size() < 2 || !RTD_CS.rtdChartVectorMap.containsKey(curve)
				|| !RTD_CS.rtdChartVectorMap.containsKey(quarter) || !RTD_CS.rtdChartVectorMap.containsKey(both)); i++) {
			String[] cells = refresh();
			// cells[1] is the WTI last value and cells[3] the WTI time; an empty value means no
			// update has arrived yet.
			if (!cells[1].equals("")) {
				lasts.add(cells[1]);
				// Throws NumberFormatException if the value is not a number, failing the test.
				Double.parseDouble(cells[1]);
				assertTrue(cells[3], cells[3].matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
			}
			Thread.sleep(100);
		}
		assertTrue(lasts.toString(), lasts.size() >= 2);
		assertTrue(RTD_CS.rtdChartVectorMap.containsKey(curve));
		assertTrue(RTD_CS.rtdChartVectorMap.containsKey(quarter));
		assertTrue(RTD_CS.rtdChartVectorMap.containsKey(both));

		rtd.disconnectData(new Int32(2));
		String[] cells = refresh();
		// After topic 2 is disconnected, the next refresh lists ids 1, 3 and 4.
		assertEquals("1 3 4", cells[0] + " " + cells[2] + " " + cells[4]);

		rtd.serverTerminate();
		assertTrue(event.isNull());
		// No topics remain after terminate, so refresh returns an empty array.
		assertEquals(0, refresh().length);
		int seen = notified;
		assertTrue(seen > 0);
		// Waits two update-loop intervals to check that no notice arrives after terminate.
		Thread.sleep(2 * UpdateLoop.INTERVAL);
		assertEquals(seen, notified);
	}

	@Test
	public void topicTakesItsFieldAsNumberOrText() {
		// "LAST" reads the lower-case field "last", and the handle is looked up as rtdtest2.
		Topic last = new Topic("RtdTest2", "LAST");
		Topic broker = new Topic("RtdTest2", "broker");
		Topic other = new Topic("RtdTest2", "nofield");
		last.refresh();
		// The map has no entry for the handle yet, so the value is null.
		assertNull(last.getValue());
		RTD_CS.rtdChartVectorMap.put("rtdtest2", Json.createObjectBuilder().add("last", "71.50").add("broker", "ICE").build());
		last.refresh();
		broker.refresh();
		other.refresh();
		// A numeric string becomes a number, so "71.50" reads as 71.5, while text stays a string.
		assertEquals("71.5", last.getValue().toString());
		assertEquals("ICE", broker.getValue().getBstrVal().getValue());
		assertNull(other.getValue());
		// The new JSON has no broker field, yet broker keeps "ICE" from the previous refresh, and
		// the integer 72 reads as 72.0.
		RTD_CS.rtdChartVectorMap.put("rtdtest2", Json.createObjectBuilder().add("last", 72).build());
		last.refresh();
		broker.refresh();
		assertEquals("72.0", last.getValue().toString());
		assertEquals("ICE", broker.getValue().toString());
	}
}
