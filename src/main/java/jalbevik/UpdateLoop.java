package jalbevik;

/**
 * The RTD server's refresher: while the server runs, asks it at each interval to refresh its topics and notify
 * Excel, unless the last notification has not gone through (updating is still set).
 */
public class UpdateLoop implements Runnable {
	static final long INTERVAL = 1000;
	private RTD_CS rtd;

	public UpdateLoop(RTD_CS rtd) {
		this.rtd = rtd;
	}

	public void run() {
		while (rtd.running) {
			// While updating is still set, ticks are skipped, so refreshes do not pile up behind a
			// notification that has not gone through.
			if (!rtd.updating) {
				rtd.updating = true;
				rtd.updateServerData();
			}
			try {
				Thread.sleep(INTERVAL);
			} catch (InterruptedException e) {
				// An interrupt ends the loop even while running is still true.
				return;
			}
		}
	}
}
