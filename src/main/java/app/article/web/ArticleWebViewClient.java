/*
 * Drives the article screen's views from the WebView's page events. When a page finishes, the
 * progress overlay is hidden and the web view shown. A main-frame load error hides the overlay and
 * then does one of three things: it closes the screen when offline, retries once when online, or
 * shows the empty view after the retry. The state it uses lives on the activity itself: isLoading,
 * isBookmarked and the pendingState retry count are read and written there.
 */
package app.article.web;

import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evvitra.guide.maui.R;
import com.evvitra.guide.ui.webarticle.views.WebArticleActivity;

import app.util.AppUtils;

public final class ArticleWebViewClient extends WebViewClient {
    public final WebArticleActivity activity;

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        RelativeLayout rlProgressBar = (RelativeLayout) activity.findCachedView(R.id.rlProgressBar);
        rlProgressBar.setVisibility(View.GONE);
        WebView webView = (WebView) activity.findCachedView(R.id.webView);
        webView.setVisibility(View.VISIBLE);
        WebArticleActivity webArticleActivity = activity;
        // An error sets isLoading to true, so a page finish after an error shows the bookmark bar
        // only for a bookmarked article. The retry path clears isLoading again.
        if (webArticleActivity.isBookmarked || !webArticleActivity.isLoading) {
            RelativeLayout bookmarkContainer = (RelativeLayout) webArticleActivity.findCachedView(R.id.bookmarkContainer);
            bookmarkContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // Failures of images, scripts and other sub-resources are ignored, so only the page itself
        // triggers the fallback.
        if (!request.isForMainFrame()) {
            return;
        }
        RelativeLayout rlProgressBar = (RelativeLayout) activity.findCachedView(R.id.rlProgressBar);
        rlProgressBar.setVisibility(View.GONE);
        activity.isLoading = true;
        if (!AppUtils.isOnline()) {
            // A bookmarked article stays open offline, with no toast.
            if (!activity.isBookmarked) {
                AppUtils.showToast(R.string.no_internet_connection);
                activity.finish();
            }
        } else {
            WebArticleActivity webArticleActivity = activity;
            int attempts = webArticleActivity.pendingState;
            // Reload once before falling back to the empty view.
            if (attempts == 0) {
                view.reload();
                webArticleActivity.isLoading = false;
                webArticleActivity.pendingState = attempts + 1;
            } else {
                LinearLayout empty_view = (LinearLayout) webArticleActivity.findCachedView(R.id.empty_view);
                empty_view.setVisibility(View.VISIBLE);
            }
        }
    }

    public ArticleWebViewClient(WebArticleActivity activity) {
        this.activity = activity;
    }
}
