/*
 * Rebuilds the live tree's model on a separate thread and stores it in
 * CommonMethods.liveTreeModel.
 */
package jalbevik;

final class LiveTreeUpdater extends Thread {

	@Override
	public final void run() {

		String delim = "@|+";
		CommonMethods.liveTreeModel = CommonMethods.updateAndStoreTreeModel("live", "live" + delim + delim + delim + "table", null,
				CommonMethods.liveTree);
	}
}
