package jalbevik;

public class UpdateLoop implements Runnable {
	private RTD_CS rtd;

	public UpdateLoop(RTD_CS rtd) {
		this.rtd = rtd;
	}

	public void run() {
	}
}
