/*
 * Presenter for ExplainerView, relying entirely on BasePresenter's behavior.
 */
package explainer.presenter;

import app.base.BasePresenter;
import explainer.view.ExplainerView;

public class ExplainerPresenter extends BasePresenter<ExplainerView> {
}
