/*
 * Presenter for the account-setting screen, bound to a LanguageView, that only keeps the Prefs
 * instance passed to its constructor.
 */
package app.accountsetting.presenter;

import com.evvitra.guide.data.local.Prefs;

import app.accountsetting.view.LanguageView;
import app.base.BasePresenter;

public final class AccountSettingPresenter extends BasePresenter<LanguageView> {

    public final Prefs prefs;

    public AccountSettingPresenter(Prefs prefs) {
        this.prefs = prefs;
    }
}
