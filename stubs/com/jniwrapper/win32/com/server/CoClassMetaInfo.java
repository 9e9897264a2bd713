/* Stand-in for the JNIWrapper COM bridge (Windows only, not to be had here). */
package com.jniwrapper.win32.com.server;

public class CoClassMetaInfo {
}
