/*
 * Rebuilds the group tree's model on a separate thread and stores it in
 * CommonMethods.groupTreeModel.
 */
package jalbevik;

final class GroupTreeUpdater extends Thread {

	@Override
	public final void run() {

		String delim = "@|+";
		CommonMethods.groupTreeModel = CommonMethods.updateAndStoreTreeModel("group", "group" + delim + delim, null, CommonMethods.groupTree);
	}
}
