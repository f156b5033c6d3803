/*
 * Runnable that loads an HTML string into the wrapped web view as UTF-8 text/html when run.
 */
package ad.webview;

public class LoadDataTask implements Runnable {
    public final AdWebView2 webView;
    public final String html;

    @Override
    public void run() {
        this.webView.webView.loadData(this.html, "text/html", "UTF-8");
    }

    public LoadDataTask(AdWebView2 webView, String html) {
        super();
        this.webView = webView;
        this.html = html;
    }
}
