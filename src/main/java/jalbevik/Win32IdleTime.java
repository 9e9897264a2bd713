package jalbevik;

public class Win32IdleTime extends Thread {
	public static boolean needsUpdate = false;
	public static boolean needsShareexcelUpdate = false;

	public void run() {
	}
}
