/* Stand-in for the JNIWrapper COM bridge (Windows only, not to be had here). */
package com.jniwrapper.win32.automation.types;

public class BStr {
	private String value;

	public BStr(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
