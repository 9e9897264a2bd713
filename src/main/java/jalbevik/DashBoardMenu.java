package jalbevik;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;

@SuppressWarnings("serial")
public class DashBoardMenu extends JPanel {
	public static String dashboardDir = CommonMethods.getCurr() + "/files/dashboards";
	public static ButtonGroup bg = new ButtonGroup();
	List<Integer> dashboardIndexes = new ArrayList<>();

	public void addDashBoardButton(int index, String path, String s, boolean b1, boolean b2) {
	}
}
