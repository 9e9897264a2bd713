package jalbevik;

import java.awt.Font;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.PointerInfo;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.YearMonth;
import java.util.Base64;

import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UIManager.LookAndFeelInfo;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * Helpers shared by the programs: paths, screen scale and monitors, files, text coding.
 */
public class CommonMethods {
	public static DefaultTreeModel groupTreeModel;
	public static DefaultTreeModel liveTreeModel;
	public static DefaultTreeModel trueExcelTreeModel;
	public static JTree groupTree = new JTree();
	public static JTree liveTree = new JTree();
	public static JTree liveTableTree = new JTree();
	public static JTree trueExcelTree = new JTree();

	/** The program's folder: the working directory. */
	public static String getCurr() {
		return System.getProperty("user.dir");
	}

	/** Screen resolution against the 96 dpi the sizes are given in. */
	public static float getScale() {
		// At 144 dpi this gives 1.5; below 96 dpi it stays 1, so sizes are never shrunk.
		return Math.max(1f, Toolkit.getDefaultToolkit().getScreenResolution() / 96f);
	}

	/** Screen width against the width the sizes are given for. */
	public static float getScale2(int baseWidth) {
		// A 2560-pixel-wide screen against a base of 1280 gives 2; narrower screens give 1.
		return Math.max(1f, Toolkit.getDefaultToolkit().getScreenSize().width / (float) baseWidth);
	}

	public static Font resizeFont(Font font, float scale) {
		return font.deriveFont(font.getSize2D() * scale);
	}

	public static void setLookFeel(String name) {
		try {
			for (LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
				if (info.getName().equals(name)) {
					// The loop goes on after a match, so a later look with the same name wins. An
					// unknown name changes nothing.
					UIManager.setLookAndFeel(info.getClassName());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** The monitor under the mouse pointer, 0 when none is found. */
	public static int getMonitor() {
		GraphicsDevice[] screens = GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices();
		PointerInfo pointer = MouseInfo.getPointerInfo();
		// When the pointer cannot be located, monitor 0 is used.
		for (int i = 0; pointer != null && i < screens.length; i++) {
			if (screens[i].equals(pointer.getDevice())) {
				return i;
			}
		}
		return 0;
	}

	/** Top left corner of monitor i. */
	public static Point getMonitorPoint(int i) {
		GraphicsDevice[] screens = GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices();
		// An index past the last monitor takes the last one.
		Rectangle bounds = screens[Math.min(i, screens.length - 1)].getDefaultConfiguration().getBounds();
		return new Point(bounds.x, bounds.y);
	}

	/** The point x, y inside the monitor under the mouse pointer. */
	public static Point getMonitorPoint(int x, int y) {
		Point corner = getMonitorPoint(getMonitor());
		return new Point(corner.x + x, corner.y + y);
	}

	/** The date text in another pattern, or "" when it does not match the first one. */
	public static String convertDate(String text, String from, String to) {
		try {
			// IllegalArgumentException covers a bad pattern. Parsing is lenient, so a day or month
			// out of range rolls over instead of failing.
			return new SimpleDateFormat(to).format(new SimpleDateFormat(from).parse(text));
		} catch (ParseException | IllegalArgumentException e) {
			return "";
		}
	}

	public static String readFile(String path) {
		try {
			// A file that cannot be read gives "", the same as an empty one.
			return new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}
	}

	public static void writeFile(String path, String text) {
		try {
			Files.write(Paths.get(path), text.getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** Reads an object from the Base64 text that toString wrote; only the types of charts and dashboards are read. */
	public static Object fromString(String s) throws IOException, ClassNotFoundException {
		byte[] data = Base64.getDecoder().decode(s);
		try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data))) {
			// The filter rejects every class outside java.lang, java.util and Rectangle (a chart's
			// bounds). A new type stored in a chart must be added here, or reading it fails.
			in.setObjectInputFilter(ObjectInputFilter.Config.createFilter("java.lang.*;java.util.*;java.awt.Rectangle;!*"));
			return in.readObject();
		}
	}

	/** Writes a serializable object as Base64 text. */
	public static String toString(Serializable o) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			out.writeObject(o);
		}
		return Base64.getEncoder().encodeToString(bytes.toByteArray());
	}

	public static String encode(String s) {
		// Spaces become '+', and decode turns them back.
		return URLEncoder.encode(s, StandardCharsets.UTF_8);
	}

	public static String decode(String s) {
		return URLDecoder.decode(s, StandardCharsets.UTF_8);
	}

	/** The handle with its next_curve token as next month's contract, yyyy-MM as the server's curves name them. */
	public static String reformCurveNext(String handle) {
		// YearMonth prints as yyyy-MM, so at the end of a year the token rolls into the first
		// month of the next year.
		return handle.replace("next_curve", YearMonth.now().plusMonths(1).toString());
	}

	/** The handle with its next_qtr / next_quarter token as next quarter's contract, yyyy-Qn. */
	public static String reformQuarterNext(String handle) {
		YearMonth next = YearMonth.now().plusMonths(3);
		// This is the quarter of the month three months on: month 5 gives (5 + 2) / 3 = 2, so Q2.
		String quarter = next.getYear() + "-Q" + (next.getMonthValue() + 2) / 3;
		return handle.replace("next_quarter", quarter).replace("next_qtr", quarter);
	}

	/** Builds the catalogue tree the server gives for the @|+-joined request under a root named type, sets it on
	 * the tree and returns it; the tree keeps its model when the server cannot be asked. */
	public static DefaultTreeModel updateAndStoreTreeModel(String type, String request, Object unused, JTree tree) {
		String answer;
		try {
			// A login token is asked for on every call.
			answer = WebServiceAPI.call("catalogue", request, WebServiceAPI.loginToken());
		} catch (Exception e) {
			System.out.println("Catalogue not loaded: " + e.getMessage());
			// On failure the tree keeps its current model, and that model is returned unchanged.
			return (DefaultTreeModel) tree.getModel();
		}
		DefaultMutableTreeNode root = new DefaultMutableTreeNode(type);
		// Each line is a tab-separated path from the root, and lines sharing a prefix share nodes.
		// For example, "a\tb" and "a\tc" give one a with children b and c. Empty lines add
		// nothing.
		for (String line : answer.split("\n")) {
			DefaultMutableTreeNode node = root;
			for (String name : line.isEmpty() ? new String[0] : line.split("\t")) {
				node = treeChild(node, name);
			}
		}
		DefaultTreeModel model = new DefaultTreeModel(root);
		// The model is set later on the Swing thread, so right after the return the tree may still
		// show the old one.
		SwingUtilities.invokeLater(() -> tree.setModel(model));
		return model;
	}

	/** The child of node named name, added when missing. */
	private static DefaultMutableTreeNode treeChild(DefaultMutableTreeNode node, String name) {
		// Children are matched by name and an existing one is reused, so a repeated path adds
		// nothing.
		for (int i = 0; i < node.getChildCount(); i++) {
			DefaultMutableTreeNode child = (DefaultMutableTreeNode) node.getChildAt(i);
			if (name.equals(child.getUserObject())) {
				return child;
			}
		}
		DefaultMutableTreeNode child = new DefaultMutableTreeNode(name);
		node.add(child);
		return child;
	}
}
