/*
 * Empties the Chromium context menu model before it is shown, so a right-click inside the embedded
 * browser opens a menu with no entries at all.
 */
package jalbevik;

import org.cef.browser.CefBrowser;
import org.cef.browser.CefFrame;
import org.cef.callback.CefContextMenuParams;
import org.cef.callback.CefMenuModel;
import org.cef.handler.CefContextMenuHandlerAdapter;

final class ClearContextMenuHandler extends CefContextMenuHandlerAdapter {
    ClearContextMenuHandler(HoldingPagePanel panel) {
    }

    public final void onBeforeContextMenu(CefBrowser cefBrowser, CefFrame cefFrame, CefContextMenuParams cefContextMenuParams, CefMenuModel cefMenuModel) {
        cefMenuModel.clear();
    }
}
