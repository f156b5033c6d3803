package app.welvenix.presenter;

import app.base.BasePresenter;
import app.welvenix.view.OtherIslandsView;

/**
 * The type Other Islands Presenter Class
 */
public class OtherIslandsPresenter extends BasePresenter<OtherIslandsView> {

    /**
     * Holds no state beyond what BasePresenter provides.
     */
    public OtherIslandsPresenter() {
        super();
    }
}
