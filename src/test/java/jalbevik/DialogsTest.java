package jalbevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.Vector;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

public class DialogsTest {
	private static final Point P = new Point(50, 50);

	@BeforeClass
	public static void colours() {
		CColor.switchColor();
	}

	/** Runs action on the EDT on the next dialog that shows, while the test thread blocks in it. */
	private static void whenShown(Consumer<Container> action) {
		new Thread(() -> {
			try {
				while (true) {
					for (Window w : Window.getWindows()) {
						if (w instanceof JDialog && w.isShowing()) {
							SwingUtilities.invokeAndWait(() -> action.accept(((JDialog) w).getContentPane()));
							return;
						}
					}
					Thread.sleep(50);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}).start();
	}

	@SuppressWarnings("unchecked")
	private static <T extends Component> T find(Container c, Class<T> type, String text) {
		for (Component child : c.getComponents()) {
			if (type.isInstance(child) && (text == null || text.equals(child instanceof JLabel ? ((JLabel) child).getText() : ((AbstractButton) child).getText()))) {
				return (T) child;
			}
			T found = child instanceof Container ? find((Container) child, type, text) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static void press(Container c, String button) {
		find(c, JButton.class, button).doClick();
	}

	private static void releaseClose(Container c) {
		JLabel close = find(c, JLabel.class, " X ");
		close.dispatchEvent(new MouseEvent(close, MouseEvent.MOUSE_RELEASED, 0, 0, 1, 1, 1, false));
	}

	@Test(timeout = 30000)
	public void inputBoxKeepsTextOnOkAndNullsOnCancelOrClose() {
		whenShown(c -> {
			find(c, JTextField.class, null).setText("Group A");
			press(c, "OK");
		});
		assertEquals("Group A", new InputBox(new JDialog(), P, "New", "Name:", "t").textField.getText());
		whenShown(c -> press(c, "Cancel"));
		assertNull(new InputBox(new JDialog(), P, "New", "Name:", "t").textField);
		whenShown(DialogsTest::releaseClose);
		assertNull(new InputBox(new JDialog(), P, "New", "Name:", "t").textField);
	}

	@Test(timeout = 30000)
	public void inputBox2NullsEmptySecondFieldOnOkAndBothOnCancel() {
		whenShown(c -> press(c, "OK"));
		InputBox2 box = new InputBox2(new JDialog(), P, "Edit", "Name", "Note", "G1", "", "EditMeta");
		assertEquals("G1", box.firstField.getText());
		assertNull(box.secondField);
		whenShown(c -> press(c, "OK"));
		assertEquals("n", new InputBox2(new JDialog(), P, "Edit", "Name", "Note", "G1", "n", "t").secondField.getText());
		whenShown(c -> press(c, "Cancel"));
		box = new InputBox2(new JDialog(), P, "Edit", "Name", "Note", "G1", "n", "t");
		assertNull(box.firstField);
		assertNull(box.secondField);
	}

	@Test(timeout = 30000)
	public void saveBoxReturnsThePressedButton() {
		whenShown(c -> press(c, "Discard"));
		assertEquals("Discard", new SaveBox(null, "Save", "Save changes?", new String[] { "Save", "Discard" }).getSelectionValue());
	}

	@Test(timeout = 30000)
	public void questionBoxAnswersYesOrNo() {
		whenShown(c -> press(c, "Yes"));
		assertEquals("Yes", new QuestionBox(new JDialog(), P, "Chart", "Accept?\nTitle: x", true).getSelectionValue());
		whenShown(c -> press(c, "No"));
		assertEquals("No", new QuestionBox(new JDialog(), P, "Chart", "Accept?", false).getSelectionValue());
	}

	@Test(timeout = 30000)
	public void listSelectReturnsThePickOrNullWhenClosed() {
		String[] items = { "Main", "Gas", "Power" };
		whenShown(c -> {
			find(c, JList.class, null).setSelectedIndex(2);
			press(c, "OK");
		});
		assertEquals("Power", new ListSelect(new JDialog(), P, items, "Dashboard", "").getSelectionValue());
		whenShown(DialogsTest::releaseClose);
		assertNull(new ListSelect(new JDialog(), P, items, "Dashboard", "Pick one").getSelectionValue());
	}

	@Test(timeout = 30000)
	public void tableBoxFormatsDatesAndNumbersAndCloses() {
		Vector<Vector<Object>> rows = new Vector<Vector<Object>>();
		rows.add(new Vector<Object>(Arrays.asList("2024-03-05 10:00:00", "2.5", "Brent")));
		String[] shown = new String[3];
		whenShown(c -> {
			JTable table = find(c, JTable.class, null);
			for (int i = 0; i < 3; i++) {
				shown[i] = ((JLabel) table.prepareRenderer(table.getCellRenderer(0, i), 0, i)).getText();
			}
			press(c, "Close");
		});
		new TableBox(new JDialog(), P, "Values", new Vector<String>(Arrays.asList("Date", "Value", "Name")), rows, "t");
		assertEquals(Arrays.asList("05-Mar-2024", "2.500", "Brent"), Arrays.asList(shown));
	}

	@Test(timeout = 30000)
	public void histogramRightClickCopiesItWithTheBorderPanelTitle() throws Exception {
		Histogram histogram = new Histogram(new String[] { "1", "2", "3" }, new int[] { 2, 5, 1 }, 0, 2, "first", "last");
		JPanel holder = new JPanel(new BorderLayout());
		holder.add(histogram);
		JPanel outside = new JPanel(new BorderLayout());
		outside.add(holder, BorderLayout.CENTER);
		BorderPanel titlePanel = new BorderPanel("Brent spread");
		outside.add(titlePanel, BorderLayout.NORTH);
		JFrame frame = new JFrame();
		frame.setContentPane(outside);
		frame.setSize(500, 400);
		SwingUtilities.invokeAndWait(() -> frame.setVisible(true));
		BufferedImage[] copies = new BufferedImage[2];
		for (int i = 0; i < 2; i++) {
			titlePanel.title.setText(i == 0 ? "Brent spread" : "WTI");
			SwingUtilities.invokeAndWait(() -> {
				histogram.chartPanel.dispatchEvent(new MouseEvent(histogram.chartPanel, MouseEvent.MOUSE_CLICKED, 0,
						InputEvent.BUTTON3_DOWN_MASK, 100, 100, 1, false, MouseEvent.BUTTON3));
				assertTrue(histogram.popupMenu.isVisible());
				((JMenuItem) histogram.popupMenu.getComponent(0)).doClick();
			});
			copies[i] = (BufferedImage) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.imageFlavor);
		}
		frame.dispose();
		assertEquals(copies[0].getWidth(), copies[1].getWidth());
		boolean same = true;
		for (int y = 0; y < copies[0].getHeight(); y++) {
			for (int x = 0; x < copies[0].getWidth(); x++) {
				same &= copies[0].getRGB(x, y) == copies[1].getRGB(x, y);
			}
		}
		assertFalse("the copied image carries the BorderPanel title", same);
	}
}
