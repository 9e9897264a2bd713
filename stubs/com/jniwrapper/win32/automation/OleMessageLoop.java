/* Stand-in for the JNIWrapper COM bridge (Windows only, not to be had here): an OLE message loop, one thread that runs the tasks given to it. */
package com.jniwrapper.win32.automation;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class OleMessageLoop {
	private volatile Thread thread;
	private final ExecutorService loop = Executors.newSingleThreadExecutor(r -> {
		thread = new Thread(r, "OleMessageLoop");
		thread.setDaemon(true);
		return thread;
	});

	/** Objects live in this process, so the bound object is the object itself; its calls go through doInvokeAndWait. */
	public Object bindObject(Object o) {
		return o;
	}

	/** Runs r on the loop's thread and waits for it; what r throws is thrown here. */
	public void doInvokeAndWait(Runnable r) {
		if (Thread.currentThread() == thread) {
			r.run();
			return;
		}
		try {
			loop.submit(r).get();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			throw new IllegalStateException(e);
		} catch (ExecutionException e) {
			throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new IllegalStateException(e.getCause());
		}
	}
}
