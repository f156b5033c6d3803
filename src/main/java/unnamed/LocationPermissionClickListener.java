/*
 * Handles the two buttons of the LocationPermissionActivity held in target. Kind 0 skips through
 * the activity's presenter, and kind 1 asks for coarse location access.
 */
package unnamed;

import android.view.View;

import com.evvitra.guide.ui.tour.locationpermission.LocationPermissionActivity;

import app.tour.permission.LocationPermissionPresenter;

import app.util.AppUtils;

public final class LocationPermissionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public LocationPermissionClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public final void onClick(View view) {
        switch(this.kind) {
        // Skipping is left wholly to the activity's existing presenter, and no permission is
        // requested.
        case 0:
            ((LocationPermissionActivity)this.target).presenter.onSkipClicked();
            break;
        // A new LocationPermissionPresenter for the activity is passed to
        // AppUtils.requestPermission, with the activity itself as the first argument.
        case 1:
            int flag = LocationPermissionActivity.DEFAULT_FLAG;
            LocationPermissionActivity activity = (LocationPermissionActivity)this.target;
            AppUtils.requestPermission(activity, "android.permission.ACCESS_COARSE_LOCATION", new LocationPermissionPresenter(activity));
            break;
        default:
            throw null;
        }

    }
}
