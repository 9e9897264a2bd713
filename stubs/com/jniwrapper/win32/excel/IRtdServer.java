/* Stand-in for the JNIWrapper COM bridge (Windows only, not to be had here). */
package com.jniwrapper.win32.excel;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.types.SafeArray;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;

public interface IRtdServer {
	Int32 serverStart(IRTDUpdateEvent events);

	Variant connectData(Int32 topicId, SafeArray strings, VariantBool b);

	SafeArray refreshData(Int32 i);

	void disconnectData(Int32 i);

	Int32 heartbeat();

	void serverTerminate();
}
