package jalbevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.awt.Component;
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.lang.reflect.InvocationTargetException;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class UserPermissionTest {
	Statement st;
	String company, user;
	FrmUserPermission d;

	interface Step {
		void run() throws Exception;
	}

	static void edt(Step s) throws Throwable {
		try {
			SwingUtilities.invokeAndWait(() -> {
				try {
					s.run();
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			});
		} catch (InvocationTargetException e) {
			throw e.getCause();
		}
	}

	String one(String sql) throws Exception {
		ResultSet rs = st.executeQuery(sql);
		return rs.next() ? rs.getString(1) : null;
	}

	@Before
	public void setUp() throws Exception {
		PanelLogin.connection = DriverManager.getConnection("jdbc:postgresql://127.0.0.1:5432/jalbevik", "jalbevik", "jalbevik");
		st = PanelLogin.connection.createStatement();
		company = one("INSERT INTO companies (name, companytype) VALUES ('uptest" + System.nanoTime() + "', 'Client') RETURNING id");
		user = one("INSERT INTO users (username, password, company_id, usertype) VALUES ('uptest" + System.nanoTime() + "', 'p', " + company + ", 'User') RETURNING id");
		st.execute("INSERT INTO permission_groups (company_id, name) VALUES (" + company + ", 'Alpha'), (" + company + ", 'Beta')");
		FrmUsersAndPermissions.companyid = company;
	}

	@After
	public void tearDown() throws Exception {
		st.execute("DELETE FROM users WHERE company_id = " + company);
		st.execute("DELETE FROM permission_groups WHERE company_id = " + company);
		st.execute("DELETE FROM companies WHERE id = " + company);
		PanelLogin.connection.close();
	}

	void key(int id, int code, char ch, int mods) {
		KeyEvent e = new KeyEvent(d.table, id, 0, mods, code, ch);
		for (KeyListener l : d.table.getKeyListeners()) {
			if (l instanceof FilterKeyListener) {
				if (id == KeyEvent.KEY_TYPED) l.keyTyped(e); else l.keyPressed(e);
			}
		}
	}

	void press(String text) {
		for (Component c : ((Container) d.getContentPane().getComponent(2)).getComponents()) {
			if (((JButton) c).getText().equals(text)) ((JButton) c).doClick();
		}
	}

	@Test
	public void openUserGrantGroupAndCloseAndRefresh() throws Throwable {
		edt(() -> {
			new PanelUserMain(null);
			assertEquals("0", PanelUserMain.tableModel.getValueAt(0, 3));
			PanelUserMain.table.setRowSelectionInterval(0, 0);
			SwingUtilities.invokeLater(PanelUserMain::openUser);
		});
		for (int i = 0; d == null && i < 100; i++) {
			for (Window w : Window.getWindows()) if (w instanceof FrmUserPermission && w.isShowing()) d = (FrmUserPermission) w;
			Thread.sleep(50);
		}
		edt(() -> {
			d.table.setRowSelectionInterval(0, 0);
			MouseEvent e = new MouseEvent(d.table, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 2, false);
			for (MouseListener l : d.table.getMouseListeners()) if (l instanceof TableMouseListener) l.mouseClicked(e);
			assertEquals("Yes", d.tableModel.getValueAt(0, 2));
			assertEquals("1", one("SELECT count(*) FROM user_groups g JOIN permission_groups p ON p.id = g.group_id WHERE g.user_id = " + user + " AND p.name = 'Alpha'"));
			press("Close and Refresh");
		});
		edt(() -> {
			assertFalse(d.isDisplayable());
			assertEquals("1", PanelUserMain.tableModel.getValueAt(0, 3));
		});
	}

	@Test
	public void keysFilterGrantRemoveAndCopy() throws Throwable {
		edt(() -> {
			d = new FrmUserPermission(null, user, "u");
			key(KeyEvent.KEY_TYPED, 0, 'B', 0);
			assertEquals(1, d.table.getRowCount());
			assertEquals("Filter: B", d.filterLabel.getText());
			key(KeyEvent.KEY_TYPED, 0, '\b', 0);
			assertEquals(2, d.table.getRowCount());
			key(KeyEvent.KEY_TYPED, 0, 'b', 0);
			// Delete grants Beta, removes it, grants it again
			d.table.setRowSelectionInterval(0, 0);
			for (String n : new String[] { "1", "0", "1" }) {
				key(KeyEvent.KEY_PRESSED, KeyEvent.VK_DELETE, KeyEvent.CHAR_UNDEFINED, 0);
				assertEquals(n, one("SELECT count(*) FROM user_groups WHERE user_id = " + user));
			}
			d.groupFilterText = "No";
			press("Clear Filter");
		});
		Thread.sleep(700);
		edt(() -> {
			assertEquals("Filter:    Granted: No", d.filterLabel.getText());
			assertEquals(1, d.table.getRowCount());
			assertEquals("Alpha", d.table.getValueAt(0, 1));
			press("Clear Group Filter");
		});
		Thread.sleep(700);
		edt(() -> {
			assertEquals(2, d.table.getRowCount());
			d.table.setRowSelectionInterval(0, 1);
			key(KeyEvent.KEY_PRESSED, KeyEvent.VK_C, 'c', InputEvent.CTRL_DOWN_MASK);
			assertEquals(d.tableModel.getValueAt(0, 0) + "\tAlpha\tNo\n" + d.tableModel.getValueAt(1, 0) + "\tBeta\tYes\n",
					Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
		});
	}
}
