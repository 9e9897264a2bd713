package jalbevik;

import java.util.List;
import java.util.Vector;

import javax.swing.JPanel;

@SuppressWarnings("serial")
public class DashBoard extends JPanel {
	public DashBoard(List a, List b, Vector v, String s, int i, int j, boolean k) {
	}
}
