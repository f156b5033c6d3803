/*
 * Scroll observer that allows swipe-back only while the location screen's scroll view is at its
 * top. On every scroll change it reads the current offset again, then installs or removes the
 * activity's swipe touch listener.
 */
package app.tour.location.view;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.core.widget.NestedScrollView;

import com.evvitra.guide.maui.R;
import com.evvitra.guide.ui.tour.tourlocation.views.TourLocationActivity;

public final class TourLocationScrollListener implements ViewTreeObserver.OnScrollChangedListener {
    @Override
    public final void onScrollChanged() {
        NestedScrollView scrollView = (NestedScrollView) activity.findViewById(R.id.nestedScrollView);
        int scrollY = scrollView.getScrollY();
        NestedScrollView targetView;
        View.OnTouchListener touchListener;
        // At offset 0 a new SwipeBackTouchListener is attached. Any other offset, e.g. 120, sets
        // the touch listener to null, which removes swipe handling until the view is scrolled back
        // to the top.
        if (scrollY == 0) {
            targetView = (NestedScrollView) activity.findViewById(R.id.nestedScrollView);
            touchListener = (View.OnTouchListener) (new TourLocationActivity.SwipeBackTouchListener(activity));
        } else {
            targetView = (NestedScrollView) activity.findViewById(R.id.nestedScrollView);
            touchListener = (View.OnTouchListener) null;
        }

        targetView.setOnTouchListener(touchListener);
    }

    public TourLocationScrollListener(TourLocationActivity activity) {
        super();
        this.activity = activity;
    }

    public final TourLocationActivity activity;
}
