/* Stand-in for the JNIWrapper COM bridge (Windows only, not to be had here): what registers a COM class (class id, ProgIDs, description). */
package com.jniwrapper.win32.com.server;

import com.jniwrapper.win32.com.types.CLSID;

public class CoClassMetaInfo {
	private final CLSID clsid;
	private final String progId;
	private final String versionIndependentProgId;
	private final String description;

	public CoClassMetaInfo(CLSID clsid, String progId, String versionIndependentProgId, String description) {
		this.clsid = clsid;
		this.progId = progId;
		this.versionIndependentProgId = versionIndependentProgId;
		this.description = description;
	}
}
