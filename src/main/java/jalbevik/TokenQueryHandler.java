package jalbevik;

import org.cef.handler.CefMessageRouterHandlerAdapter;

public class TokenQueryHandler extends CefMessageRouterHandlerAdapter {
	private SonasDataLive live;

	public TokenQueryHandler(SonasDataLive live) {
		this.live = live;
	}
}
