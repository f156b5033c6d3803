/*
 * Handles clicks in the home tip list: the item is cast to Tip, and the HomePresenter's view shows
 * either the Need to know screen or a dialog with the tip's title and content.
 */
package app.view.tours;

import com.evvitra.guide.model.Tip;
import com.evvitra.guide.ui.home.views.HomeFragment;

import app.base.BaseFragment;
import app.presenter.tours.HomePresenter;
import analytics.store.Analytics;
import app.ui.adapter.ItemAdapter;

public final class HomeTipClickListener implements ItemAdapter.OnItemClickListener {
    public final HomeFragment fragment;

    public HomeTipClickListener(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public final void onItemClick(Object item) {
        BaseFragment fragment = this.fragment;
        Tip tip = (Tip) item;
        // The first tip (id -1) opens the "Need to know" screen
        if (tip.getId() == -1) {
            // Only this entry logs an analytics event; it is the tip HomePresenter.showDrivingTip
            // puts first.
            Analytics.logEvent("Need to know", null);
            ((HomePresenter) fragment.presenter).view.showNeedToKnowTip();
        } else {
            ((HomePresenter) fragment.presenter).view.showTipDialog(tip.getTitle(), tip.getContent());
        }
    }
}
