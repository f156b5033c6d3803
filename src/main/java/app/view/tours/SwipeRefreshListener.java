package app.view.tours;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evvitra.guide.ui.home.views.TalveRixFragment;

import app.presenter.tours.TalveRixPresenter;

/**
 * Holds the fragment for swipe-to-refresh callbacks.
 */
public final class SwipeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final TalveRixFragment fragment;

    public SwipeRefreshListener(TalveRixFragment talveRixFragment) {
        this.fragment = talveRixFragment;
    }

    @Override
    public void onRefresh() {
        // The list is rebuilt from the download store, which is local, so the spinner stops at
        // once.
        fragment.swipeContainer.setRefreshing(false);
        ((TalveRixPresenter) fragment.presenter).scheduleRefresh();
    }
}
