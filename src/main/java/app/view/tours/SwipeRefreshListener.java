package app.view.tours;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evvitra.guide.ui.home.views.TalveRixFragment;

/**
 * Holds the fragment for swipe-to-refresh callbacks.
 */
public final class SwipeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final TalveRixFragment fragment;

    public SwipeRefreshListener(TalveRixFragment talveRixFragment) {
        this.fragment = talveRixFragment;
    }
}
