/*
 * Stops the browser's right-click menu from showing anything by emptying every menu model CEF
 * hands over before display.
 */
package jalbevik;

import org.cef.browser.CefBrowser;
import org.cef.browser.CefFrame;
import org.cef.callback.CefContextMenuParams;
import org.cef.callback.CefMenuModel;
import org.cef.handler.CefContextMenuHandlerAdapter;

final class BrowserContextMenuHandler extends CefContextMenuHandlerAdapter {
   BrowserContextMenuHandler(SonasDataLive live) {
   }

   public final void onBeforeContextMenu(CefBrowser browser, CefFrame frame, CefContextMenuParams params, CefMenuModel model) {
      // Removing all entries leaves CEF an empty model, so no context menu is shown.
      model.clear();
   }
}
