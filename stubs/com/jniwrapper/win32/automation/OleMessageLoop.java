/* Stand-in for the JNIWrapper COM bridge (Windows only, not to be had here). */
package com.jniwrapper.win32.automation;

public class OleMessageLoop {
	public Object bindObject(Object o) {
		return o;
	}

	public void doInvokeAndWait(Runnable r) {
		r.run();
	}
}
