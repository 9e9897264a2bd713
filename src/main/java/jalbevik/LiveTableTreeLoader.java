package jalbevik;

/**
 * Builds the "live" table tree model on its own thread and stores it in liveTreeModel.
 */
final class LiveTableTreeLoader extends Thread {  
    @Override
	public final void run() {
        String sym = "@|+";
        CommonMethods.liveTreeModel = CommonMethods
				.updateAndStoreTreeModel("live", "live"+sym+sym+sym+"table" , null, CommonMethods.liveTableTree);
    }
}
