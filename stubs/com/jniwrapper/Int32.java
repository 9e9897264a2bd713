/* Stand-in for the JNIWrapper COM bridge (Windows only, not to be had here). */
package com.jniwrapper;

public class Int32 {
	private long value;

	public Int32(long value) {
		this.value = value;
	}

	public long getValue() {
		return value;
	}

	public void setValue(long value) {
		this.value = value;
	}
}
