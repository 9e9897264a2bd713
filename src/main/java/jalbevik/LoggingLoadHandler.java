/*
 * Logs the embedded browser's loading progress to the console and, when the main frame finishes
 * loading, raises the static HoldingPagePanel.loaded flag that WindowPlacementThread polls before
 * placing the window.
 */
package jalbevik;

import org.cef.browser.CefBrowser;
import org.cef.browser.CefFrame;
import org.cef.handler.CefLoadHandler;
import org.cef.network.CefRequest;

final class LoggingLoadHandler implements CefLoadHandler {
    LoggingLoadHandler(HoldingPagePanel panel) {
    }

    public final void onLoadingStateChange(CefBrowser cefBrowser, boolean isLoading, boolean canGoBack, boolean canGoForward) {
        System.out.println("Loading state: " + (isLoading ? "loading..." : "idle"));
    }

    public final void onLoadStart(CefBrowser cefBrowser, CefFrame cefFrame, CefRequest.TransitionType transitionType) {
        // Sub-frame loads are ignored here and in the end and error handlers, so one page gives
        // one start line.
        if (cefFrame.isMain()) {
            System.out.println("Started loading: " + cefBrowser.getURL());
        }
    }

    public final void onLoadEnd(CefBrowser cefBrowser, CefFrame cefFrame, int httpStatusCode) {
        if (cefFrame.isMain()) {
            System.out.println("Finished loading: " + cefBrowser.getURL() + " (HTTP " + httpStatusCode + ")");
            // This is set on any main-frame load end, whatever the HTTP status; a failed page
            // still ends the wait.
            HoldingPagePanel.loaded = true;
        }
    }

    public final void onLoadError(CefBrowser cefBrowser, CefFrame cefFrame, CefLoadHandler.ErrorCode errorCode, String errorText, String failedUrl) {
        if (cefFrame.isMain()) {
            System.err.println("Load error: " + errorText + " for " + failedUrl);
        }
    }
}
