/* Stand-in for the Excel COM type library (Excel cannot run here): keeps open workbooks in memory. */
package excel;

/** An open workbook: its application and whether its cells can be selected. */
public class _Workbook {
	private final _Application application;
	private boolean enableSelection = true;

	_Workbook(_Application application) {
		this.application = application;
	}

	public _Application getApplication() {
		return application;
	}

	public <T> T queryInterface(Class<T> type) {
		return type.cast(this);
	}

	public boolean getEnableSelection() {
		return enableSelection;
	}

	public void setEnableSelection(boolean enable) {
		enableSelection = enable;
	}
}
