/*
 * Handles the location permission screen's ActionCallback events. onReady and onRetry both request
 * coarse and fine location with the same request code, so the activity's result handler cannot
 * tell them apart by code. onDone explains why location is needed and offers a shortcut to the app
 * settings.
 */
package app.tour.permission;

import android.Manifest;
import android.app.Activity;

import com.evvitra.guide.maui.R;
import com.evvitra.guide.ui.tour.locationpermission.LocationPermissionActivity;

import app.common2.ActionCallback;
import app.common2.AppConstants;
import app.common2.AppSettingsClickListener;
import app.common2.ConfirmActionListener;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

public final class LocationPermissionPresenter implements ActionCallback {

    public final LocationPermissionActivity activity;

    public LocationPermissionPresenter(LocationPermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReady() {
        ActivityCompat.requestPermissions(activity,
                new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION},
                AppConstants.LOCATION_PERMISSION_REQUEST);
    }

    @Override
    public void onCancel() {
        // The screen reports RESULT_OK with its original intent even when the user cancels, so the
        // caller receives no separate cancelled result.
        activity.setResult(Activity.RESULT_OK, activity.getIntent());
        activity.finish();
    }

    @Override
    public void onRetry() {
        ActivityCompat.requestPermissions(activity,
                new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION},
                AppConstants.LOCATION_PERMISSION_REQUEST);
    }

    @Override
    public void onDone() {
        String message = activity.getString(R.string.permission_location_enable_text);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // The text is set as the dialog title, the same alert field MessageDialog fills from its
        // title.
        builder.setTitle(message);
        // Back presses and outside touches cannot dismiss the dialog, so the user has to choose
        // either the settings button or cancel.
        builder.setCancelable(false);

        builder.setPositiveButton(R.string.app_setting, new AppSettingsClickListener(activity));
        // The cancel button's listener is built with a null argument.
        builder.setNegativeButton(R.string.cancel, new ConfirmActionListener(null));
        builder.create().show();
    }
}
