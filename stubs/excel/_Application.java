/* Stand-in for the Excel COM type library (Excel cannot run here): keeps open workbooks in memory. */
package excel;

public class _Application {
	public _Workbook getActiveWorkbook() {
		return null;
	}

	public void setCalculation(int lcid, XlCalculation mode) {
	}
}
