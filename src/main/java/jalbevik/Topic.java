package jalbevik;

import javax.json.JsonNumber;
import javax.json.JsonObject;
import javax.json.JsonString;
import javax.json.JsonValue;

import com.jniwrapper.win32.automation.types.Variant;

/**
 * One RTD topic of Excel: the field funcName (time, broker or last) of the live vector handle.
 */
public class Topic {
	private String handle;
	private String funcName;
	/**
	 * volatile, so that a value written by refresh is seen by getValue on other threads.
	 */
	private volatile Variant value;

	public Topic(String handle, String funcName) {
		this.handle = handle;
		this.funcName = funcName;
	}

	/** The vector a handle is subscribed as (see RTD_CS.connectData) and its replies are keyed by. */
	static String vector(String handle) {
		String cs_handle = handle;
		if (handle.contains("next_curve")) {
			cs_handle = CommonMethods.reformCurveNext(handle);
		}
		if (cs_handle.contains("next_qtr") || cs_handle.contains("next_quarter")) {
			cs_handle = CommonMethods.reformQuarterNext(handle);
		}
		// Lower-cased so that handles differing only in case share one vector.
		return cs_handle.toLowerCase();
	}

	/** The latest value, null while none has come. */
	public Variant getValue() {
		return value;
	}

	/** Takes the field funcName of the latest replyNewRTDChart for the handle: numbers as double, the rest as text. */
	public void refresh() {
		JsonObject js = (JsonObject) RTD_CS.rtdChartVectorMap.get(vector(handle));
		// Fields are looked up lower-case. With no reply for the vector, or no such field, value
		// stays as it was.
		JsonValue v = js == null ? null : js.get(funcName.toLowerCase());
		if (v instanceof JsonNumber) {
			value = new Variant(((JsonNumber) v).doubleValue());
		} else if (v instanceof JsonString) {
			String s = ((JsonString) v).getString();
			// Numeric text becomes a double ("75.3" gives 75.3); other text is kept as is. JSON
			// null or booleans leave value unchanged.
			try {
				value = new Variant(Double.parseDouble(s));
			} catch (NumberFormatException e) {
				value = new Variant(s);
			}
		}
	}
}
