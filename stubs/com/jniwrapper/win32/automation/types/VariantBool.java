/* Stand-in for the JNIWrapper COM bridge (Windows only, not to be had here). */
package com.jniwrapper.win32.automation.types;

public class VariantBool {
	private boolean value;

	public void setBooleanValue(boolean value) {
		this.value = value;
	}
}
