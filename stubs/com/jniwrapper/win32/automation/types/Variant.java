/* Stand-in for the JNIWrapper COM bridge (Windows only, not to be had here): an OLE VARIANT holding a BStr, an int or a double. */
package com.jniwrapper.win32.automation.types;

public class Variant {
	private Object value;

	public Variant() {
	}

	public Variant(int value) {
		this.value = value;
	}

	public Variant(double value) {
		this.value = value;
	}

	public Variant(String value) {
		this.value = new BStr(value);
	}

	/** The string held; a Variant of another type throws, as reading the wrong member of a VARIANT does. */
	public BStr getBstrVal() {
		if (!(value instanceof BStr)) {
			throw new IllegalStateException("Variant holds no BSTR: " + value);
		}
		return (BStr) value;
	}

	@Override
	public String toString() {
		return value == null ? "" : value instanceof BStr ? ((BStr) value).getValue() : value.toString();
	}
}
