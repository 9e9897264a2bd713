/* Stand-in for the JNIWrapper COM bridge (Windows only, not to be had here): the COM pointer to Excel's IRTDUpdateEvent callback.
   Excel's side (updateNotify) is given by the subclass; the pointer counts its references until disconnected. */
package com.jniwrapper.win32.excel;

public abstract class IRTDUpdateEvent {
	/** The reference Excel hands over, plus those taken by addRef. */
	private int refs = 1;
	private boolean disconnected;
	private boolean autoDelete = true;

	public synchronized void addRef() {
		refs++;
	}

	public synchronized void release() {
		if (refs == 0) {
			throw new IllegalStateException("IRTDUpdateEvent released more often than referenced");
		}
		refs--;
	}

	/** True once the pointer is disconnected: it then wraps nothing. */
	public synchronized boolean isNull() {
		return disconnected;
	}

	public synchronized void disconnect() {
		disconnected = true;
	}

	public synchronized void setAutoDelete(boolean b) {
		autoDelete = b;
	}

	/** Excel's side: tells Excel that new data waits, so that it calls refreshData. */
	public abstract void updateNotify();
}
