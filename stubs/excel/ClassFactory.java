/* Stand-in for the Excel COM type library (Excel cannot run here): keeps open workbooks in memory. */
package excel;

import java.util.HashMap;
import java.util.Map;

/**
 * One Excel application per process. The workbooks open in it are named, comma-separated, in the system
 * property excel.workbooks (e.g. -Dexcel.workbooks=Jalbevik.xlam,Prices.xlsx); the last one is active.
 */
public class ClassFactory {
	static _Application excel = new _Application();
	static Map<String, _Workbook> workbooks = new HashMap<String, _Workbook>();

	static {
		for (String name : System.getProperty("excel.workbooks", "").split(",")) {
			if (!name.trim().isEmpty()) {
				excel.activeWorkbook = new _Workbook(excel);
				workbooks.put(name.trim(), excel.activeWorkbook);
			}
		}
	}

	/** The open workbook of that name; like COM, fails when none is open. */
	public static _Workbook getActiveObject(String name) {
		_Workbook workbook = workbooks.get(name);
		if (workbook == null) {
			throw new IllegalStateException("Operation unavailable: no open workbook " + name);
		}
		return workbook;
	}
}
