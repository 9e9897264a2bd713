/*
 * Prints every CEF application state change to standard output and, once the state reaches
 * TERMINATED, ends the whole JVM with exit status 0.
 */
package jalbevik;

import me.friwi.jcefmaven.MavenCefAppHandlerAdapter;

import org.cef.CefApp;

final class CefShutdownHandler extends MavenCefAppHandlerAdapter {
    CefShutdownHandler() {
    }

    public final void stateHasChanged(CefApp.CefAppState cefAppState) {
        System.out.println("CEF state: " + cefAppState);
        if (cefAppState == CefApp.CefAppState.TERMINATED) {
            System.exit(0);
        }
    }
}
