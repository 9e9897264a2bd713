package jalbevik;

import org.cef.browser.CefBrowser;
import org.cef.browser.CefFrame;
import org.cef.callback.CefQueryCallback;
import org.cef.handler.CefMessageRouterHandlerAdapter;

/**
 * Answers the data-link page's sonasGetToken query with a fresh login token, fetched on the
 * panel's token thread so the browser is not held up.
 */
public class TokenQueryHandler extends CefMessageRouterHandlerAdapter {
	private SonasDataLive live;

	public TokenQueryHandler(SonasDataLive live) {
		this.live = live;
	}

	@Override
	public boolean onQuery(CefBrowser browser, CefFrame frame, long queryId, String request, boolean persistent,
			CefQueryCallback callback) {
		// loginToken is a blocking HTTP call; running it on tokenExecutor lets onQuery return at
		// once.
		live.tokenExecutor.execute(() -> {
			try {
				callback.success(WebServiceAPI.loginToken());
			} catch (RuntimeException e) {
				// Any RuntimeException, such as the IllegalStateException from a refused login,
				// becomes failure code 1 with its message.
				callback.failure(1, e.getMessage());
			}
		});
		// Claims every query, not only sonasGetToken; the callback is answered later from the
		// executor.
		return true;
	}
}
