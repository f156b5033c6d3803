/*
 * Finds the child of the sheet's view that now scrolls and stores it in the behavior's
 * nestedScrollingChildRef, so nested scrolling follows whichever content is current.
 */
package app.common2;

import android.view.View;

import com.evvitra.guide.view.AnchorSheetBehavior;

import java.lang.ref.WeakReference;

public final class AnchorViewRunnable implements Runnable {
    public final AnchorSheetBehavior sheet;

    public AnchorViewRunnable(AnchorSheetBehavior anchorSheetBehavior) {
        this.sheet = anchorSheetBehavior;
    }

    @Override
    public final void run() {
        AnchorSheetBehavior anchorSheetBehavior = this.sheet;
        View scrollingChild = anchorSheetBehavior.findScrollingChild((View) anchorSheetBehavior.viewRef.get());
        // A weak reference means the behavior does not keep the child alive after its view is
        // gone.
        anchorSheetBehavior.nestedScrollingChildRef = new WeakReference<>(scrollingChild);
    }
}
