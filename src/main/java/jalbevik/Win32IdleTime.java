package jalbevik;

public class Win32IdleTime {
	public static boolean needsUpdate = false;
	public static boolean needsShareexcelUpdate = false;
}
