package jalbevik;

final class GroupTreeUpdater extends Thread {

	@Override
	public final void run() {

		String en = "group";
		String d = "@|+";
		CommonMethods.tmp = CommonMethods.updateAndStoreTreeModel(en, "group" + d + d, null, CommonMethods.groupTree);
	}
}
