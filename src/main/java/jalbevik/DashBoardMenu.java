package jalbevik;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToggleButton;
import javax.swing.TransferHandler;

/**
 * The dashboard menu: the actions, the two browser windows and a toggle button per dashboard file.
 */
@SuppressWarnings("serial")
public class DashBoardMenu extends JPanel {
	public static String dashboardDir = CommonMethods.getCurr() + "/files/dashboards";
	/**
	 * The group is static: only one button is selected at a time, and its count is the index the
	 * next dashboard button takes.
	 */
	public static ButtonGroup bg = new ButtonGroup();
	/** For each dashboard button, in order, the index of its dashboard in Desktop.dashboards. */
	List<Integer> dashboardIndexes = new ArrayList<>();
	private JPanel buttons = new JPanel(new GridLayout(0, 1));
	private MenuButtonTransferHandler transfer = new MenuButtonTransferHandler();
	private HoldingPageApp news = new HoldingPageApp();
	private SonasDataApp data = new SonasDataApp();
	private float scale = CommonMethods.getScale();

	public DashBoardMenu() {
		setLayout(new BorderLayout());
		JPanel actions = new JPanel(new GridLayout(0, 1));
		actions.add(button("Save Dashboard", e -> {
			if (Desktop.current >= 0) {
				Desktop.saveDashboard(Desktop.current, (String) Desktop.entry(Desktop.current).get(0));
			}
		}));
		actions.add(button("Send Dashboard", e -> sendDashboard()));
		actions.add(button("Minimise All", e -> Desktop.minimiseAll()));
		actions.add(button("News", e -> news.runBrowser(true)));
		actions.add(button("Data", e -> data.runSonas(false)));
		add(actions, BorderLayout.NORTH);
		buttons.setBackground(CColor.colorBG2);
		JPanel top = new JPanel(new BorderLayout());
		top.add(buttons, BorderLayout.NORTH);
		add(new JScrollPane(top), BorderLayout.CENTER);
		// Only .dat files are listed, sorted by name, so the indexes at start follow file-name
		// order.
		File[] files = new File(dashboardDir).listFiles((dir, name) -> name.endsWith(".dat"));
		if (files != null) {
			Arrays.sort(files);
			for (File f : files) {
				// The same button count goes into this list and to addEntry as the index to insert
				// at.
				dashboardIndexes.add(bg.getButtonCount());
				addDashBoardButton(bg.getButtonCount(), dashboardDir + "/" + f.getName(), "", false, false);
			}
		}
	}

	private JButton button(String text, ActionListener l) {
		JButton b = new JButton(SQLiteAPI.getTranslate(text, Jalbevik.lang));
		b.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 12), scale));
		b.addActionListener(l);
		return b;
	}

	/**
	 * Adds the button of the dashboard file path as dashboard index (making its entry when new); selected
	 * marks the button, open opens the dashboard. source is where the file came from ("t": sent by another user).
	 */
	public void addDashBoardButton(int index, String path, String source, boolean selected, boolean open) {
		Desktop.addEntry(index, path);
		JToggleButton b = new JToggleButton(Desktop.title(path));
		b.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 12), scale));
		b.setToolTipText(source.equals("t") ? SQLiteAPI.getTranslate("Received", Jalbevik.lang) : path);
		b.setTransferHandler(transfer);
		b.addMouseMotionListener(new MouseAdapter() {
			public void mouseDragged(MouseEvent e) {
				// Dragging the button exports it as a copy through the shared transfer handler.
				transfer.exportAsDrag(b, e, TransferHandler.COPY);
			}
		});
		b.addActionListener(e -> Desktop.selectDashboard(path));
		bg.add(b);
		b.setSelected(selected);
		buttons.add(b);
		buttons.revalidate();
		if (open) {
			Desktop.openDashboard(path, "");
		}
	}

	/** Marks the button of dashboard db. */
	void select(int db) {
		// The buttons enumerate in the order they were added. A dashboard with no button (indexOf
		// gives -1) marks none.
		int i = dashboardIndexes.indexOf(db);
		Enumeration<AbstractButton> e = bg.getElements();
		for (int j = 0; e.hasMoreElements(); j++) {
			AbstractButton b = e.nextElement();
			if (j == i) {
				b.setSelected(true);
			}
		}
	}

	/**
	 * Saves the selected dashboard as it is on screen and sends its file to the user asked for; its title goes coded
	 * as in the file name.
	 */
	private void sendDashboard() {
		// Nothing is sent when no dashboard is selected or no user name is given.
		String user = Desktop.current < 0 ? null : askUser("Send Dashboard");
		if (user != null) {
			String path = (String) Desktop.entry(Desktop.current).get(0);
			// The dashboard is saved first, so the file sent holds the frames' current places.
			Desktop.saveDashboard(Desktop.current, path);
			// Only the extension holds ".dat", because pathOf codes every '.' in a title as %2E.
			// The coded name is URL-encoded once more, so its '%' is sent as %25.
			WebSocketAPI.wsc.opWSSendDashboard(user, CommonMethods.encode(path.substring(path.lastIndexOf('/') + 1)
					.replace(".dat", "")), CommonMethods.readFile(path).trim());
		}
	}

	/** The name of the user to send to, null when cancelled or empty. */
	static String askUser(String title) {
		InputBox box = new InputBox(new JDialog(), CommonMethods.getMonitorPoint(100, 100),
				SQLiteAPI.getTranslate(title, Jalbevik.lang), SQLiteAPI.getTranslate("User Name", Jalbevik.lang), title);
		// A blank name counts as cancelled; the name is trimmed.
		return box.textField == null || box.textField.getText().trim().isEmpty() ? null : box.textField.getText().trim();
	}
}
