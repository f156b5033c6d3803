/*
 * Presenter holding the ApiService and Prefs. RedeemCallback reads these here, together with the
 * SupportView inherited from BasePresenter.
 */
package app.feature.redeem.callback;

import com.evvitra.guide.data.local.Prefs;
import com.evvitra.guide.data.network.ApiService;

import app.base.BasePresenter;
import app.support.view.SupportView;

public class RedeemModel extends BasePresenter<SupportView> {
    public final ApiService apiService;
    public final Prefs prefs;

    public RedeemModel(ApiService apiService, Prefs prefs) {
        this.prefs = prefs;
        this.apiService = apiService;
    }
}
