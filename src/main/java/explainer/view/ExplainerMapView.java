/*
 * View contract whose single callback signals that the explainer map is ready.
 */
package explainer.view;

import app.base.BaseView;
import explainer.presenter.ExplainerMapPresenter;

public interface ExplainerMapView extends BaseView<ExplainerMapPresenter> {
    void onMapReady();
}
