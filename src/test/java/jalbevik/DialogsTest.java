/*
 * Checks what the small dialogs leave in their fields once a user step closes them, how a table
 * renders its cells, and what a histogram copies to the clipboard. Each dialog is built inside
 * UserSteps.run together with the button labels to press, such as "Cancel" or " X ". The dialog is
 * kept in a one-element array so the lambda can store it and the test can read it afterwards. The
 * histogram test compares two clipboard images that differ only in an outside title.
 */
package jalbevik;

import static jalbevik.UserSteps.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.BorderLayout;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

public class DialogsTest {
	/**
	 * Where each dialog is placed; no test checks the position.
	 */
	private static final Point P = new Point(50, 50);

	@BeforeClass
	public static void colours() {
		// Runs once before all tests, so every dialog below is built after the colour switch.
		CColor.switchColor();
	}

	@Test(timeout = 30000)
	public void inputBoxNullsOnCancelOrClose() throws Exception {
		InputBox[] box = new InputBox[2];
		run(() -> box[0] = new InputBox(new JDialog(), P, "New", "Name:", "t"), new String[] { "Cancel" });
		run(() -> box[1] = new InputBox(new JDialog(), P, "New", "Name:", "t"), new String[] { " X " });
		// Cancel and close both leave textField null instead of holding the typed text.
		assertNull(box[0].textField);
		assertNull(box[1].textField);
	}

	@Test(timeout = 30000)
	public void inputBox2NullsEmptySecondFieldOnOkAndBothOnCancel() throws Exception {
		InputBox2[] box = new InputBox2[2];
		// Pressing OK with an empty second field leaves secondField null while the first field
		// keeps "G1". Cancel nulls both fields.
		run(() -> box[0] = new InputBox2(new JDialog(), P, "Edit", "Name", "Note", "G1", "", "EditMeta"), new String[] { "OK" });
		run(() -> box[1] = new InputBox2(new JDialog(), P, "Edit", "Name", "Note", "G1", "n", "t"), new String[] { "Cancel" });
		assertEquals("G1", box[0].firstField.getText());
		assertNull(box[0].secondField);
		assertNull(box[1].firstField);
		assertNull(box[1].secondField);
	}

	@Test(timeout = 30000)
	public void questionBoxAnswersNo() throws Exception {
		QuestionBox[] box = new QuestionBox[1];
		run(() -> box[0] = new QuestionBox(new JDialog(), P, "Chart", "Accept?", false), new String[] { "No" });
		assertEquals("No", box[0].getSelectionValue());
	}

	@Test(timeout = 30000)
	public void listSelectIsNullWhenClosed() throws Exception {
		ListSelect[] box = new ListSelect[1];
		run(() -> box[0] = new ListSelect(new JDialog(), P, new String[] { "Main", "Gas" }, "Dashboard", "Pick one"),
				new String[] { " X " });
		// Closing without a choice gives null, not the first item "Main".
		assertNull(box[0].getSelectionValue());
	}

	@Test(timeout = 30000)
	public void tableBoxFormatsDatesAndNumbersAndCloses() throws Exception {
		Vector<Vector<Object>> rows = new Vector<Vector<Object>>();
		// Row 0 holds a full timestamp and a decimal string; row 1 has a null date, to check the
		// blank cell.
		rows.add(new Vector<Object>(Arrays.asList("2024-03-05 10:00:00", "2.5", "Brent")));
		rows.add(new Vector<Object>(Arrays.asList(null, "3", "WTI")));
		TableBox[] box = new TableBox[1];
		run(() -> box[0] = new TableBox(new JDialog(), P, "Values", new Vector<String>(Arrays.asList("Date", "Value", "Name")),
				rows, "t"), new String[] { "Close" });
		JTable table = box[0].table;
		String[] shown = new String[3];
		for (int i = 0; i < 3; i++) {
			// prepareRenderer returns the component the cell is painted with, so its text is
			// exactly what is shown, read here without painting.
			shown[i] = ((JLabel) table.prepareRenderer(table.getCellRenderer(0, i), 0, i)).getText();
		}
		// Dates show as dd-MMM-yyyy, numbers get three decimals ("2.5" becomes "2.500"), and text
		// is unchanged.
		assertEquals(Arrays.asList("05-Mar-2024", "2.500", "Brent"), Arrays.asList(shown));
		// A null date renders as an empty string.
		assertEquals("", ((JLabel) table.prepareRenderer(table.getCellRenderer(1, 0), 1, 0)).getText());
	}

	@Test(timeout = 30000)
	public void histogramRightClickCopiesItWithTheBorderPanelTitle() throws Exception {
		Histogram histogram = new Histogram(new String[] { "1", "2", "3" }, new int[] { 2, 5, 1 }, 0, 2, "first", "last");
		JPanel holder = new JPanel(new BorderLayout());
		holder.add(histogram);
		JPanel outside = new JPanel(new BorderLayout());
		outside.add(holder, BorderLayout.CENTER);
		// The title panel sits two levels above the histogram, outside its own holder, so the copy
		// has to look beyond the histogram to find it.
		BorderPanel titlePanel = new BorderPanel("Brent spread");
		outside.add(titlePanel, BorderLayout.NORTH);
		JFrame frame = new JFrame();
		frame.setContentPane(outside);
		frame.setSize(500, 400);
		// The frame is made visible so that the chart panel has a real size to copy.
		SwingUtilities.invokeAndWait(() -> frame.setVisible(true));
		BufferedImage[] copies = new BufferedImage[2];
		for (int i = 0; i < 2; i++) {
			// Only the title text changes between the two copies, so any pixel difference comes
			// from the title.
			titlePanel.title.setText(i == 0 ? "Brent spread" : "WTI");
			SwingUtilities.invokeAndWait(() -> {
				// A right-button click sent straight to the chart panel opens the popup, and its
				// first item is clicked to copy.
				histogram.chartPanel.dispatchEvent(new MouseEvent(histogram.chartPanel, MouseEvent.MOUSE_CLICKED, 0,
						InputEvent.BUTTON3_DOWN_MASK, 100, 100, 1, false, MouseEvent.BUTTON3));
				assertTrue(histogram.popupMenu.isVisible());
				((JMenuItem) histogram.popupMenu.getComponent(0)).doClick();
			});
			// Read after invokeAndWait has returned, so the copy action has finished.
			copies[i] = (BufferedImage) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.imageFlavor);
		}
		frame.dispose();
		// The title text changes pixels, not the image's width.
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
