/* Stand-in for the JNIWrapper COM bridge (Windows only, not to be had here). */
package com.jniwrapper.win32.com;

import com.jniwrapper.win32.automation.OleMessageLoop;

public class DispatchComServerFactory {
	public static OleMessageLoop getOleMessageLoop() {
		return new OleMessageLoop();
	}
}
