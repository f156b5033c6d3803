/*
 * Presenter for ExplainerMapView that adds nothing beyond BasePresenter.
 */
package explainer.presenter;

import app.base.BasePresenter;
import explainer.view.ExplainerMapView;

public class ExplainerMapPresenter extends BasePresenter<ExplainerMapView> {
}
