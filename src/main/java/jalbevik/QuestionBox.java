package jalbevik;

import java.awt.Point;

import javax.swing.JDialog;

public class QuestionBox {
	public QuestionBox(JDialog parent, Point p, String title, String msg, boolean customisedTitleBar) {
	}

	public String getSelectionValue() {
		return "No";
	}
}
