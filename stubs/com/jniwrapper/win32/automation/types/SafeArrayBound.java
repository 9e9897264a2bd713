/* Stand-in for the JNIWrapper COM bridge (Windows only, not to be had here). */
package com.jniwrapper.win32.automation.types;

public class SafeArrayBound {
	final int count;

	public SafeArrayBound(int count) {
		this.count = count;
	}
}
