/* Stand-in for the JNIWrapper COM bridge (Windows only, not to be had here): the base of a COM server class exposed through IDispatch. */
package com.jniwrapper.win32.com;

import com.jniwrapper.win32.com.server.CoClassMetaInfo;

public class DispatchComServer {
	private final CoClassMetaInfo info;
	private boolean caseSensitive = true;
	private boolean dispInterface;

	public DispatchComServer(CoClassMetaInfo info) {
		this.info = info;
	}

	public void setUseCaseSensitiveNameComparison(boolean b) {
		caseSensitive = b;
	}

	public void setDispInterface(boolean b) {
		dispInterface = b;
	}
}
