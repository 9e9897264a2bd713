/*
 * Reads every company with its permission groups and builds a tree of companies under a root, each
 * holding its group names. The tree is then fully expanded inside a scroll pane sized by the
 * dialog's scale.
 */
package jalbevik;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * The Company Permissions tab: every company with the permission groups it holds.
 */
@SuppressWarnings("serial")
public class PanelCompanyMain extends JPanel {
	public PanelCompanyMain(FrmUsersAndPermissions f) {
		super(null);
		setBackground(CColor.colorBG2);
		DefaultMutableTreeNode root = new DefaultMutableTreeNode(SQLiteAPI.getTranslate("Companies", Jalbevik.lang));
		try (PreparedStatement ps = PanelLogin.connection.prepareStatement("SELECT c.id, c.name, c.companytype, g.name "
				+ "FROM companies c LEFT JOIN permission_groups g ON g.company_id = c.id ORDER BY c.name, c.id, g.name")) {
			ResultSet rs = ps.executeQuery();
			DefaultMutableTreeNode company = null;
			// -1 lets the first row start a company node. Sorting by name and then id keeps each
			// company's rows together and keeps companies that share a name apart.
			int companyId = -1;
			while (rs.next()) {
				if (rs.getInt(1) != companyId) {
					companyId = rs.getInt(1);
					company = new DefaultMutableTreeNode(rs.getString(2) + " (" + rs.getString(3) + ")");
					root.add(company);
				}
				// For a company without groups, the left join gives one row with a null group
				// name, so that company stays a leaf.
				if (rs.getString(4) != null) {
					company.add(new DefaultMutableTreeNode(rs.getString(4)));
				}
			}
		} catch (SQLException e) {
			PanelLogin.message(f, e.getMessage());
		}
		JTree tree = new JTree(root);
		for (int i = 0; i < tree.getRowCount(); i++) {
			tree.expandRow(i);
		}
		JScrollPane scrollPane = new JScrollPane(tree);
		scrollPane.setBounds((int) (10 * f.scale), (int) (10 * f.scale), (int) (660 * f.scale), (int) (500 * f.scale));
		add(scrollPane);
	}
}
