package jalbevik;

/**
 * Watches the workbook the add-in started the program from: while it listens, cell selection in the
 * workbook is switched off, so the sheet cannot change under the permission work.
 */
public class ExcelListener {
	boolean listen;

	public ExcelListener() {
		// Without a workbook nothing is switched off and listen stays false.
		if (Jalbevik.workbook != null) {
			listen = true;
			enableSelection(false);
		}
	}

	/**
	 * Call only when Jalbevik.workbook is not null.
	 */
	public void enableSelection(boolean b) {
		Jalbevik.workbook.setEnableSelection(b);
	}
}
