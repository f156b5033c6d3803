/*
 * View contract for the language screen, with one callback for after the language changes.
 */
package app.ui.changelanguage.view;

import app.base.BaseView;
import app.ui.changelanguage.presenter.ChangeLanguagePresenter;

public interface ChangeLanguageView extends BaseView<ChangeLanguagePresenter> {

    void onLanguageChanged();

}
