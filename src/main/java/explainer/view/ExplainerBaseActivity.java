/*
 * Base activity for explainer screens that carries on with a tour once the overlay permission
 * request returns. If permission was granted, it starts location tracking, opens ExplainerActivity
 * and finishes with RESULT_OK. It also binds ButterKnife views on each content change and leaves
 * the login check empty.
 */
package explainer.view;

import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.google.android.gms.maps.model.LatLng;
import com.evvitra.guide.app.App;
import com.evvitra.guide.ui.googlenavigation.views.ExplainerActivity;

import app.base.BasePresenter;
import app.base.BasePresenterActivity;

public abstract class ExplainerBaseActivity<P extends BasePresenter> extends BasePresenterActivity<P> {

    /**
     * These three fields, together with the inherited currentTourId, are read when the permission
     * result arrives, so they must be set before that request is launched.
     */
    public boolean useNavigation;
    public int tourPosition;
    public LatLng destination;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // Back from the overlay permission request
            case 221:
                // Without permission nothing happens here and the activity stays open.
                if (App.instance.hasOverlayPermission()) {
                    App.instance.startLocationTracking(App.getAppContent().getTour(currentTourId), tourPosition, true);
                    startActivity(ExplainerActivity.newIntent(this
                            , useNavigation, destination, currentTourId, tourPosition));
                    setResult(RESULT_OK);
                    finish();
                }
                break;
        }
    }

    @Override
    public void onContentChanged() {
        ButterKnife.bind(this, getWindow().getDecorView());
    }

    @Override
    public void checkLoginState() {
    }
}
