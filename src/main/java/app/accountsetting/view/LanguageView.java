/*
 * Declares two callbacks a language view gives its AccountSettingPresenter: one when a language is
 * picked in a ChangeLanguageDialog, one when the dialog is shown.
 */
package app.accountsetting.view;

import com.evvitra.guide.ui.changelanguage.views.ChangeLanguageDialog;

import app.accountsetting.presenter.AccountSettingPresenter;
import app.base.BaseView;

public interface LanguageView extends BaseView<AccountSettingPresenter> {

    void onLanguageSelected(ChangeLanguageDialog dialog, String language);

    void onDialogShown();
}
