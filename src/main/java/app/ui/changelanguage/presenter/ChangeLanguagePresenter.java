/*
 * Presenter for the language screen; it adds nothing to BasePresenter.
 */
package app.ui.changelanguage.presenter;

import app.base.BasePresenter;
import app.ui.changelanguage.view.ChangeLanguageView;

public class ChangeLanguagePresenter extends BasePresenter<ChangeLanguageView> {
}
