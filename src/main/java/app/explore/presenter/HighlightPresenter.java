/*
 * Presenter for the highlights screen. It tells the view whether any highlights are bookmarked in
 * Prefs. It shows the bundle promotion from stored content only when Prefs allows it for that
 * bundle id, and otherwise hides it.
 */
package app.explore.presenter;

import com.evvitra.guide.data.local.Prefs;
import com.evvitra.guide.model.AppContent;
import com.evvitra.guide.model.BundlePromo;

import app.base.BasePresenter;
import app.explore.view.HighlightView;

public final class HighlightPresenter extends BasePresenter<HighlightView> {

    public final Prefs prefs;

    public BundlePromo bundlePromo;


    public final void refreshBookmarkState() {
        view.setHasBookmarks(prefs.getBookmarkHighlights().size() > 0);
    }

    public final void loadBundlePromo() {
        AppContent content = prefs.getContent();
        // Kept in bundlePromo for later use; may be null.
        this.bundlePromo = content.getBundlePromo();
        if (bundlePromo != null && prefs.showPurchaseBundle(bundlePromo.getBundleId(), false)) {
            view.showBundlePromo(bundlePromo);
        } else {
            view.hideBundlePromo();
        }

    }

    public HighlightPresenter(Prefs prefs) {
        super();
        this.prefs = prefs;
    }
}
