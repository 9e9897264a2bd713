/* Stand-in for the JNIWrapper COM bridge (Windows only, not to be had here): the factory of COM servers and their one message loop. */
package com.jniwrapper.win32.com;

import com.jniwrapper.win32.automation.OleMessageLoop;

public class DispatchComServerFactory {
	private static final OleMessageLoop LOOP = new OleMessageLoop();

	public static OleMessageLoop getOleMessageLoop() {
		return LOOP;
	}
}
