package jalbevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
	private volatile int notified;
	private final IRTDUpdateEvent event = new IRTDUpdateEvent() {
		public void updateNotify() {
			notified++;
		}
	};

	private void connect(int id, String handle, String field) {
		SafeArray strings = new SafeArray(new SafeArrayBound[] { new SafeArrayBound(2) }, Variant.class);
		strings.set(new int[] { 0 }, new Variant(handle));
		strings.set(new int[] { 1 }, new Variant(field));
		rtd.connectData(new Int32(id), strings, new VariantBool());
	}

	/** The cells of refreshData, "id=value" per topic. */
	private String refresh() {
		Int32 count = new Int32(0);
		SafeArray a = rtd.refreshData(count);
		String s = "";
		for (int c = 0; c < count.getValue(); c++) {
			s += a.get(new int[] { 0, c }) + "=" + a.get(new int[] { 1, c }) + " ";
		}
		return s.trim();
	}

	private String refreshUntil(String expected) throws InterruptedException {
		for (int i = 0; i < 50 && !refresh().equals(expected); i++) {
			Thread.sleep(100);
		}
		return refresh();
	}

	@Test
	public void repliesReachRefreshDataUntilTopicsAndServerStop() throws Exception {
		RTD_CS.rtdChartVectorMap.put("rtdtest", Json.createObjectBuilder().add("rtdVector", "rtdtest")
				.add("time", "2026-12-12 12:00").add("broker", "ICE").add("last", "71.5").build());
		assertEquals(1, rtd.serverStart(event).getValue());
		connect(7, "RtdTest", "last");
		connect(8, "RtdTest", "Time");
		connect(9, "nothing", "last");
		assertEquals("7=71.5 8=2026-12-12 12:00 9=", refreshUntil("7=71.5 8=2026-12-12 12:00 9="));
		RTD_CS.rtdChartVectorMap.put("rtdtest", Json.createObjectBuilder().add("rtdVector", "rtdtest")
				.add("time", "2026-12-12 12:01").add("broker", "ICE").add("last", 72).build());
		assertEquals("7=72.0 8=2026-12-12 12:01 9=", refreshUntil("7=72.0 8=2026-12-12 12:01 9="));

		rtd.disconnectData(new Int32(8));
		assertEquals("7=72.0 9=", refresh());

		rtd.serverTerminate();
		assertTrue(event.isNull());
		assertEquals("", refresh());
		int seen = notified;
		assertTrue(seen > 0);
		Thread.sleep(2 * UpdateLoop.INTERVAL);
		assertEquals(seen, notified);
	}
}
