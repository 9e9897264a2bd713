/*
 * Drives the login and password-change windows through UserSteps while checking the database and
 * the tabs shown. The class setup starts the program and adds a throwaway user with password old1;
 * the teardown deletes that user. Each login goes through logIn, which logs out first, so tests
 * can run in any order.
 */
package jalbevik;

import static jalbevik.UserSteps.run;
import static org.junit.Assert.assertEquals;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class UsersTest {
	/**
	 * nanoTime makes the name unique per run, so leftovers from an aborted run cannot clash with
	 * the INSERT.
	 */
	static String name = "h2user" + System.nanoTime();
	static PanelLogin login;

	@BeforeClass
	public static void start() throws Exception {
		FrmUsersAndPermissions.main(new String[0]);
		// Tab 0 is the login panel; logIn and passwordChange reuse it.
		login = (PanelLogin) FrmUsersAndPermissions.tabbedPane.getComponentAt(0);
		sql("INSERT INTO users (username, password, company_id, usertype) VALUES (?, 'old1', 2, 'User')", name);
	}

	@AfterClass
	public static void end() throws Exception {
		sql("DELETE FROM users WHERE username = ?", name);
	}

	/**
	 * Binds args to the placeholders from 1 on. A query gives the first column of its first row,
	 * or null when it has no rows; an update gives null.
	 */
	static String sql(String sql, Object... args) throws Exception {
		try (PreparedStatement ps = PanelLogin.connection.prepareStatement(sql)) {
			for (int i = 0; i < args.length; i++) {
				ps.setObject(i + 1, args[i]);
			}
			if (!ps.execute()) {
				return null;
			}
			ResultSet rs = ps.getResultSet();
			return rs.next() ? rs.getString(1) : null;
		}
	}

	/**
	 * The action runs on the EDT while the steps answer whatever dialogs it opens. Once all steps
	 * are done, the tab titles show which panels the login unlocked.
	 */
	static List<String> logIn(String user, String password, String[]... steps) throws Exception {
		run(() -> {
			login.logout();
			PanelLogin.usernameField.setText(user);
			PanelLogin.passwordField.setText(password);
			login.loginButton.doClick();
		}, steps);
		List<String> tabs = new ArrayList<String>();
		for (int i = 0; i < FrmUsersAndPermissions.tabbedPane.getTabCount(); i++) {
			tabs.add(FrmUsersAndPermissions.tabbedPane.getTitleAt(i));
		}
		return tabs;
	}

	@Test
	public void tabsByUserType() throws Exception {
		// A refused login leaves only the login tab, and its message dialog is closed with OK.
		assertEquals(1, logIn("admin", "wrong", new String[] { "OK" }).size());
		assertEquals(1, logIn("admin", "", new String[] { "OK" }).size());
		assertEquals(Arrays.asList("User Login", "Accounts", "Permission Groups", "User Permissions"), logIn("admin", "admin123"));
		assertEquals(Arrays.asList("User Login", "Accounts"), logIn("user", "user123"));
		assertEquals(5, logIn("superadmin", "super123").size());
		login.logoutButton.doClick();
		assertEquals(1, FrmUsersAndPermissions.tabbedPane.getTabCount());
	}

	@Test
	public void passwordChange() throws Exception {
		PanelLogin.usernameField.setText(name);
		// Three tries, each confirmed with OK: a wrong old password, two new passwords that
		// differ, then a valid change. The text fields of the Change window are filled in
		// component order with name, old, new and repeat.
		run(() -> login.changeButton.doClick(),
				new String[] { "Change", name, "bad", "new1", "new1" }, new String[] { "OK" },
				new String[] { "Change", name, "old1", "new1", "new2" }, new String[] { "OK" },
				new String[] { "Change", name, "old1", "new1", "new1" }, new String[] { "OK" });
		// Only the last try may have written, so the stored password is new1.
		assertEquals("new1", sql("SELECT password FROM users WHERE username = ?", name));
		assertEquals(Arrays.asList("User Login", "Accounts"), logIn(name, "new1"));
	}
}
