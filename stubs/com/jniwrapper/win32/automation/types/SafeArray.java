/* Stand-in for the JNIWrapper COM bridge (Windows only, not to be had here). */
package com.jniwrapper.win32.automation.types;

public class SafeArray {
	public SafeArray(SafeArrayBound[] bounds, Class<?> type) {
	}

	public Object get(int i) {
		return null;
	}

	public void set(int[] indexes, Variant v) {
	}
}
