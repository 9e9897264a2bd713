/* Stand-in for the Excel COM type library (Excel cannot run here): keeps open workbooks in memory. */
package excel;

/**
 * Excel's XlCalculation also has xlCalculationSemiautomatic; this stub does not.
 */
public enum XlCalculation {
	xlCalculationAutomatic, xlCalculationManual
}
