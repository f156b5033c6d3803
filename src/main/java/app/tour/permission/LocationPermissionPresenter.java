package app.tour.permission;

import android.Manifest;
import android.app.Activity;

import com.evvitra.guide.maui.R;
import com.evvitra.guide.ui.tour.locationpermission.LocationPermissionActivity;

import app.common2.ActionCallback;
import app.common2.AppConstants;
import app.common2.AppSettingsClickListener;
import app.common2.ConfirmActionListener;

import u.b.c.g;

/**
 * Drives the location permission screen through the ActionCallback steps.
 */
public final class LocationPermissionPresenter implements ActionCallback {

    public final LocationPermissionActivity activity;

    public LocationPermissionPresenter(LocationPermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReady() {
        // Asks for coarse and fine location together under a single request code.
        u.i.c.a.c(activity,
                new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION},
                AppConstants.LOCATION_PERMISSION_REQUEST);
    }

    @Override
    public void onCancel() {
        // Cancelling still returns RESULT_OK with the original intent, so the caller cannot tell a
        // cancel from a grant by result code.
        activity.setResult(Activity.RESULT_OK, activity.getIntent());
        activity.finish();
    }

    @Override
    public void onRetry() {
        u.i.c.a.c(activity,
                new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION},
                AppConstants.LOCATION_PERMISSION_REQUEST);
    }

    @Override
    public void onDone() {
        String message = activity.getString(R.string.permission_location_enable_text);
        g.a builder = new g.a(activity);
        builder.a.f = message;
        // The dialog cannot be cancelled, so the user has to pick settings or cancel.
        builder.a.k = false;

        builder.d(R.string.app_setting, new AppSettingsClickListener(activity));
        builder.c(R.string.cancel, new ConfirmActionListener(null));
        builder.a().show();
    }
}
