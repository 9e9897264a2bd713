/* Stand-in for the JNIWrapper COM bridge (Windows only, not to be had here). */
package com.jniwrapper.win32.com;

import com.jniwrapper.win32.com.server.CoClassMetaInfo;

public class DispatchComServer {
	public DispatchComServer(CoClassMetaInfo info) {
	}

	public void setUseCaseSensitiveNameComparison(boolean b) {
	}

	public void setDispInterface(boolean b) {
	}
}
