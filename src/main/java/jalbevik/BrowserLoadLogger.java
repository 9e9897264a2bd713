/*
 * Logs CEF load events for the main frame to the console. When the main frame finishes loading, it
 * raises the static SonasDataLive.loaded flag; ScreenPlacementThread polls that flag and resets
 * it.
 */
package jalbevik;

import org.cef.browser.CefBrowser;
import org.cef.browser.CefFrame;
import org.cef.handler.CefLoadHandler;
import org.cef.handler.CefLoadHandler.ErrorCode;
import org.cef.network.CefRequest.TransitionType;

final class BrowserLoadLogger implements CefLoadHandler {
   BrowserLoadLogger(SonasDataLive live) {
   }

   public final void onLoadingStateChange(CefBrowser browser, boolean isLoading, boolean canGoBack, boolean canGoForward) {
      System.out.println("Loading state: " + (isLoading?"loading...":"idle"));
   }

   public final void onLoadStart(CefBrowser browser, CefFrame frame, TransitionType transitionType) {
      // Subframes raise their own load events, and this check keeps them out of the log.
      if(frame.isMain()) {
         System.out.println("Started loading: " + browser.getURL());
      }

   }

   /**
    * Runs on every main-frame load end, including HTTP error pages, since httpStatusCode is only
    * printed.
    */
   public final void onLoadEnd(CefBrowser browser, CefFrame frame, int httpStatusCode) {
      if(frame.isMain()) {
         System.out.println("Finished loading: " + browser.getURL() + " (HTTP " + httpStatusCode + ")");
         // Only the main frame sets the flag, so an iframe finishing early cannot release
         // ScreenPlacementThread.
         SonasDataLive.loaded = true;
      }

   }


   public final void onLoadError(CefBrowser browser, CefFrame frame, ErrorCode errorCode, String errorText, String failedUrl) {
      if(frame.isMain()) {
         System.err.println("Load error: " + errorText + " for " + failedUrl);
      }

   }
}
