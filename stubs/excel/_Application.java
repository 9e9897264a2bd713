/* Stand-in for the Excel COM type library (Excel cannot run here): keeps open workbooks in memory. */
package excel;

/** The Excel application: its active workbook and the calculation mode last set. */
public class _Application {
	_Workbook activeWorkbook;
	private XlCalculation calculation = XlCalculation.xlCalculationAutomatic;

	public _Workbook getActiveWorkbook() {
		return activeWorkbook;
	}

	public XlCalculation getCalculation() {
		return calculation;
	}

	public void setCalculation(int lcid, XlCalculation mode) {
		calculation = mode;
	}
}
