/* Stand-in for the JNIWrapper COM bridge (Windows only, not to be had here). */
package com.jniwrapper.win32.com.types;

public class CLSID {
	private final String id;

	public CLSID(String id) {
		this.id = id;
	}
}
