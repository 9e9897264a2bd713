/*
 * Embeds a Chromium browser in a Swing panel and loads the web app with the login token as a URL
 * parameter. JavaScript in the page can call sonasGetToken, which the message router passes to
 * TokenQueryHandler. tokenExecutor is a single daemon thread owned by the panel. dispose releases
 * the browser, client, router and executor.
 */
package jalbevik;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.swing.JPanel;

import org.cef.CefApp;
import org.cef.CefClient;
import org.cef.browser.CefBrowser;
import org.cef.browser.CefMessageRouter;

public class SonasDataLive extends JPanel {
   private CefClient client;
   public CefBrowser browser;
   private Component browserComponent;
   private CefMessageRouter messageRouter;
   ExecutorService tokenExecutor;

   public static boolean loaded = false;
   public static final String WEB_APP_URL = WebServiceAPI.sonasLink("www.webapp.example/datalink/sonas");

   public SonasDataLive(CefApp app) {
      this.setLayout(new BorderLayout());
      this.setBackground(CColor.colorBG2);

      // Create CEF client
      this.client = app.createClient();

      // Add context menu handler
      this.client.addContextMenuHandler(new BrowserContextMenuHandler(this));

      // Add load handler
      this.client.addLoadHandler(new BrowserLoadLogger(this));

      // Daemon thread, so a pending token task never keeps the JVM from exiting.
      tokenExecutor = Executors.newSingleThreadExecutor(r -> {
         Thread t = new Thread(r, "cstoken-runner");
         t.setDaemon(true);
         return t;
      });

      CefMessageRouter.CefMessageRouterConfig cfg = new CefMessageRouter.CefMessageRouterConfig();
      cfg.jsQueryFunction = "sonasGetToken";
      cfg.jsCancelFunction = "sonasCancelGetToken";

      messageRouter = CefMessageRouter.create(cfg);
      messageRouter.addHandler(new TokenQueryHandler(this), true);
      client.addMessageRouter(messageRouter);

      String loginToken = WebServiceAPI.loginToken();
      String url;

      // Without a token the page is blank instead of the web app, and a blank page fails the
      // WEB_APP_URL check in runSonas.
      if (loginToken != null && !loginToken.isEmpty()) {
         url = WEB_APP_URL + "?token=" + loginToken;
         System.out.println("Loading web app with token");
      } else {
         url = "about:blank";
         System.err.println("WARNING: No token available, loading blank page");
      }

      this.browser = this.client.createBrowser(url, false, false);
      this.browserComponent = this.browser.getUIComponent();
      this.add(this.browserComponent, BorderLayout.CENTER);
      BrowserPanel.followSize(this.browserComponent);
   }

   // Cleanup method
   public void dispose() {
      if (browser != null) browser.close(true);
      if (client != null) client.dispose();
      if (messageRouter != null) messageRouter.dispose();
      if (tokenExecutor != null) tokenExecutor.shutdownNow();
   }
}
