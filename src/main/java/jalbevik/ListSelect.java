package jalbevik;

import java.awt.Point;

import javax.swing.JDialog;

public class ListSelect {
	public ListSelect(JDialog parent, Point p, String[] items, String title, String msg) {
	}

	public String getSelectionValue() {
		return null;
	}
}
