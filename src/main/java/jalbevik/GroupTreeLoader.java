package jalbevik;

/**
 * Builds the "hist" tree model for the group tree on its own thread and stores it in groupTreeModel.
 */
final class GroupTreeLoader extends Thread {  
    @Override
	public final void run() {
        String sym = "@|+";
        CommonMethods.groupTreeModel = CommonMethods
				.updateAndStoreTreeModel("hist", "group" + sym + sym, null, CommonMethods.groupTree);
    }
}
