/* Stand-in for the JNIWrapper COM bridge (Windows only, not to be had here). */
package com.jniwrapper.win32.automation.types;

public class Variant {
	private Object value;

	public Variant() {
	}

	public Variant(int value) {
		this.value = value;
	}

	public BStr getBstrVal() {
		return (BStr) value;
	}
}
