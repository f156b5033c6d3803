/*
 * View contract whose single callback signals that the explainer screen is ready.
 */
package explainer.view;

import app.base.BaseView;
import explainer.presenter.ExplainerPresenter;

public interface ExplainerView extends BaseView<ExplainerPresenter> {
    void onExplainerReady();
}
