/*
 * Receives a code from the redeem dialog, triggers the fragment's refresh, then sends the code
 * through ApiService and enqueues a RedeemCallback for the presenter, which handles the reply
 * asynchronously.
 */
package app.view.tours;

import com.evvitra.guide.ui.home.views.TalveRixFragment;

import app.presenter.tours.TalveRixPresenter;
import app.presenter.tours.RedeemCallback;

public final class RedeemCodeListener implements app.ui.dialog.RedeemCodeDialog.RedeemCodeListener {
    public final TalveRixFragment fragment;

    public RedeemCodeListener(TalveRixFragment talveRixFragment) {
        this.fragment = talveRixFragment;
    }

    @Override
    public final void onRedeemCode(String code) {
        TalveRixFragment fragment = this.fragment;
        fragment.onFragmentRefresh();
        TalveRixPresenter presenter = (TalveRixPresenter) fragment.presenter;
        presenter.apiService.redeemCode(code).enqueue(new RedeemCallback(presenter));
    }
}
