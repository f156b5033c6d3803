/*
 * Inherits load and status from DefaultRenderer unchanged; only the type sets MRAID ads apart.
 */
package ad.webview;

import android.content.Context;

/** Renders an MRAID ad: its page is loaded as the default renderer does. */
public class MraidRenderer extends DefaultRenderer {
    public MraidRenderer(Context context, AdResponseState.AdResponseStateCallback responseState, AdWebView adWebView, AdRendererFactory.RendererListener rendererListener) {
        super(context, responseState, adWebView, rendererListener);
    }
}
