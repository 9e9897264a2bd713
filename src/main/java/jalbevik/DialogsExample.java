package jalbevik;

import java.awt.BorderLayout;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

/**
 * Opens the dialogs that no program job opens: an InputBox for a title, a TableBox of the values
 * given on the command line (one per day from today), and the Histogram of those values (bars per
 * whole number, first and last value marked; right-click copies it with the title, X closes it).
 * Prints what each returns.
 */
public class DialogsExample {

	public static void main(String[] args) {
		// Without values, numbers[0] below would fail, so the program stops here.
		if (args.length == 0) {
			System.out.println("usage: DialogsExample value [value ...]   e.g. 2.5 3.75 1 4 2.5 3");
			return;
		}
		CColor.switchColor();
		Point p = CommonMethods.getMonitorPoint(100, 100);

		InputBox inputBox = new InputBox(new JDialog(), p, "Title", "A title for these values:", "example");
		// After Cancel, textField is null and the title falls back to "Values" below.
		String title = inputBox.textField == null ? null : inputBox.textField.getText();
		System.out.println("InputBox: " + title);

		Vector<String> columns = new Vector<String>();
		columns.add("Date");
		columns.add("Value");
		Vector<Vector<Object>> rows = new Vector<Vector<Object>>();
		double[] numbers = new double[args.length];
		for (int i = 0; i < args.length; i++) {
			// A value that is not a number throws NumberFormatException after the InputBox has
			// already closed.
			numbers[i] = Double.parseDouble(args[i]);
			Vector<Object> row = new Vector<Object>();
			// There is one day per value, today plus the value's index, always at noon.
			row.add(LocalDate.now().plusDays(i) + " 12:00:00");
			row.add(args[i]);
			rows.add(row);
		}
		new TableBox(new JDialog(), p, title == null ? "Values" : title, columns, rows, "example");
		System.out.println("TableBox: closed");

		// Bins are whole numbers by floor, so -0.5 falls in "-1 to 0" and 3.75 in "3 to 4".
		int low = (int) Math.floor(numbers[0]);
		int high = low;
		for (double n : numbers) {
			low = Math.min(low, (int) Math.floor(n));
			high = Math.max(high, (int) Math.floor(n));
		}
		// For example, 2.5 3.75 1 4 2.5 3 give low 1 and high 4, so there are four bins "1 to 2"
		// .. "4 to 5" with counts [1, 2, 2, 1].
		String[] labels = new String[high - low + 1];
		int[] counts = new int[labels.length];
		for (int i = 0; i < labels.length; i++) {
			labels[i] = (low + i) + " to " + (low + i + 1);
		}
		for (double n : numbers) {
			counts[(int) Math.floor(n) - low]++;
		}
		// These are the bin indexes of the first and the last value given, labelled "first" and
		// "last".
		Histogram histogram = new Histogram(labels, counts, (int) Math.floor(numbers[0]) - low,
				(int) Math.floor(numbers[numbers.length - 1]) - low, "first", "last");
		// As in a chart frame: the copy reads the title from the BorderPanel beside the histogram's holder.
		JPanel chartHolder = new JPanel(new BorderLayout());
		chartHolder.add(histogram, BorderLayout.CENTER);
		JPanel outside = new JPanel(new BorderLayout());
		outside.add(chartHolder, BorderLayout.CENTER);
		BorderPanel titlePanel = new BorderPanel(title == null ? "Values" : title);
		outside.add(titlePanel, BorderLayout.NORTH);
		// The dialog is modal, so setVisible below returns only once it is closed.
		JDialog chartDialog = new JDialog(new JDialog(), "Histogram", true);
		JLabel closeLabel = InputBox.label(" X ", 1f);
		closeLabel.addMouseListener(new MouseAdapter() {
			public void mouseReleased(MouseEvent e) {
				chartDialog.dispose();
			}
		});
		// The X sits at the right of the title panel and closes on release.
		titlePanel.add(closeLabel, BorderLayout.EAST);
		chartDialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		chartDialog.setContentPane(outside);
		chartDialog.setSize(600, 450);
		chartDialog.setLocation(p);
		chartDialog.setVisible(true);
		System.out.println("Histogram: closed, counts " + Arrays.toString(counts));
		// This ends the process at once instead of waiting for AWT to shut down.
		System.exit(0);
	}
}
