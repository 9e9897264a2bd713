/*
 * Drives the permission-group tab of the users-and-permissions window as an admin, checking each
 * action against the database through UsersTest.sql. Every group name starts with a prefix stamped
 * with nanoTime, and end() deletes all groups that start with it. The second test runs main() in a
 * child JVM, from a working directory whose files/settings has excel=1. It then reads the child's
 * printed lines to see the workbook state it leaves on Exit.
 */
package jalbevik;

import static jalbevik.UserSteps.run;
import static jalbevik.UsersTest.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;

import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class PermissionGroupsTest {
	/**
	 * Unique per run; every group this class creates starts with it, which end() relies on through
	 * LIKE.
	 */
	static String name = "h2group" + System.nanoTime();
	static PanelPermissionGroupMain panel;

	@BeforeClass
	public static void start() throws Exception {
		UsersTest.start();
		UsersTest.logIn("admin", "admin123");
		// The third tab holds the permission-group panel.
		panel = (PanelPermissionGroupMain) FrmUsersAndPermissions.tabbedPane.getComponentAt(2);
	}

	@AfterClass
	public static void end() throws Exception {
		sql("DELETE FROM permission_groups WHERE name LIKE ?", name + "%");
		UsersTest.end();
	}

	/**
	 * Selects the first row inside the same step as the action, because edit, grant and delete
	 * work on the selected group.
	 */
	private static void onRow(Runnable action, String[]... steps) throws Exception {
		run(() -> {
			panel.table.setRowSelectionInterval(0, 0);
			action.run();
		}, steps);
	}

	@Test
	public void addEditGrantFilterDelete() throws Exception {
		// With an empty name, OK brings up a further dialog, which the second step answers with
		// OK.
		run(panel.addButton::doClick, new String[] { "OK", "", "no name" }, new String[] { "OK" });
		run(panel.addButton::doClick, new String[] { "OK", name, "first" });
		assertEquals("first", sql("SELECT description FROM permission_groups WHERE name = ?", name));
		// The filter ignores case: the upper-cased name still leaves exactly this group.
		run(() -> panel.filterField.setText(name.toUpperCase()));
		assertEquals(1, panel.table.getRowCount());
		onRow(panel.editButton::doClick, new String[] { "OK", name + "e", "second" });
		assertEquals("second", sql("SELECT description FROM permission_groups WHERE name = ?", name + "e"));
		assertEquals(name + "e", panel.table.getValueAt(0, 0));
		onRow(panel.grantButton::doClick, new String[] { "OK", UsersTest.name });
		// Column 3 counts the users in the group, now 1.
		assertEquals(1, panel.table.getValueAt(0, 3));
		assertEquals("1", sql("SELECT count(*) FROM user_groups g JOIN users u ON u.id = g.user_id WHERE username = ?", UsersTest.name));
		onRow(panel.deleteButton::doClick, new String[] { "Yes" });
		assertEquals(0, panel.table.getRowCount());
		assertNull(sql("SELECT id FROM permission_groups WHERE name LIKE ?", name + "%"));
		// Edit with the table empty brings up a dialog that is closed with OK.
		run(panel.editButton::doClick, new String[] { "OK" });
		run(panel.clearButton::doClick);
		assertEquals("", panel.filterText);
		// After clearing, the table shows every group of company 2. The count is compared as a
		// string because sql returns strings.
		assertEquals(sql("SELECT count(*) FROM permission_groups WHERE company_id = 2"), "" + panel.table.getRowCount());
	}

	@Test
	public void exitRestoresExcel() throws Exception {
		// A fresh directory under the temp dir becomes the child's working directory, so the child
		// reads and writes the copied settings there.
		File dir = new File(System.getProperty("java.io.tmpdir"), name);
		new File(dir, "files").mkdirs();
		String settings = dir + "/files/settings";
		CommonMethods.writeFile(settings, CommonMethods.readFile(FrmUsersAndPermissions.settingsFile).replace("excel=0", "excel=1"));
		// The child runs this class's main on the same classpath; redirectErrorStream merges
		// stderr into the output read below.
		Process child = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"),
				"-Dexcel.workbooks=Jalbevik.xlam,Prices.xlsx", getClass().getName()).directory(dir).redirectErrorStream(true).start();
		// readAllBytes returns only at end of stream, after the child has closed its output.
		String out = new String(child.getInputStream().readAllBytes());
		// "selection false" is printed after the log in. The shutdown hook then prints
		// "xlCalculationManual true" as the calculation mode and selection flag at exit.
		assertTrue(out, out.contains("selection false\nxlCalculationManual true"));
		// Exit wrote excel=0 back into the copied settings.
		assertTrue(CommonMethods.readFile(settings).contains("excel=0"));
	}

	/** The add-in's start, an admin's log in and Exit. */
	public static void main(String[] args) throws Exception {
		FrmUsersAndPermissions.main(new String[] { "Jalbevik.xlam", "Prices.xlsx", "", "10:10", "-4135" });
		UsersTest.login = (PanelLogin) FrmUsersAndPermissions.tabbedPane.getComponentAt(0);
		UsersTest.logIn("admin", "admin123");
		System.out.println("selection " + Jalbevik.workbook.getEnableSelection());
		// Printed at JVM shutdown, after Exit has run.
		Runtime.getRuntime().addShutdownHook(new Thread(() -> System.out.println(Jalbevik.excelApplication.getCalculation()
				+ " " + Jalbevik.workbook.getEnableSelection())));
		// invokeLater lets main return first; the Exit click then runs on the event thread.
		SwingUtilities.invokeLater(((PanelPermissionGroupMain) FrmUsersAndPermissions.tabbedPane.getComponentAt(2)).exitButton::doClick);
	}
}
