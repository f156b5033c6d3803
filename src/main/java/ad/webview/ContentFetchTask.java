/*
 * Walks a view tree to gather the text an app shows on screen. scanView goes depth-first through
 * ViewGroups, adds each non-empty TextView's text to the ContentSnapshot with a visibility flag,
 * and counts WebViews without reading them. Counts are summed up the tree in a ScanResult. The
 * constructor's limits, queue and reporter are only stored here; scanView applies none of them.
 */
package ad.webview;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Collects the text the app shows on screen for the contextual content signals: a scan of a view
 * tree fills a ContentSnapshot, which goes to the request queue.
 */
public class ContentFetchTask {
    public final int textLimit;
    public final int wordLimit;
    public final int viewLimit;
    public final int wordLengthLimit;
    public final int hashSize;
    public final int hashWindow;
    public final int hashCount;
    public final RequestQueue requestQueue;
    public final CrashReporter errorReporter;

    public ContentFetchTask(int textLimit, int wordLimit, int viewLimit, int wordLengthLimit, int hashSize, int hashWindow, int hashCount,
                            RequestQueue requestQueue, CrashReporter errorReporter) {
        this.textLimit = textLimit;
        this.wordLimit = wordLimit;
        this.viewLimit = viewLimit;
        this.wordLengthLimit = wordLengthLimit;
        this.hashSize = hashSize;
        this.hashWindow = hashWindow;
        this.hashCount = hashCount;
        this.requestQueue = requestQueue;
        this.errorReporter = errorReporter;
    }

    /** How many text views (primary) and web views (secondary) a scan found. */
    public static class ScanResult {
        public final int primaryCount;
        public final int secondaryCount;

        public ScanResult(int primaryCount, int secondaryCount) {
            this.primaryCount = primaryCount;
            this.secondaryCount = secondaryCount;
        }
    }

    /**
     * Adds the text of every text view under view (not edit fields) to the snapshot, marked visible
     * when it is on screen. Web views are only counted: their text is the page's, not read here.
     */
    public ScanResult scanView(View view, ContentSnapshot snapshot) {
        if (view == null) {
            return new ScanResult(0, 0);
        }
        // EditText extends TextView, so it must be excluded explicitly. Buttons and other TextView
        // subclasses still count.
        if (view instanceof TextView && !(view instanceof EditText)) {
            CharSequence text = ((TextView) view).getText();
            // Empty text is neither added nor counted.
            if (text == null || text.length() == 0) {
                return new ScanResult(0, 0);
            }
            // Visible only when the view and all its ancestors are shown and some part of it lies
            // on screen.
            snapshot.addText(text.toString(), view.isShown() && view.getGlobalVisibleRect(new Rect()));
            return new ScanResult(1, 0);
        }
        if (view instanceof WebView) {
            return new ScanResult(0, 1);
        }
        if (!(view instanceof ViewGroup)) {
            return new ScanResult(0, 0);
        }
        ViewGroup group = (ViewGroup) view;
        int primary = 0;
        int secondary = 0;
        // Recursion depth follows the tree's depth. For a layout holding a TextView "Hi", an
        // EditText and a WebView, the result is (1, 1).
        for (int i = 0; i < group.getChildCount(); i++) {
            ScanResult child = scanView(group.getChildAt(i), snapshot);
            primary += child.primaryCount;
            secondary += child.secondaryCount;
        }
        return new ScanResult(primary, secondary);
    }
}
