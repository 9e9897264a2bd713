package jalbevik;

import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.PointerInfo;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The desktop's idle updater. Once a second it counts the seconds since the server's heartbeat and connects again
 * when the link has been silent for 15 s (three heartbeats). When the user is idle (the mouse has not moved for a
 * second) it runs what the server has flagged: the catalogue tree updaters, or a new request for each shared table
 * subscribed to or held, and clears the flag.
 */
public class Win32IdleTime extends Thread {
	public static boolean needsUpdate = false;
	public static boolean needsShareexcelUpdate = false;
	private Point lastPointer;

	public Win32IdleTime() {
		// Daemon, so it never keeps the JVM alive.
		setDaemon(true);
	}

	public void run() {
		while (true) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				return;
			}
			// WebSocketAPI.counter counts seconds since the last heartbeat; past 15 it is reset
			// and a reconnect is requested, which is ignored while one already runs.
			if (++WebSocketAPI.counter > 15) {
				WebSocketAPI.counter = 0;
				WebSocketAPI.connected = false;
				WebSocketAPI.reconnect();
			}
			PointerInfo pointer = MouseInfo.getPointerInfo();
			Point now = pointer == null ? null : pointer.getLocation();
			// With no pointer information the user counts as idle. On the first tick lastPointer
			// is null, so the user is idle only if now is also null.
			boolean idle = now == null || now.equals(lastPointer);
			lastPointer = now;
			if (idle && needsUpdate) {
				// Each flag is cleared before its work starts, so a flag raised during that work
				// runs again on a later idle second.
				needsUpdate = false;
				new GroupTreeUpdater().start();
				new LiveTreeUpdater().start();
			}
			if (idle && needsShareexcelUpdate) {
				needsShareexcelUpdate = false;
				// Subscriptions and held tables are combined, each once and in order, into a copy
				// the loop can walk.
				Set<Object> tables = new LinkedHashSet<>(SecureSocketClient.shareExcelSubscription);
				tables.addAll(Desktop.shareTables.keySet());
				for (Object subscription : tables) {
					// Entries are "a::b"; -1 keeps an empty last part, so "x::" gives x and "".
					String[] t = ((String) subscription).split("\\:\\:", -1);
					WebSocketAPI.wsc.opWSAddShareExcelSubscription(t[0], t[1]);
				}
			}
		}
	}
}
