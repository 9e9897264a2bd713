package jalbevik;

public class ExcelListener {
	boolean listen;

	public void enableSelection(boolean b) {
	}
}
