/* Stand-in for the JNIWrapper COM bridge (Windows only, not to be had here): a COM class id, "{GUID}". */
package com.jniwrapper.win32.com.types;

import java.util.UUID;

public class CLSID {
	private final UUID id;

	public CLSID(String id) {
		this.id = UUID.fromString(id.substring(1, id.length() - 1));
	}
}
