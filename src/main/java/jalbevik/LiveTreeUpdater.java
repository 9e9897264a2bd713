package jalbevik;

final class LiveTreeUpdater extends Thread {

	@Override
	public final void run() {

		String en = "live";
		String d = "@|+";
		CommonMethods.tmt = CommonMethods.updateAndStoreTreeModel(en, "live" + d + d + d + "table", null,
				CommonMethods.liveTree);
	}
}
