/*
 * Has neither a context nor a web view, so its response report always carries a null view.
 */
package ad.webview;

/** For a response no renderer can show: reports an internal error at once. */
public class ErrorRenderer extends BaseRenderer {
    public ErrorRenderer(AdResponseState.AdResponseStateCallback responseState, AdRendererFactory.RendererListener rendererListener) {
        super(null, responseState, null, rendererListener);
    }

    @Override
    public void startLoad() {
        onResponse(null, true);
    }

    @Override
    public int getLoadStatus() {
        // Differs from the -2 that the rendering renderers return.
        return 0;
    }
}
