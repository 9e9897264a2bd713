/* Stand-in for the Excel COM type library (Excel cannot run here): keeps open workbooks in memory. */
package excel;

public class _Workbook {
	public _Application getApplication() {
		return null;
	}

	public <T> T queryInterface(Class<T> type) {
		return type.cast(this);
	}
}
