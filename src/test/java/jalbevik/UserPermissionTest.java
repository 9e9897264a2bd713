package jalbevik;

import static jalbevik.UserSteps.edt;
import static jalbevik.UserSteps.find;
import static jalbevik.UserSteps.press;
import static jalbevik.UsersTest.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;

import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class UserPermissionTest {
	static String user;
	FrmUserPermission d;

	@BeforeClass
	public static void start() throws Exception {
		UsersTest.start();
		UsersTest.logIn("admin", "admin123");
		user = sql("SELECT id FROM users WHERE username = ?", UsersTest.name);
		int company = Integer.parseInt(FrmUsersAndPermissions.companyid);
		sql("INSERT INTO permission_groups (company_id, name) VALUES (?, ?), (?, ?)", company, "Alpha", company, "Beta");
	}

	@AfterClass
	public static void end() throws Exception {
		sql("DELETE FROM permission_groups WHERE company_id = ? AND name IN (?, ?)",
				Integer.parseInt(FrmUsersAndPermissions.companyid), "Alpha", "Beta");
		UsersTest.end();
	}

	@After
	public void ungrant() throws Exception {
		sql("DELETE FROM user_groups WHERE user_id = ?", Integer.parseInt(user));
	}

	void key(int id, int code, char ch, int mods) {
		KeyEvent e = new KeyEvent(d.table, id, 0, mods, code, ch);
		for (KeyListener l : d.table.getKeyListeners()) {
			if (l instanceof FilterKeyListener) {
				if (id == KeyEvent.KEY_TYPED) l.keyTyped(e); else l.keyPressed(e);
			}
		}
	}

	@Test
	public void openUserGrantGroupAndCloseAndRefresh() throws Exception {
		int[] row = new int[1];
		edt(() -> {
			FrmUsersAndPermissions.tabbedPane.setSelectedComponent(SwingUtilities.getAncestorOfClass(PanelUserMain.class,
					PanelUserMain.table));
			FrmUsersAndPermissions.f.validate();
			Rectangle last = PanelUserMain.table.getCellRect(0, 3, true);
			assertTrue("last column inside the dialog", SwingUtilities.convertPoint(PanelUserMain.table,
					last.x + last.width, 0, FrmUsersAndPermissions.f).x <= FrmUsersAndPermissions.f.getWidth());
			while (!UsersTest.name.equals(PanelUserMain.tableModel.getValueAt(row[0], 1))) row[0]++;
			assertEquals("0", PanelUserMain.tableModel.getValueAt(row[0], 3));
			PanelUserMain.table.setRowSelectionInterval(row[0], row[0]);
			SwingUtilities.invokeLater(PanelUserMain::openUser);
		});
		for (int i = 0; d == null && i < 100; i++) {
			for (Window w : Window.getWindows()) if (w instanceof FrmUserPermission && w.isShowing()) d = (FrmUserPermission) w;
			Thread.sleep(50);
		}
		edt(() -> {
			d.table.dispatchEvent(new MouseEvent(d.table, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 1, true));
			assertEquals("the popup opens on the press", 1, MenuSelectionManager.defaultManager().getSelectedPath().length);
			MenuSelectionManager.defaultManager().clearSelectedPath();
			d.table.dispatchEvent(new MouseEvent(d.table, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 2, false));
			assertEquals("Yes", d.tableModel.getValueAt(0, 2));
			assertEquals("1", sql("SELECT count(*) FROM user_groups g JOIN permission_groups p ON p.id = g.group_id"
					+ " WHERE g.user_id = ? AND p.name = ?", Integer.parseInt(user), "Alpha"));
			press(find(d.getContentPane(), "Close and Refresh"));
		});
		edt(() -> {
			assertFalse(d.isDisplayable());
			assertEquals("1", PanelUserMain.tableModel.getValueAt(row[0], 3));
		});
	}

	@Test
	public void keysFilterGrantRemoveAndCopy() throws Exception {
		edt(() -> {
			d = new FrmUserPermission(null, user, "u");
			key(KeyEvent.KEY_TYPED, 0, 'B', 0);
			assertEquals(1, d.table.getRowCount());
			assertEquals("Filter: B", d.filterLabel.getText());
			key(KeyEvent.KEY_TYPED, 0, '\b', 0);
			assertEquals(d.tableModel.getRowCount(), d.table.getRowCount());
			key(KeyEvent.KEY_TYPED, 0, 'b', 0);
			// Delete grants Beta, removes it, grants it again
			d.table.setRowSelectionInterval(0, 0);
			for (String n : new String[] { "1", "0", "1" }) {
				key(KeyEvent.KEY_PRESSED, KeyEvent.VK_DELETE, KeyEvent.CHAR_UNDEFINED, 0);
				assertEquals(n, sql("SELECT count(*) FROM user_groups WHERE user_id = ?", Integer.parseInt(user)));
			}
			d.groupFilterText = "No";
			press(find(d.getContentPane(), "Clear Filter"));
		});
		Thread.sleep(700);
		edt(() -> {
			assertEquals("Filter:    Granted: No", d.filterLabel.getText());
			assertEquals(d.tableModel.getRowCount() - 1, d.table.getRowCount());
			assertEquals("Alpha", d.table.getValueAt(0, 1));
			press(find(d.getContentPane(), "Clear Group Filter"));
		});
		Thread.sleep(700);
		edt(() -> {
			d.table.setRowSelectionInterval(0, 1);
			// Ctrl+C: the press copies, the char typed with it leaves the filter as it was
			key(KeyEvent.KEY_PRESSED, KeyEvent.VK_C, 'c', InputEvent.CTRL_DOWN_MASK);
			key(KeyEvent.KEY_TYPED, 0, '\u0003', InputEvent.CTRL_DOWN_MASK);
			key(KeyEvent.KEY_TYPED, 0, '\u001b', 0); // Escape
			assertEquals(d.tableModel.getRowCount(), d.table.getRowCount());
			assertEquals(d.tableModel.getValueAt(0, 0) + "\tAlpha\tNo\n" + d.tableModel.getValueAt(1, 0) + "\tBeta\tYes\n",
					Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
		});
	}
}
