/* Stand-in for the JNIWrapper COM bridge (Windows only, not to be had here). */
package com.jniwrapper.win32.excel;

public interface IRTDUpdateEvent {
	void addRef();

	void release();

	boolean isNull();

	void disconnect();

	void setAutoDelete(boolean b);

	void updateNotify();
}
