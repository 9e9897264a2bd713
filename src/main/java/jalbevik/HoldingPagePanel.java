package jalbevik;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JPanel;

import org.cef.CefApp;
import org.cef.CefClient;
import org.cef.browser.CefBrowser;
import org.cef.browser.CefMessageRouter;

/**
 * Panel embedding one JCEF browser on WEB_APP_URL, with its own client.
 */
public class HoldingPagePanel extends JPanel {
    private CefClient client;
    public CefBrowser browser; 
    private Component uiComponent;
	public static boolean loaded=false;
	  public static final String WEB_APP_URL=WebServiceAPI.sonasLink("www.vendor.example/datalink/news");

	 public HoldingPagePanel(CefApp cefApp) {
	        setLayout(new BorderLayout());
	        System.out.println("WP="+WEB_APP_URL);
	        // Create a CefClient - without a client, you don't have a browser
	        client = cefApp.createClient();
	        client.addContextMenuHandler(new ClearContextMenuHandler(this));
	        client.addLoadHandler(new LoggingLoadHandler(this));
	        client.addMessageRouter(CefMessageRouter.create());
	        // Create a CefBrowser
	        String url =  WEB_APP_URL;
	        // Not offscreen-rendered and not transparent, so the browser draws into a native
	        // component.
	        browser = client.createBrowser(url, false, false);
	        // Get this component to render the browser and have it show up on the screen
	        uiComponent = browser.getUIComponent();
	        System.out.println(url);
	        add(uiComponent, BorderLayout.CENTER);
	        BrowserPanel.followSize(uiComponent);
	    }
  
	 /**
	  * Closes the browser before disposing its client. The null checks let this run on a panel
	  * whose construction stopped early.
	  */
	 public void dispose() {
	        if (browser != null) {
		 		browser.close(true);
		 }
		 if (client != null) {
		 		client.dispose();
		 }
	    }
}
