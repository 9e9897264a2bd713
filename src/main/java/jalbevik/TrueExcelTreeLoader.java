package jalbevik;

/**
 * Builds the "hist" tree model for the true Excel tree on its own thread and stores it in trueExcelTreeModel.
 */
final class TrueExcelTreeLoader extends Thread {  
    @Override
	public final void run() {
        String sym = "@|+";
        CommonMethods.trueExcelTreeModel = CommonMethods
				.updateAndStoreTreeModel("hist", "trueexcel" + sym + sym, null, CommonMethods.trueExcelTree);
    }
}
