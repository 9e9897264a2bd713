package jalbevik;

public class WebSocketAPI {
	public static SecureSocketClient wsc = new SecureSocketClient();
	public static boolean connected = false;
	public static int counter = 0;

	public static void connect() {
	}

	public static void reconnect() {
	}
}
